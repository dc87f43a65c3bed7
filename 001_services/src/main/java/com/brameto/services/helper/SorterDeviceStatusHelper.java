/*
 * Builds periodic status reports for a single-layer cross-belt sorter and saves them as upload
 * records. createDeviceStatusUploadData limits each machine to one run per interval, using a
 * last-run time kept in BasicConfig. It finds the cached SorterDeviceInfo by the machine's PLC IP,
 * sends online or offline notices based on the heartbeat's system status, and then calls
 * createStatus. createStatus builds a DeviceStatus from the heartbeat and from one builder per
 * device kind, then signs it with a token and saves it. All builders share the machine's
 * InnerState: a flag per type code records whether that type was reported after a reboot, and a
 * flag per device marks changes. A device is included while its type is still unreported or while
 * it is marked changed, and including it clears its changed flag.
 */
package com.brameto.services.helper;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.InnerState;
import com.brameto.services.bean.model.SorterDeviceInfo;
import com.brameto.services.common.utils.DateUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.RequestType;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.message.sorter.CarrierStatus;
import com.brameto.services.message.sorter.ElectricMotorStatus;
import com.brameto.services.message.sorter.GridPosStatus;
import com.brameto.services.message.sorter.HeartBreak;
import com.brameto.services.message.sorter.InductStatus;
import com.brameto.services.message.sorter.PlcStatus;
import com.brameto.services.message.sorter.StatusArrWithNum;
import com.brameto.services.service.BasicConfigService;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.service.UploadDataService;
import com.brameto.services.service.translator.FaultInfo;
import com.brameto.services.upload.status.CarrierMsg;
import com.brameto.services.upload.status.DeviceStatus;
import com.brameto.services.upload.status.DynamicScaleMsg;
import com.brameto.services.upload.status.ElectricMotorMsg;
import com.brameto.services.upload.status.GrayscaleMsg;
import com.brameto.services.upload.status.InductMsg;
import com.brameto.services.upload.status.ObrMsg;
import com.brameto.services.upload.status.PhysicalPosMsg;
import com.brameto.services.upload.status.SorterDatabaseMsg;
import com.brameto.services.upload.status.SorterMsg;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no state of its own: the state for each machine lives in the cached
 * InnerState objects and the BasicConfig rows, and only injected beans sit in the fields.
 */
@Service
public class SorterDeviceStatusHelper {
    private final static Logger log = LoggerFactory.getLogger(SorterDeviceStatusHelper.class);

    @Resource
    private WinccConfig.WorkshopConfig workshopConfig;

    /**
     * Supplies the manufacturer id copied into each upload and the secret key used to sign its
     * token.
     */
    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;

    @Resource
    private WinccConfig.DeviceStatusUploadConfig uploadConfig;

    @Resource
    private UploadDataService uploadDataService;

    /**
     * Decides whether a built DeviceStatus has anything to send, and persists the resulting
     * UploadData.
     */
    @Resource
    private UploadDataHelper uploadDataHelper;

    @Resource
    private DatabaseHelper databaseHelper;

    @Resource
    private MachineHelper machineHelper;

    /**
     * Supplies the configured induct and dynamic-scale devices of a machine, each with its devId,
     * its name and its 1-based seqNo into the PLC status array.
     */
    @Resource
    private DeviceHelper deviceHelper;

    /**
     * Holds the latest PLC messages per sorter, keyed by PLC IP. This class reads and writes the
     * InnerState flags of those cached objects, so each change persists into later runs.
     */
    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * Returns an IStatusTranslator per type code string; the codes used here are "1" sorter, "2"
     * induct, "3" carrier, "4" OBR, "5" slot, "6" dynamic scale, "7" grayscale and "8" motor.
     */
    @Resource
    private StatusTranslatorHelper statusTranslatorHelper;

    /**
     * Creates the online/offline notices, the events for a saved upload, and the sorter database
     * list.
     */
    @Resource
    private DeviceStatusHelper deviceStatusHelper;

    /**
     * Backs getLastTime and updateLastTime; each machine's time sits in the row whose basickey is
     * "lastDeviceStatusUploadTime-" followed by its machine id.
     */
    @Resource
    private BasicConfigService basicConfigService;

    /**
     * 创建设备运行状态上传任务。
     *
     * @param machine
     */
    public void createDeviceStatusUploadData(MachineConfig machine) {
        // Every early return before updateLastTime leaves the stored time unchanged, so the next
        // call checks the same time again and, once the interval has passed, runs.
        log.debug("准备生成交叉带分拣机状态上报数据。分拣机编码: {}。", machine.getMachineId());

        // 查询上次上传时间。
        Date lastTime = getLastTime("lastDeviceStatusUploadTime-" + machine.getMachineId());


        // With no stored time (no row, an empty value or a bad format), lastTime is set one
        // interval into the past so that newTime below equals now. For example, with a 30 s
        // interval at 12:00:30, lastTime becomes 12:00:00 and 12:00:30 is saved.
        if (lastTime == null) {
            lastTime = new Date(new Date().getTime() - machine.getStatusSendingInterval().longValue() * 1000L);
        } else if (!this.timeExpired(lastTime, machine.getStatusSendingInterval())) {
            log.debug("间隔或周期未到。上次时间: {}。", lastTime);
            return;
        }

        /*
         * 从运行配置中查询该分拣机的上报源IP。
         */
        String ip = machine.getPlcIp();
        log.info("生成设备状态。上报源IP: {}。", ip);

        /*
         * 从缓存中查询该分拣机的设备状态。
         * 目前仅支持单层分拣机。
         */
        SorterDeviceInfo sorterDeviceInfo = deviceInfoManager.getSorterDeviceInfoMap().get(ip);
        // A machine whose PLC IP has no cached SorterDeviceInfo is skipped without advancing its
        // time.
        if (sorterDeviceInfo == null) {
            log.warn("分拣机上报源IP未配置。分拣机编码: {}。", machine.getMachineId());
            return;
        }

        /*
         * 重启需要重新告知工控。即如果设备从离线转为正常，那么后续所有状态都需要报告一次。
         */
        InnerState state = sorterDeviceInfo.getInnerState();

        // The rebooted and shutdowned flags persist across runs and decide which online/offline
        // notices go out before the status body.
        HeartBreak heartBreak = sorterDeviceInfo.getHeartBreak();
        // Without a heartbeat the system status is unknown, so nothing is reported and the time is
        // not advanced.
        if (heartBreak == null) {
            log.info("还没有收到分拣机的心跳。分拣机编码: {}。", machine.getMachineId());
            return;
        }

        // 如果设备状态为1-正常，重启后尚未上报时上报上线。
        if (1 == heartBreak.getSystemStatus()) {
            // 重启标记由心跳处理设置，状态上报后清除，所以每次重启只上报一次。
            if (state.isRebooted()) {
                // Clearing shutdowned lets a later status 2 heartbeat send its offline notice
                // again.
                state.setShutdowned(false);

                // This online notice repeats on every run while rebooted stays set, and rebooted
                // is cleared only when createStatus returns a saved upload.
                deviceStatusHelper.createStatusForOnLineAndOffline(machine, "ST01", "单层分拣机", true);
            }
        // 状态既非正常也非关机，且已标记重启时，先上报离线再上报在线。
        } else if (2 != heartBreak.getSystemStatus()) {
            // For any status other than 1 and 2, a rebooted sorter gets an offline notice and then
            // an online notice, in that order.
            if (state.isRebooted()) {
                deviceStatusHelper.createStatusForOnLineAndOffline(machine, "ST01", "单层分拣机", false);

                deviceStatusHelper.createStatusForOnLineAndOffline(machine, "ST01", "单层分拣机", true);
            }
        }

        // 交叉带分拣机。
        UploadData uploadData = this.createStatus(machine, "ST01", sorterDeviceInfo);
        // createStatus returns null when hasAnyMessage finds nothing to send; events are then
        // skipped and rebooted stays set for the next run.
        if (uploadData != null) {
            // 上报事件。
            deviceStatusHelper.createEvents(machine, uploadData);

            // 状态已上报，清除重启标记。
            state.setRebooted(false);
        }

        /*
         * 心跳状态为2-关机，且尚未标记关机时，上报离线。
         */
        if (2 == heartBreak.getSystemStatus() && !state.isShutdowned()) {
            // 没有关机。启动后第一次收到关机信号。
            state.setShutdowned(true);
            // With rebooted cleared, a later status 1 heartbeat sends no online notice until the
            // flag is set again. shutdowned limits this offline notice to one per shutdown, and
            // createStatus has already run for this status 2 heartbeat.
            state.setRebooted(false);

            // 上报通信中断。
            deviceStatusHelper.createStatusForOnLineAndOffline(machine, "ST01", "单层分拣机", false);
        }

        // 保存本次时间。
        Date newTime = new Date(lastTime.getTime() + machine.getStatusSendingInterval().longValue() * 1000L);
        // newTime advances from lastTime, not from now, which keeps runs on a fixed grid. After
        // missed runs it lags behind: with a 10 s interval and lastTime 12:00:00, a call at
        // 12:00:35 saves 12:00:10, so the following calls also run until the time catches up.
        this.updateLastTime("lastDeviceStatusUploadTime-" + machine.getMachineId(), newTime);
    }

    /**
     * 生成上传的分拣机状态
     *
     * @param machine
     * @return
     */
    private UploadData createStatus(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo) {
        // Builds one DeviceStatus body. On the null path nothing is saved, but the flags the
        // builders already changed are not restored.
        log.debug("分拣机编码: {}, 分拣机设备编码: {}。", machine.getMachineId(), sorterId);

        // 本次时间。
        Date now = new Date();

        // 本次运行状态。
        InnerState state = sorterDeviceInfo.getInnerState();


        // 准备上传数据。
        UploadData data = new UploadData();

        // 上报状态。
        DeviceStatus status = new DeviceStatus();

        // 分拣机编码。
        status.setSorterId(machine.getMachineId());

        // 分拣机名称。
        status.setSorterName(machine.getMachineName());

        // 采集时间。即生成Body的时间。
        String collectTimeStr = DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss");
        // collectTime is the build time to the second, and requestTime below is derived from the
        // same now.
        status.setCollectTime(collectTimeStr);

        // 请求上报间隔。
        status.setRequestInterval(machine.getStatusSendingInterval().intValue());

        // 单层交叉带数据。
        status.setSorterListMsg(new ArrayList<SorterMsg>());

        // 根据心跳，生成SorterListMsg。
        HeartBreak heartBreak = sorterDeviceInfo.getHeartBreak();
        // Without a heartbeat the sorter entry is left out, but the device lists below are still
        // built.
        if (heartBreak == null) {
            log.debug("没有接收到心跳。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);

        } else {
            // 分拣机类型代码。
            String deviceType = "1";

            // 获取分拣机重启后是否已上报。
            boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
            log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

            // 状态数值转换器。
            IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

            // 分拣机设备编码。
            String devId = sorterId;

            // Type code "1" and the devId sorterId (e.g. "ST01") key the sorter's own flags. The
            // sorter's uploaded-after-reboot flag is set whenever a heartbeat exists, even when no
            // sorter message was added.
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                SorterMsg sorterMsg = new SorterMsg();

                // 设备编码。
                sorterMsg.setDevId(devId);

                // 设备名称。
                sorterMsg.setName("单层分拣机");

                // 设备状态。
                String sorterStatus = translator.translate("1", heartBreak.getSystemStatus());
                sorterMsg.setSorterStatus(sorterStatus);

                // 故障详情。
                FaultInfo faultInfo = translator.translateFault(heartBreak.getSystemStatus());
                sorterMsg.setFaultInfo(faultInfo);

                // 运行速度。
                sorterMsg.setRunningSpeed(String.format("%.3f", heartBreak.getSystemSpeed() / 1000.0f));

                // 事件标识。
                sorterMsg.setEvenFlag(1);

                // The speed set above is systemSpeed divided by 1000 with three decimals, so 2500
                // gives "2.500". String.format uses the default locale, so the decimal separator
                // follows it.
                status.getSorterListMsg().add(sorterMsg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }

            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        // 根据分拣机类型，生成CarrierList。所有小车。
        List<CarrierMsg> carrierMsgList = this.createCarrierMsgList(machine, sorterId, sorterDeviceInfo, state);
        // Each builder reads the shared InnerState but updates only the flags of its own type code
        // and device ids.
        status.setCarrierListMsg(carrierMsgList);

        // 根据分拣机类型，生成动态秤数据列表。所有供件台的动态秤数据。
        List<DynamicScaleMsg> dynamicScaleMsg = this.createDynamicScaleMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setDynamicScaleListMsg(dynamicScaleMsg);

        // 根据分拣机类型，生成ElectricMotorList。所有电机。
        List<ElectricMotorMsg> electricMotorMsgList = this.createElectricMotorMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setElectricMotorListMsg(electricMotorMsgList);

        // 根据分拣机类型，生成GrayscaleList。所有灰度仪。
        List<GrayscaleMsg> grayscaleMsgList = this.createGrayscaleMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setGrayscaleListMsg(grayscaleMsgList);

        // 根据分拣机类型，生成OtherInductList。所有供件台。
        List<InductMsg> inductMsgList = this.createInductMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setInductListMsg(inductMsgList);

        // 根据分拣机类型，生成OtherObrList。
        List<ObrMsg> obrMsgList = this.createObrMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setObrListMsg(obrMsgList);

        // 根据分拣机类型，生成PhysicalPosList。所有机口。
        List<PhysicalPosMsg> slotStatusMsgList = this.createSlotStatusMsgList(machine, sorterId, sorterDeviceInfo, state);
        status.setPhysicalPosListMsg(slotStatusMsgList);

        // 生成RelationDeviceList。
        status.setRelationDeviceListMsg(new ArrayList<>());

        // 生成SorterDatabaseList。
        List<SorterDatabaseMsg> sorterDatabaseMsgList = deviceStatusHelper.createSorterDatabseMsgList(machine, deviceInfoManager);
        // The database list comes from deviceStatusHelper and is not filtered by the changed or
        // reboot flags of this class.
        status.setSorterDatabaseListMsg(sorterDatabaseMsgList);

        // 是否有需要上传的状态。
        if (!uploadDataHelper.hasAnyMessage(status)) {

            log.debug("没有任务状态更新。分拣机编码: {}, 分拣机设备编码: {}。", machine.getMachineId(), sorterId);
            return null;
        }

        // 生成请求正文。
        data.setRequestBody(JSON.toJSONString(status));
        // The body is serialized before the remaining fields are set, so it contains only the
        // DeviceStatus; the object itself is also kept on the record.
        data.setStatusData(status);

        // 其它字段。
        data.setFormat("JSON");
        data.setMachineId(machine.getMachineId());
        data.setManufacturerId(manufacturerConfig.getId());

        // 生成令牌。
        String requestId = UUID.randomUUID(true).toString(true);
        // requestId is a random UUID written without hyphens. requestTimeStr is formatted once and
        // reused for both requestTime and the token, so the two agree.
        String requestTimeStr = TokenUtils.formatDate(now);
        data.setRequestId(requestId);
        // Parsing requestTimeStr with the YYYY_MM_DD_HH_MM_SS pattern requires
        // TokenUtils.formatDate to produce that layout.
        data.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));

        // 设置初始状态新创建。
        data.setStatus(UploadDataStatus.INIT.getCode());

        // The token is computed from the same requestId and requestTimeStr that are stored on the
        // record, plus the manufacturer's secret key.
        String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());
        data.setToken(token);

        // 分拣机状态数据。
        data.setType(RequestType.DEVICE_STATUS.getCode());

        // 响应结果。
        data.setResponse("{}");

        // 保存上传信息。
        uploadDataHelper.saveUploadData(data);

        // The saved record is returned so the caller can create events for it.
        return data;
    }

    /**
     * 生成小车数量状态信息。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<CarrierMsg> createCarrierMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        // Returns an empty list when no carrier status has arrived. An empty list leaves the
        // type's uploaded-after-reboot flag untouched, so the full report is still due later.
        List<CarrierMsg> carrierMsgList = new ArrayList<>();

        CarrierStatus carrierStatus = sorterDeviceInfo.getCarrierStatus();
        if (carrierStatus == null) {
            log.debug("没有接收到小车状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return carrierMsgList;
        }
        log.debug("小车数量: {}。分拣机编码: {}, 分拣设备编码: {}。", carrierStatus.getCount(), machine.getMachineId(), sorterId);

        // 小车类型代码。
        String deviceType = "3";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = carrierStatus.getStatusArr();
        // The loop follows getCount, so statusArr must hold at least count entries. Index i gives
        // devIds such as "ST01.CR0001" for i = 0.
        for (int i = 0; i < carrierStatus.getCount(); i ++) {

            // 小车编码。
            String devId = sorterId + ".CR" + String.format("%04d", i + 1);

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                // Right after a reboot every carrier is reported; after that, only carriers whose
                // changed flag is set are reported.
                CarrierMsg msg = new CarrierMsg();

                // 小车编码。
                msg.setDevId(devId);

                // 小车名称。
                msg.setName(String.valueOf((i + 1)) + "号小车");

                // 小车状态。从方法返回值中获取。
                String sorterStatus = translator.translate("1", statusArr[i]);
                // Each status byte is widened to int with its sign, so raw values above 127 reach
                // translate and translateFault as negative numbers.
                msg.setSorterStatus(sorterStatus);

                // 故障详情。从方法返回值中获取。
                FaultInfo faultInfo = translator.translateFault(statusArr[i]);
                msg.setFaultInfo(faultInfo);

                // 事件标识。
                msg.setEvenFlag(1);

                carrierMsgList.add(msg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }
        }

        // With count 0 no message is built and the flag stays false, so a full report is still
        // pending for carriers.
        if (CollectionUtils.isNotEmpty(carrierMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return carrierMsgList;
    }

    /**
     * 生成电机数量状态信息。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<ElectricMotorMsg> createElectricMotorMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        List<ElectricMotorMsg> electricMotorMsgList = new ArrayList<>();

        ElectricMotorStatus electricMotorStatus = sorterDeviceInfo.getElectricMotorStatus();
        if (electricMotorStatus == null) {
            log.debug("没有接收到直线电机状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return electricMotorMsgList;
        }
        log.debug("直线电机数量: {}。分拣机编码: {}, 分拣设备编码: {}。", electricMotorStatus.getCount(), machine.getMachineId(), sorterId);

        // 电机类型代码。
        String deviceType = "8";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = electricMotorStatus.getStatusArr();
        // Works the same way as the carrier loop with the ".EM" prefix: motor 12 becomes
        // "ST01.EM0012", and statusArr must hold count entries.
        for (int i = 0; i < electricMotorStatus.getCount(); i ++) {

            // 电机编码。
            String devId = sorterId + ".EM" + String.format("%04d", i + 1);

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                ElectricMotorMsg msg = new ElectricMotorMsg();

                // 电机编码。
                msg.setDevId(devId);

                // 电机名称。
                msg.setName(String.valueOf((i + 1)) + "号直线电机");

                // 电机状态。从方法返回值中获取。
                String sorterStatus = translator.translate("1", statusArr[i]);
                msg.setSorterStatus(sorterStatus);

                // 故障详情。从方法返回值中获取。
                FaultInfo faultInfo = translator.translateFault(statusArr[i]);
                msg.setFaultInfo(faultInfo);

                // 事件标识。
                msg.setEvenFlag(1);

                electricMotorMsgList.add(msg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }
        }

        if (CollectionUtils.isNotEmpty(electricMotorMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return electricMotorMsgList;
    }

    /**
     * 生成灰度仪数量状态信息。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<GrayscaleMsg> createGrayscaleMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        List<GrayscaleMsg> grayscaleMsgList = new ArrayList<>();

        PlcStatus plcStatus = sorterDeviceInfo.getPlcStatus();
        if (plcStatus == null) {
            log.debug("没有接收到PLC状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return grayscaleMsgList;
        }

        // Grayscale states come from the grayscale block of the PLC status message. A missing
        // block or a count of 0 returns an empty list before any flag is read.
        StatusArrWithNum grayscale = plcStatus.getGrayscale();
        if (grayscale == null || grayscale.getCount() == 0) {
            log.debug("没有接收到灰度仪状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return grayscaleMsgList;
        }
        log.debug("灰度数量: {}。分拣机编码: {}, 分拣设备编码: {}。", grayscale.getCount(), machine.getMachineId(), sorterId);

        // 灰度仪类型代码。
        String deviceType = "7";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = grayscale.getStatusArr();
        // Device ids use the ".GS" prefix padded to four digits, e.g. "ST01.GS0003" for i = 2.
        for (int i = 0; i < grayscale.getCount(); i ++) {

            // 灰度编码。
            String devId = sorterId + ".GS" + String.format("%04d", i + 1);

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                GrayscaleMsg msg = new GrayscaleMsg();

                // 灰度仪编码。
                msg.setDevId(devId);

                // 灰度仪名称。
                msg.setName(String.valueOf((i + 1)) + "号灰度仪");

                // 状态。从方法返回值中获取。
                String sorterStatus = translator.translate("1", statusArr[i]);
                msg.setSorterStatus(sorterStatus);

                // 故障详情。从方法返回值中获取。
                FaultInfo faultInfo = translator.translateFault(statusArr[i]);
                msg.setFaultInfo(faultInfo);

                // 事件标识。
                msg.setEvenFlag(1);

                grayscaleMsgList.add(msg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }
        }

        if (CollectionUtils.isNotEmpty(grayscaleMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return grayscaleMsgList;
    }

    /**
     * 生成供件台数量状态信息。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<InductMsg> createInductMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        List<InductMsg> inductMsgList = new ArrayList<>();

        InductStatus inductStatus = sorterDeviceInfo.getInductStatus();
        if (inductStatus == null) {
            log.debug("没有接收到供件台状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return inductMsgList;
        }

        log.debug("供件台数量: {}。分拣机编码: {}, 分拣设备编码: {}。", inductStatus.getCount(), machine.getMachineId(), sorterId);

        /*
         * 该分拣机下的供件台。
         */
        List<DeviceConfig> inductList = deviceHelper.getInductConfigList(Long.parseLong(machine.getMachineId()),
                sorterId);
        // Inducts are driven by configuration, not by getCount: each configured DeviceConfig reads
        // statusArr[seqNo - 1], and getCount is only logged.
        if (CollectionUtils.isEmpty(inductList)) {
            log.debug("当前分拣机无供件台。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return inductMsgList;
        }

        // 供件台类型代码。
        String deviceType = "2";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = inductStatus.getStatusArr();
        for (DeviceConfig induct : inductList) {

            // 序号从1开始，转换为数组下标。
            int i = induct.getSeqNo() - 1;

            // A seqNo beyond the array stops the whole loop, so the remaining inducts in the list
            // are skipped for this run. For example, with an array of length 4, seqNo 5 stops at
            // that entry.
            if (statusArr.length < induct.getSeqNo()) {
                log.error("供件台状态下标溢出错误。状态数组长度: {}, 动态秤下标: {}。", statusArr.length, i);
                break;
            }

            // 供件台编码。
            String devId = induct.getDevId();

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (isUploadAfterReboot && !state.getChanged(devId)) {
                // This skip test is the negation of the include test used by the other builders,
                // so the same reboot/changed rule applies.
                continue;
            }

            InductMsg msg = new InductMsg();

            // 供件台编码。
            msg.setDevId(devId);

            // 供件台名称。
            msg.setName(induct.getDevName());

            // 供件台状态。从方法返回值中获取。
            String sorterStatus = translator.translate("1", statusArr[i]);
            msg.setSorterStatus(sorterStatus);

            // 故障详情。从方法返回值中获取。
            FaultInfo faultInfo = translator.translateFault(statusArr[i]);
            msg.setFaultInfo(faultInfo);

            // 事件标识。
            msg.setEvenFlag(1);

            inductMsgList.add(msg);

            // 重置状态已变化。
            state.setChanged(devId, false);
        }

        if (CollectionUtils.isNotEmpty(inductMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return inductMsgList;
    }

    /**
     * 生成OBR数量状态信息。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<ObrMsg> createObrMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        List<ObrMsg> obrMsgList = new ArrayList<>();

        PlcStatus plcStatus = sorterDeviceInfo.getPlcStatus();
        if (plcStatus == null) {
            log.debug("没有接收到PLC状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return obrMsgList;
        }

        // 只有PLC中的OBR数量大于0的情况，才做更新。
        StatusArrWithNum obr = plcStatus.getScanner();
        // OBR states are read from the scanner block of the PLC status message, and only a count
        // above 0 produces messages.
        if (obr == null || obr.getCount() == 0) {
            log.debug("没有接收到OBR状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return obrMsgList;
        }
        log.debug("OBR数量: {}。分拣机编码: {}, 分拣设备编码: {}。", obr.getCount(), machine.getMachineId(), sorterId);

        // OBR类型代码。
        String deviceType = "4";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = obr.getStatusArr();
        // Device ids use the ".OR" prefix, e.g. "ST01.OR0001" for the first OBR.
        for (int i = 0; i < obr.getCount(); i ++) {

            // OBR编码。
            String devId = sorterId + ".OR" + String.format("%04d", i + 1);

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                ObrMsg msg = new ObrMsg();

                // OBR编码。
                msg.setDevId(devId);

                // OBR名称。
                msg.setName(String.valueOf((i + 1)) + "号OBR");

                // OBR状态。从方法返回值中获取。
                String sorterStatus = translator.translate("1", statusArr[i]);
                msg.setSorterStatus(sorterStatus);

                // 故障详情。从方法返回值中获取。
                FaultInfo faultInfo = translator.translateFault(statusArr[i]);
                msg.setFaultInfo(faultInfo);

                // 事件标识。
                msg.setEvenFlag(1);

                obrMsgList.add(msg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }
        }

        if (CollectionUtils.isNotEmpty(obrMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return obrMsgList;
    }

    /**
     * 构建机口状态信息列表。
     *
     * @param machine
     * @param sorterId 分拣机设备编码。
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<PhysicalPosMsg> createSlotStatusMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {
        List<PhysicalPosMsg> slotStatusMsgList = new ArrayList<>();

        GridPosStatus slotStatus = sorterDeviceInfo.getGridPosStatus();
        if (slotStatus == null) {
            log.debug("没有接收到格口状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return slotStatusMsgList;
        }
        log.debug("格口台数量: {}。分拣机编码: {}, 分拣设备编码: {}。", slotStatus.getCount(), machine.getMachineId(), sorterId);

        // 机口类型代码。
        String deviceType = "5";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        // PLC中的状态数组。
        byte[] statusArr = slotStatus.getStatusArr();
        // Device ids use the ".PP" prefix. %04d pads to at least four digits, so slot 100 is
        // "ST01.PP0100" and slot 10000 is "ST01.PP10000".
        for (int i = 0; i < slotStatus.getCount(); i ++) {

            // 机口编码。
            String devId = sorterId + ".PP" + String.format("%04d", i + 1);

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                PhysicalPosMsg msg = new PhysicalPosMsg();

                // 机口编码。
                msg.setDevId(devId);

                // 机口名称。
                msg.setName(String.valueOf((i + 1)) + "号格口");

                // 机口状态。从方法返回值中获取。
                String sorterStatus = translator.translate("1", statusArr[i]);
                msg.setSorterStatus(sorterStatus);

                // 故障详情。从方法返回值中获取。
                FaultInfo faultInfo = translator.translateFault(statusArr[i]);
                msg.setFaultInfo(faultInfo);

                // 事件标识。
                msg.setEvenFlag(1);

                slotStatusMsgList.add(msg);

                // 重置状态已变化。
                state.setChanged(devId, false);
            }
        }

        if (CollectionUtils.isNotEmpty(slotStatusMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return slotStatusMsgList;
    }

    /**
     * 生成动态枰数量状态信息。
     *
     * @param machine
     * @return
     */
    private List<DynamicScaleMsg> createDynamicScaleMsgList(MachineConfig machine, String sorterId, SorterDeviceInfo sorterDeviceInfo, InnerState state) {

        // Dynamic scales have no status message of their own: their state is read from the induct
        // status array, indexed by each configured scale's seqNo.
        List<DynamicScaleMsg> dynamicScaleMsgList = new ArrayList<>();

        /*
         * 从供件台状态中获取动态秤数据。
         */
        InductStatus inductStatus = sorterDeviceInfo.getInductStatus();
        if (inductStatus == null) {
            log.debug("尚未收到供件台状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return dynamicScaleMsgList;
        }

        byte[] statusArr = inductStatus.getStatusArr();
        // A null array yields an empty list and leaves the scale type's flags unchanged.
        if (statusArr == null) {
            log.debug("供件台状态列表为空。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return dynamicScaleMsgList;
        }

        /*
         * 该分拣机下的动态秤。
         */
        List<DeviceConfig> dynamicScaleList = deviceHelper.getDynamicScaleConfigList(Long.parseLong(machine.getMachineId()),
                sorterId);
        if (CollectionUtils.isEmpty(dynamicScaleList)) {
            log.debug("当前分拣机无动态秤。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return dynamicScaleMsgList;
        }

        // 动态秤类型代码。
        String deviceType = "6";

        // 获取分拣机重启后是否已上报。
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(deviceType);
        log.debug("getUploadedAfterReboot({}): {}", deviceType, isUploadAfterReboot);

        // 状态数值转换器。
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType);

        for (DeviceConfig ds : dynamicScaleList) {

            // 序号从1开始，转换为数组下标。
            int i = ds.getSeqNo() - 1;

            // A seqNo past the end of the array stops the loop for all remaining scales, in the
            // same way as for inducts.
            if (statusArr.length < ds.getSeqNo()) {
                log.error("动态秤状态下标溢出错误。状态数组长度: {}, 动态秤下标: {}。", statusArr.length, i);
                break;
            }

            // 动态秤编码。
            String devId = ds.getDevId();

            log.debug("getChanged({}): {}", devId, state.getChanged(devId));

            // 没有重启后上报过或当前是变化的状态，以上报本状态。
            if (isUploadAfterReboot && !state.getChanged(devId)) {
                continue;
            }

            // 待填充设备状态。
            DynamicScaleMsg dynamicScaleMsg = new DynamicScaleMsg();

            // 设备编码。
            dynamicScaleMsg.setDevId(ds.getDevId());

            // 设备名称。
            dynamicScaleMsg.setName(ds.getDevName());

            // 状态转换：0保持不变，3转为1，其它非0值转为2。
            int status = statusArr[i];
            // For example, raw 0 stays 0, raw 3 becomes 1, and raw 5 or any negative byte becomes
            // 2. The mapped value, not the raw byte, is passed to both translator calls.
            if (status != 0) {
                if (status == 3) {
                    status = 1;
                } else {
                    status = 2;
                }
            }
            // 设备状态。
            dynamicScaleMsg.setSorterStatus(translator.translate("1", status));

            // 故障信息。
            dynamicScaleMsg.setFaultInfo(translator.translateFault(status));

            // 宿主设备编码。
            dynamicScaleMsg.setHostDevId(ds.getDevId());

            // The hostDevId set above equals the scale's own devId.
            dynamicScaleMsgList.add(dynamicScaleMsg);

            // 重置状态已变化。
            state.setChanged(devId, false);
        }

        if (CollectionUtils.isNotEmpty(dynamicScaleMsgList)) {
            // 设置重启后上报通知成功。
            state.setUploadedAfterReboot(deviceType, true);
        }

        return dynamicScaleMsgList;
    }


    /**
     * 查询上次时间。
     *
     * @return
     */
    private Date getLastTime(String key) {
        // A missing row, an empty value or an unparsable value all return null, which the caller
        // treats as a first run.
        Wrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaQuery()
                .eq(BasicConfig::getBasickey, key);
        BasicConfig config = basicConfigService.getOne(wrapper);

        if (config == null) {
            log.info("上次时间未配置: {}。", key);
            return null;
        }

        String value = config.getBasicvalue();
        if (StringUtils.isEmpty(value)) {
            log.info("上次时间未配置: {}。", key);
            return null;
        }

        try {
            // The stored value must match yyyy-MM-dd HH:mm:ss, the same format updateLastTime
            // writes.
            Date lastTime = DateUtils.dateTime("yyyy-MM-dd HH:mm:ss", value);
            return lastTime;
        } catch (Exception e) {
            log.error("日期转换错误: {}。", value);
            log.debug(e.getMessage(), e);
        }

        return null;
    }

    /**
     * 判断时间和时间间隔是否到了需要操作的时间点。
     *
     * @param lastTime 上次时间。
     * @param intervalSeconds 间隔时间。单位秒。
     * @return 时间已到返回true。
     */
    private boolean timeExpired(@NotNull Date lastTime, long intervalSeconds) {
        // Compares elapsed wall-clock milliseconds with the interval: with a 30 s interval and
        // lastTime 30 000 ms ago, the result is true. A stored time in the future gives a negative
        // difference and false.
        long diffMillSeconds = System.currentTimeMillis() - lastTime.getTime();
        return diffMillSeconds >= intervalSeconds * 1000L;
    }

    /**
     * 更新时间。
     */
    private void updateLastTime(String key, Date lastTime) {
        // Only an existing row with this key is updated and none is inserted, so a machine without
        // a row keeps getting null from getLastTime and runs on every call. Milliseconds are
        // dropped by the format.
        Wrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaUpdate()
                .set(BasicConfig::getBasicvalue, DateFormatUtils.format(lastTime, "yyyy-MM-dd HH:mm:ss"))
                .eq(BasicConfig::getBasickey, key);
        basicConfigService.update(wrapper);
    }

    /**
     * Prints the current time once with Date.toString and once with millisecond precision; it does
     * not use the Spring bean.
     */
    public static void main(String[] argv) {
        Date lastTime = new Date();
        System.out.println(lastTime + ": " + DateFormatUtils.format(lastTime, "yyyy-MM-dd HH:mm:ss.SSS"));
    }

}
