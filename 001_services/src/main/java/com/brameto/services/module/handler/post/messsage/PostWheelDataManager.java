/*
 * Builds one periodic sort-data message for a wheel sorter. handleWheelSorter reads the machine's
 * configuration, queries packet-off and packet-on records for the last sendingIntervalData
 * seconds, and starts a base JSON object. For each device group in the supplied map,
 * handleTypeDevice counts records per key (sorter id plus slot or OBR number), and a create method
 * adds one JSON array under a group-specific key to that same shared object. The finished object
 * is queued with SendPostMessageManager as SORT_DATA; the record lists and the JSON object are
 * shared by every group and changed in place.
 */
package com.brameto.services.module.handler.post.messsage;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.wheel.DbmRecordWheel;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.RecordWheelPaketOnEntity;
import com.brameto.services.module.handler.post.SendPostMessageManager;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.bean.SorterDataInfo;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.json.PostSorterJsonCreator;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.util.DataNumUtil;
import com.brameto.services.module.handler.post.util.SorterDataStatisticsUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 小件机信息管理类
 */
@Component
public class PostWheelDataManager {

    private static final Logger log = LoggerFactory.getLogger(PostWheelDataManager.class);

    @Resource
    private DbmRecordWheel dbmRecordWheel;
    @Resource
    private PostDeviceManager postDeviceManager;
    @Resource
    private PostBasicConfigManager postBasicConfigManager;
    @Resource
    private SendPostMessageManager sendPostMessageManager;

    /**
     * DateTimeFormatter is immutable, so one instance formats every query window, at second
     * precision.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns true only once the message is queued; returns false when the machine has no
     * configuration or any step throws. Keys of deviceList are group names, and only "sorter",
     * "Chute" and "Obr" add data to the message.
     */
    public boolean handleWheelSorter(String machineCode, ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList) {
        try {
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                log.error("[PostWheelDataManager.handleCrossSorter] Post设备信息为空:{}", machineCode);
                return false;
            }
            int sendingIntervalData = machineInfo.getSendingIntervalData();
            LocalDateTime end = LocalDateTime.now();
            // The window runs back from now by the configured interval, e.g. an interval of 60
            // with end 10:00:00 gives start 09:59:00.
            LocalDateTime start = end.minusSeconds(sendingIntervalData);
            String endTime = end.format(formatter);
            String startTime = start.format(formatter);
            List<RecordWheelPaketOffEntity> recordList = dbmRecordWheel.queryPaketOffInfo(machineCode, startTime, endTime);
            List<RecordWheelPaketOnEntity> recordOnList = dbmRecordWheel.queryPaketOnInfo(machineCode, startTime, endTime);
            // Every group handler adds its own array key to this object, so it must exist before
            // the loop.
            JSONObject happenJsonObject = PostSorterJsonCreator.buildBasicDataMsg(machineInfo);
            // 容错处理,将obrNo为0的数据设置为1
            recordList.stream().filter(e -> e.getObrNo() == 0).forEach(e -> {
                // This runs before the group loop so the Obr grouping counts records with obrNo 0
                // under the key for OBR 1, e.g. "S1-0" becomes "S1-1"; the entities themselves are
                // changed.
                e.setObrNo(1);
            });
            // Each group writes a different JSON key, so the map's iteration order does not change
            // the result.
            for (String uploadDevGroup : deviceList.keySet()) {
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                // handleTypeDevice catches its own exceptions, so a failing group only leaves its
                // key out and the message is still sent.
                handleTypeDevice(uploadDevGroup, happenJsonObject, list, recordList, recordOnList);
            }
            SendMessageInfo info = new SendMessageInfo();
            info.setMachineCode(machineCode);
            info.setMessageType(PostMessageType.SORT_DATA);
            info.setHappenJsonObject(happenJsonObject);
            sendPostMessageManager.addMessage(info);
            return true;
        } catch (Exception e) {
            log.error("[PostWheelDataManager.handleCrossSorter] Catch on Exception:", e);
        }
        return false;
    }

    /**
     * Matches the group name exactly and case-sensitively; any other name adds nothing to the
     * message.
     */
    private void handleTypeDevice(String uploadDevGroup, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list, List<RecordWheelPaketOffEntity> recordList, List<RecordWheelPaketOnEntity> recordOnList) {
        try {
            String jsonKey = "";

            switch (uploadDevGroup) {
                case "sorter" -> {
                    jsonKey = "sorterListMsg";
                    createSorterMsg(jsonKey, happenJsonObject, list, recordList, recordOnList);
                }
                case "Chute" -> {
                    jsonKey = "chuteListMsg";
                    // 创建map的key为ChuteId
                    Map<String, Integer> chuteIdCount = recordList.stream()
                            .collect(Collectors.groupingBy(e -> createDataItemKey(e.getSorterId(), String.valueOf(e.getDroppedSlot())),
                                    Collectors.summingInt(e -> 1)));
                    createDefaultJson(jsonKey, happenJsonObject, list, chuteIdCount);
                }
                case "Obr" -> {
                    jsonKey = "obrListMsg";
                    // 创建map的key为ObrId
                    Map<String, Integer> obrIdCount = recordList.stream()
                            .collect(Collectors.groupingBy(e -> createDataItemKey(e.getSorterId(), String.valueOf(e.getObrNo())),
                                    Collectors.summingInt(e -> 1)));
                    // 默认只有有码一个条件来统计,如果是之后新增其他条件.则从这里进行处理
                    // 这个是读码错误的数量
                    Map<String, Integer> obrIdError3Count = recordList.stream()
                            .collect(Collectors.groupingBy(e -> createDataItemKey(e.getSorterId(), String.valueOf(e.getObrNo())),
                                    Collectors.summingInt(e -> e.getErrorCodeSVR() == 3 ? 1 : 0)));
                    createObrJson(jsonKey, happenJsonObject, list, obrIdCount, obrIdError3Count);
                }
            }
        } catch (Exception e) {
            log.error("[handleWheelSorter.handleTypeDevice] Catch on Exception:", e);
        }
    }

    /**
     * Adds one item per configured OBR device with a nonzero dataSeqNo, looking up both counts by
     * the key built from the device's mappingSorterId and dataSeqNo.
     */
    private void createObrJson(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list, Map<String, Integer> dataCount, Map<String, Integer> obrIdError3Count) {
        try {
            if (list == null || list.isEmpty()) {
                log.error("[handleWheelSorter.createObrJson] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            JSONArray happenJsonArray = new JSONArray();
            for (ConfigPostMachineDeviceListEntity entity : list) {
                // Devices with dataSeqNo 0 get no item at all, not even a zero item.
                if (entity.getDataSeqNo() == 0) {
                    continue;
                }
                String uploadDevId = entity.getUploadDevId();
                String uploadDevName = entity.getUploadDevName();
                String mappingSorterId = entity.getMappingSorterId();
                String dataSeqNo = String.valueOf(entity.getDataSeqNo());
                String dataItemKey = createDataItemKey(mappingSorterId, dataSeqNo);
                Integer currentCount = dataCount.get(dataItemKey);
                if (currentCount == null) {
                    currentCount = 0;
                }
                Integer error3Count = obrIdError3Count.get(dataItemKey);
                if (error3Count == null) {
                    error3Count = 0;
                }
                // Keeps readCount from going negative if the two maps ever disagree.
                if (error3Count > currentCount) {
                    error3Count = currentCount;
                }
                // Example: 10 records at this OBR with 2 of them coded 3 give readCount 8.
                int readCount = currentCount - error3Count;
                // After the clamp this holds exactly when currentCount is 0; such a device gets
                // rate 0f without calling DataNumUtil.
                if (currentCount == 0 && error3Count == 0) {
                    JSONObject jsonObject = createObrDataItemJson(uploadDevId, uploadDevName, currentCount, readCount, 0f);
                    if(jsonObject != null){
                        happenJsonArray.add(jsonObject);
                    }
                    continue;
                }
                float recognitionRate = DataNumUtil.calculateRecognitionRate(readCount, currentCount);
                JSONObject jsonObject = createObrDataItemJson(uploadDevId, uploadDevName, currentCount, readCount, recognitionRate);
                if(jsonObject != null){
                    happenJsonArray.add(jsonObject);
                }
            }
            // put replaces any array already stored under this key.
            happenJsonObject.put(jsonKey, happenJsonArray);
        } catch (Exception e) {
            log.error("[handleWheelSorter.createObrJson] Catch on Exception:", e);
        }
    }

    /**
     * Builds a single summary item for the whole sorter from all packet-off and packet-on records
     * in the window.
     */
    private void createSorterMsg(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list, List<RecordWheelPaketOffEntity> recordList, List<RecordWheelPaketOnEntity> recordOnList) {
        try {
            if (list == null || list.isEmpty()) {
                log.error("[handleWheelSorter.createSorterMsg] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            if (recordList == null) {
                log.error("[handleWheelSorter.createSorterMsg] 数据状态列表为空:{}", jsonKey);
                return;
            }
            JSONArray happenJsonArray = new JSONArray();
            // Only one sorter item is ever produced; extra definitions are logged and the first
            // one is used.
            if (list.size() > 1) {
                // 分拣机构返一个即可,也只会有一个定义
                log.error("[handleWheelSorter.createSorterMsg] 该分拣机有多个定义,请检查:{}", jsonKey);
            }
            ConfigPostMachineDeviceListEntity entity = list.get(0);
            String uploadDevId = entity.getUploadDevId();
            String uploadDevName = entity.getUploadDevName();
            String machineCode = entity.getMachineCode();
            // runningTime is the configured interval in seconds, or 0 if the machine configuration
            // is missing.
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            int runningTime = 0;
            if (machineInfo != null) {
                runningTime = machineInfo.getSendingIntervalData();
            }
            // 上件数
            int packetOnCount = recordOnList.size();
            // 落格数
            int totalCount = recordList.size();
            // 数据为0时进行兼容
            if (packetOnCount == 0) {
                // With no packet-on records, the packet-off count stands in, so averageEfficiency
                // is not zero when drops did occur.
                packetOnCount = totalCount;
            }
            // 正常下件数
            int normalCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 0);
            // 异常下件数
            int errorCount = totalCount - normalCount;
            // 无源条码数量
            int noInfoCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 1);
            // 不读件的数量
            int noReadCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 3);
            // 报警异常总数(达到分装上限错误码)
            int maxTurnCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 5);
            // 目的口分配异常(遗失件)
            int lostCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 6);
            // 无路由
            int noPosCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordWheelPaketOffEntity::getErrorCodeSVR, 11);
            // 其他异常下件
            int countedErrorSum = noInfoCount + noReadCount + maxTurnCount + lostCount + noPosCount;
            // Codes other than 1, 3, 5, 6 and 11 land here; Math.max keeps it at 0 or more.
            // Example: 20 errors with 15 of them in the named codes gives 5.
            int otherErrorCount = Math.max(errorCount - countedErrorSum, 0);
            // 入通道半件 目前没有,按0处理
            int fallHalfCount = 0;
            // 落入道口数得统计
            int posTotalCount = SorterDataStatisticsUtil.getFieldGroupCount(recordList, RecordWheelPaketOffEntity::getDroppedSlot);
            // OBR读码没有错误的数量
            int obrReadCount = totalCount - noReadCount;
            // 以60秒为一组,获取Item数最多的组的值,统计1分钟最大件数
            List<Integer> countList = SorterDataStatisticsUtil.countByMinute(recordList, RecordWheelPaketOffEntity::getPacketOffTime);
            // countList has one entry per minute group; with no records it is empty and maxCount
            // is 0.
            int maxCount = countList.stream().max(Integer::compareTo).orElse(0);
            // 峰值效率(1分钟最大件数换算为每小时件数)
            int maxEfficiency = maxCount * 60;
            // 总时长
            int seconds = countList.size() * 60;
            // 每小时处理的件数
            int averageEfficiency = (packetOnCount == 0 || seconds == 0) ? 0 : (int) (3600L * packetOnCount / seconds);
            // 有效运行时间
            int effectiveRunningTime = countList.size() * 60;
            // Capped at the configured interval, e.g. records spread over 2 minute groups in a
            // 90-second window give 120, cut to 90; with no configuration runningTime is 0, so
            // this becomes 0.
            if (effectiveRunningTime > runningTime) {
                effectiveRunningTime = runningTime;
            }
            SorterDataInfo info = new SorterDataInfo();
            info.setName(uploadDevName);
            info.setDevId(uploadDevId);
            info.setRunningTime(runningTime);
            // obrPassCount and fallItemCount both take the total packet-off count, and
            // acceptItemCount takes the error count.
            info.setObrPassCount(totalCount);
            info.setObrReadCount(obrReadCount);
            info.setFallHalfCount(fallHalfCount);
            info.setFallItemCount(totalCount);
            info.setLostItemCount(lostCount);
            info.setPassItemCount(packetOnCount);
            info.setPosTotalCount(posTotalCount);
            info.setAcceptItemCount(errorCount);
            info.setAcceptNoposCount(noPosCount);
            info.setAcceptOtherCount(otherErrorCount);
            info.setAcceptNoinfoCount(noInfoCount);
            info.setAcceptTolockCount(maxTurnCount);
            info.setAcceptUnreadCount(noReadCount);
            info.setAverageEfficiency(averageEfficiency);
            info.setMaxPeakEfficiency(maxEfficiency);
            info.setEffectiveRunningTime(effectiveRunningTime);
            JSONObject jsonObject = PostSorterJsonCreator.buildSorterDataItem(info);
            if(jsonObject != null){
                happenJsonArray.add(jsonObject);
            }
            // If the builder returns null the key is still set, holding an empty array.
            happenJsonObject.put(jsonKey, happenJsonArray);
            return;
        } catch (Exception e) {
            log.error("[handleWheelSorter.createDefaultJson] Catch on Exception:", e);
        }
    }

    /**
     * Adds one item per configured device with a nonzero dataSeqNo, holding just the record count
     * found under its key, or 0.
     */
    private void createDefaultJson(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list, Map<String, Integer> dataCount) {
        try {
            if (list == null || list.isEmpty()) {
                log.error("[handleWheelSorter.createDefaultJson] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            if (dataCount == null) {
                log.error("[handleWheelSorter.createDefaultJson] 数据状态列表为空:{}", jsonKey);
                return;
            }
            JSONArray happenJsonArray = new JSONArray();
            for (ConfigPostMachineDeviceListEntity entity : list) {
                if(entity.getDataSeqNo() == 0){
                    continue;
                }
                String uploadDevId = entity.getUploadDevId();
                String uploadDevName = entity.getUploadDevName();
                String mappingSorterId = entity.getMappingSorterId();
                String dataSeqNo = String.valueOf(entity.getDataSeqNo());
                // Must be built the same way as the grouping key in handleTypeDevice, otherwise
                // every lookup misses and every count reports 0.
                String seqNo = createDataItemKey(mappingSorterId, dataSeqNo);
                Integer currentCount = dataCount.get(seqNo);
                if (currentCount == null) {
                    currentCount = 0;
                }
                JSONObject jsonObject = createDataItemJson(uploadDevId, uploadDevName, currentCount);
                if(jsonObject != null){
                    happenJsonArray.add(jsonObject);
                }
            }
            happenJsonObject.put(jsonKey, happenJsonArray);
            return;
        } catch (Exception e) {
            log.error("[handleWheelSorter.createDefaultJson] Catch on Exception:", e);
        }

    }

    /**
     * Returns null only if building the object throws; a null name becomes "" while devId is
     * stored as given.
     */
    private JSONObject createDataItemJson(String uploadDevId, String uploadDevName, Integer currentCount) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", uploadDevName == null ? "" : uploadDevName);
            itemJson.put("devId", uploadDevId);
            itemJson.put("passItemCount", currentCount == null ? 0 : currentCount);
            return itemJson;
        } catch (Exception e) {
        }
        return null;
    }

    private JSONObject createObrDataItemJson(String uploadDevId, String uploadDevName, Integer currentCount, Integer readItemCount, float recognitionRate) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", uploadDevName == null ? "" : uploadDevName);
            itemJson.put("devId", uploadDevId);
            // currentCount and readItemCount are boxed, so null inputs are written as 0 rather
            // than failing on unboxing.
            itemJson.put("passItemCount", currentCount == null ? 0 : currentCount);
            itemJson.put("readItemCount", readItemCount == null ? 0 : readItemCount);
            itemJson.put("recognitionRate", recognitionRate);
            return itemJson;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Joins the two parts with a hyphen, e.g. "S1" and "12" give "S1-12"; record sorter ids and
     * configured mappingSorterIds must use the same form for the count lookups to match.
     */
    private String createDataItemKey(String mappingSorterId, String seqNo) {
        return mappingSorterId + "-" + seqNo;
    }
}
