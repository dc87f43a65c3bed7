/*
 * Builds periodic device-status upload records for a balance-wheel matrix sorter and sends system
 * up/down events around them. createDeviceStatusUploadData is the entry point. It checks a
 * per-machine last-send time kept in the basic-config table. For the IL and SL line types it then
 * reads heartbeats from the shared BalanceWheelDeviceInfo and calls createStatus, which gathers
 * sorter, line, scale, OBR, slot, database and wheel/belt messages through the private builders.
 * Each builder reads and writes per-device change flags and per-group upload-after-reboot flags on
 * an InnerState, so after a group's first full report only changed devices are sent again.
 */
package com.brameto.services.helper;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.BalanceWheelDeviceInfo;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.InnerState;
import com.brameto.services.common.utils.DateUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.RequestType;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.message.balancewheel.GridPosStatus;
import com.brameto.services.message.balancewheel.HeartBreak;
import com.brameto.services.message.balancewheel.LineStatus;
import com.brameto.services.service.BasicConfigService;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.service.translator.FaultInfo;
import com.brameto.services.upload.status.DeviceStatus;
import com.brameto.services.upload.status.DynamicScaleMsg;
import com.brameto.services.upload.status.LinesMsg;
import com.brameto.services.upload.status.ObrMsg;
import com.brameto.services.upload.status.PhysicalPosMsg;
import com.brameto.services.upload.status.SorterDatabaseMsg;
import com.brameto.services.upload.status.SorterMsg;
import com.brameto.services.upload.status.WheelBeltMsg;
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
 * 摆轮分拣机设备状态
 */
@Service
public class BalanceWheelDeviceStatusHelper {
    private static final Logger log = LoggerFactory.getLogger(BalanceWheelDeviceStatusHelper.class);
    @Resource
    private WinccConfig.WorkshopConfig workshopConfig;
    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;
    @Resource
    private WinccConfig.DeviceStatusUploadConfig uploadConfig;
    @Resource
    private UploadDataHelper uploadDataHelper;
    @Resource
    private DatabaseHelper databaseHelper;
    @Resource
    private MachineHelper machineHelper;
    @Resource
    private DeviceHelper deviceHelper;
    /**
     * Source of the live BalanceWheelDeviceInfo. Its heartbeat, line-status and slot-status maps
     * are keyed by line number as text, and its belt/wheel and slot definition maps are keyed by
     * sorter id.
     */
    @Resource
    private DeviceInfoManager deviceInfoManager;
    @Resource
    private SorterHelper sorterHelper;
    /**
     * Maps a device-type code such as "1" or "16" to the IStatusTranslator that turns a raw status
     * value into upload status text and fault info.
     */
    @Resource
    private StatusTranslatorHelper statusTranslatorHelper;
    @Resource
    private DeviceStatusHelper deviceStatusHelper;
    /**
     * Holds the last-send times as key/value rows, read by getLastTime and written by
     * updateLastTime.
     */
    @Resource
    private BasicConfigService basicConfigService;

    /**
     * 生成分拣机状态上报数据
     *
     * @param machine
     */
    public void createDeviceStatusUploadData(MachineConfig machine) {
        log.debug("准备生成摆轮分拣机状态上报数据。分拣机编码: {}。",machine.getMachineId());
        // 读取上次发送的时间
        Date lastTime = getLastTime("lastDeviceStatusUploadTime-" + machine.getMachineId());
        // With no stored time, the code acts as if exactly one interval has passed, so the record
        // is built now and the saved time becomes the current time. With a stored time, the call
        // returns early until the interval has elapsed.
        if (lastTime == null) {
            lastTime = new Date(new Date().getTime() - machine.getStatusSendingInterval() * 1000L);
        } else if (!timeExpired(lastTime, machine.getStatusSendingInterval())) {
            log.debug("间隔或周期未到。上次时间: {}。", lastTime);
            return;
        }
        // 读取分拣机设备状态
        BalanceWheelDeviceInfo sorterDeviceInfo = deviceInfoManager.getBalanceWheelDeviceInfo();
        // Both line types are handled in one call and share one time slot. Each type's sorter list
        // comes from sorterHelper.
        for (String lineType : new String[]{"IL", "SL"}) {
            String sorterName = "矩阵分拣机";
            if ("IL".equals(lineType)) {
                sorterName += "初分线";
            } else {
                sorterName += "细分线";
            }
            List<SorterConfig> sorterList = sorterHelper.listSorter(machine.getMachineId(), lineType);
            log.debug("{} 线体数量: {}。", lineType, sorterList.size());
            if (CollectionUtils.isEmpty(sorterList)) {
                log.error("线体列表为空。线体类型: {}, 机器编码: {}。", lineType, machine.getMachineId());
                // An empty list skips only this line type; the time is still saved below and this
                // slot counts as used.
                continue;
            }
            // Only the first sorter's line number decides whether a heartbeat exists for this
            // type; createStatus still walks the whole list.
            SorterConfig sorter = sorterList.get(0);
            Integer lineNum = sorter.getLineNum();
            log.debug("生成设备状态。分拣机设备编码: {}。", sorter.getSorterId());
            // 获取心跳
            HeartBreak heartBreak = sorterDeviceInfo.getHeartBreakMap().get(String.valueOf(lineNum.intValue()));
            // With no heartbeat yet, neither events nor a status record are made for this type,
            // but the slot time is still saved at the end.
            if (heartBreak == null) {
                log.debug("还没有收到分拣机的心跳。分拣机设备编码: {}。", sorter.getSorterId());
            } else {
                log.debug("TODO:正在生成 {} 的状态。机器编码: {}。", sorterName, machine.getMachineId());
                // 检测分拣机重启后第一包数据
                InnerState state;
                // IL uses the main inner state and SL the extra one for the reboot and shutdown
                // flags checked in this block.
                if ("IL".equals(lineType)) {
                    state = sorterDeviceInfo.getInnerState();
                    log.debug("TODO 使用初分线的状态。isRebooted={}, isShutdown={}", state.isRebooted(), state.isShutdowned());
                } else {
                    state = sorterDeviceInfo.getExtraInnerState();
                    log.debug("TODO 使用细分线的状态: {}", JSON.toJSONString(state));
                }
                // 先于创建状态之前发送一次【系统上下线事件】。
                log.debug("TODO heartBreak.getSystemStatus(): {}", heartBreak.getSystemStatus());
                // System status 1 with either flag set marks the first heartbeat after a restart
                // or a shutdown. Clearing shutdowned first means this pair of calls, false then
                // true, repeats on later cycles only while rebooted is still set.
                if (1 == heartBreak.getSystemStatus() && (state.isRebooted() || state.isShutdowned())) {
                    // 重启后第一包数据发送周期状态上报数据之前，先发送【系统上下线事件】
                    state.setShutdowned(false); // 更新状态
                    deviceStatusHelper.createStatusForOnLineAndOffline(machine, lineType, sorterName, false);
                    deviceStatusHelper.createStatusForOnLineAndOffline(machine, lineType, sorterName, true);
                }
                // 生成【周期状态上报】
                UploadData statusData = createStatus(machine, sorterList, sorterDeviceInfo, lineType);
                // rebooted is cleared only after a record was saved and its events created. When
                // createStatus returns null it stays set, and the pair of events above is sent
                // again on the next cycle with status 1.
                if (statusData != null) {
                    deviceStatusHelper.createEvents(machine, statusData);
                    state.setRebooted(false);
                }
                // 后于创建状态之后发送一次【系统上下线事件】。
                if (2 == heartBreak.getSystemStatus() && !state.isShutdowned()) {
                    // Setting shutdowned makes later cycles that still report status 2 skip this
                    // block, until a status 1 cycle clears the flag again.
                    state.setShutdowned(true);
                    state.setRebooted(false);
                    deviceStatusHelper.createStatusForOnLineAndOffline(machine, lineType, sorterName, false);
                }
            }
        }
        // 保存本次生成数据的时间
        Date newTime = new Date(lastTime.getTime() + machine.getStatusSendingInterval() * 1000L);
        // The new time is the old time plus one interval, not the current time, so slots stay on a
        // fixed grid. With a 60 s interval, a stored 10:00:00 and a call at 10:01:30, the call
        // runs and stores 10:01:00; a call at 10:01:40 then returns early. A stored time several
        // intervals old moves forward one interval per call, so successive calls all run until it
        // catches up.
        updateLastTime("lastDeviceStatusUploadTime-" + machine.getMachineId(), newTime);
    }

    /**
     * 创建设备状态消息
     *
     * @param machine
     * @param sorterList
     * @param sorterDeviceInfo
     * @param sorterType       分拣机类型。IL=初分拣机、SL=细分拣机
     * @return
     */
    private UploadData createStatus(MachineConfig machine, List<SorterConfig> sorterList, BalanceWheelDeviceInfo sorterDeviceInfo, String sorterType) {
        // anySorter's line number picks the heartbeat for the single sorter-level message.
        // sorterId holds the line type text, so the sorter message devId is "IL" or "SL".
        SorterConfig anySorter = sorterList.get(0);
        String sorterId = sorterType;
        Date now = new Date();
        // The upload-after-reboot and change flags for this record are read and written on the
        // inner state taken here, which is also passed to every builder below.
        InnerState state = sorterDeviceInfo.getInnerState();
        // 生成状态消息
        UploadData data = new UploadData();
        DeviceStatus status = new DeviceStatus();
        status.setSorterId(machine.getMachineId());
        status.setSorterName(machine.getMachineName());
        String collectTimeStr = DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss");
        status.setCollectTime(collectTimeStr);
        status.setRequestInterval(machine.getStatusSendingInterval().intValue());
        status.setSorterListMsg(new ArrayList<>());
        // 获取分拣机状态
        HeartBreak sorterHeartBreak = sorterDeviceInfo.getHeartBreakMap().get(String.valueOf(anySorter.getLineNum().intValue()));
        if (sorterHeartBreak == null) {
            log.debug("没有接收到心跳。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
        } else {
            // Note: 就1个分拣机
            String deviceType = "1"; // 分拣机设备类型
            String sorterPrefix = sorterType + ".";
            // The key is the line type plus the device type, e.g. "IL.1". While it is false, the
            // sorter message is sent whatever the change flag says.
            boolean isUploadAfterReboot = state.getUploadedAfterReboot(sorterPrefix + deviceType);
            log.debug("getUploadedAfterReboot({}): {}", (sorterPrefix + deviceType), isUploadAfterReboot);
            IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
            String devId = sorterId;
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                SorterMsg sorterMsg = new SorterMsg();
                sorterMsg.setDevId(devId);
                sorterMsg.setName("IL".equals(sorterType) ? "初分线" : "细分线");
                // The 1-to-5 remap applies only to this sorter message; the line messages below
                // translate the raw system status.
                byte fixedStatus = sorterHeartBreak.getSystemStatus();
                if (fixedStatus == 1) fixedStatus = 5; // 运行状态 1 按 5 上报
                String statusStr = translator.translate("1", fixedStatus);
                sorterMsg.setSorterStatus(statusStr);
                FaultInfo faultInfo = translator.translateFault(fixedStatus);
                sorterMsg.setFaultInfo(faultInfo);
                sorterMsg.setEvenFlag(1);
                status.getSorterListMsg().add(sorterMsg);
                // 清除状态变化标识
                state.setChanged(devId, false);
            }
            // Set whenever a heartbeat exists. If the flag was false, a message was just added, so
            // from then on only a set change flag produces a sorter message.
            state.setUploadedAfterReboot(sorterPrefix + deviceType, true);
        }
        // Each sorter adds its device messages to the shared status lists. While a status list is
        // empty, the builder's result list is adopted; later results are appended to it.
        for (SorterConfig sorter : sorterList) { // 创建状态
            // 动态秤
            List<DynamicScaleMsg> dynamicScaleMsgList = createDynamicScaleMsgList(machine, sorter, sorterDeviceInfo, state);
            if (CollectionUtils.isEmpty(status.getDynamicScaleListMsg())) {
                status.setDynamicScaleListMsg(dynamicScaleMsgList);
            } else {
                status.getDynamicScaleListMsg().addAll(dynamicScaleMsgList);
            }
            // 灰度值 Note: 当前不使用
            status.setGrayscaleListMsg(new ArrayList<>());
            // 线体
            HeartBreak heartBreak = sorterDeviceInfo.getHeartBreakMap().get(String.valueOf(sorter.getLineNum().intValue()));
            // A missing heartbeat for this sorter's line skips only its line message; the other
            // groups are still built.
            if (heartBreak == null) {
                log.debug("没有接收到心跳。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            } else {
                LinesMsg lineStatusMsg = new LinesMsg();
                lineStatusMsg.setDevId(sorter.getSorterId());
                lineStatusMsg.setName(sorter.getSorterName());
                lineStatusMsg.setType(sorterType);
                String deviceType = "16"; // 线体设备类型
                IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
                byte lineStatus = heartBreak.getSystemStatus();
                // Line messages have no change or reboot check, so each sorter with a heartbeat
                // adds one on every cycle.
                String statusStr = translator.translate("1", lineStatus);
                lineStatusMsg.setSorterStatus(statusStr);
                FaultInfo faultInfo = translator.translateFault(lineStatus);
                lineStatusMsg.setFaultInfo(faultInfo);
                if (CollectionUtils.isEmpty(status.getLinesListMsg())) {
                    status.setLinesListMsg(new ArrayList<>());
                }
                status.getLinesListMsg().add(lineStatusMsg);
            }
            // OBR
            List<ObrMsg> obrMsgList = createObrStatusMsgList(machine, sorter, sorterDeviceInfo, state);
            if (CollectionUtils.isEmpty(status.getObrListMsg())) {
                status.setObrListMsg(obrMsgList);
            } else {
                status.getObrListMsg().addAll(obrMsgList);
            }
            // 物理格口
            List<PhysicalPosMsg> slotStatusMsgList = createSlotStatusMsgList(machine, sorter, sorterDeviceInfo, state);
            if (CollectionUtils.isEmpty(status.getPhysicalPosListMsg())) {
                status.setPhysicalPosListMsg(slotStatusMsgList);
            } else {
                status.getPhysicalPosListMsg().addAll(slotStatusMsgList);
            }
            // 组合设备
            status.setRelationDeviceListMsg(new ArrayList<>());
            // 矩阵分拣机数据库
            if (CollectionUtils.isEmpty(status.getSorterDatabaseListMsg())) {
                // Fetched once per record: later sorters skip the call while the list holds
                // entries, and an empty result is fetched again for the next sorter.
                List<SorterDatabaseMsg> sorterDatabseMsgList = deviceStatusHelper.createSorterDatabseMsgList(machine, deviceInfoManager);
                status.setSorterDatabaseListMsg(sorterDatabseMsgList);
            }
            // 摆轮皮带机
            List<WheelBeltMsg> wheelBeltMsgList = createWheelBeltMsgList(machine, sorter, sorterDeviceInfo, state);
            if (CollectionUtils.isEmpty(status.getWheelBeltListMsg())) {
                status.setWheelBeltListMsg(wheelBeltMsgList);
            } else {
                status.getWheelBeltListMsg().addAll(wheelBeltMsgList);
            }
            // Serialized on each pass, so the body written on the last pass covers the messages of
            // all sorters.
            data.setRequestBody(JSON.toJSONString(status));
            data.setStatusData(status);
        }
        // 判断是否有任何状态
        if (!uploadDataHelper.hasAnyMessage(status)) {
            // Returning null saves nothing and tells the caller to skip createEvents and keep its
            // rebooted flag.
            log.debug("没有任务状态更新。分拣机编码: {}, 分拣机设备编码: {}。", machine.getMachineId(), sorterId);
            return null;
        }
        // 生成数据
        data.setFormat("JSON");
        data.setMachineId(machine.getMachineId());
        data.setManufacturerId(manufacturerConfig.getId());
        // toString(true) gives the UUID without hyphens. The same id and time text feed the token,
        // and requestTime is parsed back from that same string.
        String requestId = UUID.randomUUID(true).toString(true);
        String requestTimeStr = TokenUtils.formatDate(now);
        data.setRequestId(requestId);
        data.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
        // New records start in INIT with an empty JSON response. The caller's createEvents runs on
        // this record only after saveUploadData.
        data.setStatus(UploadDataStatus.INIT.getCode());
        String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());
        data.setToken(token);
        data.setType(RequestType.DEVICE_STATUS.getCode());
        data.setResponse("{}");
        // 保存数据
        uploadDataHelper.saveUploadData(data);
        return data;
    }

    /**
     * 创建摆轮皮带机消息列表
     *
     * @param machine
     * @param sorter
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<WheelBeltMsg> createWheelBeltMsgList(MachineConfig machine, SorterConfig sorter, BalanceWheelDeviceInfo sorterDeviceInfo, InnerState state) {
        List<WheelBeltMsg> wheelBeltMsgList = new ArrayList<>();
        String sorterId = sorter.getSorterId();
        // 从设备定义中获取摆轮/皮带机配置
        List<DeviceConfig> beltWheelConfigList = sorterDeviceInfo.getBeltWheelConfigMap().get(sorter.getSorterId());
        // Belt/wheel definitions are keyed by sorter id, not by line number. When none exist, an
        // empty list is returned and the flags are left untouched.
        if (beltWheelConfigList == null) {
            log.error("摆轮/皮带机定义缺失。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return wheelBeltMsgList;
        }
        // 取摆轮 13
        String sorterPrefix = sorter.getSorterId() + ".";
        // One flag key, the sorter id plus "13", covers both wheel and belt devices of this
        // sorter. The first report after a reboot therefore includes every device of either kind.
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(sorterPrefix + "13");
        log.debug("getUploadedAfterReboot({}): {}", (sorterPrefix + "13"), isUploadAfterReboot);
        // TODO 是否需要加锁
        log.debug("线体 {} 的设备定义列表大小为 {}。", sorterId, beltWheelConfigList.size());
        for (DeviceConfig beltWheelConfig : beltWheelConfigList) {
            // Each device finds its status array through its own line number, which may differ
            // from the sorter's.
            LineStatus lineStatus = sorterDeviceInfo.getLineStatusMap().get(String.valueOf(beltWheelConfig.getLineNum().intValue()));
            if (lineStatus == null) {
                log.debug("没有接收到线体状态。线体号: {}。", beltWheelConfig.getLineNum());
                continue;
            }
            byte[] statusArr = lineStatus.getStatusArr();
            // TODO 检查格口数量
            int seqNo = beltWheelConfig.getSeqNo();
            // seqNo counts from 1: seqNo 3 reads statusArr[2], and seqNo equal to the length reads
            // the last byte. Any larger seqNo skips the device.
            if (seqNo > statusArr.length) {
                log.error("线体状态下标超出范围: {} > {}。设备定义: {} ", seqNo, statusArr.length, JSON.toJSONString(beltWheelConfig));
                continue;
            }
            log.debug("n={}, statusArr.length={}", seqNo, statusArr.length);
            String deviceType;
            // Only devType "BeltWheel" gets translator 13; every other type falls to 14.
            if ("BeltWheel".equals(beltWheelConfig.getDevType())) {
                deviceType = "13";
            } else {
                deviceType = "14";
            }
            IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
            String devId = beltWheelConfig.getDevId();
            // 检测状态改变
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));
            // Before the group's first report, every device is sent. After that, only devices
            // whose change flag is set are sent, and sending clears the flag.
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                // 生成消息
                WheelBeltMsg msg = new WheelBeltMsg();
                msg.setDevId(devId);
                msg.setName(beltWheelConfig.getDevName());
                String sorterStatus = translator.translate("1", statusArr[seqNo - 1]);
                msg.setSorterStatus(sorterStatus);
                FaultInfo faultInfo = translator.translateFault(statusArr[seqNo - 1]);
                msg.setFaultInfo(faultInfo);
                msg.setEvenFlag(1);
                wheelBeltMsgList.add(msg);
                // 清除状态变化标识
                state.setChanged(devId, false);
            }
        }
        // The flag is set only if something was sent. A cycle where every line status is missing
        // leaves the group waiting for a full report.
        if (CollectionUtils.isNotEmpty(wheelBeltMsgList)) {
            state.setUploadedAfterReboot(sorterPrefix + "13", true);
        }
        return wheelBeltMsgList;
    }

    /**
     * 创建OBR消息列表
     *
     * @param machine
     * @param sorter
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<ObrMsg> createObrStatusMsgList(MachineConfig machine, SorterConfig sorter, BalanceWheelDeviceInfo sorterDeviceInfo, InnerState state) {
        List<ObrMsg> obrMsgList = new ArrayList<>();
        HeartBreak heartBreak = sorterDeviceInfo.getHeartBreakMap().get(String.valueOf(sorter.getLineNum().intValue()));
        // Without a heartbeat there is no camera status to report, so the list stays empty and the
        // flag is untouched.
        if (heartBreak == null) {
            log.debug("没有接收到心跳。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorter.getSorterId());
            return obrMsgList;
        }
        // The machine id must be numeric text here, since Long.parseLong throws on anything else.
        List<DeviceConfig> obrList = deviceHelper.getObrConfigList(Long.parseLong(machine.getMachineId()), sorter.getSorterId());
        if (CollectionUtils.isEmpty(obrList)) {
            log.debug("没有接收到OBR状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorter.getSorterId());
            return obrMsgList;
        }
        log.debug("OBR数量: {}。分拣机编码: {}, 分拣设备编码: {}。", obrList.size(), machine.getMachineId(), sorter.getSorterId());
        String sorterPrefix = sorter.getSorterId() + ".";
        String deviceType = "4";
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(sorterPrefix + deviceType);
        log.debug("getUploadedAfterReboot({}): {}", (sorterPrefix + deviceType), isUploadAfterReboot);
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
        for (DeviceConfig obr : obrList) {
            String devId = obr.getDevId();
            // 检测状态改变
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));
            if (!isUploadAfterReboot || state.getChanged(devId)) {
                // 生成消息
                ObrMsg msg = new ObrMsg();
                msg.setDevId(devId);
                msg.setName(obr.getDevName());
                // Every OBR of this sorter gets the same heartbeat camera status, so the messages
                // differ only in id and name.
                String sorterStatus = translator.translate("1", heartBreak.getCameraStatus());
                msg.setSorterStatus(sorterStatus);
                FaultInfo faultInfo = translator.translateFault(heartBreak.getCameraStatus());
                msg.setFaultInfo(faultInfo);
                msg.setEvenFlag(1);
                obrMsgList.add(msg);
                // 清除状态变化标识
                state.setChanged(devId, false);
            }
        }
        if (CollectionUtils.isNotEmpty(obrMsgList)) {
            state.setUploadedAfterReboot(sorterPrefix + deviceType, true);
        }
        return obrMsgList;
    }

    /**
     * 创建物理格口消息列表
     *
     * @param machine
     * @param sorter
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<PhysicalPosMsg> createSlotStatusMsgList(MachineConfig machine, SorterConfig sorter, BalanceWheelDeviceInfo sorterDeviceInfo, InnerState state) {
        List<PhysicalPosMsg> slotStatusMsgList = new ArrayList<>();
        String sorterId = sorter.getSorterId();
        // 获取分拣机格口状态
        GridPosStatus slotStatus = sorterDeviceInfo.getGridPosStatusMap().get(String.valueOf(sorter.getLineNum().intValue()));
        // Slot status is looked up by line number, while the slot definitions below are looked up
        // by sorter id. If either is missing, an empty list is returned.
        if (slotStatus == null) {
            log.debug("没有接收到格口状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return slotStatusMsgList;
        }
        log.debug("格口数量: {}。分拣机编码: {}, 分拣设备编码: {}。", slotStatus.getCount(), machine.getMachineId(), sorter.getSorterId());
        // 物理格口状态 // TODO 需要加锁吗
        String sorterPrefix = sorter.getSorterId() + ".";
        String deviceType = "5";
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(sorterPrefix + deviceType);
        log.debug("getUploadedAfterReboot({}): {}", (sorterPrefix + deviceType), isUploadAfterReboot);
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
        // 从设备定义中获取格口配置
        List<DeviceConfig> slotConfigList = sorterDeviceInfo.getGridPosConfigMap().get(sorter.getSorterId());
        if (slotConfigList == null) {
            log.debug("此线体没有格口。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorter.getSorterId());
            return slotStatusMsgList;
        }
        // 从格口状态中获取各格口状态
        byte[] statusArr = slotStatus.getStatusArr();
        // Slot i pairs the i-th definition with statusArr[i]. When the reported count exceeds the
        // definitions, e.g. count 40 with 36 definitions, slots 0 to 35 are handled and then the
        // loop stops.
        for (int i = 0; i < slotStatus.getCount(); i++) {
            if (i >= slotConfigList.size()) {
                log.error("格口数量大于格口定义数量。格口数量: {}, 格口定义数量: {}。", slotStatus.getCount(), slotConfigList.size());
                break;
            }
            DeviceConfig slotConfig = slotConfigList.get(i);
            String devId = slotConfig.getDevId();
            // 检测状态改变
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));
            // Same rule as the other groups, written as a skip: after the group's first report,
            // only slots whose change flag is set are sent.
            if (isUploadAfterReboot && !state.getChanged(devId)) {
                continue;
            }
            // 生成消息
            PhysicalPosMsg msg = new PhysicalPosMsg();
            msg.setDevId(devId);
            msg.setName(slotConfig.getDevName());
            String sorterStatus = translator.translate("1", statusArr[i]);
            msg.setSorterStatus(sorterStatus);
            FaultInfo faultInfo = translator.translateFault(statusArr[i]);
            msg.setFaultInfo(faultInfo);
            msg.setEvenFlag(1);
            slotStatusMsgList.add(msg);
            // 清除状态变化标识
            state.setChanged(devId, false);
        }
        if (CollectionUtils.isNotEmpty(slotStatusMsgList)) {
            state.setUploadedAfterReboot(sorterPrefix + deviceType, true);
        }
        return slotStatusMsgList;
    }

    /**
     * 创建动态秤消息列表
     *
     * @param machine
     * @param sorter
     * @param sorterDeviceInfo
     * @param state
     * @return
     */
    private List<DynamicScaleMsg> createDynamicScaleMsgList(MachineConfig machine, SorterConfig sorter, BalanceWheelDeviceInfo sorterDeviceInfo, InnerState state) {
        List<DynamicScaleMsg> dynamicScaleMsgList = new ArrayList<>();
        String sorterId = sorter.getSorterId();
        // 从设备定义中获取动态秤配置列表
        List<DeviceConfig> dynamicScaleList = deviceHelper.getDynamicScaleConfigList(sorter.getMachineId(), sorterId);
        // Scale definitions come from deviceHelper by the sorter's own machine id, not from the
        // in-memory maps. With none, no scale messages are made and the flag is untouched.
        if (CollectionUtils.isEmpty(dynamicScaleList)) {
            log.debug("当前分拣机无动态秤。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
            return dynamicScaleMsgList;
        }
        String deviceType = "6";
        // 上报状态
        String sorterPrefix = sorter.getSorterId() + ".";
        boolean isUploadAfterReboot = state.getUploadedAfterReboot(sorterPrefix + deviceType);
        log.debug("getUploadedAfterReboot({}): {}", (sorterPrefix + deviceType), isUploadAfterReboot);
        IStatusTranslator translator = statusTranslatorHelper.getTranslator(deviceType); // 根据分拣机类型创建不同的翻译器
        for (DeviceConfig dynamicScaleConfig : dynamicScaleList) {
            // 获取线体状态
            LineStatus lineStatus = sorterDeviceInfo.getLineStatusMap().get(String.valueOf(dynamicScaleConfig.getLineNum()));
            if (lineStatus == null) {
                log.debug("尚未收到线体状态。分拣机编码: {}, 分拣设备编码: {}。", machine.getMachineId(), sorterId);
                continue;
            }
            byte[] statusArr = lineStatus.getStatusArr();
            // 从线体状态中获取动态秤状态
            int i = dynamicScaleConfig.getSeqNo() - 1;
            // The check compares the 1-based seqNo with the length, so i is a valid index whenever
            // it passes. For an array of length 8, seqNo 8 reads index 7 and seqNo 9 is skipped.
            if (statusArr.length < dynamicScaleConfig.getSeqNo()) {
                log.error("动态秤状态下标溢出错误。状态数组长度: {}, 动态秤下标: {}。", statusArr.length, i);
                continue;
            }
            String devId = dynamicScaleConfig.getDevId();
            // 检测状态改变
            log.debug("getChanged({}): {}", devId, state.getChanged(devId));
            if (isUploadAfterReboot && !state.getChanged(devId)) {
                continue;
            }
            // 生成消息
            DynamicScaleMsg dynamicScaleMsg = new DynamicScaleMsg();
            dynamicScaleMsg.setDevId(devId);
            dynamicScaleMsg.setName(dynamicScaleConfig.getDevName());
            // Care: 动态秤0状态正常
            // 状态 4、5、10 翻译为运行(1)，其余非 0 状态翻译为离线(2)
            int originalStatus = statusArr[i];
            int fixedStatus = originalStatus;
            // Worked: raw 0 stays 0, raw 5 becomes 1, and raw 7 or any other non-zero value
            // outside 4, 5 and 10 becomes 2. Cases 6 to 8 and the default give the same result.
            if (originalStatus != 0) { // Note: 状态 0 正常
                switch (originalStatus) {
                    case 4:
                    case 5:
                    case 10:
                        fixedStatus = 1;
                        break;
                    case 6:
                    case 7:
                    case 8:
                        fixedStatus = 2;
                        break;
                    default:
                        fixedStatus = 2;
                        break;
                }
            }
            String statusStr = translator.translate("1", fixedStatus);
            dynamicScaleMsg.setSorterStatus(statusStr);
            FaultInfo faultInfo = translator.translateFault(fixedStatus);
            dynamicScaleMsg.setFaultInfo(faultInfo);
            // 宿主
            dynamicScaleMsg.setHostDevId(dynamicScaleConfig.getDevId());
            dynamicScaleMsgList.add(dynamicScaleMsg);
            // 清除状态变化标识
            state.setChanged(devId, false);
        }
        if (CollectionUtils.isNotEmpty(dynamicScaleMsgList)) {
            state.setUploadedAfterReboot(sorterPrefix + deviceType, true);
        }
        return dynamicScaleMsgList;
    }

    /**
     * 获取上次发送的时间
     *
     * @param key
     * @return
     */
    private Date getLastTime(String key) {
        // Reads the row whose key is "lastDeviceStatusUploadTime-" plus the machine id. A missing
        // row, an empty value or unparsable text all return null, which the caller treats as a
        // first run. More than one row with the key makes getOne throw.
        LambdaQueryWrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaQuery()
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
            // The pattern matches the one updateLastTime writes, so stored values round-trip to
            // the second.
            Date lastTime = DateUtils.dateTime("yyyy-MM-dd HH:mm:ss", value);
            return lastTime;
        } catch (Exception e) {
            log.error("日期转换错误: {}。", value);
            log.debug(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 判断间隔或周期是否已到
     *
     * @param lastTime 上次时间
     * @param intervalSeconds   间隔(秒) 或 周期(秒)
     * @return
     */
    private boolean timeExpired(@NotNull Date lastTime, long intervalSeconds) {
        // Worked: with intervalSeconds 60, a lastTime 59.9 s ago gives false and one exactly 60 s
        // ago gives true. A lastTime in the future gives a negative difference and false.
        long diffMillSeconds = System.currentTimeMillis() - lastTime.getTime();
        return diffMillSeconds >= intervalSeconds * 1000L;
    }

    /**
     * 更新上次发送的时间
     *
     * @param key
     * @param lastTime
     */
    private void updateLastTime(String key, Date lastTime) {
        // Only changes an existing row with this key, because an update does not insert. With no
        // such row nothing is stored and getLastTime keeps returning null.
        LambdaUpdateWrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaUpdate()
                .set(BasicConfig::getBasicvalue, DateFormatUtils.format(lastTime, "yyyy-MM-dd HH:mm:ss"))
                .eq(BasicConfig::getBasickey, key);
        basicConfigService.update(wrapper);
    }
}
