/*
 * Sends machine status in two modes, keyed "SORTER_STATUS" in SendCheckService. A scheduled full
 * send (isAll true) is gated by each machine's status interval. A partial send (isAll false) and a
 * manual send (doManualHandle) skip that check. Each machine is routed by type to the sorter or
 * wheel status handler, which receives isAll. Only a successful full send stamps the send time.
 */
package com.brameto.services.module.handler.post;

import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.messsage.PostSorterStatusManager;
import com.brameto.services.module.handler.post.messsage.PostWheelStatusManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BuildPostStatusSendManager {

    private static final Logger log = LoggerFactory.getLogger(BuildPostStatusSendManager.class);

    @Resource
    private SendCheckService sendCheckService;

    @Resource
    private PostDeviceManager postDeviceManager;

    @Resource
    private PostSorterStatusManager postSorterStatusManager;

    @Resource
    private PostWheelStatusManager postWheelStatusManager;

    /**
     * This is the scheduled entry. isManual is false, so full sends are interval-gated and partial
     * sends are not.
     */
    public void doHandle(boolean isAll) {
        try {
            handleMachines(isAll, false);
        } catch (Exception e) {
            log.error("[BuildPostStatusSendManager.doHandle] Catch on Exception:", e);
        }
    }

    /**
     * A manual send is always full and ignores the interval. On success it still stamps the time,
     * which pushes the next scheduled full send back by one interval.
     */
    public void doManualHandle() {
        try {
            handleMachines(true, true);
        } catch (Exception e) {
            log.error("[BuildPostStatusSendManager.doManualHandle] Catch on Exception:", e);
        }
    }

    private void handleMachines(boolean isAll, boolean isManual) {
        // The code list is fetched inside handleMachines here, so an exception from it reaches the
        // caller's try/catch and is logged there.
        List<String> machineCodeList = postDeviceManager.getAllDeviceTypeList();
        if (machineCodeList == null || machineCodeList.isEmpty()) {
            return;
        }

        machineCodeList.forEach(machineCode -> {
            try {
                ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList =
                        postDeviceManager.getDeviceInfoByMachineCode(machineCode);
                if (deviceList == null || deviceList.isEmpty()) {
                    return;
                }

                String machineName = "";
                // The check runs only for a scheduled full send. Manual sends and partial sends
                // both take the empty branch and go straight to dispatch.
                if (isManual || !isAll) {
                    // no need check
                } else {
                    // With no machine info the default is 600 seconds. A status interval of zero
                    // or below stops scheduled full sends for this machine, but partial and manual
                    // sends never reach this block and still go out.
                    long limitSeconds = 600L;
                    ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
                    if (machineInfo != null) {
                        int intervalStatus = machineInfo.getSendingIntervalStatus();
                        if (intervalStatus <= 0) {
                            return;
                        }
                        limitSeconds = intervalStatus;
                        machineName = machineInfo.getUploadName();
                    }

                    boolean canSend = sendCheckService.checkCanSend(
                            machineCode,
                            "SORTER_STATUS",
                            limitSeconds
                    );
                    if (!canSend) {
                        log.info("[BuildPostStatusSendManager.handleMachines] 未达到定时全量发送时间，跳过: [machineCode:{}],[name:{}]", machineCode, machineName);
                        return;
                    }
                }

                String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                // An empty type string is skipped along with null, before the case-insensitive
                // comparisons below.
                if (machineType == null || machineType.isEmpty()) {
                    return;
                }

                // cross sorter
                if (machineType.equalsIgnoreCase("sorter")) {
                    boolean result = postSorterStatusManager.handleAllStatus(machineCode, deviceList, isAll);
                    // Only a full send (scheduled or manual) resets the timer: partial sends run
                    // every few seconds and would otherwise hold the next full send back for ever.
                    if (result && isAll) {
                        sendCheckService.updateSendTime(machineCode, "SORTER_STATUS");
                    }
                }

                // wheel sorter
                if (machineType.equalsIgnoreCase("wheel")) {
                    // The wheel branch follows the same stamping rule as the sorter branch, so a
                    // partial wheel send never moves the timer.
                    boolean result = postWheelStatusManager.handleAllStatus(machineCode, deviceList, isAll);
                    if (result && isAll) {
                        sendCheckService.updateSendTime(machineCode, "SORTER_STATUS");
                    }
                }

            } catch (Exception e) {
                log.error("[BuildPostStatusSendManager.handleMachines] 处理设备出错: {}", machineCode, e);
            }
        });
    }
}
