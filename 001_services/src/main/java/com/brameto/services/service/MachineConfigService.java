package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.MachineConfig;

import java.util.List;

/**
 * 机器配置Service接口
 */
public interface MachineConfigService extends IService<MachineConfig> {

    /**
     * 查询机器配置
     */
    MachineConfig findTmMachineConfigById(Long id);

    /**
     * 查询机器配置列表（按查询对象中非空的字段过滤）
     */
    List<MachineConfig> findTmMachineConfigList(MachineConfig tmMachineConfig);

    /**
     * 新增机器配置
     */
    int saveTmMachineConfig(MachineConfig tmMachineConfig);

    /**
     * 修改机器配置
     */
    int editTmMachineConfig(MachineConfig tmMachineConfig);

    /**
     * 批量删除机器配置
     */
    int removeTmMachineConfigByIds(Long[] ids);

    /**
     * 按分拣机编码查询机器配置，没有时返回空
     */
    MachineConfig getMachineConfigByMachineId(String machineId);
}
