/*
 * Machine configuration service. The Tm* methods delegate to MachineConfigMapper, stamping create
 * time on save and update time on edit, and the lookup by machine code runs a MyBatis-Plus lambda
 * query through the inherited getOne.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.mapper.monitor.MachineConfigMapper;
import com.brameto.services.service.MachineConfigService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 机器配置Service实现类
 */
@Service
public class MachineConfigServiceImpl extends ServiceImpl<MachineConfigMapper, MachineConfig> implements MachineConfigService {

    private final MachineConfigMapper machineConfigMapper;

    public MachineConfigServiceImpl(final MachineConfigMapper machineConfigMapper) {
        this.machineConfigMapper = machineConfigMapper;
    }

    @Override
    public MachineConfig findTmMachineConfigById(Long id) {
        // This looks up by primary key id, unlike getMachineConfigByMachineId, which matches the
        // machine code.
        return this.machineConfigMapper.selectTmMachineConfigById(id);
    }

    @Override
    public List<MachineConfig> findTmMachineConfigList(MachineConfig tmMachineConfig) {
        return this.machineConfigMapper.selectTmMachineConfigList(tmMachineConfig);
    }

    @Override
    public int saveTmMachineConfig(MachineConfig tmMachineConfig) {
        tmMachineConfig.setCreateTime(DateUtils.getNowDate());
        return this.machineConfigMapper.insertTmMachineConfig(tmMachineConfig);
    }

    @Override
    public int editTmMachineConfig(MachineConfig tmMachineConfig) {
        // Only updateTime is touched here; createTime keeps whatever value the passed entity
        // carries.
        tmMachineConfig.setUpdateTime(DateUtils.getNowDate());
        return this.machineConfigMapper.updateTmMachineConfig(tmMachineConfig);
    }

    @Override
    public int removeTmMachineConfigByIds(Long[] ids) {
        return this.machineConfigMapper.deleteTmMachineConfigByIds(ids);
    }

    @Override
    public MachineConfig getMachineConfigByMachineId(String machineId) {
        // The machine code string is matched exactly. With getOne's default, no match yields null
        // and more than one match throws rather than picking one, so machine codes are expected to
        // be unique.
        return this.getOne(Wrappers.<MachineConfig>lambdaQuery().eq(MachineConfig::getMachineId, machineId));
    }
}
