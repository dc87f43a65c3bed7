/*
 * Keeps the last reported target status of each wheel and sorter device and turns changes into
 * paired "happen" and "disappear" JSON status messages for one machine, which it queues for
 * sending. handleAllStatus is the entry point: it builds one array per non-sorter device group
 * through createDefaultItemJson, then the sorter list through handleSorterListJson and the
 * database list through handleDatabaseListJson, all written into the same two JSON objects. The
 * shared wheelStatusInfos map is seeded at startup and rewritten as each item is built, so the
 * next incremental call reports only differences. With isAll every known item is reported, and the
 * message is flagged for delayed sending.
 */
package com.brameto.services.module.handler.post.messsage;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostMachineDeviceList;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;
import com.brameto.services.module.handler.post.SendCheckService;
import com.brameto.services.module.handler.post.SendPostMessageManager;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.json.PostJsonDatabaseManager;
import com.brameto.services.module.handler.post.json.PostJsonKeyMappingManager;
import com.brameto.services.module.handler.post.json.PostSorterJsonCreator;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.mapping.PostMachineMappingManager;
import com.brameto.services.module.handler.post.mapping.PostStatusWheelMappingManager;
import com.brameto.services.module.handler.post.util.StatusKeyUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * As a default-scope Spring component there is one instance, so wheelStatusInfos is shared by
 * every caller of handleAllStatus.
 */
@Component
public class PostWheelStatusManager {

    private static final Logger log = LoggerFactory.getLogger(PostWheelStatusManager.class);

    @Resource
    private SendCheckService sendCheckService;

    @Resource
    private SendPostMessageManager sendPostMessageManager;

    @Resource
    private PostMachineMappingManager postMachineMappingManager;

    @Resource
    private SorterInfoManager sorterInfoManager;

    @Resource
    private PostDeviceManager postDeviceManager;

    @Resource
    private DbmConfigPostMachineDeviceList dbmConfigPostMachineDeviceList;

    @Resource
    private PostJsonKeyMappingManager postJsonKeyMappingManager;

    @Resource
    private PostStatusWheelMappingManager postStatusWheelMappingManager;

    @Resource
    private PostJsonDatabaseManager postJsonDatabaseManager;

    @Resource
    private PostAllEventManager postAllEventManager;

    /**
     * Maps the key from StatusKeyUtil.buildStatusInfoDevIdKey(machineCode, uploadDevId) to the
     * last target status put in a message; readers turn a missing entry into "", and "" means no
     * status has been reported yet for that device.
     */
    private final ConcurrentHashMap<String, String> wheelStatusInfos = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        // Failures are only logged so that bean creation still succeeds; missing entries are later
        // treated the same as seeded empty ones.
        try {
            initStatusInfo();
        } catch (Exception e) {
            log.error("[PostWheelStatusManager.init] 初始化异常:{}", e.getMessage());
        }
    }

    /**
     * Seeds an empty status for every configured device of each machine whose type is "wheel"
     * (case ignored); machines of any other type, or with a null or empty type, get no entries
     * here.
     */
    private void initStatusInfo() {
        try {
            List<String> machineCodeList = postDeviceManager.getAllDeviceTypeList();
            for (String machineCode : machineCodeList) {
                String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                if (machineType == null || machineType.isEmpty() || !machineType.equalsIgnoreCase("wheel")) {
                    continue;
                }
                // 摆轮设备
                List<ConfigPostMachineDeviceListEntity> list = dbmConfigPostMachineDeviceList.queryMachineConfigInfo(machineCode);
                for (ConfigPostMachineDeviceListEntity entity : list) {
                    String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(), entity.getUploadDevId());
                    // On a duplicate key the first entry is kept and only the duplicate upload
                    // device id is logged.
                    if (!wheelStatusInfos.containsKey(deviceKey)) {
                        wheelStatusInfos.put(deviceKey, "");
                    } else {
                        log.error("[initStatusInfo] 设备详情ID重复:{}", entity.getUploadDevId());
                    }
                }
            }
        } catch (Exception e) {
            log.error("[initStatusInfo] 初始化状态信息异常:{}", e.getMessage());
        }
    }

    /**
     * 处理所有状态
     */
    public boolean handleAllStatus(String machineCode, ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList, boolean isAll) {
        // Returns false only when the machine info is missing or an exception is thrown; an
        // incremental call with nothing changed still returns true without queueing anything. Both
        // base objects come from the same machine info but are separate, so the happen and
        // disappear arrays can differ per key.
        try {
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                log.error("[PostWheelStatusManager.handleAllStatus] Post设备信息为空:{}", machineCode);
                return false;
            }
            JSONObject disappearJsonObject = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
            JSONObject happenJsonObject = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
            // Collects whether any device group, the sorter list or the database list produced a
            // change.
            AtomicBoolean hasHappen = new AtomicBoolean(false);
            // The caller's map drives only the non-sorter groups; the "sorter" group is skipped
            // here because handleSorterListJson reads its own device list from postDeviceManager.
            for (String uploadDevGroup : deviceList.keySet()) {
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                // 分拣机单独处理
                if (uploadDevGroup.equalsIgnoreCase("sorter")) {
                    continue;
                }
                String jsonKey = postJsonKeyMappingManager.getWheelJsonKey(uploadDevGroup);
                // A group without a JSON key is skipped entirely, so its devices are neither
                // reported nor written to the status cache on this call.
                if (jsonKey == null) {
                    log.error("[PostWheelStatusManager.handleAllStatus] 获取JSON KEY失败:{}", uploadDevGroup);
                    continue;
                }
                // 处理各个类型设备
                boolean typeHasChange = handleTypeDevice(jsonKey, list, happenJsonObject, disappearJsonObject, isAll);
                if (typeHasChange) {
                    hasHappen.set(true);
                }
            }
            // 生成分拣机列表 （目标列表，跟随摆轮一起一次性上传）
            boolean sorterHasChange = handleSorterListJson(machineCode, happenJsonObject, disappearJsonObject, isAll);
            if (sorterHasChange) {
                hasHappen.set(true);
            }
            // 组装数据库信息 （目标列表，跟随摆轮一起一次性上传）
            boolean databaseHasChange = handleDatabaseListJson(machineCode, happenJsonObject, disappearJsonObject, isAll);
            if (databaseHasChange) {
                hasHappen.set(true);
            }

            // In incremental mode nothing is queued unless something changed; with isAll the
            // message is always sent, even when every part reported no change.
            if (!hasHappen.get() && !isAll) {
                return true;
            }

            // The related-device list is attached only to the happen object, and it is built only
            // when a message will actually be queued.
            happenJsonObject.put("relationDeviceListMsg", postJsonDatabaseManager.createRelatedDeviceJson(machineCode));

            SendMessageInfo info = new SendMessageInfo();
            info.setMessageType(PostMessageType.DEVICE_STATUS);
            info.setDisappearJsonObject(disappearJsonObject);
            info.setHappenJsonObject(happenJsonObject);
            // 上传所有数据时延迟发送
            if (isAll) {
                // A full upload is flagged for delayed sending; incremental messages leave this
                // flag untouched.
                info.setNeedDelaySend(true);
            }
            sendPostMessageManager.addMessage(info);
            return true;
        } catch (Exception e) {
            log.error("[PostWheelStatusManager.handleAllStatus] Catch on Exception:", e);
        }
        // Reached only after an exception, in which case nothing is queued.
        return false;
    }

    /**
     * 数据库相关json
     */
    private boolean handleDatabaseListJson(String machineCode, JSONObject happenJsonObject, JSONObject disappearJsonObject, boolean isAll) {
        // In incremental mode the database list is rate-limited per machine under the
        // "SORTER_DATABASE_STATUS" key using the machine's own interval. The send time is recorded
        // before the JSON is built, so an empty result or a failure still restarts the interval.
        // With isAll the check is skipped and the send time is not updated. A change is reported
        // only when the created array is non-empty.
        boolean hasChange = false;
        try {
            if (!isAll) {
                ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
                if (machineInfo == null) {
                    log.error("[PostWheelStatusManager.handleDatabaseListJson] Post设备信息为空:{}", machineCode);
                    return false;
                }
                int sendingIntervalDatabaseStatus = machineInfo.getSendingIntervalDatabaseStatus();
                boolean canSend = sendCheckService.checkCanSend(machineCode, "SORTER_DATABASE_STATUS", sendingIntervalDatabaseStatus);
                if (!canSend) {
                    return false;
                }
                sendCheckService.updateSendTime(machineCode, "SORTER_DATABASE_STATUS");
            }
            JSONArray databaseJson = postJsonDatabaseManager.createDatabaseJson(machineCode);
            if (databaseJson != null && !databaseJson.isEmpty()) {
                happenJsonObject.put("sorterDatabaseListMsg", databaseJson);
                hasChange = true;
            }
        } catch (Exception e) {
            log.error("[PostWheelStatusManager.handleDatabaseListJson] 创建数据库消息异常:{}", e.getMessage());
        }
        return hasChange;
    }

    /**
     * 生成分拣机列表
     */
    private boolean handleSorterListJson(String machineCode, JSONObject happenJsonObject, JSONObject disappearJsonObject, boolean isAll) {
        // Reports every device in the machine's "sorter" group using the status of its mapped line
        // sorter. Example: cached "" and target "A" gives a happen item {evenFlag 1, "A"} and the
        // cache becomes "A"; a later target "B" gives happen {1,"B"} and disappear {0,"A"}, with
        // the cache set to "B"; an unchanged target adds nothing.
        boolean hasChange = false;
        try {
            JSONArray happenJsonArray = new JSONArray();
            JSONArray disappearJsonArray = new JSONArray();
            ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList = postDeviceManager.getDeviceInfoByMachineCode(machineCode);
            for (String uploadDevGroup : deviceList.keySet()) {
                // A null or empty group name is logged and skipped before equalsIgnoreCase, and
                // only the "sorter" group (case ignored) is handled.
                if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                    log.error("[PostWheelStatusManager] uploadDevGroup is null or empty:{}", uploadDevGroup);
                    continue;
                }
                if (!uploadDevGroup.equalsIgnoreCase("sorter")) {
                    continue;
                }
                boolean sorterChanged = false;
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                for (ConfigPostMachineDeviceListEntity entity : list) {
                    String sorterId = entity.getMappingSorterId();
                    LinesSorterInfo lineSorterInfo = sorterInfoManager.getLineSorterByMachineId(sorterId);
                    // Entities whose mapped sorter is unknown are skipped and keep whatever cached
                    // status they had.
                    if (lineSorterInfo == null) {
                        log.error("[PostWheelStatusManager] lineSorterInfo is null:{}", entity);
                        continue;
                    }
                    String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(), entity.getUploadDevId());
                    lineSorterInfo.getSorterStatus();
                    String currentStatus = String.valueOf(lineSorterInfo.getSorterStatus());
                    String newTargetStatus = postMachineMappingManager.getTargetStatus(uploadDevGroup, currentStatus);
                    // When the sorter's status has no target mapping, the mapping of status "1" is
                    // used instead; if that is also missing, the device is skipped.
                    if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                        // 如果状态为空，则取1的状态
                        newTargetStatus = postMachineMappingManager.getTargetStatus(uploadDevGroup, "1");
                        if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                            log.error("[PostWheelStatusManager.createDefaultItemJson] 分拣设备没有目标状态,跳过组装: uploadDevId={},currentStatus={}", entity.getUploadDevId(), currentStatus);
                            continue;
                        }
                    }

                    String oldTargetStatus = wheelStatusInfos.get(deviceKey);
                    oldTargetStatus = oldTargetStatus == null ? "" : oldTargetStatus;

                    // 上传所有数据
                    if (isAll) {
                        sorterChanged = true;
                        handleAddJson(entity, disappearJsonArray, happenJsonArray, oldTargetStatus, newTargetStatus);
                        // 更新缓存信息
                        wheelStatusInfos.put(deviceKey, newTargetStatus);
                        continue;
                    }
                    // 首次分拣信息，组装新增数据
                    if (oldTargetStatus.isEmpty()) {
                        // 新增的数据
                        JSONObject happenItemJson = buildSorterItemJson(entity, 1, newTargetStatus);
                        if (happenItemJson != null) {
                            sorterChanged = true;
                            happenJsonArray.add(happenItemJson);
                        }
                        // 更新缓存信息
                        wheelStatusInfos.put(deviceKey, newTargetStatus);
                        continue;
                    }
                    // 如果状态变化，则组装新增和消失的数据
                    if (!oldTargetStatus.equals(newTargetStatus)) {
                        // 新增的数据
                        JSONObject happenItemJson = buildSorterItemJson(entity, 1, newTargetStatus);
                        if (happenItemJson != null) {
                            sorterChanged = true;
                            happenJsonArray.add(happenItemJson);
                        }
                        // 消失的数据
                        JSONObject disappearJson = buildSorterItemJson(entity, 0, oldTargetStatus);
                        if (disappearJson != null) {
                            sorterChanged = true;
                            disappearJsonArray.add(disappearJson);
                        }
                        // 更新缓存信息
                        wheelStatusInfos.put(deviceKey, newTargetStatus);
                    }
                }
                if (sorterChanged) {
                    hasChange = true;
                }
            }
            // Both arrays are stored even when empty, so "sorterListMsg" is present in both
            // objects whenever no exception occurs.
            happenJsonObject.put("sorterListMsg", happenJsonArray);
            disappearJsonObject.put("sorterListMsg", disappearJsonArray);
        } catch (Exception e) {
            log.error("[PostWheelStatusManager.handleSorterListJson] Catch on Exception:", e);
        }
        return hasChange;
    }

    /**
     * Returns null for a null or empty status so callers add no item; callers pass evenFlag 1 for
     * happen items and 0 for disappear items. A null device name becomes "".
     */
    private JSONObject buildSorterItemJson(ConfigPostMachineDeviceListEntity entity, int evenFlag, String sorterStatus) {
        try {
            if (sorterStatus == null || sorterStatus.isEmpty()) {
                return null;
            }
            String devName = entity.getUploadDevName();
            String devId = entity.getUploadDevId();
            JSONObject itemJson = new JSONObject();
            itemJson.put("devId", devId);
            itemJson.put("name", devName == null ? "" : devName);
            itemJson.put("evenFlag", evenFlag);
            itemJson.put("sorterStatus", sorterStatus);
            return itemJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 处理某一类型设备
     */
    private boolean handleTypeDevice(String jsonKey, List<ConfigPostMachineDeviceListEntity> list, JSONObject happenJson, JSONObject disappearJson, boolean isAll) {
        // Every device group is currently built the same way, by createDefaultItemJson.
        return createDefaultItemJson(jsonKey, happenJson, disappearJson, list, isAll);
    }

    /**
     * 创建默认类型Json
     */
    private boolean createDefaultItemJson(String jsonKey, JSONObject happenJsonObject, JSONObject disappearJsonObject, List<ConfigPostMachineDeviceListEntity> list, boolean isAll) {
        // For each device, the current status is looked up from its mapped sorter id, mapping type
        // and status sequence number, and then mapped to a target status by mapping type. Devices
        // with a sequence number of 0 or less, no group, no upload id or no target status are
        // skipped and their cache entry is left as it was.
        boolean hasChange = false;
        try {
            if (list == null || list.isEmpty()) {
                return hasChange;
            }
            JSONArray happenJsonArray = new JSONArray();
            JSONArray disappearJsonArray = new JSONArray();
            for (ConfigPostMachineDeviceListEntity entity : list) {
                int statusSeqNo = entity.getStatusSeqNo();
                if (statusSeqNo <= 0) {
                    continue;
                }
                String uploadDevGroup = entity.getUploadDevGroup();
                if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                    log.error("[PostWheelStatusManager.createDefaultItemJson] 设备类型为空，跳过组装:{}", entity.getUploadDevId());
                    continue;
                }
                String uploadDevId = entity.getUploadDevId();
                entity.getUploadDevName();
                String mappingType = entity.getMappingType();
                if (uploadDevId == null || uploadDevId.isEmpty()) {
                    log.error("[PostWheelStatusManager.createDefaultItemJson] 设备基础字段为空，跳过组装: uploadDevGroup={}, uploadDevId={}", uploadDevGroup, uploadDevId);
                    continue;
                }
                String mappingSorterId = entity.getMappingSorterId();
                String seqNo = String.valueOf(entity.getStatusSeqNo());
                String currentStatus = postStatusWheelMappingManager.getCurrentStatus(mappingSorterId, mappingType, seqNo);
                String newTargetStatus = postMachineMappingManager.getTargetStatus(mappingType, currentStatus);
                if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                    log.error("[PostWheelStatusManager.createDefaultItemJson] 摆轮设备没有目标状态,跳过组装: uploadDevId={},currentStatus={}", uploadDevId, currentStatus);
                    continue;
                }
                String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(), uploadDevId);
                String oldTargetStatus = wheelStatusInfos.get(deviceKey);
                boolean deviceChanged = false;
                oldTargetStatus = oldTargetStatus == null ? "" : oldTargetStatus;

                // 上传所有数据
                if (isAll) {
                    handleAddJson(entity, disappearJsonArray, happenJsonArray, oldTargetStatus, newTargetStatus);
                    // 更新缓存信息
                    wheelStatusInfos.put(deviceKey, newTargetStatus);
                }
                // 首次分拣信息，组装新增数据
                else if (oldTargetStatus.isEmpty()) {
                    deviceChanged = true;
                    handleAddJson(entity, disappearJsonArray, happenJsonArray, oldTargetStatus, newTargetStatus);
                    // 更新缓存信息
                    wheelStatusInfos.put(deviceKey, newTargetStatus);
                }
                // 如果状态变化，则组装新增和消失的数据
                else if (!oldTargetStatus.equals(newTargetStatus)) {
                    deviceChanged = true;
                    handleAddJson(entity, disappearJsonArray, happenJsonArray, oldTargetStatus, newTargetStatus);
                    // 创建事件信息
                    buildEventInfo(entity, currentStatus);
                    // 更新缓存信息
                    wheelStatusInfos.put(deviceKey, newTargetStatus);
                }
                if (deviceChanged) {
                    hasChange = true;
                }
            }
            // For an empty key, the cache writes made above are kept, but nothing is put into
            // either object and false is returned.
            if (jsonKey.isEmpty()) {
                return false;
            }
            happenJsonObject.put(jsonKey, happenJsonArray);
            disappearJsonObject.put(jsonKey, disappearJsonArray);
        } catch (Exception e) {
            log.error("[PostWheelStatusManager.createDefaultItemJson] 创建默认Json失败, jsonKey:{}", jsonKey, e);
        }
        return hasChange;
    }

    /**
     * Adds a happen item for the new status and a disappear item for the old one; each item is
     * left out when its status is empty, for example the disappear item on a first report.
     */
    private void handleAddJson(ConfigPostMachineDeviceListEntity entity, JSONArray disappearJsonArray, JSONArray happenJsonArray, String oldTargetStatus, String newTargetStatus) {
        JSONObject happenItemJson = buildDeviceItemJson(entity, 1, newTargetStatus);
        if (happenItemJson != null) {
            happenJsonArray.add(happenItemJson);
        }
        JSONObject disappearItemJson = buildDeviceItemJson(entity, 0, oldTargetStatus);
        if (disappearItemJson != null) {
            disappearJsonArray.add(disappearItemJson);
        }
    }

    /**
     * Builds the same fields as buildSorterItemJson and adds "type" only when the entity has a
     * non-empty upload device type; returns null for an empty status or on any exception.
     */
    private JSONObject buildDeviceItemJson(ConfigPostMachineDeviceListEntity entity, int evenFlag, String sorterStatus) {
        try {
            if (sorterStatus == null || sorterStatus.isEmpty()) {
                return null;
            }
            String devId = entity.getUploadDevId();
            String devName = entity.getUploadDevName();
            String type = entity.getUploadDevType();
            JSONObject itemJson = new JSONObject();
            itemJson.put("devId", devId);
            itemJson.put("name", devName == null ? "" : devName);
            if (type != null && !type.isEmpty()) {
                itemJson.put("type", type);
            }
            itemJson.put("evenFlag", evenFlag);
            itemJson.put("sorterStatus", sorterStatus);
            return itemJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 生成事件
     */
    private void buildEventInfo(ConfigPostMachineDeviceListEntity deviceEntity, String currentStatus) {
        // Failures are caught and logged so that an event error does not stop the status JSON from
        // being built or the cache from being updated.
        try {
            postAllEventManager.buildEventInfo(deviceEntity, currentStatus);
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.buildEventInfo] 创建事件失败, mappingType:{}", deviceEntity.getMappingType(), e);
        }
    }

}
