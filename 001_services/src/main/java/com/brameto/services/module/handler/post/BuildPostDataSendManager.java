/*
 * Sends each machine's sort data at most once per configured interval. doHandle gets the machine
 * codes, and handleMachines loads each machine's device map and reads its data interval,
 * defaulting to 600 seconds. It then asks SendCheckService under the key "SORTER_DATA". sortDevice
 * picks the sorter or wheel handler by machine type, and only a successful result stamps the send
 * time. A failure on one machine is logged and the loop moves on to the next.
 */
package com.brameto.services.module.handler.post;

import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.messsage.PostSorterDataManager;
import com.brameto.services.module.handler.post.messsage.PostWheelDataManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BuildPostDataSendManager {

    private static final Logger log = LoggerFactory.getLogger(BuildPostDataSendManager.class);

    @Resource
    private SendCheckService sendCheckService;

    @Resource
    private PostDeviceManager postDeviceManager;

    @Resource
    private PostSorterDataManager postSorterDataManager;

    @Resource
    private PostWheelDataManager postWheelDataManager;

    /**
     * All exceptions, including one from fetching the code list, are caught and logged, so the
     * caller never sees them.
     */
    public void doHandle() {
        try {
            List<String> machineCodeList = postDeviceManager.getAllDeviceTypeList();
            handleMachines(machineCodeList);
        } catch (Exception e) {
            log.error("[BuildPostDataSendManager.doHandle] Catch on Exception:", e);
        }
    }

    private void handleMachines(List<String> machineCodeList) {
        if (machineCodeList == null || machineCodeList.isEmpty()) {
            return;
        }

        // The return statements inside this lambda skip only the current machine, and each machine
        // has its own try/catch so one bad machine does not stop the rest.
        machineCodeList.forEach(machineCode -> {
            try {
                ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList =
                        postDeviceManager.getDeviceInfoByMachineCode(machineCode);
                if (deviceList == null || deviceList.isEmpty()) {
                    return;
                }

                // The machine name is used only in the skip log line and stays empty when no
                // machine info exists.
                String machineName = "";
                // The 600-second default applies only when getMachineInfo returns null; with info
                // present the configured value replaces it, e.g. 30 gives a 30-second gap.
                long limitSeconds = 600L;
                ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
                if (machineInfo != null) {
                    int intervalStatus = machineInfo.getSendingIntervalData();
                    // A data interval of zero or below turns data sending off for this machine: it
                    // is neither checked nor sent.
                    if (intervalStatus <= 0) {
                        return;
                    }
                    limitSeconds = intervalStatus;
                    machineName = machineInfo.getUploadName();
                }

                // The key "SORTER_DATA" must match the one passed to updateSendTime below and the
                // row seeded by SendCheckService at startup.
                boolean canSend = sendCheckService.checkCanSend(machineCode, "SORTER_DATA", limitSeconds);
                if (!canSend) {
                    log.info("[BuildPostDataSendManager.handleMachines] DATA:未达到定时数据发送时间，跳过: [machineCode:{}],[name:{}]", machineCode, machineName);
                    return;
                }

                sortDevice(machineCode, deviceList);

            } catch (Exception e) {
                log.error("[BuildPostDataSendManager.handleMachines] 处理设备出错: {}", machineCode, e);
            }
        });
    }

    private void sortDevice(
            String machineCode,
            ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList
    ) {
        try {

            // The type is compared case-insensitively, so "SORTER" or "Wheel" match. Any other
            // type sends nothing and leaves the time unstamped.
            String machineType = postDeviceManager.getMachineTypeByID(machineCode);
            if (machineType == null) {
                log.error("[BuildPostDataSendManager.sortDevice] 未找到设备类型: {}", machineCode);
                return;
            }

            // cross sorter
            if (machineType.equalsIgnoreCase("sorter")) {
                boolean result = postSorterDataManager.handleCrossSorter(machineCode, deviceList);
                // The time is stamped only when the handler reports true, so after a failed send
                // the next doHandle passes the interval check again and retries.
                if (result) {
                    sendCheckService.updateSendTime(machineCode, "SORTER_DATA");
                }
            }

            // wheel sorter
            if (machineType.equalsIgnoreCase("wheel")) {
                boolean result = postWheelDataManager.handleWheelSorter(machineCode, deviceList);
                if (result) {
                    sendCheckService.updateSendTime(machineCode, "SORTER_DATA");
                }
            }

        } catch (Exception e) {
            log.error("[BuildPostDataSendManager.sortDevice] Catch on Exception:", e);
        }
    }
}
