/*
 * Receives decoded sorter messages from Netty channels, finds the state record for the sending PLC
 * by its IP, and updates that record according to the message's command byte. At startup the
 * configured machines' PLC IPs are collected into a set, and each incoming remote address is
 * matched against that set. The matched IP keys a SorterDeviceInfo, which DeviceInfoManager holds
 * and this class creates on first use. Carrier, grid position, induct and linear motor reports are
 * compared with the previous report of the same kind, and each differing device id is flagged as
 * changed in the record's InnerState. Heartbeats drive the rebooted flag and the sorter-level
 * change flag, and carrier locations are stored per device number.
 */
package com.brameto.services.handler;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.InnerState;
import com.brameto.services.bean.model.SorterDeviceInfo;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.constant.SorterPayloadConstants;
import com.brameto.services.helper.DeviceStatusHelper;
import com.brameto.services.helper.MachineHelper;
import com.brameto.services.helper.SorterHelper;
import com.brameto.services.message.SorterDeviceMessage;
import com.brameto.services.message.sorter.CarrierLocation;
import com.brameto.services.message.sorter.CarrierStatus;
import com.brameto.services.message.sorter.ElectricMotorStatus;
import com.brameto.services.message.sorter.EmergencyStopStatus;
import com.brameto.services.message.sorter.GridPosStatus;
import com.brameto.services.message.sorter.HeartBreak;
import com.brameto.services.message.sorter.InductStatus;
import com.brameto.services.message.sorter.PlcStatus;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SorterDeviceMessageHandler {
    /**
     * IPs of the configured PLCs, filled once by init. A message whose address matches none of
     * them gets no device record.
     */
    private Set<String> plcIpList = new HashSet<>();

    private final static Logger log = LoggerFactory.getLogger(SorterDeviceMessageHandler.class);

    @Resource
    private DeviceInfoManager deviceInfoManager;

    @Resource
    private SorterHelper sorterHelper;

    @Resource
    private WinccConfig.WorkshopConfig config;

    @Resource
    private DeviceStatusHelper deviceStatusHelper;

    @Resource
    private MachineHelper machineHelper;

    /**
     * Runs after injection, so the set is filled before any message is handled. Machines with an
     * empty PLC IP are skipped with a warning. An empty machine list leaves the set empty, so no
     * later message source matches.
     */
    @PostConstruct
    private void init() {
        List<MachineConfig> machineList = machineHelper.getMachineList();
        if (CollectionUtils.isEmpty(machineList)) {
            log.error("未配置任何分拣机的上报源IP。");
            return;
        }
        for (MachineConfig machine : machineList) {
            String plcIp = machine.getPlcIp();
            if (StringUtils.isEmpty(plcIp)) {
                log.warn("未配置上报源IP。分拣机编码: {}。", machine.getMachineId());
                continue;
            }
            plcIpList.add(plcIp);
        }
    }

    /**
     * Resolves the sender's record before dispatching, so the lookup and its logging happen even
     * for commands that are only logged. The record is null when the sender matches no configured
     * IP, and it is passed to the chosen handler as it is.
     */
    public void onDeviceMessageReceived(SorterDeviceMessage msg, ChannelHandlerContext ctx) {
        String remoteAddressInfo = ctx.channel().remoteAddress().toString();
        SorterDeviceInfo sorterDeviceInfo = getSorterDeviceInfo(remoteAddressInfo);
        byte command = msg.getCommand();
        if (command == SorterPayloadConstants.CARRIER_STATUS) {
            onCarrierStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.GRID_POS_STATUS) {
            onGridPosStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.INDUCT_STATUS) {
            onInductStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.EMERGENCY_STOP_STATUS) {
            onEmergencyStopStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.ELECTRIC_MOTOR_STATUS) {
            onElectricMotorStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.PLC_STATUS) {
            onPlcStatusReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.HEART_BREAK) {
            onHeartBreakReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.INDUCT_DELETION) {
            onInductDeletionReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.INDUCT_CHECK) {
            onInductCheckReceived(msg, sorterDeviceInfo);
        } else if (command == SorterPayloadConstants.CARRIER_LOCATION) {
            onCarrierLocationReceived(msg, sorterDeviceInfo);
        } else {
            log.error("不支持的分拣机设备消息命令字: {}。", command);
        }
    }

    private SorterDeviceInfo getSorterDeviceInfo(String remoteAddressInfo) {
        String ip = null;
        for (String plcIp : plcIpList) {
            if (remoteAddressInfo.contains(plcIp + ":")) {
                ip = plcIp;
                break;
            }
        }
        if (StringUtils.isEmpty(ip)) {
            log.error("不支持的连接源: {}。", remoteAddressInfo);
            return null;
        }
        // Records are created lazily and stored back in the shared map keyed by IP, so every later
        // message from the same PLC updates the same object.
        SorterDeviceInfo info = deviceInfoManager.getSorterDeviceInfoMap().get(ip);
        if (info == null) {
            info = new SorterDeviceInfo();
            deviceInfoManager.getSorterDeviceInfoMap().put(ip, info);
        }
        return info;
    }

    /**
     * Replaces the stored carrier report with the new one and flags carriers whose status changed.
     * Device ids are "ST01.CR" plus the 1-based index padded to four digits, so index 0 gives
     * ST01.CR0001 and index 11 gives ST01.CR0012. The other status kinds below use the same scheme
     * with their own two-letter codes.
     */
    private void onCarrierStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        CarrierStatus payload = (CarrierStatus)msg.getPayload();
        // The previous report must be read before the setter overwrites it, because it is the
        // baseline for the comparison.
        CarrierStatus oldOne = sorterDeviceInfo.getCarrierStatus();
        sorterDeviceInfo.setCarrierStatus(payload);
        InnerState state = sorterDeviceInfo.getInnerState();
        String sorterPrefix = "ST01.";
        // With no earlier report, every carrier up to the reported count is flagged.
        if (oldOne == null) {
            int n = payload.getCount();
            log.debug("第一次接收到小车状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "CR" + String.format("%04d", i+1);
                state.setChanged(devId, true);
            }
        } else {
            int n = payload.getCount();
            // When the count changes, the loop covers the larger of the two counts, so carriers
            // that disappeared or appeared are flagged too. Example: old count 10 and new count 8
            // give n = 10. If each array holds its count of entries, indices 8 and 9 fall past the
            // new array, so ST01.CR0009 and ST01.CR0010 are flagged.
            if (n != oldOne.getCount()) {
                log.warn("小车数量有变化。原数量: {}, 目前数量: {}。", oldOne.getCount(), n);
                n = Math.max(n, oldOne.getCount());
            }
            log.debug("接收到小车状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "CR" + String.format("%04d", i+1);
                // A device present in only one of the two reports is flagged as changed.
                if (i >= payload.getStatusArr().length || i >= oldOne.getStatusArr().length) {
                    state.setChanged(devId, true);
                    continue;
                }
                byte newStatus = payload.getStatusArr()[i];
                byte oldStatus = oldOne.getStatusArr()[i];
                // Otherwise only devices whose status byte differs from the previous report are flagged.
                // Unchanged devices keep whatever flag they already had.
                if (newStatus != oldStatus) {
                    log.debug("小车状态变化前: {}, 变化后: {}。", oldStatus, newStatus);
                    state.setChanged(devId, true);
                }
            }
        }
    }

    /**
     * Applies the same comparison as for carriers to grid position reports, with ids ST01.PP0001
     * upwards. Flags are only ever set to true here and are never cleared.
     */
    private void onGridPosStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        GridPosStatus payload = (GridPosStatus)msg.getPayload();
        GridPosStatus oldOne = sorterDeviceInfo.getGridPosStatus();
        sorterDeviceInfo.setGridPosStatus(payload);
        InnerState state = sorterDeviceInfo.getInnerState();
        String sorterPrefix = "ST01.";
        if (oldOne == null) {
            int n = payload.getCount();
            log.debug("第一次接收到格口状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "PP" + String.format("%04d", i+1);
                state.setChanged(devId, true);
            }
        } else {
            int n = payload.getCount();
            if (n != oldOne.getCount()) {
                log.warn("格口数量有变化。原数量: {}, 目前数量: {}。", oldOne.getCount(), n);
                n = Math.max(n, oldOne.getCount());
            }
            log.debug("接收到格口状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "PP" + String.format("%04d", i+1);
                // Indices beyond either array are flagged without being read, which keeps both
                // array reads below in range.
                if (i >= payload.getStatusArr().length || i >= oldOne.getStatusArr().length) {
                    state.setChanged(devId, true);
                    continue;
                }
                byte newStatus = payload.getStatusArr()[i];
                byte oldStatus = oldOne.getStatusArr()[i];
                if (newStatus != oldStatus) {
                    log.debug("格口状态变化前: {}, 变化后: {}。", oldStatus, newStatus);
                    state.setChanged(devId, true);
                }
            }
        }
    }

    /**
     * Induct reports follow the same diff scheme, with ids ST01.ID0001 upwards and the loop
     * widened to the larger count on a count change.
     */
    private void onInductStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        InductStatus payload = (InductStatus)msg.getPayload();
        InductStatus oldOne = sorterDeviceInfo.getInductStatus();
        sorterDeviceInfo.setInductStatus(payload);
        String sorterPrefix = "ST01.";
        InnerState state = sorterDeviceInfo.getInnerState();
        if (oldOne == null) {
            int n = payload.getCount();
            log.debug("第一次接收到供件台状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "ID" + String.format("%04d", i+1);
                state.setChanged(devId, true);
            }
        } else {
            int n = payload.getCount();
            if (n != oldOne.getCount()) {
                log.warn("供件台数量有变化。原数量: {}, 目前数量: {}。", oldOne.getCount(), n);
                n = Math.max(n, oldOne.getCount());
            }
            log.debug("接收到供件台状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "ID" + String.format("%04d", i+1);
                if (i >= payload.getStatusArr().length || i >= oldOne.getStatusArr().length) {
                    state.setChanged(devId, true);
                    continue;
                }
                byte newStatus = payload.getStatusArr()[i];
                byte oldStatus = oldOne.getStatusArr()[i];
                if (newStatus != oldStatus) {
                    log.debug("供件台状态变化前: {}, 变化后: {}。", oldStatus, newStatus);
                    state.setChanged(devId, true);
                }
            }
        }
    }

    /**
     * Linear motor reports follow the same diff scheme, with ids ST01.EM0001 upwards and the loop
     * widened to the larger count on a count change.
     */
    private void onElectricMotorStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        ElectricMotorStatus payload = (ElectricMotorStatus)msg.getPayload();
        ElectricMotorStatus oldOne = sorterDeviceInfo.getElectricMotorStatus();
        sorterDeviceInfo.setElectricMotorStatus(payload);
        String sorterPrefix = "ST01.";
        InnerState state = sorterDeviceInfo.getInnerState();
        if (oldOne == null) {
            int n = payload.getCount();
            log.debug("第一次接收到直线电机状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "EM" + String.format("%04d", i+1);
                state.setChanged(devId, true);
            }
        } else {
            int n = payload.getCount();
            if (n != oldOne.getCount()) {
                log.warn("直线电机数量有变化。原数量: {}, 目前数量: {}。", oldOne.getCount(), n);
                n = Math.max(n, oldOne.getCount());
            }
            log.debug("接收到直线电机状态。数量为 {}。", n);
            for (int i = 0; i < n; i++) {
                String devId = sorterPrefix + "EM" + String.format("%04d", i+1);
                if (i >= payload.getStatusArr().length || i >= oldOne.getStatusArr().length) {
                    state.setChanged(devId, true);
                    continue;
                }
                byte newStatus = payload.getStatusArr()[i];
                byte oldStatus = oldOne.getStatusArr()[i];
                if (newStatus != oldStatus) {
                    log.debug("直线电机状态变化前: {}, 变化后: {}。", oldStatus, newStatus);
                    state.setChanged(devId, true);
                }
            }
        }
    }

    /**
     * Stores the latest emergency stop report on the record. The previous report is read before it
     * is replaced and is checked together with the reboot state and the per-key upload marker
     * below.
     */
    private void onEmergencyStopStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        EmergencyStopStatus payload = (EmergencyStopStatus)msg.getPayload();
        EmergencyStopStatus oldOne = sorterDeviceInfo.getEmergencyStopStatus();
        sorterDeviceInfo.setEmergencyStopStatus(payload);
        sorterDeviceInfo.setEmergencyStopStatus(payload);
        InnerState state = sorterDeviceInfo.getInnerState();
        if ((state.isRebooted() && !state.getUploadedAfterReboot("EmergencyStop"))
            || oldOne == null
        ) {
        }
    }

    /**
     * Stores the latest PLC status report on the record. The previous report is read before it is
     * replaced and is checked together with the reboot state below.
     */
    private void onPlcStatusReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        PlcStatus payload = (PlcStatus)msg.getPayload();
        PlcStatus oldOne = sorterDeviceInfo.getPlcStatus();
        sorterDeviceInfo.setPlcStatus(payload);
        sorterDeviceInfo.setPlcStatus(payload);
        InnerState state = sorterDeviceInfo.getInnerState();
        if ((state.isRebooted() && !state.getUploadedAfterReboot("Plc"))
                || oldOne == null
        ) {
        }
    }

    /**
     * Tracks the sorter's system status from heartbeats. The first heartbeat for a record sets
     * rebooted and flags the sorter id ST01 as changed. Later heartbeats act only when the status
     * value differs from the last one, and an unchanged value is only logged.
     */
    private void onHeartBreakReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        HeartBreak payload = (HeartBreak)msg.getPayload();
        HeartBreak oldOne = sorterDeviceInfo.getHeartBreak();
        sorterDeviceInfo.setHeartBreak(payload);
        InnerState state = sorterDeviceInfo.getInnerState();
        if (oldOne == null) {
            log.debug("没有旧状态，视作分拣机重启。");
            state.setRebooted(true);
            state.setChanged("ST01", true);

        } else if (payload.getSystemStatus() != oldOne.getSystemStatus()) {
            log.debug("分拣机状态已变化。旧状态: {}，新状态: {}。", oldOne.getSystemStatus(), payload.getSystemStatus());
            // Status 1 and 6 set the rebooted flag and status 2 clears it, none of them flagging
            // ST01. Any other new value flags ST01 as changed. Example: going from 6 to 3 flags
            // ST01, while going from 3 to 2 clears rebooted and flags nothing.
            if (payload.getSystemStatus() == 1) {
                log.info("分拣机开机。");
                state.setRebooted(true);

            } else if (payload.getSystemStatus() == 6) {
                log.info("分拣机启动。");
                state.setRebooted(true);

            } else if (payload.getSystemStatus() == 2) {
                log.info("分拣机关机。");
                state.setRebooted(false);

            } else {
                state.setChanged("ST01", true);
            }
        } else {
            log.debug("分拣机状态没有变化: {}。", payload.getSystemStatus());
        }
    }

    /**
     * The message is accepted but ignored. It is serialised to JSON only for the log, and the
     * record is not touched.
     */
    private void onInductDeletionReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        // 暂不处理这条消息
        log.info("忽略收到的供件台剔除消息: {}。", JSON.toJSONString(msg));
    }

    /**
     * Handled like the deletion message: logged as JSON, with no state change.
     */
    private void onInductCheckReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        // 暂不处理这条消息
        log.info("忽略收到的供件台校验消息: {}。", JSON.toJSONString(msg));
    }

    /**
     * Keeps the latest location per carrier, keyed by the device number as a string. A newer
     * report for the same number replaces the older entry, and entries are never removed here.
     */
    private void onCarrierLocationReceived(SorterDeviceMessage msg, SorterDeviceInfo sorterDeviceInfo) {
        CarrierLocation payload = (CarrierLocation)msg.getPayload();
        // 小车实时信息处理逻辑
        sorterDeviceInfo.getCarrierLocationMap().put(String.valueOf(payload.getDeviceNum()), payload);
    }
}
