/*
 * Builds one device-status JSON snapshot for a sorter machine and passes it to UploadDataSaveToDB
 * for storage. handleStatusMessage groups the configured devices by type. Each group becomes
 * entries whose status comes from live PLC data in DeviceInfoManager, found by the machine's PLC
 * IP and turned into text by a translator chosen per type. A sorter entry, five fixed
 * relation-device entries and a database entry are added next. All ten arrays are then wrapped
 * with the machine id, machine name, collection time and sending interval. Each array has one
 * builder, except the obr array, which takes both Obr and PlatObr devices.
 */
package com.brameto.services.push.manager.status;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.SorterDeviceInfo;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.enums.RequestType;
import com.brameto.services.helper.DatabaseHelper;
import com.brameto.services.helper.MachineHelper;
import com.brameto.services.helper.StatusTranslatorHelper;
import com.brameto.services.message.sorter.HeartBreak;
import com.brameto.services.push.data.MachineData;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.upload.status.SorterDatabaseMsg;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose injected helpers are its only fields; every call builds its own arrays,
 * so no payload data is kept between calls.
 */
@Service
public class SorterStatusManager {

    private static final Logger log = LoggerFactory.getLogger(SorterStatusManager.class);

    /**
     * Holds the sorter device info map, keyed by PLC IP, from which live heartbeat and per-device
     * status arrays are read.
     */
    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * Supplies status translators keyed by a device-type code string such as "1" for the sorter or
     * "2" for induct.
     */
    @Resource
    private StatusTranslatorHelper statusTranslatorHelper;

    /**
     * Stores the finished payload as an upload record of type DEVICE_STATUS.
     */
    @Resource
    private UploadDataSaveToDB uploadDataSaveToDB;

    /**
     * Builds the tablespace usage message for the sorter database section.
     */
    @Resource
    private DatabaseHelper databaseStatusHelper;

    @Resource
    private MachineHelper machineHelper;

    /**
     * Appends five fixed entries, one per code pair, with devId made of ST01, a dot and the code
     * (e.g. ST01.RD001); evenFlag and sorterStatus are the integer 1 here, not a translated
     * string.
     */
    private void handlerRelationDeviceMessage(MachineData machineData, List<ConfigDeviceEntity> entityList, JSONArray array) {

        String sorterCode = "ST01";

        int evenFlag = 1;

        int sorterStatus = 1;

        String[][] codes = {
                {"RD001", "主PLC连接"},
                {"RD002", "通讯机连接"},
                {"RD003", "数据库连接"},
                {"RD004", "新一代寄递平台连接"},
                {"RD005", "与控制中心(ADM)的连接状态"}
        };

        for (String[] detail : codes) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", detail[1]);
            jsonObject.put("devId", sorterCode + "." + detail[0]);
            jsonObject.put("evenFlag", evenFlag);
            jsonObject.put("sorterStatus", sorterStatus);

            array.add(jsonObject);
        }

    }

    /**
     * Public entry point that delegates directly, so all input checks live in handleMessage.
     */
    public void handleStatusMessage(MachineData machineData, List<ConfigDeviceEntity> entityList) {
        handleMessage(machineData, entityList);
    }

    private void handleMessage(MachineData machineData, List<ConfigDeviceEntity> entityList) {
        // Null machine data, or a null or empty device list, produces no snapshot, and nothing is
        // saved for that call.
        if (machineData == null || entityList == null || entityList.isEmpty()) return;

        // One array per payload section; a section with no matching devices is still sent, as an
        // empty array.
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

        // 将entityList列表按devType分组
        ConcurrentHashMap<String, List<ConfigDeviceEntity>> map = entityList.stream()
                .collect(Collectors.groupingBy(ConfigDeviceEntity::getDevType, ConcurrentHashMap::new, Collectors.toList()));
        // groupingBy rejects a null devType with a NullPointerException, so every entity needs
        // one; devType strings not listed in the switch fall through, and their devices are left
        // out of the payload.
        for (String devType : map.keySet()) {
            List<ConfigDeviceEntity> list = map.get(devType);
            switch (devType) {
                case "Obr":
                    // The string argument is both the translator key and the selector for which
                    // live status array CreateJson reads; 0 is the fallback code translated when
                    // no live reading is found.
                    CreateJson(machineData, list, 0, "4", obrListMsg);
                    break;
                case "Carrier":
                    CreateJson(machineData, list, 0, "3", carrierListMsg);
                    break;
                case "Induct":
                    CreateJson(machineData, list, 0, "2", inductListMsg);
                    break;
                case "PhysicalPos":
                    CreateJson(machineData, list, 0, "5", physicalPosListMsg);
                    break;
                case "DynamicScale":
                    CreateJson(machineData, list, 0, "6", dynamicScaleListMsg);
                    break;
                case "Gray":
                    CreateJson(machineData, list, 0, "7", grayscaleListMsg);
                    break;
                case "ElectricMotor":
                    CreateJson(machineData, list, 0, "8", electricMotorListMsg);
                    break;
                case "PlatObr":
                    // PlatObr devices go into the same obr array as Obr ones, under translator key
                    // 17, so that array can mix both kinds.
                    CreateJson(machineData, list, 0, "17", obrListMsg);
                    break;
            }
        }

        // sorter
        handleSorterStatusMessage(machineData, entityList, sorterListMsg);

        // handlerRelationDeviceMessage
        handlerRelationDeviceMessage(machineData, entityList, relationDeviceListMsg);

        // sorter database
        handleSorterDatabaseMessage(machineData, entityList, sorterDatabaseListMsg);

        String sorterId = machineData.getMachineId();
        String sorterName = machineData.getMachineName();
        // collectTime is taken after every entry has been built, so it marks assembly time, not
        // the moment the PLC data was read.
        String collectTime = DateUtils.getTime();

        int requestInterval = machineData.getStatusSendingInterval();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sorterId", sorterId);
        jsonObject.put("sorterName", sorterName);
        jsonObject.put("collectTime", collectTime);
        jsonObject.put("requestInterval", requestInterval);
        jsonObject.put("obrListMsg",obrListMsg);
        jsonObject.put("carrierListMsg",carrierListMsg);
        jsonObject.put("inductListMsg",inductListMsg);
        jsonObject.put("grayscaleListMsg",grayscaleListMsg);
        jsonObject.put("physicalPosListMsg",physicalPosListMsg);
        jsonObject.put("dynamicScaleListMsg",dynamicScaleListMsg);
        jsonObject.put("electricMotorListMsg",electricMotorListMsg);
        jsonObject.put("relationDeviceListMsg",relationDeviceListMsg);
        jsonObject.put("sorterListMsg",sorterListMsg);
        jsonObject.put("sorterDatabaseListMsg",sorterDatabaseListMsg);

        log.info("[SorterStatusManager.handleStatusMessage] all message push! sorterId:{} sorterName:{} json:{}",
                sorterId,
                sorterName,
                jsonObject);
        // saveToDb catches and logs its own exceptions, so a failed save does not propagate out of
        // this method.
        uploadDataSaveToDB.saveToDb(machineData, jsonObject, RequestType.DEVICE_STATUS.getCode());

        createEvents(machineData, jsonObject);
    }

    private void createEvents(MachineData machineData, JSONObject jsonObject) {
        List<MachineConfig> machines = machineHelper.getMachineList();
        for (MachineConfig machineConfig : machines) {
            String machineId = machineConfig.getMachineId();
            if (machineId.equals(machineData.getMachineId())) {

            }
        }
    }

    /**
     * Builds the single sorter entry; status and speed start as translate("1", 0) and "0", and are
     * replaced only when a heartbeat exists for the machine's PLC IP; with no translator for key
     * 1, no sorter entry is added.
     */
    private void handleSorterStatusMessage(MachineData machineData, List<ConfigDeviceEntity> entityList, JSONArray sorterListMsg) {
        String devType = "1";
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(devType);
        if (translator == null) {
            log.info("[SorterStatusManager.handleSorterMessage] no translator");
            return;
        }

        String sorterStatus = translator.translate("1", 0);
        String runningSpeed = "0";

        String sorterId = "ST01";
        String name = "单层分拣机";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("devId", sorterId);
        jsonObject.put("evenFlag", 1);
        jsonObject.put("runningSpeed", runningSpeed);
        jsonObject.put("sorterStatus", sorterStatus);

        String ip = machineData.getPlcIp();
        // Same PLC-IP lookup as CreateJson; a machine with no device info or no heartbeat keeps
        // the default values set above.
        SorterDeviceInfo deviceInfo = deviceInfoManager.getSorterDeviceInfoMap().get(ip);
        if (deviceInfo != null) {
            HeartBreak heartBreak = deviceInfo.getHeartBreak();
            if (heartBreak != null) {
                sorterStatus = translator.translate("1", heartBreak.getSystemStatus());
                // systemSpeed is divided by 1000 and printed with three decimals, e.g. 2500
                // becomes "2.500".
                runningSpeed = String.format("%.3f", heartBreak.getSystemSpeed() / 1000.0f);
                jsonObject.put("runningSpeed", runningSpeed);
                jsonObject.put("sorterStatus", sorterStatus);
            }
        }

        sorterListMsg.add(jsonObject);

    }

    // 分拣机数据库连接状态
    private void handleSorterDatabaseMessage(MachineData machineData, List<ConfigDeviceEntity> entityList, JSONArray sorterDatabaseListMsg) {
        // Only the name and reference schema are copied into a new MachineConfig for the helper; a
        // null result adds nothing, and an exception is logged, leaving the database array empty.
        try {
            MachineConfig machine = new MachineConfig();
            machine.setMachineName(machineData.getMachineName());
            machine.setReferenceSchema(machineData.getReferenceSchema());
            SorterDatabaseMsg msg = databaseStatusHelper.createDatabaseMsg(machine);
            if (msg == null) return;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ipAddr", msg.getIpAddr());
            jsonObject.put("tablespaceName", msg.getTablespaceName());
            jsonObject.put("totalSize", msg.getTotalSize());
            jsonObject.put("usedSize", msg.getUsedSize());
            jsonObject.put("usedRate", msg.getUsedRate());

            sorterDatabaseListMsg.add(jsonObject);

        } catch (Exception e) {
            log.error("[WheelStatusManager.handleSorterDatabaseMessage] error:{}", e.getMessage());
        }
    }

    /**
     * Appends one entry per device, in list order; devType picks the translator and the DeviceInfo
     * array to index, status is only the fallback code, and each translate call passes "1" as its
     * first argument.
     */
    private void CreateJson(MachineData machineData, List<ConfigDeviceEntity> entityList, int status, String devType, JSONArray listMsg) {
        if (machineData == null) return;

        try {
            for (ConfigDeviceEntity configDevice : entityList) {

                int seqNo = configDevice.getSeqNo();
                String sorterStatus = "";

                // The translator is looked up for every device; if none exists, the method returns
                // at once without appending the current or any later device.
                IStatusTranslator translator = statusTranslatorHelper.getTranslator(devType);
                if (translator == null) {
                    log.info("[SorterStatusManager.handleSorterMessage] no translator");
                    return;
                }

                String defaultSorterStatus = translator.translate("1", status);

                String ip = machineData.getPlcIp();
                SorterDeviceInfo deviceInfo = deviceInfoManager.getSorterDeviceInfoMap().get(ip);
                // Without live device info, sorterStatus stays empty and the fallback is used
                // below.
                if (deviceInfo != null) {

                    // seqNo is 1-based: seqNo 3 reads index 2, and a seqNo of 0 or less is clamped
                    // to index 0; an index past the array end leaves the status empty, so the
                    // fallback applies.
                    int pos = seqNo - 1;
                    if (pos < 0) pos = 0;
                    int deviceNumber = 0;
                    int newStatus;
                    switch (devType) {
                        case "2"://感应光电获取
                            deviceNumber = deviceInfo.getInductStatus().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getInductStatus().getStatusArr()[pos];
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        case "3"://载具光电获取
                            deviceNumber = deviceInfo.getCarrierStatus().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getCarrierStatus().getStatusArr()[pos];
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        // Obr devices have no live array and always translate code 0, as PlatObr
                        // does under key 17.
                        case "4":
                            sorterStatus = translator.translate("1", 0);
                            break;
                        case "5"://位置余数获取
                            deviceNumber = deviceInfo.getGridPosStatus().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getGridPosStatus().getStatusArr()[pos];
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        case "6"://动态称重获取
                            deviceNumber = deviceInfo.getInductStatus().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getInductStatus().getStatusArr()[pos];
                                // Dynamic-scale status is derived from the induct array: a raw 3
                                // becomes 1, and any other value, e.g. 0 or 5, becomes 2, before
                                // translation.
                                newStatus = newStatus == 3 ? 1 : 2;
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        case "7"://灰度数据获取
                            // A missing PLC status ends the grayscale case with no reading, so the
                            // fallback applies; the other cases call their status objects
                            // directly, and an exception from any of them is caught below.
                            if (deviceInfo.getPlcStatus() == null) break;
                            deviceNumber = deviceInfo.getPlcStatus().getGrayscale().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getPlcStatus().getGrayscale().getStatusArr()[pos];
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        case "8"://电动机获取
                            deviceNumber = deviceInfo.getElectricMotorStatus().getStatusArr().length;
                            if (pos < deviceNumber) {
                                newStatus = deviceInfo.getElectricMotorStatus().getStatusArr()[pos];
                                sorterStatus = translator.translate("1", newStatus);
                            }
                            break;
                        case "17"://	平台光电
                            sorterStatus = translator.translate("1", 0);
                            break;
                    }
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", configDevice.getDevName());
                jsonObject.put("devId", configDevice.getDevId());
                jsonObject.put("evenFlag", 1);
                jsonObject.put("sorterStatus", sorterStatus);

                // An empty result covers every no-reading path above: no device info, an index out
                // of range, a null PLC status, or a devType with no case; a null or empty
                // translation is also replaced.
                if (sorterStatus == null || sorterStatus.isEmpty()) {
                    jsonObject.put("sorterStatus", defaultSorterStatus);
                }

                listMsg.add(jsonObject);
            }
        } catch (Exception e) {
            listMsg = new JSONArray();
            // Any exception ends the loop and is logged with its message only, not rethrown, so
            // handleMessage still assembles and saves the snapshot.
            log.error("[SorterStatusManager.CreateJson] Catch on exception:{}", e.getMessage());
        }

    }


}
