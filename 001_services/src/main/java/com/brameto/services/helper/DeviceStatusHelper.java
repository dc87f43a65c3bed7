/*
 * Builds upload records for the sorter platform and hands them to UploadDataHelper.saveUploadData.
 * createStatusForOnLineAndOffline produces a minimal status snapshot when a sorter goes online or
 * offline. createSorterDatabseMsgList supplies tablespace usage once per machine, using a flag map
 * kept in the caller's DeviceInfoManager. createEvents turns fault information inside an existing
 * status record into a device-event record. Both saved records share one envelope: JSON body,
 * manufacturer id, random request id, request time, INIT status, and a token computed from the id,
 * the time string and the manufacturer secret key.
 */
package com.brameto.services.helper;

import com.alibaba.fastjson.JSON;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.common.utils.DateUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.DeviceClass;
import com.brameto.services.enums.RequestType;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.service.translator.FaultInfo;
import com.brameto.services.upload.event.DeviceEvent;
import com.brameto.services.upload.event.FaultMsg;
import com.brameto.services.upload.status.AbstractDeviceMsg;
import com.brameto.services.upload.status.DeviceStatus;
import com.brameto.services.upload.status.RelationDeviceMsg;
import com.brameto.services.upload.status.SorterDatabaseMsg;
import com.brameto.services.upload.status.SorterMsg;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceStatusHelper {
    private static final Logger log = LoggerFactory.getLogger(DeviceStatusHelper.class);

    /**
     * Supplies the manufacturer id and the secret key used for every token computed in this class.
     */
    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;

    @Resource
    private MachineHelper machineHelper;

    @Resource
    private UploadDataHelper uploadDataHelper;

    @Resource
    private StatusTranslatorHelper statusTranslatorHelper;

    /**
     * DatabaseHelper bean; only createSorterDatabseMsgList calls it.
     */
    @Resource
    private DatabaseHelper databaseStatusHelper;

    /**
     * Written as the string "1" into the connectStatus of each default relation-device entry.
     */
    private static final int CONNECTED = 1;
    private static final int DISCONNECTED = 0;


    /**
     * Builds and saves one DEVICE_STATUS record for a sorter coming online or going offline. The
     * single sorter entry takes its devId and name from the parameters, while the outer sorterId
     * and sorterName come from the machine. evenFlag is 1 online and 0 offline. The carrier,
     * motor, grayscale, induct, position and wheel-belt lists are empty, and relation devices get
     * five default entries.
     */
    public void createStatusForOnLineAndOffline(MachineConfig machine, String sorterDevId, String sorterName, boolean isOnLine) {
        log.info("生成分拣机 {} 状态数据。", isOnLine ? "在线" : "离线");
        // One timestamp feeds both collectTime and the request time, so the snapshot and its
        // envelope describe the same instant.
        Date now = new Date();
        UploadData data = new UploadData();

        DeviceStatus status = new DeviceStatus();

        status.setSorterId(machine.getMachineId());
        status.setSorterName(machine.getMachineName());
        //采集时间。yyyy-MM-dd HH:mm:ss
        String collectTimeStr = DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss");
        status.setCollectTime(collectTimeStr);

        List<SorterMsg> sorterListMsg = new ArrayList<>();
        SorterMsg sorterMsg = new SorterMsg();
        sorterMsg.setDevId(sorterDevId);
        sorterMsg.setName(sorterName);
        // The translator key and code are fixed, so the sorterStatus text is identical for online
        // and offline; only evenFlag tells them apart.
        IStatusTranslator translator = statusTranslatorHelper.getTranslator("1");
        String sorterStatus = translator.translate("1", 0);
        sorterMsg.setSorterStatus(sorterStatus);
        sorterMsg.setRunningSpeed("0");

        if (isOnLine) {
            sorterMsg.setEvenFlag(1);
        } else {
            sorterMsg.setEvenFlag(0);
        }
        sorterListMsg.add(sorterMsg);
        status.setSorterListMsg(sorterListMsg);

        status.setCarrierListMsg(new ArrayList<>());
        status.setElectricMotorListMsg(new ArrayList<>());
        status.setGrayscaleListMsg(new ArrayList<>());
        status.setInductListMsg(new ArrayList<>());
        status.setPhysicalPosListMsg(new ArrayList<>());

        status.setRelationDeviceListMsg(createRelationDeviceDefaultListMsg(sorterDevId));
        // The machine's status sending interval must be non-null, since intValue() is called on it
        // directly.
        status.setRequestInterval(machine.getStatusSendingInterval().intValue());

        status.setWheelBeltListMsg(new ArrayList<>());

        //将状态数据转化为要发送的数据。
        data.setRequestBody(JSON.toJSONString(status));
        data.setFormat("JSON");
        data.setMachineId(machine.getMachineId());
        data.setManufacturerId(manufacturerConfig.getId());

        // Hutool UUID from a secure random source, rendered as 32 hex digits without hyphens.
        String requestId = UUID.randomUUID(true).toString(true);
        // requestTimeStr is the exact string fed into the token below, and it is also converted
        // into the stored requestTime, so both refer to the same moment.
        String requestTimeStr = TokenUtils.formatDate(now);
        data.setRequestId(requestId);
        data.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
        data.setStatus(UploadDataStatus.INIT.getCode());
        // The token covers requestId, requestTimeStr and the secret key; changing the id or the
        // time after this line would leave the stored token out of step with them.
        String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());
        log.info("requestId: {}. request_time: {}。", data.getRequestId(), requestTimeStr);
        log.info("计算的token: {}。", token);
        data.setToken(token);
        data.setType(RequestType.DEVICE_STATUS.getCode());
        data.setResponse("{}");
        data.setRequestBody(JSON.toJSONString(status));
        uploadDataHelper.saveUploadData(data);
    }

    /**
     * Always returns five entries whose ids append RD001 to RD005 to the given sorter id, so "S1"
     * gives "S1.RD001" and so on. Every entry is marked CONNECTED without checking any real
     * connection.
     */
    private List<RelationDeviceMsg> createRelationDeviceDefaultListMsg(String sorterId) {
        List<RelationDeviceMsg> list = new ArrayList<>();
        RelationDeviceMsg msg = new RelationDeviceMsg();

        msg.setDevId(sorterId + ".RD001");
        msg.setName("主PLC连接");
        msg.setConnectStatus(String.valueOf(CONNECTED));
        list.add(msg);

        msg = new RelationDeviceMsg();
        msg.setDevId(sorterId + ".RD002");
        msg.setName("通讯机连接");
        msg.setConnectStatus(String.valueOf(CONNECTED));
        list.add(msg);

        msg = new RelationDeviceMsg();
        msg.setDevId(sorterId + ".RD003");
        msg.setName("数据库连接");
        msg.setConnectStatus(String.valueOf(CONNECTED));
        list.add(msg);

        msg = new RelationDeviceMsg();
        msg.setDevId(sorterId + ".RD004");
        msg.setName("新一代寄递平台连接");
        msg.setConnectStatus(String.valueOf(CONNECTED));
        list.add(msg);

        msg = new RelationDeviceMsg();
        msg.setDevId(sorterId + ".RD005");
        msg.setName("与控制中心(ADM)的连接状态");
        msg.setConnectStatus(String.valueOf(CONNECTED));
        list.add(msg);
        return list;
    }

    /**
     * 查看数据库状态。
     * 已上传过的分拣机不再重复采集。
     */
    public List<SorterDatabaseMsg> createSorterDatabseMsgList(MachineConfig machine, DeviceInfoManager deviceInfoManager) {
        // The flag map is keyed by machine id; a missing or false flag means tablespace usage has
        // not yet been collected for that machine.
        Boolean databaseStatusUploaded = deviceInfoManager.getDatabaseStatusUploadedFlagMap().get(machine.getMachineId());
        List<SorterDatabaseMsg> list = new ArrayList<>();

        if (databaseStatusUploaded == null || !databaseStatusUploaded) {
            SorterDatabaseMsg msg = databaseStatusHelper.createDatabaseMsg(machine);
            // On failure the flag stays unset and an empty list is returned, so the next call
            // tries again.
            if (msg == null) {
                log.error("获取数据库状态失败。分拣机编码: {}, 数据库名: {}。", machine.getMachineId(), machine.getReferenceSchema());
                return list;
            }
            // Once set, later calls for this machine return an empty list; nothing in this class
            // clears the flag.
            deviceInfoManager.getDatabaseStatusUploadedFlagMap().put(machine.getMachineId(), Boolean.TRUE);
            list.add(msg);
        }
        return list;
    }

    /**
     * 生成设备事件。
     * 设备事件来自分拣机的状态数据，需要将设备状态生成为设备事件。
     */
    public void createEvents(MachineConfig machine, UploadData uploadStatusData) {
        //构造上传事件对象
        UploadData uploadEventData = new UploadData();

        DeviceStatus statusData = uploadStatusData.getStatusData();

        DeviceEvent eventData = new DeviceEvent();
        // Sorter id, name and collect time are copied from the status record so the event refers
        // to the same snapshot; getStatusData() must be non-null here.
        eventData.setSorterId(uploadStatusData.getStatusData().getSorterId());
        eventData.setSorterName(uploadStatusData.getStatusData().getSorterName());
        eventData.setCollectTime(uploadStatusData.getStatusData().getCollectTime());

        // Both lists start empty and only faults are appended below, so the instruction list stays
        // empty in this method.
        eventData.setInstructionListMsg(new ArrayList<>());
        eventData.setFaultListMsg(new ArrayList<>());

        Date now = new Date();
        // Each device list is scanned in this fixed order, and its faults are appended to one
        // shared list, so fault order follows device class and then list position.
        convertStatusToFault(machine, statusData.getCarrierListMsg(), eventData.getFaultListMsg(), DeviceClass.CARRIER.getAbbr());
        convertStatusToFault(machine, statusData.getDynamicScaleListMsg(), eventData.getFaultListMsg(), DeviceClass.DYNAMICSCALE.getAbbr());
        convertStatusToFault(machine, statusData.getElectricMotorListMsg(), eventData.getFaultListMsg(), DeviceClass.ELECTRICMOTOR.getAbbr());
        convertStatusToFault(machine, statusData.getGrayscaleListMsg(), eventData.getFaultListMsg(), DeviceClass.GRAYSCALE.getAbbr());
        convertStatusToFault(machine, statusData.getInductListMsg(), eventData.getFaultListMsg(), DeviceClass.INDUCT.getAbbr());
        convertStatusToFault(machine, statusData.getLinesListMsg(), eventData.getFaultListMsg(), DeviceClass.LINESDEVICE.getAbbr());
        convertStatusToFault(machine, statusData.getObrListMsg(), eventData.getFaultListMsg(), DeviceClass.OBR.getAbbr());
        convertStatusToFault(machine, statusData.getPhysicalPosListMsg(), eventData.getFaultListMsg(), DeviceClass.PHYSICALPOS.getAbbr());
        convertStatusToFault(machine, statusData.getSorterListMsg(), eventData.getFaultListMsg(), DeviceClass.SORTER.getAbbr());
        convertStatusToFault(machine, statusData.getWheelBeltListMsg(), eventData.getFaultListMsg(), DeviceClass.WHEELBELT.getAbbr());

        // Since no instructions are ever added, this returns early whenever no device reported a
        // fault, and no event record is saved.
        if (CollectionUtils.isEmpty(eventData.getInstructionListMsg()) && CollectionUtils.isEmpty(eventData.getFaultListMsg())) {
            log.debug("没有消息数据。分机机编码: {}。", machine.getMachineId());
            return;
        }


        // The envelope below mirrors the status record, with type DEVICE_EVENT and the time
        // captured before the conversions ran.
        uploadEventData.setRequestBody(JSON.toJSONString(eventData));
        uploadEventData.setFormat("JSON");
        uploadEventData.setMachineId(machine.getMachineId());
        uploadEventData.setManufacturerId(manufacturerConfig.getId());

        String requestId = UUID.randomUUID(true).toString(true);
        String requestTimeStr = TokenUtils.formatDate(now);
        uploadEventData.setRequestId(requestId);
        uploadEventData.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
        uploadEventData.setStatus(UploadDataStatus.INIT.getCode());
        String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());
        log.info("requestId: {}. request_time: {}。", uploadEventData.getRequestId(), requestTimeStr);
        log.info("计算的token: {}。", token);
        uploadEventData.setToken(token);
        uploadEventData.setType(RequestType.DEVICE_EVENT.getCode());
        uploadEventData.setResponse("{}");
        uploadDataHelper.saveUploadData(uploadEventData);
    }

    /**
     * Appends one FaultMsg for each entry whose fault info has a non-empty fault status; other
     * entries, and null or empty lists, are skipped.
     */
    private void convertStatusToFault(MachineConfig machine, List<? extends AbstractDeviceMsg> statusListMsg, List<FaultMsg> faultMsgList, String deviceClass) {
        if (CollectionUtils.isEmpty(statusListMsg)) {
            log.debug("{} 状态列表为空。分拣机编码: {}。", deviceClass, machine.getMachineId());
            return;
        }

        log.debug("转换状态为故障。{} 状态数量: {}。", deviceClass, statusListMsg.size());
        for (AbstractDeviceMsg statusMsg : statusListMsg) {
            FaultInfo faultInfo = statusMsg.getFaultInfo();
            if (faultInfo == null || StringUtils.isEmpty(faultInfo.getFaultStatus())) {
                continue;
            }

            /**
             * 平衡轮是带子类的。
             * 如果状态以 SHXB.SHDJ.113 开头，就是平衡轮。
             */
            String fixedDeviceClass = deviceClass;
            if (DeviceClass.WHEELBELT.getAbbr().equals(deviceClass)) {
                // Only wheel-belt entries reach this check, and their sorterStatus must be
                // non-null or startsWith throws; any status without the prefix is classed as a
                // belt conveyor.
                if (statusMsg.getSorterStatus().startsWith("SHXB.SHDJ.113")) {
                    fixedDeviceClass = DeviceClass.BALANCEWHEEL.getAbbr();
                } else {
                    fixedDeviceClass = DeviceClass.BELTCONVEYOR.getAbbr();
                }
            }


            log.debug("转换状态为故障: {}。", JSON.toJSONString(statusMsg));
            FaultMsg faultMsg = convertStatusToFault(statusMsg, fixedDeviceClass);
            faultMsgList.add(faultMsg);
        }
    }

    /**
     * Callers pass only entries with non-null fault info. The fault status gets the "SHXB.SHDJ."
     * prefix, so "201" becomes "SHXB.SHDJ.201", and evenFlag is set to 1.
     */
    private FaultMsg convertStatusToFault(AbstractDeviceMsg statusMsg, String deviceClass) {
        FaultMsg faultMsg = new FaultMsg();

        faultMsg.setDeviceClass(deviceClass);
        faultMsg.setDevId(statusMsg.getDevId());
        FaultInfo faultInfo = statusMsg.getFaultInfo();
        faultMsg.setFaultDescription(faultInfo.getFaultDescription());
        faultMsg.setFaultLevel(faultInfo.getFaultLevel());
        faultMsg.setFaultStatus("SHXB.SHDJ." + faultInfo.getFaultStatus());

        faultMsg.setEvenFlag(new Integer(1));
        return faultMsg;
    }

    private void convertRelationDeviceStatus2Fault(MachineConfig machine, List<RelationDeviceMsg> relationDeviceListMsg, List<FaultMsg> faultMsgList) {
        if (CollectionUtils.isEmpty(relationDeviceListMsg)) {
            log.debug("关联设备状态列表为空。分拣机编码: {}。", machine.getMachineId());
            return;
        }
        log.debug("关联设备状态数量: {}。", relationDeviceListMsg.size());
        for (RelationDeviceMsg statusMsg : relationDeviceListMsg) {
            FaultInfo faultInfo = statusMsg.getFaultInfo();
            if (faultInfo == null) {
                continue;
            }

            FaultMsg faultMsg = convertStatusToFault(statusMsg, DeviceClass.RELATIONDEVICE.getAbbr());
            faultMsgList.add(faultMsg);
        }
    }

    private FaultMsg convertStatusToFault(RelationDeviceMsg statusMsg, String deviceClass) {
        FaultMsg faultMsg = new FaultMsg();
        faultMsg.setDeviceClass(deviceClass);
        faultMsg.setDevId(statusMsg.getDevId());
        FaultInfo faultInfo = statusMsg.getFaultInfo();
        faultMsg.setFaultDescription(faultInfo.getFaultDescription());
        faultMsg.setFaultLevel(faultInfo.getFaultLevel());
        faultMsg.setFaultStatus("SHXB.SHDJ." + faultInfo.getFaultStatus());
        return faultMsg;
    }
}
