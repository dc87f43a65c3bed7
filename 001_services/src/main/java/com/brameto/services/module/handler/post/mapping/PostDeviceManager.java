/*
 * Caches post-machine configuration and its device list from the database in concurrent maps keyed
 * by machineCode. They are filled once at bean startup and again whenever reInit is called.
 * initMachineInfo fills the per-machine info and machine-type maps, and initDeviceList then groups
 * device rows twice: by machineCode alone, and by machineCode and uploadDevGroup after dropping
 * incomplete or duplicate rows. The getters only read these maps, so their answers reflect the
 * most recent load.
 */
package com.brameto.services.module.handler.post.mapping;

import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostMachine;
import com.brameto.services.module.business.database.master.DbmConfigPostMachineDeviceList;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 设备管理-连线不动设备
 **/

@Component
public class PostDeviceManager {

    private static final Logger log = LoggerFactory.getLogger(PostDeviceManager.class);

    /**
     * Shared immutable list returned when no device grouping is loaded; callers cannot add to it.
     */
    private static final List<String> emptyList = Collections.emptyList();

    /**
     * Maps machineCode to machineType; it is cleared and refilled on each load and read by
     * getMachineTypeByID.
     */
    private final ConcurrentHashMap<String,String> machineTypeInfos= new ConcurrentHashMap<>();

    @Resource
    private DbmConfigPostMachine dbmConfigPostMachine;

    @Resource
    private DbmConfigPostMachineDeviceList DbmConfigPostMachineDeviceList;

    /**
     * Maps machineCode to a ConfigMachineInfo copied property by property from its config row;
     * each load puts entries by key.
     */
    private final ConcurrentHashMap<String, ConfigMachineInfo> machineInfoMap = new ConcurrentHashMap<>();

    /**
     * Holds every device row grouped by machineCode as read, including rows that initDeviceList
     * later rejects and rows with a null code, which are stored under "".
     */
    private final ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceListMap = new ConcurrentHashMap<>();

    /**
     * Maps machineCode, then uploadDevGroup, to the devices that passed the checks in
     * initDeviceList, with at most one entry per uploadDevId in each group.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String,List<ConfigPostMachineDeviceListEntity>>> deviceTypeListMap = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        // Passes isInit true, so a failed machine-info load at startup calls System.exit; both
        // loaders catch their own exceptions.
        try {
            initMachineInfo(true);
            initDeviceList(true);
        } catch (Exception e) {
            log.error("[MachineManager] 初始化设备信息失败", e);
        }
    }

    /**
     * Reloads from the database at runtime. A failure loading machine info is logged and does not
     * end the process.
     */
    public void reInit() {
        try {
            initMachineInfo(false);
            initDeviceList(false);
        } catch (Exception e) {
            log.error("[MachineManager] 重新初始化设备信息失败", e);
        }
    }

    /**
     * Machine info must load before the device list; any exception here during startup terminates
     * the JVM.
     */
    private void initMachineInfo(boolean isInit) {
        try {
            // 清空已有的设备类型数据
            machineTypeInfos.clear();
            List<ConfigPostMachineEntity> list = dbmConfigPostMachine.queryMachineConfigInfo();
            for (ConfigPostMachineEntity entity : list) {
                ConfigMachineInfo machineInfo = new ConfigMachineInfo();
                BeanUtils.copyProperties(entity, machineInfo);
                // A later row with the same machineCode replaces the earlier one. A null
                // machineCode or machineType makes the put throw NullPointerException, which the
                // catch below handles.
                machineInfoMap.put(entity.getMachineCode(), machineInfo);
                machineTypeInfos.put(entity.getMachineCode(), entity.getMachineType());
            }

            if (isInit){
                log.info("[PostDeviceManager] 初始化设备信息完成，设备数量：{}", machineInfoMap.size());
                log.info ("[PostDeviceManager.init] 获取设备类型列表完成，设备数量：{}", machineTypeInfos.size());
            }else {
                log.info("[PostDeviceManager] 重新初始化设备信息完成，设备数量：{}", machineInfoMap.size());
                log.info ("[PostDeviceManager.init] 重新获取设备类型列表完成，设备数量：{}", machineTypeInfos.size());
            }

        } catch (Exception e) {
            log.error("[PostDeviceManager.initMachineInfo] Catch on Exception:", e);
            // Only a startup failure stops the service; a failed refresh is logged.
            if (isInit) {
                System.exit(-1);
            }
        }
    }

    private void initDeviceList(boolean isInit) {
        try {
            List<ConfigPostMachineDeviceListEntity> list = DbmConfigPostMachineDeviceList.queryMachineConfigInfo(null);

            // groupingBy cannot take a null key, so a null machineCode is grouped under "", and
            // the empty-code check below logs and skips those rows.
            Map<String, List<ConfigPostMachineDeviceListEntity>> groupMap = list.stream()
                    .collect(Collectors.groupingBy(e -> e.getMachineCode() == null ? "" : e.getMachineCode()));
            // deviceListMap is replaced before the type grouping is built, so it is updated even
            // if the grouping below fails.
            deviceListMap.clear();
            deviceListMap.putAll(groupMap);


            // The two-level grouping is built in a local map and swapped in only at the end, so an
            // exception partway through leaves the previous deviceTypeListMap in place.
            ConcurrentHashMap<String, ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>>> typeResult = new ConcurrentHashMap<>();
            groupMap.forEach((key, entities) -> {
                for (ConfigPostMachineDeviceListEntity entity : entities) {
                    int id = entity.getId();
                    entity.getDataSeqNo();
                    entity.getStatusSeqNo();

                    String uploadDevGroup = entity.getUploadDevGroup();
                    String uploadDevId = entity.getUploadDevId();
                    String machineCode = entity.getMachineCode();
                    // Rows whose null code was grouped under "" are dropped here, as are rows
                    // missing a group or a device id, each with an error log.
                    if (machineCode == null || machineCode.isEmpty()) {
                        log.error("[PostDeviceManager.initDeviceList] machineCode为空, 跳过该设备! [id:{}],[uploadDevId:{}]", id,uploadDevId);
                        continue;
                    }
                    if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                        log.error("[PostDeviceManager.initDeviceList] uploadDevGroup为空, 跳过该设备! [id:{}],[uploadDevId:{}]", id,uploadDevId);
                        continue;
                    }
                    if (uploadDevId == null || uploadDevId.isEmpty()) {
                        log.error("[PostDeviceManager.initDeviceList] uploadDevId为空, 跳过该设备! [id:{}],[uploadDevId:{}]", id,uploadDevId);
                        continue;
                    }


                    //1 第一层：按 machineCode 分组
                    ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> devTypeMap = typeResult.computeIfAbsent(machineCode,
                            k -> new ConcurrentHashMap<>());

                    //2 第二层：按 uploadDevGroup 分组。使用 CopyOnWriteArrayList 防止并发修改异常
                    List<ConfigPostMachineDeviceListEntity> uploadDevTypeList = devTypeMap.computeIfAbsent(uploadDevGroup,
                            k -> new CopyOnWriteArrayList<>());
                    //去重处理
                    boolean isDuplicate = uploadDevTypeList.stream()
                            .anyMatch(e -> uploadDevId.equals(e.getUploadDevId()));

                    // Duplicates are checked only within the same machineCode and uploadDevGroup,
                    // and the first row read wins. For example, rows (M1,G1,D1), (M1,G1,D1),
                    // (M1,G2,D1) leave one D1 under G1 and one under G2, and the second row is
                    // logged and skipped.
                    if (isDuplicate) {
                        log.error("[PostDeviceManager.initDeviceList] uploadDevId重复，跳过该设备! [machineCode:{}],[uploadDevGroup:{}],[uploadDevId:{}]", machineCode,uploadDevGroup,uploadDevId);
                        continue;
                    } else {
                        // 依次添加进去
                        uploadDevTypeList.add(entity);
                    }
                }
            });
            deviceTypeListMap.clear();
            deviceTypeListMap.putAll(typeResult);


            if (isInit) {
                // The logged size is the number of machineCodes with at least one accepted device,
                // not the number of devices.
                log.info("[PostDeviceManager.init] 存放设备类型分组完成，设备数量：{}", deviceTypeListMap.size());
            } else {
                log.info("[PostDeviceManager.init] 重新初始化设备类型分组完成，设备数量：{}", deviceTypeListMap.size());
            }
        } catch (Exception e) {
            log.error("[PostDeviceManager.initDeviceList] Catch on Exception:", e);
        }
    }

    /**
     * The null guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
     * key; an unknown code also returns null.
     */
    public ConfigMachineInfo getMachineInfo(String machineCode) {
        if (machineCode == null) {
            return null;
        }
        return machineInfoMap.get(machineCode);
    }
    /**
     * Returns the machineCodes that hold at least one accepted device, as a new list on each call.
     */
    public List<String> getAllDeviceTypeList() {
        if (deviceTypeListMap.isEmpty()) {
            return emptyList;
        }
        return new ArrayList<>(deviceTypeListMap.keySet());
    }

    /**
     * Returns the cached inner map itself, so changes a caller makes show up for every later
     * caller until the next reload; returns null for a null or unknown code.
     */
    public ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> getDeviceInfoByMachineCode(String machineCode) {
            if (machineCode == null) {
            return null;
        }
        return deviceTypeListMap.get(machineCode);
    }

    /**
     * Returns null for a null code or for a code absent from the last machine load.
     */
    public String getMachineTypeByID(String machineCode) {
        if (machineCode == null) {
            return null;
        }
        if (!machineTypeInfos.containsKey(machineCode)) {
            return null;
        }
        return machineTypeInfos.get(machineCode);
    }

}
