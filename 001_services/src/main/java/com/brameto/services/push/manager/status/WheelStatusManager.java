/*
 * Builds a device-status report for each sorting line type and hands it to UploadDataSaveToDB as a
 * DEVICE_STATUS record. At startup, and again on reReload, it caches the sorter configurations of
 * type IL or SL, keyed by sorter id. handleStatusMessage splits the configured devices by their
 * "IL." or "SL." sorter-id prefix and runs handleMessage once for each group. handleMessage fills
 * one JSON array per device category from the heartbeat, grid-position and line-status data held
 * by DeviceInfoManager, then adds the sorter, database, relation-device and line entries. Each
 * status is turned into a string by a translator chosen by a device-type code, and a translated
 * default is used when no live value is found.
 */
package com.brameto.services.push.manager.status;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.model.BalanceWheelDeviceInfo;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.enums.RequestType;
import com.brameto.services.helper.DatabaseHelper;
import com.brameto.services.helper.StatusTranslatorHelper;
import com.brameto.services.message.balancewheel.GridPosStatus;
import com.brameto.services.message.balancewheel.HeartBreak;
import com.brameto.services.message.balancewheel.LineStatus;
import com.brameto.services.push.data.MachineData;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;
import com.brameto.services.push.database.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.push.database.DatabaseManagerBySorterConfig;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.upload.status.SorterDatabaseMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WheelStatusManager {
    private static final Logger log = LoggerFactory.getLogger(WheelStatusManager.class);
    @Resource
    private DeviceInfoManager deviceInfoManager;
    @Resource
    private StatusTranslatorHelper statusTranslatorHelper;
    @Resource
    private DatabaseHelper databaseStatusHelper;
    @Resource
    private UploadDataSaveToDB uploadDataSaveToDB;
    @Resource
    private DatabaseManagerBySorterConfig databaseManagerBySorterConfig;

    /**
     * Holds only IL and SL sorter configurations, keyed by sorter id. handleLineListMessage reads
     * it on every report, and init replaces its contents as a whole.
     */
    private final ConcurrentHashMap<String, ConfigSorterEntity> sorterDeviceInfoMap = new ConcurrentHashMap<>();


    /**
     * 初始化方法
     */
    @PostConstruct
    private void init() {
        // Any exception here, including one from the query, is caught below and only logged, so
        // the app still starts with whatever the map held before.
        try {
            List<ConfigSorterEntity> newList = new ArrayList<>();
            List<ConfigSorterEntity> list = databaseManagerBySorterConfig.queryAllConfig(null);
            for (ConfigSorterEntity sorterEntity : list) {
                String sortId = sorterEntity.getSorterId();
                String sortType = sorterEntity.getType();
                //只加载初分线(IL)及细分线(SL)
                if (!(sortType.equals("SL") || sortType.equals("IL"))) {
                    continue;
                }
                newList.add(sorterEntity);
            }
            // The map is cleared only when at least one IL or SL row was found, so a reload that
            // finds none keeps the previous cache instead of emptying it.
            if (!newList.isEmpty()) {
                sorterDeviceInfoMap.clear();
                // Collectors.toMap throws IllegalStateException on a duplicate sorter id. Because
                // clear has already run by then, a duplicate leaves the map empty, and the catch
                // below only logs the error.
                sorterDeviceInfoMap.putAll(newList.stream().collect(Collectors.toMap(ConfigSorterEntity::getSorterId, item -> item)));
            }
            log.info("[WheelStatusManager.init] sorterDeviceInfoMap size: {}", sorterDeviceInfoMap.size());
        } catch (Exception e) {
            log.error("[WheelStatusManager.init] Database query error: {}", e.getMessage());
        }
    }

    /**
     * Readers running during a reload may briefly see the map empty, in the window between clear
     * and putAll inside init.
     */
    public void reReload() {
        //重载配置列表信息
        init();
    }

    /**
     * Emits five fixed relation-device entries whose devId is "IL." plus the code, for example
     * "IL.RD003". Each has evenFlag 1 and sorterStatus as the integer 1, not a translated string
     * as in the other arrays.
     */
    private void handlerRelationDeviceMessage(MachineData data, JSONArray jsonArray) {
        String sorterId = "IL";//对于关系设备，分线不区分，都是IL
        int evenFlag = 1;
        int sorterStatus = 1;

        String[][] devices = {
                {"RD001", "主PLC连接"},
                {"RD002", "通讯机连接"},
                {"RD003", "数据库连接"},
                {"RD004", "新一代寄递平台连接"},
                {"RD005", "与控制中心(ADM)的连接状态"}
        };
        for (String[] device : devices) {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", device[1]);
            itemJson.put("devId", sorterId + "." + device[0]);
            itemJson.put("evenFlag", evenFlag);
            itemJson.put("sorterStatus", sorterStatus);
            jsonArray.add(itemJson);
        }
    }


    /**
     * Devices whose sorterId starts with neither prefix are dropped. Each line type that has
     * devices produces its own separate saved report.
     */
    public void handleStatusMessage(MachineData data, List<ConfigDeviceEntity> listValues) {
        List<ConfigDeviceEntity> ILList = listValues.stream().filter(item -> item.getSorterId().startsWith("IL.")).collect(Collectors.toList());
        List<ConfigDeviceEntity> SLList = listValues.stream().filter(item -> item.getSorterId().startsWith("SL.")).collect(Collectors.toList());
        handleMessage(data, ILList, "IL");
        handleMessage(data, SLList, "SL");
    }

    /**
     * Returns without saving anything when data is null or the line has no configured devices. In
     * that case the line gets no report at all, even though the sorter, database and line entries
     * do not depend on the device list.
     */
    private void handleMessage(MachineData data, List<ConfigDeviceEntity> listValues, String lineType) {
        if (data == null) {
            return;
        }
        if (listValues == null || listValues.isEmpty()) {
            return;
        }
        int requestInterval = data.getStatusSendingInterval();
        String deviceType;
        JSONArray obrListMsg = new JSONArray();
        JSONArray carrierListMsg = new JSONArray();
        JSONArray inductListMsg = new JSONArray();
        JSONArray grayscaleListMsg = new JSONArray();
        JSONArray physicalPosListMsg = new JSONArray();
        JSONArray dynamicScaleListMsg = new JSONArray();
        JSONArray electricMotorListMsg = new JSONArray();
        JSONArray relationDeviceListMsg = new JSONArray();
        JSONArray sorterListMsg = new JSONArray();
        JSONArray sorterDatabaseListMsg = new JSONArray();
        JSONArray wheelBeltListMsg = new JSONArray();
        JSONArray linesListMsg = new JSONArray();

        // Only Obr, PhysicalPos, DynamicScale and WheelBelt fill arrays, and other devTypes are
        // ignored. The carrier, induct, grayscale and electric-motor arrays are never filled here,
        // so they are sent empty.
        ConcurrentHashMap<String, List<ConfigDeviceEntity>> map = listValues.stream().collect(Collectors.groupingBy(ConfigDeviceEntity::getDevType, ConcurrentHashMap::new, Collectors.toList()));
        for (String devType : map.keySet()) {
            List<ConfigDeviceEntity> list = map.get(devType);
            int defaultStatus;//翻译前的默认状态
            switch (devType) {
                case "Obr":
                    defaultStatus = 0;
                    deviceType = "4";
                    CreateJson(data, list, defaultStatus, deviceType, obrListMsg);
                    break;
                case "PhysicalPos":
                    defaultStatus = 0;
                    deviceType = "5";
                    CreateJson(data, list, defaultStatus, deviceType, physicalPosListMsg);
                    break;
                case "DynamicScale":
                    defaultStatus = 0;
                    deviceType = "6";
                    CreateJson(data, list, defaultStatus, deviceType, dynamicScaleListMsg);
                    break;
                // The "14" set here is only the starting value. CreateJson recomputes it for each
                // WheelBelt entity, giving 13 for subtype BalanceWheel and 14 otherwise.
                case "WheelBelt":
                    defaultStatus = 0;
                    deviceType = "14";
                    CreateJson(data, list, defaultStatus, deviceType, wheelBeltListMsg);
                    break;
                default:
                    break;
            }
        }
        //处理分拣机状态
        handleSorterStatusMessage(data, sorterListMsg, lineType);
        //处理分拣机数据库状态
        handleSorterDatabaseMessage(data, sorterDatabaseListMsg);
        //处理关系设备
        handlerRelationDeviceMessage(data, relationDeviceListMsg);
        //处理分拣线状态
        handleLineListMessage(data, linesListMsg, lineType);

        String sorterId = data.getMachineId();
        String sorterName = data.getMachineName();
        String collectTime = DateUtils.getTime();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sorterId", sorterId);
        jsonObject.put("sorterName", sorterName);
        jsonObject.put("collectTime", collectTime);
        jsonObject.put("requestInterval", requestInterval);
        jsonObject.put("obrListMsg", obrListMsg);
        jsonObject.put("carrierListMsg", carrierListMsg);
        jsonObject.put("inductListMsg", inductListMsg);
        jsonObject.put("grayscaleListMsg", grayscaleListMsg);
        jsonObject.put("physicalPosListMsg", physicalPosListMsg);
        jsonObject.put("dynamicScaleListMsg", dynamicScaleListMsg);
        jsonObject.put("electricMotorListMsg", electricMotorListMsg);
        jsonObject.put("relationDeviceListMsg", relationDeviceListMsg);
        jsonObject.put("wheelBeltListMsg", wheelBeltListMsg);
        jsonObject.put("linesListMsg", linesListMsg);
        jsonObject.put("sorterListMsg", sorterListMsg);
        jsonObject.put("sorterDatabaseListMsg", sorterDatabaseListMsg);
        // The whole assembled object, together with the machine data and the request-type code,
        // goes to saveToDb as the single output of this report.
        uploadDataSaveToDB.saveToDb(data, jsonObject, RequestType.DEVICE_STATUS.getCode());
    }

    /**
     * Adds one entry per cached sorter of the matching line type. Each status comes from the
     * heartbeat stored under that sorter's line number as an integer string, for example lineNum 2
     * gives key "2".
     */
    private void handleLineListMessage(MachineData data, JSONArray jsonArray, String lineType) {

        String deviceCode = "1";//分拣线
        //无心跳数据时使用的默认状态
        int defaultStatus = 5;
        // Any exception, such as a missing translator or missing device info, is logged. Entries
        // already added stay in the array, and no further sorters are processed.
        try {

            IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceCode);
            String defaultSorterStatus = translator.translate("1", defaultStatus);
            for (Map.Entry<String, ConfigSorterEntity> entity : sorterDeviceInfoMap.entrySet()) {
                String sorterId = entity.getKey();
                ConfigSorterEntity sorter = entity.getValue();
                String sorterType = sorter.getType();
                //分线或者细分线分别处理
                if (!(sorterType.equals(lineType))) {
                    continue;
                }
                String sorterStatus = defaultSorterStatus;
                HeartBreak heartBreak = deviceInfoManager.getBalanceWheelDeviceInfo().getHeartBreakMap().get(String.valueOf(sorter.getLineNum().intValue()));
                if (heartBreak != null) {
                    byte fixedStatus = heartBreak.getSystemStatus();
                    // A reported system status of 1 is remapped to 5 before translation, so it
                    // yields the same string as a missing heartbeat. Other values pass through
                    // unchanged.
                    fixedStatus = fixedStatus == 1 ? (byte) 5 : fixedStatus;
                    sorterStatus = translator.translate("1", fixedStatus);
                }
                JSONObject itemJson = new JSONObject();
                itemJson.put("name", sorter.getSorterName());
                itemJson.put("devId", sorter.getSorterId());
                itemJson.put("evenFlag", 1);
                itemJson.put("sorterStatus", sorterStatus);
                jsonArray.add(itemJson);
            }
        } catch (Exception e) {
            log.error("[WheelStatusManager.handleLineListMessage] error:{}", e.getMessage());
        }

    }

    /**
     * Builds a MachineConfig carrying only the machine name and reference schema to look up
     * database usage. A null message or an exception leaves the array empty.
     */
    private void handleSorterDatabaseMessage(MachineData data, JSONArray sorterDatabaseListMsg) {
        try {
            MachineConfig machine = new MachineConfig();
            machine.setMachineName(data.getMachineName());
            machine.setReferenceSchema(data.getReferenceSchema());
            SorterDatabaseMsg msg = databaseStatusHelper.createDatabaseMsg(machine);
            if (msg == null) {
                return;
            }
            JSONObject msgJson = new JSONObject();
            msgJson.put("ipAddr", msg.getIpAddr());
            msgJson.put("tablespaceName", msg.getTablespaceName());
            msgJson.put("totalSize", msg.getTotalSize());
            msgJson.put("usedSize", msg.getUsedSize());
            msgJson.put("usedRate", msg.getUsedRate());

            sorterDatabaseListMsg.add(msgJson);
        } catch (Exception e) {
            log.error("[WheelStatusManager.handleSorterDatabaseMessage] error:{}", e.getMessage());
        }
    }

    /**
     * For each entity, seqNo is turned into a zero-based index into the status arrays. For
     * example, seqNo 3 gives index 2, and seqNo 0 or below falls back to index 0. Obr (4) reads
     * the line heartbeat's camera status and ignores the index. PhysicalPos (5) reads
     * GridPosStatus, while DynamicScale (6) and BalanceWheel (13) both read LineStatus. Type 14
     * has no case, so it always gets the default status.
     */
    private void CreateJson(MachineData data, List<ConfigDeviceEntity> list, int defaultStatus, String deviceType,
                            JSONArray jsonArray) {
        if (data == null) {
            return;
        }
        try {
            for (ConfigDeviceEntity entity : list) {
                String newDeviceType = entity.getDevType();
                //如果devType=WheelBelt，根据devSubType字段判断：若是BalanceWheel，设备类型为13；其他为14
                if ("WheelBelt".equals(newDeviceType)) {
                    String subType = entity.getDevSubType();
                    if ("BalanceWheel".equals(subType)) {
                        // deviceType is reassigned per entity. Every entity in the list shares
                        // devType WheelBelt when this branch applies, so it is recomputed each
                        // time rather than carried over.
                        deviceType = "13";
                    } else {
                        deviceType = "14";
                    }
                }
                //获取配置实体序号，用于对应状态数组中的序号
                int seqNo = entity.getSeqNo();
                String sorterStatus = "";
                // The translator is fetched for each entity because deviceType can change. If none
                // is found, the whole method returns: entries already added stay, and the rest of
                // the list is skipped.
                IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);
                if (translator == null) {
                    //无对应翻译器时直接跳出
                    return;
                }
                // The translated default is kept so it can replace an empty sorterStatus after the
                // lookup below.
                String defaultPostStatus = translator.translate("1", defaultStatus);

                String plcIp = data.getPlcIp();
                BalanceWheelDeviceInfo info = deviceInfoManager.getBalanceWheelDeviceInfo();
                if (info != null) {
                    int index = seqNo - 1;
                    index = index < 0 ? 0 : index;//序号无效时统一取第一个位置
                    //数组长度
                    int length;
                    HeartBreak heartBreak;
                    GridPosStatus oldOne;
                    LineStatus lineStatus;
                    Object status = null;
                    byte newStatus;
                    // The line number, as a string, is the key into every map in
                    // BalanceWheelDeviceInfo. Devices on different lines therefore read different
                    // heartbeat and status records.
                    String lineNum = String.valueOf(entity.getLineNum());//分线编号
                    switch (deviceType) {
                        case "4":
                            heartBreak = info.getHeartBreakMap().get(lineNum);
                            if (heartBreak != null) {
                                sorterStatus = translator.translate("1", heartBreak.getCameraStatus());
                            }
                            break;
                        case "5":
                            oldOne = info.getGridPosStatusMap().get(lineNum);
                            if (oldOne != null) {
                                length = oldOne.getCount();
                                // An index at or beyond the reported count leaves sorterStatus
                                // empty, which is replaced by the default below. For example,
                                // count 4 with seqNo 5 gives index 4, which is skipped.
                                if (index >= length) {
                                    //长度不一致时不做处理
                                } else {
                                    newStatus = oldOne.getStatusArr()[index];
                                    sorterStatus = translator.translate("1", newStatus);
                                }
                            }
                            break;
                        case "6":
                            lineStatus = info.getLineStatusMap().get(lineNum);
                            if (lineStatus != null) {
                                length = lineStatus.getCount();
                                if (index >= length) {
                                    //长度不一致时不做处理
                                } else {
                                    newStatus = lineStatus.getStatusArr()[index];
                                    sorterStatus = translator.translate("1", newStatus);
                                }
                            }
                            break;
                        case "13":
                            lineStatus = info.getLineStatusMap().get(lineNum);
                            if (lineStatus != null) {
                                length = lineStatus.getCount();
                                if (index >= length) {
                                    //长度不一致时不做处理
                                } else {
                                    newStatus = lineStatus.getStatusArr()[index];
                                    sorterStatus = translator.translate("1", newStatus);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                JSONObject itemJson = new JSONObject();
                itemJson.put("name", entity.getDevName());
                itemJson.put("devId", entity.getDevId());
                itemJson.put("evenFlag", 1);
                itemJson.put("sorterStatus", sorterStatus);
                //未取到状态时使用默认状态
                if (sorterStatus == null || sorterStatus.isEmpty()) {
                    itemJson.put("sorterStatus", defaultPostStatus);
                }
                jsonArray.add(itemJson);
            }
        } catch (Exception e) {
            jsonArray = new JSONArray();
            log.error("[WheelStatusManager.CreateJson] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * Adds one entry per line type with devId set to the lineType itself, "IL" or "SL". Its status
     * is the code-"1" translation of the constant 0, not a live value. Any lineType other than
     * "IL" gets the fine-line name.
     */
    private void handleSorterStatusMessage(MachineData data, JSONArray jsonArray, String lineType) {
        IStatusTranslator translator = statusTranslatorHelper.getTranslator("1");
        String sorterStatus = translator.translate("1", 0);
        JSONObject itemJson = new JSONObject();
        String name;
        if (lineType.equals("IL")) {
            name = "矩阵分拣机初分线";
        } else {
            name = "矩阵分拣机细分线";
        }
        itemJson.put("name", name);
        itemJson.put("devId", lineType);
        itemJson.put("evenFlag", 1);
        itemJson.put("sorterStatus", sorterStatus);
        jsonArray.add(itemJson);
    }
}
