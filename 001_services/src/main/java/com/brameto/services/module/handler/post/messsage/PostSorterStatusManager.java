/*
 * Turns the live state of sorter machines and their attached devices into paired "happen" and
 * "disappear" JSON status messages and queues them for sending. handleAllStatus is the entry
 * point. It builds both message skeletons and fills them per device group through the cross-belt
 * sorter path, the generic device path and the database-status path. It enqueues a DEVICE_STATUS
 * message when any path reports a change or a full report is requested. The last mapped target
 * status per device is kept in sorterStatusInfos and the last sorter speed in sorterSpeedInfos, so
 * each call reports only what differs from the previous call unless isAll is set.
 */
package com.brameto.services.module.handler.post.messsage;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostMachineDeviceList;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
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
import com.brameto.services.module.handler.post.mapping.PostStatusSorterMappingManager;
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
 * Post服务状态管理类-分拣机
 *
 */
@Component
public class PostSorterStatusManager {
    private static final Logger log = LoggerFactory.getLogger(PostSorterStatusManager.class);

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
    private PostStatusSorterMappingManager postStatusSorterMappingManager;

    /**
     * Last reported target status per device, keyed by machine code plus upload device ID, and
     * shared by the sorter and generic device paths. An empty value means nothing has been
     * reported yet for that device.
     */
    private final ConcurrentHashMap<String, String> sorterStatusInfos = new ConcurrentHashMap<>();
    /**
     * Last running speed text per sorter device, using the same key format. The sorter path writes
     * it on every pass so the next call compares against it.
     */
    private final ConcurrentHashMap<String, String> sorterSpeedInfos = new ConcurrentHashMap<>();

    @Resource
    private PostJsonDatabaseManager postJsonDatabaseManager;

    @Resource
    private PostAllEventManager postAllEventManager;

    /**
     * Runs once after injection. Any failure is only logged, so the bean still starts, with an
     * empty or partial status map.
     */
    @PostConstruct
    public void init() {
        try {
            initStatusInfo();
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.init] 初始化异常:{}", e.getMessage());
        }
    }

    /**
     * 初始化分拣机状态信息-按设备ID保存
     */
    private void initStatusInfo() {
        // Only machines whose type is "sorter" (any letter case) get entries; a missing or empty
        // type is skipped as well.
        try {
            List<String> machineCodeList = this.postDeviceManager.getAllDeviceTypeList();
            for (String machineCode : machineCodeList) {
                String machineType = this.postDeviceManager.getMachineTypeByID(machineCode);
                if (machineType == null || machineType.isEmpty() || !machineType.equalsIgnoreCase("sorter")) {
                    // 不是分拣机
                    continue;
                }
                // 获取到上传的设备信息
                List<ConfigPostMachineDeviceListEntity> list = this.dbmConfigPostMachineDeviceList.queryMachineConfigInfo(machineCode);
                // Each device is seeded with an empty status, which both reporting paths treat as
                // "not yet reported" and answer with a happen item only. A key seen twice keeps
                // its first entry and is only logged.
                for (ConfigPostMachineDeviceListEntity entity : list) {
                    String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(), entity.getUploadDevId());
                    if (!this.sorterStatusInfos.containsKey(deviceKey)) {
                        sorterStatusInfos.put(deviceKey, "");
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
     * Builds and enqueues one status message for a machine. deviceList maps an upload device group
     * to its configured devices; every group except "sorter" goes through createDefaultItemJson
     * under the JSON key mapped for it. Returns false only when the machine config is missing or
     * an exception escapes; true does not mean a message was queued.
     */
    public boolean handleAllStatus(String machineCode
            , ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList
            , boolean isAll
    ) {
        try {
            // 先取设备的配置信息
            ConfigMachineInfo machineInfo = this.postDeviceManager.getMachineInfo(machineCode);
            // Without machine config no skeleton can be built, so nothing is reported and the
            // stored statuses stay unchanged.
            if (machineInfo == null) {
                log.error("[PostSorterStatusManager.handleAllStatus] Post设备信息为空:{}", machineCode);
                return false;
            }

            // 创建JSON对象
            JSONObject disappearJsonObject = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
            // Both objects start from the same basic header, and each path adds its arrays to both
            // under the same key so the receiver can pair old and new states.
            JSONObject happenJsonObject = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
            AtomicBoolean hasHappen = new AtomicBoolean(false);
            for (String uploadDevGroup : deviceList.keySet()) {
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                // The list for this group is not passed on; handleSorterListJson reloads the
                // machine's devices itself and reads live speed and status from the sorter info
                // manager.
                if (uploadDevGroup.equalsIgnoreCase("sorter")) {
                    boolean sorterHasChange = this.handleSorterListJson(machineCode
                            , happenJsonObject
                            , disappearJsonObject
                            , isAll);
                    if (sorterHasChange) {
                        hasHappen.set(true);
                    }
                    continue;
                }

                String jsonKey = this.postJsonKeyMappingManager.getSorterJsonKey(uploadDevGroup);
                // A group without a mapped JSON key is skipped, so the stored statuses of its
                // devices are not advanced either.
                if (jsonKey == null) {
                    log.error("[PostSorterStatusManager.handleAllStatus] 获取JSON KEY失败:{}", uploadDevGroup);
                    continue;
                }
                // 根据设备类型处理JSON
                boolean typeHasChange = this.handleTypeDevice(jsonKey, list, happenJsonObject, disappearJsonObject, isAll);
                if (typeHasChange) {
                    hasHappen.set(true);
                }
            }
            // The database-status path runs after all groups and only adds to the happen object;
            // when isAll is false it is also throttled by its own send interval.
            boolean databaseHasChange = handleDatabaseListJson(machineCode
                    , happenJsonObject
                    , disappearJsonObject
                    , isAll);
            if (databaseHasChange) {
                hasHappen.set(true);
            }
            // With isAll the message is queued even when no path changed anything, giving a full
            // snapshot. The related-device list is attached only to the happen side.
            if (hasHappen.get() || isAll) {
                happenJsonObject.put("relationDeviceListMsg", this.postJsonDatabaseManager.createRelatedDeviceJson(machineCode));
                // 加入等待发送队列
                SendMessageInfo info = new SendMessageInfo();
                info.setMessageType(PostMessageType.DEVICE_STATUS);
                info.setDisappearJsonObject(disappearJsonObject);
                info.setHappenJsonObject(happenJsonObject);
                // Full snapshots are flagged for delayed sending; change messages keep the
                // default.
                if (isAll) {
                    info.setNeedDelaySend(true);
                }
                this.sendPostMessageManager.addMessage(info);
            }
            return true;
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.handleAllStatus] Catch on Exception:", e);
        }
        return false;
    }

    /**
     * 处理数据库状态列表
     *
     * @param happenJsonObject    出现的Json
     * @param disappearJsonObject 消失的Json
     * @param isAll               是否处理所有
     * @return 是否有变化
     */
    private boolean handleDatabaseListJson(String machineCode, JSONObject happenJsonObject
            , JSONObject disappearJsonObject
            , boolean isAll) {
        // Returns true only when the database status array was added to the happen object.
        boolean hasChange = false;
        try {
            // 是否进行发送检查
            if (!isAll) {
                // 获取数据库状态发送间隔
                ConfigMachineInfo machineInfo = this.postDeviceManager.getMachineInfo(machineCode);
                if (machineInfo == null) {
                    log.error("[PostSorterStatusManager.handleDatabaseListJson] Post设备信息为空:{}", machineCode);
                    return false;
                }
                int sendingIntervalDatabaseStatus = machineInfo.getSendingIntervalDatabaseStatus();
                boolean canSend = this.sendCheckService.checkCanSend(machineCode
                        , "SORTER_DATABASE_STATUS"
                        , sendingIntervalDatabaseStatus);
                // Once the interval under the fixed key SORTER_DATABASE_STATUS has passed, the
                // send time is stamped before the array is built. A pass whose array turns out
                // empty therefore still restarts the interval. Full reports skip both the check
                // and the stamp.
                if (!canSend) {
                    // 还不能发送
                    return false;
                }
                // 更新发送时间
                this.sendCheckService.updateSendTime(machineCode, "SORTER_DATABASE_STATUS");
            }

            // 获取数据库状态列表
            JSONArray databaseJson = this.postJsonDatabaseManager.createDatabaseJson(machineCode);
            // A null or empty array leaves sorterDatabaseListMsg out of the message and reports no
            // change.
            if (databaseJson != null && !databaseJson.isEmpty()) {
                happenJsonObject.put("sorterDatabaseListMsg", databaseJson);
                hasChange = true;
            }
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.handleDatabaseListJson] Catch on Exception:", e);
        }
        return hasChange;
    }

    /**
     * 处理分拣机列表JSON/目前支持交叉带分拣机(供包机随机型) 进入消失Json
     *
     * @param happenJsonObject    出现的Json
     * @param disappearJsonObject 消失的Json
     * @param isAll               是否处理所有
     */
    private boolean handleSorterListJson(String machineCode, JSONObject happenJsonObject
            , JSONObject disappearJsonObject
            , boolean isAll) {
        // For each device, the method looks up the cross-belt sorter by mappingSorterId, maps its
        // raw status through mappingType to a target status and compares that with the stored
        // status. It emits happen and disappear items for a status change. A speed change above
        // 0.2 without a status change yields a happen item only.
        boolean hasChange = false;
        try {
            JSONArray happenJsonArray = new JSONArray();
            JSONArray disappearJsonArray = new JSONArray();

            // 按分拣机类型处理
            ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList = this.postDeviceManager.getDeviceInfoByMachineCode(machineCode);
            // Carries the change result across devices. Each device saves the previous value in
            // changedBefore, resets this flag, and ORs the saved value back in at the end, so
            // after the loop it is true if any sorter device changed.
            boolean sorterChanged = false;
            // 获取常规的状态
            for (String uploadDevGroup : deviceList.keySet()) {
                // Keys are matched case-insensitively, so differently cased "sorter" groups are
                // all processed.
                if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                    log.error("[PostWheelStatusManager] uploadDevGroup is null or empty:{}", uploadDevGroup);
                    continue;
                }
                if (!uploadDevGroup.equalsIgnoreCase("sorter")) {
                    continue;
                }
                // 获取设备信息
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                for (ConfigPostMachineDeviceListEntity entity : list) {
                    String sorterId = entity.getMappingSorterId();
                    CrossSorterInfo crossSorterInfo
                            = this.sorterInfoManager.getCrossSorterByMachineId(sorterId);
                    // Devices whose sorter is unknown to the sorter info manager are skipped
                    // without touching the stored status or speed.
                    if (crossSorterInfo == null) {
                        log.error("[PostSorterStatusManager] crossSorterInfo is null:{}", entity);
                        continue;
                    }
                    String mappingType = entity.getMappingType();
                    if (mappingType == null || mappingType.isEmpty()) {
                        // 当前 Post没有此状态，不处理
                        continue;
                    }
                    // The speed is turned into text here and stored in the same form, so the
                    // equality check below compares like with like. Only a textual difference goes
                    // on to the numeric threshold.
                    String runningSpeed = String.valueOf(crossSorterInfo.getSorterSpeed());
                    if (runningSpeed.isEmpty()) {
                        runningSpeed = "0";
                    }
                    String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(), entity.getUploadDevId());
                    String currentStatus = String.valueOf(crossSorterInfo.getSorterStatus());
                    // 获取目标状态值是否有变化
                    String newTargetStatus = this.postMachineMappingManager.getTargetStatus(mappingType, currentStatus);
                    // When the raw status has no mapping, the mapping for raw status "1" is used
                    // instead, and only if that also fails is the device skipped. Example: raw
                    // status 7 unmapped and "1" mapped to "RUN" means the device is reported as
                    // "RUN".
                    if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                        // 以 1 状态取值试试
                        newTargetStatus = this.postMachineMappingManager.getTargetStatus(mappingType, "1");
                        if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                            log.error("[PostSorterStatusManager] newTargetStatus is null or empty:{}", entity);
                            continue;
                        }
                    }
                    String oldTargetStatus = this.sorterStatusInfos.get(deviceKey);
                    oldTargetStatus = oldTargetStatus == null ? "" : oldTargetStatus;
                    boolean changedBefore = sorterChanged;
                    sorterChanged = false;
                    // A full report always emits the pair and always counts as a change. It goes
                    // through handleAddJson, whose generic device items carry no runningSpeed.
                    if (isAll) {
                        sorterChanged = true;
                        this.handleAddJson(entity, disappearJsonArray, happenJsonArray
                                , oldTargetStatus, newTargetStatus
                        );
                        this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                    } else {
                        // On a first report (stored status empty, as seeded by init or never
                        // seen), handleAddJson emits only a happen item, because the empty old
                        // status yields no disappear item.
                        if (oldTargetStatus.isEmpty()) {
                            sorterChanged = true;
                            this.handleAddJson(entity, disappearJsonArray, happenJsonArray
                                    , oldTargetStatus, newTargetStatus
                            );
                            this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                        } else if (!oldTargetStatus.equals(newTargetStatus)) {
                            // 目标状态有变化-进入
                            JSONObject itemJsonHappen = this.buildSorterItemJson(entity, 1
                                    , newTargetStatus, runningSpeed
                            );
                            if (itemJsonHappen != null) {
                                // 有了这个Key 进行构建
                                happenJsonArray.add(itemJsonHappen);
                            }
                            // 目标状态有变化-消失
                            JSONObject itemJsonDisappear = this.buildSorterItemJson(entity, 0
                                    , oldTargetStatus, runningSpeed
                            );
                            if (itemJsonDisappear != null) {
                                disappearJsonArray.add(itemJsonDisappear);
                            }
                            // Both statuses are non-empty on this branch, so both items exist and
                            // the change is always recorded. The speed-bearing sorter items are
                            // used only here and on the speed path.
                            if (itemJsonDisappear != null || itemJsonHappen != null) {
                                // 状态有变化
                                sorterChanged = true;
                            }
                            // 更新状态
                            this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                        }
                    }

                    // Speed is checked only when this sorter had no status change; changes of
                    // earlier sorters are kept aside in changedBefore and merged back below.
                    if (!sorterChanged) {
                        // 可能状态没有变化，速度有变化，也要上报
                        // 速度有变化-要进入
                        String currentSpeed = this.sorterSpeedInfos.get(deviceKey);
                        // Nothing is reported for speed on a device's first pass, because no speed
                        // is stored until the put at the end of this loop body.
                        if (currentSpeed != null && !currentSpeed.isEmpty()) {
                            if (!runningSpeed.equals(currentSpeed)) {
                                String oldSpeed = this.sorterSpeedInfos.get(deviceKey);
                                // Only a difference above 0.2 is reported: stored "1.5" and
                                // current "1.8" differ by 0.3 and emit a happen item with the
                                // unchanged target status, while "1.5" to "1.6" does not. The
                                // stored speed is refreshed every pass, so each comparison is
                                // against the previous pass only. Speed text that is not a number
                                // throws, and the catch below abandons the remaining devices and
                                // the sorterListMsg keys.
                                if (Math.abs(Double.parseDouble(runningSpeed) - Double.parseDouble(oldSpeed)) > 0.2) {
                                    JSONObject itemJson = this.buildSorterItemJson(entity, 1
                                            , newTargetStatus, runningSpeed
                                    );
                                    if (itemJson != null) {
                                        // 有了这个Key 进行构建
                                        happenJsonArray.add(itemJson);
                                        // 状态有变化
                                        sorterChanged = true;
                                    }
                                }
                            }
                        }
                    }
                    // Restores changes from earlier devices. The stored speed is then refreshed
                    // whether or not anything was reported.
                    sorterChanged = sorterChanged || changedBefore;
                    // 一定要刷新
                    this.sorterSpeedInfos.put(deviceKey, runningSpeed);
                }
            }
            if (sorterChanged) {
                hasChange = true;
            }
            // Both keys are set whenever the loop completes, even with empty arrays, so the
            // messages carry an empty sorterListMsg rather than none.
            happenJsonObject.put("sorterListMsg", happenJsonArray);
            disappearJsonObject.put("sorterListMsg", disappearJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.handleSorterListJson] Catch on Exception:", e);
        }
        return hasChange;
    }

    /**
     * 构建分拣设备信息-因为多了个 runningSpeed
     * @param entity 设备处理实体
     * @param evenFlag 事件标志
     * @param sorterStatus 分拣状态
     * @param runningSpeed 运行速度
     * @return 设备信息JSON
     */
    private JSONObject buildSorterItemJson(ConfigPostMachineDeviceListEntity entity
            , int evenFlag
            , String sorterStatus
            , String runningSpeed
    ) {
        try {
            // An empty status gives null, which callers treat as "no item".
            if (sorterStatus == null || sorterStatus.isEmpty()) {
                return null;
            }
            String devName = entity.getUploadDevName();
            String devId = entity.getUploadDevId();
            if (devName == null) {
                devName = "";
            }

            JSONObject itemJson = new JSONObject();
            itemJson.put("name", devName);
            itemJson.put("devId", devId);
            itemJson.put("evenFlag", evenFlag);
            itemJson.put("sorterStatus", sorterStatus);
            // evenFlag is 1 for the happen side and 0 for the disappear side, as passed by the
            // callers.
            itemJson.put("runningSpeed", runningSpeed == null ? "0" : runningSpeed);
            return itemJson;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 处理通用设备类型
     *
     * @param jsonKey             Json KEY
     * @param list                设备列表
     * @param happenJson          出现的 JSON
     * @param disappearJson       消失的 JSON
     * @param isAll               是否业务全部
     * @return 是否有变化
     */
    private boolean handleTypeDevice(String jsonKey, List<ConfigPostMachineDeviceListEntity> list
            , JSONObject happenJson, JSONObject disappearJson
            , boolean isAll
    ) {
        // Generic device groups have no type-specific handling; they all use the default item
        // builder.
        return this.createDefaultItemJson(jsonKey, happenJson, disappearJson, list, isAll);
    }

    /**
     * 构建默认JSON理论的Item值
     *
     * @param jsonKey             设备类型JSON-KEY
     * @param happenJsonObject    出现的 JSON
     * @param disappearJsonObject 消失的 JSON
     * @param isAll               是否全部
     * @return 是否有变化
     */
    private boolean createDefaultItemJson(String jsonKey
            , JSONObject happenJsonObject
            , JSONObject disappearJsonObject
            , List<ConfigPostMachineDeviceListEntity> list
            , boolean isAll
    ) {
        // Returns true only on non-full passes where at least one device's status changed or was
        // seen for the first time. With isAll it stays false, and handleAllStatus sends on isAll
        // alone.
        boolean hasChange = false;
        try {

            // An empty group adds no key at all to either message.
            if (list == null || list.isEmpty()) {
                return hasChange;
            }

            // 定义新的 JSONArray
            JSONArray happenJsonArray = new JSONArray();
            JSONArray disappearJsonArray = new JSONArray();

            for (ConfigPostMachineDeviceListEntity entity : list) {
                // 从上传表中获取设备的种类
                String uploadDevGroup = entity.getUploadDevGroup();
                // Devices lacking a group, upload ID or mapping type are skipped without any
                // status update.
                if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                    log.error("[PostSorterStatusManager.createDefaultJson] 设备类型为空, 跳过组装:{}"
                            , entity.getUploadDevId());
                    continue;
                }
                String uploadDevId = entity.getUploadDevId();
                if (uploadDevId == null || uploadDevId.isEmpty()) {
                    log.error("[PostSorterStatusManager.createDefaultJson] 设备基础字段为空, 跳过组装: uploadDevGroup={}, uploadDevId={}"
                            , uploadDevGroup, uploadDevId);
                    continue;
                }
                // 获取-映射类型-去找到Post的寄件机全状态
                String mappingType = entity.getMappingType();
                if (mappingType == null || mappingType.isEmpty()) {
                    // Post没有此状态，不处理
                    log.error("[PostSorterStatusManager.createDefaultJson] 找不到映射关系! 跳过组装: uploadDevGroup={}, uploadDevId={}"
                            , uploadDevGroup, uploadDevId);
                    continue;
                }
                // 获取到映射ID
                String mappingSorterId = entity.getMappingSorterId();
                // 根据映射ID找到当前状态
                String seqNo = String.valueOf(entity.getStatusSeqNo());
                // The raw status is looked up by mapping sorter ID, mapping type and the device's
                // status sequence number, then translated into the target status. An unmapped
                // status skips the device, unlike the sorter path, which retries with "1".
                String currentStatus = this.postStatusSorterMappingManager.getCurrentStatus(mappingSorterId, mappingType
                        , seqNo);

                // 获取目标状态值是否有变化
                String newTargetStatus = this.postMachineMappingManager.getTargetStatus(mappingType, currentStatus);
                if (newTargetStatus == null || newTargetStatus.isEmpty()) {
                    log.error("[PostSorterStatusManager.createDefaultJson] 分拣机设备没有目标状态,跳过组装: uploadDevId={}"
                            , uploadDevId);
                    continue;
                }

                String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(entity.getMachineCode(),uploadDevId );
                String oldTargetStatus = this.sorterStatusInfos.get(deviceKey);

                boolean deviceChanged = false;
                // 新增目标状态值为空
                oldTargetStatus = oldTargetStatus == null ? "" : oldTargetStatus;

                // In a full report the pair is emitted and stored, but no event is raised and no
                // change is counted.
                if (isAll) {
                    this.handleAddJson(entity, disappearJsonArray, happenJsonArray
                            , oldTargetStatus, newTargetStatus
                    );
                    this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                } else {
                    // 检查状态是否发生变化
                    if (oldTargetStatus.isEmpty()) {
                        // 有新增-旧状态为空
                        deviceChanged = true;
                        // A first sighting emits only the happen item and raises no event.
                        this.handleAddJson(entity, disappearJsonArray, happenJsonArray
                                , oldTargetStatus, newTargetStatus
                        );
                        this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                    } else if (!oldTargetStatus.equals(newTargetStatus)) {
                        deviceChanged = true;
                        this.handleAddJson(entity, disappearJsonArray, happenJsonArray
                                , oldTargetStatus, newTargetStatus
                        );
                        // The event gets the raw status, not the mapped target status, and is
                        // raised only for a change between two known statuses.
                        buildEventInfo(entity, currentStatus);
                        this.sorterStatusInfos.put(deviceKey, newTargetStatus);
                    }
                }
                if (deviceChanged) {
                    hasChange = true;
                }
            }
            // With an empty key the arrays are dropped, yet the statuses stored above have already
            // advanced, so these changes are not reported on a later pass.
            if (jsonKey.isEmpty()) {
                return false;
            }
            // A later group mapped to the same key replaces the arrays put here.
            happenJsonObject.put(jsonKey, happenJsonArray);
            disappearJsonObject.put(jsonKey, disappearJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.createDefaultJson] 创建默认Json失败, jsonKey:{}"
                    , jsonKey, e);
        }
        return hasChange;
    }

    /**
     * Adds a happen item for the new status and a disappear item for the old one, leaving out
     * either side whose status is empty. For example, old "" and new "RUN" gives only the happen
     * item. Items come from buildDeviceItemJson and carry no runningSpeed.
     */
    private void handleAddJson(ConfigPostMachineDeviceListEntity entity
            , JSONArray disappearJsonArray
            , JSONArray happenJsonArray
            , String oldTargetStatus
            , String newTargetStatus) {
        // 目标状态有变化-进入
        JSONObject happenItemJson = this.buildDeviceItemJson(entity, 1
                , newTargetStatus
        );
        if (happenItemJson != null) {
            // 有了这个Key 进行构建
            happenJsonArray.add(happenItemJson);
        }

        // 目标状态有变化-消失
        JSONObject disappearItemJson = this.buildDeviceItemJson(entity, 0
                , oldTargetStatus
        );
        if (disappearItemJson != null) {
            disappearJsonArray.add(disappearItemJson);
        }
    }

    /**
     * 构建Post设备详情-Item Json
     *
     * @param evenFlag     事件标志
     * @param newStatus    状态
     * @return 设备详情Json
     */
    private JSONObject buildDeviceItemJson(ConfigPostMachineDeviceListEntity entity, int evenFlag, String newStatus) {
        try {
            // Returns null for an empty status so handleAddJson can drop that side.
            if (newStatus == null || newStatus.isEmpty()) {
                return null;
            }
            // 设备基础信息
            String devName = entity.getUploadDevName();
            String devId = entity.getUploadDevId();
            String uploadDevGroup = entity.getUploadDevGroup();
            if (devName == null) {
                devName = "";
            }
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", devName);
            itemJson.put("devId", devId);
            itemJson.put("evenFlag", evenFlag);
            itemJson.put("sorterStatus", newStatus);

            // 特殊-动态秤直接添加动态秤字段
            boolean isDynamicScale = uploadDevGroup != null && uploadDevGroup.equals("DynamicScale");
            if (isDynamicScale) {
                itemJson.put("hostDevId", devId);
            }
            return itemJson;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 事件信息-添加事件
     * @param deviceEntity 设备实例
     * @param currentStatus 当前状态
     */
    private void buildEventInfo(ConfigPostMachineDeviceListEntity deviceEntity, String currentStatus) {
        // Failures in event creation are logged and do not stop status reporting; the caller still
        // stores the new status afterwards.
        try {
            // 只有设备状态有变化时才会触发事件
            this.postAllEventManager.buildEventInfo(deviceEntity, currentStatus);
        } catch (Exception e) {
            log.error("[PostSorterStatusManager.buildEventInfo] 创建事件失败, mappingType:{}"
                    , deviceEntity.getMappingType(), e);
        }
    }
}
