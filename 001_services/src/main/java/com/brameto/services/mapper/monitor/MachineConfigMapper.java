package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.MachineConfig;

import java.util.List;

/**
 * 设备组配置Mapper接口
 *
 */
public interface MachineConfigMapper extends BaseMapper<MachineConfig>
{
    /**
     * 查询设备组配置
     *
     * @param id 设备组配置主键
     * @return 设备组配置
     */
    MachineConfig selectTmMachineConfigById(Long id);

    /**
     * 查询设备组配置列表
     *
     * @param machineConfig 设备组配置
     * @return 设备组配置集合
     */
    List<MachineConfig> selectTmMachineConfigList(MachineConfig machineConfig);

    /**
     * 新增设备组配置
     *
     * @param machineConfig 设备组配置
     * @return 结果
     */
    int insertTmMachineConfig(MachineConfig machineConfig);

    /**
     * 修改设备组配置
     *
     * @param tmMachineConfig 设备组配置
     * @return 结果
     */
    int updateTmMachineConfig(MachineConfig tmMachineConfig);

    /**
     * 删除设备组配置
     *
     * @param id 设备组配置主键
     * @return 结果
     */
    int deleteTmMachineConfigById(Long id);

    /**
     * 批量删除设备组配置
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmMachineConfigByIds(Long[] ids);
}
