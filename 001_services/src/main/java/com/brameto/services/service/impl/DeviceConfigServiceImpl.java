/*
 * Device configuration service. The Tm* methods delegate to DeviceConfigMapper, stamping create or
 * update time on save and edit, while the list methods build MyBatis-Plus lambda queries and run
 * them through the inherited list(). The carrier, induct and OBR lists share one helper that
 * filters by device class code and numeric machine id, and slot lists also filter by sorter. Every
 * list query orders by seqNo ascending, so callers get devices in sequence order.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.enums.DeviceClass;
import com.brameto.services.mapper.monitor.DeviceConfigMapper;
import com.brameto.services.service.DeviceConfigService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 设备配置Service实现类
 */
@Service
public class DeviceConfigServiceImpl extends ServiceImpl<DeviceConfigMapper, DeviceConfig> implements DeviceConfigService {

    private final DeviceConfigMapper deviceConfigMapper;

    public DeviceConfigServiceImpl(final DeviceConfigMapper deviceConfigMapper) {
        this.deviceConfigMapper = deviceConfigMapper;
    }

    @Override
    public DeviceConfig findTmDeviceConfigById(Long id) {
        return this.deviceConfigMapper.selectTmDeviceConfigById(id);
    }

    @Override
    public List<DeviceConfig> findTmDeviceConfigList(DeviceConfig tmDeviceConfig) {
        return this.deviceConfigMapper.selectTmDeviceConfigList(tmDeviceConfig);
    }

    @Override
    public int saveTmDeviceConfig(DeviceConfig tmDeviceConfig) {
        tmDeviceConfig.setCreateTime(DateUtils.getNowDate());
        return this.deviceConfigMapper.insertTmDeviceConfig(tmDeviceConfig);
    }

    @Override
    public int editTmDeviceConfig(DeviceConfig tmDeviceConfig) {
        tmDeviceConfig.setUpdateTime(DateUtils.getNowDate());
        return this.deviceConfigMapper.updateTmDeviceConfig(tmDeviceConfig);
    }

    @Override
    public int removeTmDeviceConfigByIds(Long[] ids) {
        return this.deviceConfigMapper.deleteTmDeviceConfigByIds(ids);
    }

    @Override
    public List<DeviceConfig> listCarrier(MachineConfig machine) {
        // The three public device lists differ only in the device class code they pass to the
        // helper.
        return this.listByMachine(machine, DeviceClass.CARRIER.getCode());
    }

    @Override
    public List<DeviceConfig> listInduct(MachineConfig machine) {
        return this.listByMachine(machine, DeviceClass.INDUCT.getCode());
    }

    @Override
    public List<DeviceConfig> listObr(MachineConfig machine) {
        return this.listByMachine(machine, DeviceClass.OBR.getCode());
    }

    @Override
    public List<DeviceConfig> listSlot(SorterConfig sorter) {
        // Slots are the PHYSICALPOS devices of one sorter. Unlike the helper, the machine id here
        // is taken from the sorter as is, with no string parsing, and both the machine and the
        // sorter must match.
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, DeviceClass.PHYSICALPOS.getCode())
                .eq(DeviceConfig::getMachineId, sorter.getMachineId())
                .eq(DeviceConfig::getSorterId, sorter.getSorterId())
                .orderByAsc(DeviceConfig::getSeqNo);
        return this.list(wrapper);
    }

    /**
     * 设备表的 machine_id 是机器编码（MachineConfig.machineId）的数值，与 DeviceHelper 一致。
     */
    private List<DeviceConfig> listByMachine(MachineConfig machine, String devType) {
        // The machine code string is parsed to a long to match the numeric column, e.g. machineId
        // "1001" queries machine_id = 1001; a null or non-numeric code throws
        // NumberFormatException before any query runs.
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, devType)
                .eq(DeviceConfig::getMachineId, Long.parseLong(machine.getMachineId()))
                .orderByAsc(DeviceConfig::getSeqNo);
        return this.list(wrapper);
    }
}
