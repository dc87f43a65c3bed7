/*
 * Generates the data to be uploaded for each configured machine. Status data is built first: for
 * every machine with a positive status interval, either the wheel helper or the sorter helper is
 * used, depending on MachineHelper's type check. Sorting data is then built for every machine with
 * a positive data interval. handleGenerateDataNew instead runs NewStatusManager's automatic,
 * interval-gated upload. The uuid only tags log lines, so the start and end of one run can be
 * matched.
 */
package com.brameto.services.push.manager;

import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.helper.BalanceWheelDeviceStatusHelper;
import com.brameto.services.helper.DeviceStatusHelper;
import com.brameto.services.helper.MachineHelper;
import com.brameto.services.helper.SortDataHelper;
import com.brameto.services.helper.SorterDeviceStatusHelper;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 生成上报数据的manager
 */
@Service
public class UploadDataGenerateManager {
    private static final Logger log = LoggerFactory.getLogger(UploadDataGenerateManager.class);

    @Resource
    private MachineHelper machineHelper;

    @Resource
    private DeviceStatusHelper deviceStatusHelper;

    @Resource
    private BalanceWheelDeviceStatusHelper balanceWheelDeviceStatusHelper;

    @Resource
    private SorterDeviceStatusHelper sorterDeviceStatusHelper;

    @Resource
    private SortDataHelper sortDataHelper;

    @Resource
    private NewStatusManager newStatusManager;

    /**
     * 生成状态数据和分拣数据
     */
    public void handleGenerateData() {

        // One uuid per run, used only to correlate that run's log lines.
        String uuid = UUID.randomUUID().toString();

        // Exceptions in the status step are caught inside it, so sorting data is still generated
        // afterwards.
        handleGenerateDataOld(uuid);

        // 生成分拣数据
        handleGenerateSortingData();
    }

    /**
     * 生成分拣数据
     */
    private void handleGenerateSortingData() {
        log.info("[UploadDataGenerateManager.handleGenerateSortingData] 生成分拣数据...");

        // 从配置中获取分拣机列表
        List<MachineConfig> machineList = machineHelper.getMachineList();
        // This loop has no catch, so an exception from machineHelper or sortDataHelper ends the
        // loop and reaches the caller of handleGenerateData.
        for (MachineConfig machine : machineList) {
            // 如果分拣数据的上报间隔大于0，表示此设备的分拣数据上报开关打开，才执行后续操作
            if (machine.getDataSendingInterval() > 0) {
                // 为此机器创建分拣数据
                sortDataHelper.createForMachine(machine);
            } else {
                log.info("[UploadDataGenerateManager.handleGenerateSortingData] 分拣机的分拣数据上报开关未打开，跳过此分拣机: {}({})。", machine.getMachineId(), machine.getMachineName());
            }
        }
    }

    /**
     * 原来的生成逻辑
     */
    public void handleGenerateDataOld(String uuid) {
        try {
            // 从配置中获取分拣机列表
            List<MachineConfig> machineList = machineHelper.getMachineList();
            // The catch sits outside the loop, so an exception for one machine stops status
            // generation for all the machines after it.
            for (MachineConfig machine : machineList) {
                // 如果分拣机状态的上报间隔大于0，表示此设备的上报开关打开，才执行后续操作
                if (machine.getStatusSendingInterval() > 0) {
                    // 如果分拣机类型是轮式，使用轮式生成器生成分拣状态数据
                    if (machineHelper.isSorterTypeOfWheel(machine)) {
                        // 为机器创建设备状态上报数据
                        balanceWheelDeviceStatusHelper.createDeviceStatusUploadData(machine);
                        // 如果分拣机类型为其它，使用其它生成器生成分拣状态数据
                    } else {
                        // 为机器创建设备状态上报数据
                        sorterDeviceStatusHelper.createDeviceStatusUploadData(machine);
                    }
                }
            }
            log.info("[UploadDataGenerateManager.handleGenerateData][old][uuid:{}] 结束生成全量数据!", uuid);
        } catch (Exception e) {
            log.error("[UploadStatusManager.handleGenerateData] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * 新的生成逻辑
     */
    public void handleGenerateDataNew(String uuid) {
        log.info("[UploadDataGenerateManager.handleGenerateDataNew][uuid:{}] 开始生成全量数据!", uuid);
        // Sends only the machines whose status interval has elapsed, and stamps their last update
        // time.
        newStatusManager.handleAutoUploadMessage();
        log.info("[UploadDataGenerateManager.handleGenerateDataNew][uuid:{}] 结束生成全量数据!", uuid);
    }
}
