/*
 * Caches status and event mapping rules from the database and answers lookups that turn a source
 * status into a target status or a target event for a given mapping type. Each loader keeps the
 * rows by id and also builds a mappingType-to-sourceStatus index, which the lookups read. init and
 * refresh both run the status load, then the event load, then log per-type counts.
 */
package com.brameto.services.module.handler.post.mapping;

import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.ConfigPostMappingStatusEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostMappingEvent;
import com.brameto.services.module.business.database.master.DbmConfigPostMappingStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PostMachineMappingManager {

    private static final Logger log = LoggerFactory.getLogger(PostMachineMappingManager.class);

    @Resource
    private DbmConfigPostMappingStatus DbmConfigPostMappingStatus;

    @Resource
    private DbmConfigPostMappingEvent DbmConfigPostMappingEvent;

    // 源数据：按id索引
    private final ConcurrentHashMap<Integer,ConfigPostMappingStatusEntity> sourceStatusInfoMap = new ConcurrentHashMap<>();
    /**
     * Holds event rows by id, rebuilt on each event load that returns rows.
     */
    private final ConcurrentHashMap<Integer,ConfigPostMappingEventEntity> sourceEventInfoMap = new ConcurrentHashMap<>();

    // 派生数据：一级索引 mappingType，二级索引 sourceStatus
    private final ConcurrentHashMap<String,ConcurrentHashMap<String,ConfigPostMappingStatusEntity>>  groupStatusInfoMap = new ConcurrentHashMap<>();
    /**
     * Has the same two-level shape for event rows; each inner key holds one entity.
     */
    private final ConcurrentHashMap<String,ConcurrentHashMap<String,ConfigPostMappingEventEntity>>  groupEventInfoMap = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        try {
            // An exception in the status load skips the event load and the summary log for this
            // call; refresh below behaves the same way.
            initStatusInfo();
            initEventInfo();
            printMapInfo();
        } catch (Exception e) {
            log.error("[MappingManager.init] 初始化映射信息失败", e);
        }
    }


    public void refresh() {
        try {
            initStatusInfo();
            initEventInfo();
            printMapInfo();
            log.info("[MappingManager.refresh] 刷新映射信息成功");
        } catch (Exception e) {
            log.error("[MappingManager.refresh] 刷新映射信息失败", e);
        }
    }


    private void printMapInfo() {
        // Builds one line such as "[key:A,count:2],[key:B,count:1]". The counts are distinct
        // sourceStatus values per mappingType, not rows.
        StringBuffer buf = new StringBuffer();
        if (!groupStatusInfoMap.isEmpty()) {
            groupStatusInfoMap.forEach((key, value) -> buf.append("[key:").append(key).append(",count:").append(value.size()).append("],"));
        }
        if (buf.length() > 0) {
            String printInfo = buf.toString();
            // 去掉末尾逗号
            printInfo = printInfo.substring(0, printInfo.length() - 1);
            log.info("[MappingManager] 状态映射分类数据量 : {}", printInfo);
        }
        // The total counts distinct ids, so it can exceed the summed per-type counts when rows
        // share a mappingType and sourceStatus.
        int statusCount = sourceStatusInfoMap.size();
        log.info("[MappingManager] 状态映射总量 : {}", statusCount);


        StringBuffer buf1 = new StringBuffer();
        if (!groupEventInfoMap.isEmpty()) {
            groupEventInfoMap.forEach((key, value) -> buf1.append("[key:").append(key).append(",count:").append(value.size()).append("],"));
        }
        if (buf1.length() > 0) {
            String printInfo = buf1.toString();
            // 去掉末尾逗号
            printInfo = printInfo.substring(0, printInfo.length() - 1);
            log.info("[MappingManager] 事件映射分类数据量 : {}", printInfo);
        }
        int eventCount = sourceEventInfoMap.size();
        log.info("[MappingManager] 事件映射总量 : {}", eventCount);
        log.info("[MappingManager] 初始化映射信息完成");

    }


    private void initEventInfo() {

        List<ConfigPostMappingEventEntity> list = DbmConfigPostMappingEvent.queryMachineConfigInfo(null);
        // An empty result skips the rebuild and keeps the previous event data, so a refresh
        // against an empty table leaves the old rules active.
        if (list.isEmpty()) {
            log.error("初始化事件映射信息失败");
            return;
        }
        sourceEventInfoMap.clear();
        for (ConfigPostMappingEventEntity entity : list) {
            sourceEventInfoMap.put(entity.getId(), entity);
        }

        // 按 mappingType 分组
        Map<String, List<ConfigPostMappingEventEntity>> groupMap = list.stream()
                .collect(Collectors.groupingBy(ConfigPostMappingEventEntity::getMappingType));

        // The index is built in a local map first. groupingBy throws NullPointerException for a
        // null mappingType and toConcurrentMap does so for a null sourceStatus; either exception
        // leaves the old index in place, although the id map has already been rebuilt.
        ConcurrentHashMap<String, ConcurrentHashMap<String, ConfigPostMappingEventEntity>> result =  new ConcurrentHashMap<>();

        groupMap.forEach((mappingType, entities) -> {
            // 将每组内的实体按 sourceStatus 转换为 ConcurrentHashMap
            ConcurrentHashMap<String, ConfigPostMappingEventEntity> inner =
                    entities.stream()
                            .collect(Collectors.toConcurrentMap(
                                    ConfigPostMappingEventEntity::getSourceStatus,
                                    e -> e,
                                    (a, b) -> b,
                                    ConcurrentHashMap::new
                            ));

            // When rows share a mappingType and sourceStatus, the merge keeps the later row in
            // list order: if ids 1 and 2 both map T/A, getTargetEvent(T, A) returns id 2.
            result.put(mappingType, inner);
        });

        groupEventInfoMap.clear();
        groupEventInfoMap.putAll(result);
    }

    private void initStatusInfo() {

        List<ConfigPostMappingStatusEntity> list = DbmConfigPostMappingStatus.queryMachineConfigInfo();
        // Follows the same rules as the event load: an empty list leaves the previous status data
        // in place, and the index below is built before the live map is swapped.
        if (list.isEmpty()) {
            log.error("初始化状态映射信息失败");
            return;
        }
        sourceStatusInfoMap.clear();
        for (ConfigPostMappingStatusEntity entity : list) {
            sourceStatusInfoMap.put(entity.getId(), entity);
        }


        Map<String, List<ConfigPostMappingStatusEntity>> groupMap = list.stream()
                .collect(Collectors.groupingBy(ConfigPostMappingStatusEntity::getMappingType));

        ConcurrentHashMap<String, ConcurrentHashMap<String, ConfigPostMappingStatusEntity>> result =  new ConcurrentHashMap<>();

        groupMap.forEach((mappingType, entities) -> {
            // 将每组内的实体按 sourceStatus 转换为 ConcurrentHashMap
            ConcurrentHashMap<String, ConfigPostMappingStatusEntity> inner =
                    entities.stream()
                            .collect(Collectors.toConcurrentMap(
                                    ConfigPostMappingStatusEntity::getSourceStatus,
                                    e -> e,
                                    (a, b) -> b,
                                    ConcurrentHashMap::new
                            ));
            // As with events, a repeated sourceStatus within one mappingType resolves to the row
            // read last.
            result.put(mappingType, inner);
        });

        groupStatusInfoMap.clear();
        groupStatusInfoMap.putAll(result);
    }

    //状态映射
    public String getTargetStatus(String mappingType, String sourceStatus){

        // Null comes back for a null argument, an unknown mappingType or sourceStatus, a null
        // targetStatus on the row, or any exception, so callers cannot tell these cases apart.
        try {
            if (mappingType == null || sourceStatus == null) {
                return null;
            }

            ConcurrentHashMap<String, ConfigPostMappingStatusEntity> hashMap = groupStatusInfoMap.get(mappingType);

            if (hashMap == null || hashMap.isEmpty()) {
                return null;
            }

            ConfigPostMappingStatusEntity entity = hashMap.get(sourceStatus);

            if (entity == null) {
                return null;
            }

            return entity.getTargetStatus();

        } catch (Exception e) {
            return null;
        }
    }

    //事件映射，返回实体
    public ConfigPostMappingEventEntity getTargetEvent(String mappingType, String sourceStatus) {
        // Returns the cached entity itself, or null under the same conditions as getTargetStatus.
        try {
            if (mappingType == null || sourceStatus == null) {
                return null;
            }

            ConcurrentHashMap<String, ConfigPostMappingEventEntity> hashMap = groupEventInfoMap.get(mappingType);

            if (hashMap == null || hashMap.isEmpty()) {
                return null;
            }
            ConfigPostMappingEventEntity entity = hashMap.get(sourceStatus);

            if (entity == null) {
                return null;
            }

            return entity;
        } catch (Exception e) {
            return null;
        }

    }
}
