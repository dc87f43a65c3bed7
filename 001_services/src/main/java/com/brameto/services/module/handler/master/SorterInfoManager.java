/*
 * Loads the sorter configuration from the database once at startup and keeps it in three in-memory
 * maps keyed by machine id: cross sorters, line sorters and the raw type of every configured
 * machine. The info objects created here are the same ones the lookup methods return, so status
 * that callers write into them stays visible to later lookups. Lookups by address or id return
 * null when nothing matches, and the type lookup returns -1.
 */
package com.brameto.services.module.handler.master;

import com.brameto.services.module.business.database.master.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.module.business.database.master.DbmConfigSorter;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 设备状态管理器
 * 交叉分拣机与线体机的列表以及状态
 */
@Component
public class SorterInfoManager {
    // 日志工具的创建
    private static final Logger log = LoggerFactory.getLogger(SorterInfoManager.class);

    // 注入分拣机配置数据访问
    @Resource
    private DbmConfigSorter DbmConfigSorter;
    // 设备类型
    private final ConcurrentHashMap<String, Integer> machineTypeInfos = new ConcurrentHashMap<>();
    // 设备列表
    private final ConcurrentHashMap<String, CrossSorterInfo> crossSorters = new ConcurrentHashMap<>();
    // 设备列表
    private final ConcurrentHashMap<String, LinesSorterInfo> linesSorters = new ConcurrentHashMap<>();

    /**
     * 初始化设备状态
     * 在类初始化时执行，初始化设备列表
     */
    @PostConstruct
    public void init() {
        // Errors are logged rather than rethrown, so a failed load does not stop Spring from
        // creating the bean; the maps are then simply left empty or partly filled.
        try {
            log.info("[StatusManager.init] 初始化设备状态管理器...");
            initMachine();
        } catch (Exception e) {
            log.error("[StatusManager.init] Catch on Exception:", e);
        }
    }

    /**
     * 初始化设备列表
     */
    private void initMachine() {
        try {
            // 获取设备列表
            List<ConfigSorterEntity> list = DbmConfigSorter.queryMachnieList();
            // All three maps are cleared before refilling so that machines no longer in the list
            // disappear. If the query returns null, the loop below throws after this point and the
            // maps stay empty.
            machineTypeInfos.clear();
            crossSorters.clear();
            linesSorters.clear();
            // Entries are keyed by machine id, so a duplicate id later in the list overwrites the
            // earlier one. Type 1 builds a cross sorter and type 2 a line sorter. Any other type
            // gets no info object but is still recorded in machineTypeInfos.
            for (ConfigSorterEntity entity : list) {
                // 交叉分拣机
                if (entity.getSorterType() == 1) {
                    // 构建分拣机信息
                    CrossSorterInfo sorterInfo = new CrossSorterInfo();
                    sorterInfo.setSorterID(entity.getMachineId());
                    sorterInfo.setSorterAddr(entity.getSorterAddress());
                    sorterInfo.setSorterName(entity.getSorterName());
                    sorterInfo.setSorterLayer(entity.getSorterLayer());
                    // 添加到设备列表
                    crossSorters.put(entity.getMachineId(), sorterInfo);
                }
                // 线体机
                if (entity.getSorterType() == 2) {
                    LinesSorterInfo sorterInfo = new LinesSorterInfo();
                    sorterInfo.setSorterID(entity.getMachineId());
                    sorterInfo.setSorterAddr(entity.getSorterAddress());
                    sorterInfo.setSorterName(entity.getSorterName());
                    sorterInfo.setSorterLayer(entity.getSorterLayer());
                    // Line sorters get the same four configuration fields as cross sorters but are
                    // held in the separate linesSorters map.
                    linesSorters.put(entity.getMachineId(), sorterInfo);
                }

                // 类型加载到内存
                machineTypeInfos.put(entity.getMachineId(), entity.getSorterType());
            }
            // These counts cover only types 1 and 2, so machineTypeInfos may hold more entries
            // than their sum.
            log.info("[StatusManager.init] 初始化分拣机信息完成，设备数量：{}", crossSorters.size());
            log.info("[StatusManager.init] 初始化线体机信息完成，设备数量：{}", linesSorters.size());
            log.info("[StatusManager.init] 设备类型列表：{}", machineTypeInfos);
        } catch (Exception e) {
            log.error("[StatusManager.init] Catch on Exception:", e);
        }
    }

    /**
     * 通过IP取出交叉分拣机信息
     *
     * @param address 设备IP地址
     * @return 设备状态信息
     */
    public CrossSorterInfo getCrossSorterByIP(String address) {
        // A linear scan that returns the first match. If several sorters share one address, which
        // one comes back depends on the map's iteration order, and a null address matches nothing.
        for (Map.Entry<String, CrossSorterInfo> entry : crossSorters.entrySet()) {
            if (entry.getValue().getSorterAddr().equals(address)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 通过machineID取出交叉分拣机信息
     *
     * @param machineId 设备ID
     * @return 设备状态信息
     */
    public CrossSorterInfo getCrossSorterByMachineId(String machineId) {
        // sorterID is set to the same machine id that serves as the map key, so this matches a key
        // lookup, except that a null id returns null instead of throwing.
        for (Map.Entry<String, CrossSorterInfo> entry : crossSorters.entrySet()) {
            if (entry.getValue().getSorterID().equals(machineId)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 通过IP取出线体信息
     *
     * @param address 设备IP地址
     * @return 设备状态信息
     */
    public LinesSorterInfo getLinesSorterByIP(String address) {
        // Same first-match scan as getCrossSorterByIP, but over line sorters only.
        for (Map.Entry<String, LinesSorterInfo> entry : linesSorters.entrySet()) {
            if (entry.getValue().getSorterAddr().equals(address)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 通过machineID取出线体信息
     *
     * @param machineId 设备ID
     * @return 设备状态信息
     */
    public LinesSorterInfo getLineSorterByMachineId(String machineId) {
        for (Map.Entry<String, LinesSorterInfo> entry : linesSorters.entrySet()) {
            if (entry.getValue().getSorterID().equals(machineId)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 通过machineCode获取设备类型
     *
     * @param machineCode 设备Code
     * @return 设备类型
     */
    public int getSorterTypeByID(String machineCode) {
        // -1 marks both a null code and an unknown code. The null check has to come first because
        // ConcurrentHashMap rejects null keys in containsKey.
        if (machineCode == null) {
            return -1;
        }
        if (!machineTypeInfos.containsKey(machineCode)) {
            return -1;
        }
        return machineTypeInfos.get(machineCode);
    }
}
