/*
 * Keeps an in-memory view of machine and device configuration and drives periodic or manual status
 * uploads from it. At startup, and again on reReload, machine rows are loaded into machineIdMap,
 * keyed by the numeric machine id. Device rows are then grouped by machine id and filed into
 * sorterList or deviceList, depending on whether the owning machine's type is "Sorter" or
 * "BalanceWheel". The upload methods walk those two maps, look up each machine's MachineData, and
 * hand the machine and its devices to SorterStatusManager or WheelStatusManager. Automatic runs
 * send only when a machine's interval has elapsed, and they record the send time on the shared
 * MachineData.
 */
package com.brameto.services.push.manager;

import com.brameto.services.push.data.MachineData;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;
import com.brameto.services.push.database.ConfigMachine.entity.ConfigMachineEntity;
import com.brameto.services.push.database.DatabaseManagerByDeviceConfig;
import com.brameto.services.push.database.DatabaseManagerByMachineConfig;
import com.brameto.services.push.manager.status.SorterStatusManager;
import com.brameto.services.push.manager.status.WheelStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.stereotype.Service;

@Service
public class NewStatusManager {
    private static final Logger log = LoggerFactory.getLogger(NewStatusManager.class);

    @Resource
    private SorterStatusManager sorterStatusManager;

    @Resource
    private WheelStatusManager wheelStatusManager;

    @Resource
    private DatabaseManagerByMachineConfig databaseManagerByMachineConfig;

    @Resource
    private DatabaseManagerByDeviceConfig databaseManagerByDeviceConfig;

    /**
     * Machine id string parsed to Integer, mapped to MachineData. A reload only puts entries, so
     * ids are replaced but never removed here. The same instance is handed out by
     * getMachineDataList.
     */
    private final ConcurrentHashMap<Integer, MachineData> machineIdMap =
            new ConcurrentHashMap<>();

    /**
     * Device configs of machines whose type is "Sorter", keyed by machine id.
     */
    private final ConcurrentHashMap<Integer, List<ConfigDeviceEntity>> sorterList =
            new ConcurrentHashMap<>();

    /**
     * Device configs of machines whose type is "BalanceWheel", keyed by machine id; these go to
     * WheelStatusManager.
     */
    private final ConcurrentHashMap<Integer, List<ConfigDeviceEntity>> deviceList =
            new ConcurrentHashMap<>();

    @PostConstruct
    private void init() {
        // Machines must load first, because initDeviceList classifies devices by looking up their
        // machine in machineIdMap.
        initMachineList();
        initDeviceList();
    }

    /**
     * 不停机重载机器和设备配置
     */
    public boolean reReload() {
        // Both init methods catch their own exceptions, so false comes back only when something
        // else in this block throws, such as wheelStatusManager.reReload.
        try {
            initMachineList();
            initDeviceList();
            wheelStatusManager.reReload();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private void initMachineList() {
        try {
            List<ConfigMachineEntity> queryAllConfig = databaseManagerByMachineConfig.queryAllConfig(null);

            if (queryAllConfig == null) {
                log.error("[SyncUploadTask.init] queryAllConfig is null");
                return;
            }

            for (ConfigMachineEntity machineEntity : queryAllConfig) {
                String machineId = machineEntity.getMachineId();

                MachineData machineData = new MachineData();
                machineData.setMachineId(machineEntity.getMachineId());
                machineData.setMachineName(machineEntity.getMachineName());
                machineData.setMachineType(machineEntity.getType());
                machineData.setManufacturer_id(machineEntity.getManufacturerId());

                // 写死SHDJ
                machineData.setMachineLocation("SHDJ");
                machineData.setPlcIp(machineEntity.getPlcIp());
                machineData.setReferenceSchema(machineEntity.getReferenceSchema());
                machineData.setStatusSendingInterval(machineEntity.getStatusSendingInterval());

                // A non-numeric machine id makes Integer.valueOf throw; the outer catch then ends
                // the loop, and machines after that row are not loaded.
                machineIdMap.put(Integer.valueOf(machineId), machineData);
            }
            log.info("[SyncUploadTask.init] Start to init sync task. list size:{}", machineIdMap.size());
        } catch (Exception e) {
            log.error("[SyncUploadTask.init] Catch on exception:{}", e.getMessage());
        }
    }

    private void initDeviceList() {
        try {
            List<ConfigDeviceEntity> list = databaseManagerByDeviceConfig.queryAllConfig(null);

            if (list == null) {
                log.error("[SyncUploadTask.initDeviceList] list is null");
                return;
            }

            // groupingBy rejects a null machine id with an exception, which the outer catch logs.
            // In that case neither device map is updated.
            ConcurrentHashMap<Integer, List<ConfigDeviceEntity>> map = list.stream()
                    .collect(Collectors.groupingBy(ConfigDeviceEntity::getMachineId, ConcurrentHashMap::new, Collectors.toList()));
            int allCount = list.size();
            int sorterCount = 0;
            int wheelCount = 0;
            // Devices are skipped when their machine is not in machineIdMap or has another type.
            // For example, machine 3 of type "Sorter" with two device rows gives sorterList[3] =
            // those two rows.
            for (Integer machineId : map.keySet()) {
                MachineData machineData = machineIdMap.get(machineId);
                if (machineData == null) {
                    continue;
                }
                String machineType = machineData.getMachineType();

                if ("Sorter".equals(machineType)) {
                    List<ConfigDeviceEntity> listValues = map.get(machineId);
                    sorterList.put(machineId, listValues);
                } else if ("BalanceWheel".equals(machineType)) {
                    List<ConfigDeviceEntity> listValues = map.get(machineId);
                    deviceList.put(machineId, listValues);
                }
            }

            // 统计SeqNo不大于0的名称
            List<String> stringList = new ArrayList<>();
            // Every device with seqNo 0 or negative is collected by name, so that the
            // configuration problem shows up in both the error and info logs.
            for (ConfigDeviceEntity entity : list) {
                String sorterName = entity.getDevName();
                int seqNo = entity.getSeqNo();
                if (seqNo <= 0) {
                    stringList.add(sorterName);
                }
            }
            if (!stringList.isEmpty()) {
                log.error("[SyncUploadTask.initDeviceList] SeqNo is 0! NameList:{}", stringList);
                log.info("[SyncUploadTask.initDeviceList] SeqNo is 0! NameList:{}", stringList);
            }

            log.info("[SyncUploadTask.initDeviceList] Sync task finished. Total:{}, Sorter:{}, Wheel:{}", allCount, sorterCount, wheelCount);

            log.info("[SyncUploadTask.initDeviceList] Start to init sync task. list size:{}", machineIdMap.size());
        } catch (Exception e) {
            log.error("[SyncUploadTask.initDeviceList] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * Returns the live map, not a copy, so callers see reloads and any changes they make affect
     * the upload loops.
     */
    public ConcurrentHashMap<Integer, MachineData> getMachineDataList() {
        return machineIdMap;
    }

    /**
     * Manual trigger: every machine with a positive interval is sent, whatever time has passed,
     * and lastUpdateTime is left unchanged so the automatic schedule is not shifted.
     */
    public boolean handleUploadMessage() {
        try {
            boolean isAuto = false;
            handleUploadSorter(isAuto);
            handleUploadWheel(isAuto);
        } catch (BeansException e) {
            log.error("[SyncUploadTask.handleUploadMessage] Catch on exception:{}", e.getMessage());
            return false;
        }

        return true;
    }

    public void handleAutoUploadMessage() {
        try {
            // Automatic trigger: a machine is sent only once its interval has elapsed since the
            // last automatic send.
            boolean isAuto = true;
            handleUploadSorter(isAuto);
            handleUploadWheel(isAuto);
        } catch (BeansException e) {
            log.error("[SyncUploadTask.handleAutoUploadMessage] Catch on exception:{}", e.getMessage());
        }
    }

    private void handleUploadWheel(boolean isAuto) {
        try {
            // The try surrounds the whole loop, so an exception on one machine skips all wheel
            // machines after it in this pass.
            for (Map.Entry<Integer, List<ConfigDeviceEntity>> entry : deviceList.entrySet()) {
                Integer machineId = entry.getKey();
                List<ConfigDeviceEntity> listValues = entry.getValue();

                MachineData machineData = machineIdMap.get(machineId);
                if (machineData == null) {
                    continue;
                }

                // 发送时间间隔如果不大于0，则不发送
                if (machineData.getStatusSendingInterval() <= 0) {
                    continue;
                }

                boolean isTimePassed = isTimePassed(machineData);

                // 如果是自动上传，时间没到不上传数据
                if (isAuto && !isTimePassed) {
                    continue;
                }

                wheelStatusManager.handleStatusMessage(machineData, listValues);

                // Only automatic sends restart the interval; a manual send in between does not
                // postpone the next scheduled one.
                if (isAuto) {
                    machineData.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            log.error("[SyncUploadTask.handleUploadWheel] Catch on exception:{}", e.getMessage());
        }
    }

    private void handleUploadSorter(boolean isAuto) {
        try {
            // Same flow as handleUploadWheel, but over sorterList and through sorterStatusManager;
            // an exception on one machine skips the sorters that follow.
            for (Map.Entry<Integer, List<ConfigDeviceEntity>> entry : sorterList.entrySet()) {
                Integer machineId = entry.getKey();
                List<ConfigDeviceEntity> listValues = entry.getValue();

                MachineData machineData = machineIdMap.get(machineId);
                if (machineData == null) {
                    continue;
                }

                // 发送时间间隔如果不大于0，则不发送
                if (machineData.getStatusSendingInterval() <= 0) {
                    continue;
                }

                boolean isTimePassed = isTimePassed(machineData);

                // 如果是自动上传，时间没到不上传数据
                if (isAuto && !isTimePassed) {
                    continue;
                }

                sorterStatusManager.handleStatusMessage(machineData, listValues);

                if (isAuto) {
                    machineData.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            log.error("[SyncUploadTask.handleUploadSorter] Catch on exception:{}", e.getMessage());
        }
    }

    private boolean isTimePassed(MachineData machineData) {
        if (machineData == null) {
            return false;
        }

        // The interval is in seconds and the timestamps are in milliseconds. For example, with an
        // interval of 30 the send is due once 30000 ms have passed: 25000 ms gives false, and
        // 30000 ms gives true.
        long expiredSeconds = machineData.getStatusSendingInterval();
        long diffMillSeconds = System.currentTimeMillis() - machineData.getLastUpdateTime();
        return diffMillSeconds >= expiredSeconds * 1000;
    }
}
