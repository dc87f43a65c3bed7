package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.SorterConfig;

import java.util.List;

/**
 * 设备配置Service接口
 */
public interface DeviceConfigService extends IService<DeviceConfig> {

    /**
     * 查询设备配置
     */
    DeviceConfig findTmDeviceConfigById(Long id);

    /**
     * 查询设备配置列表（按查询对象中非空的字段过滤）
     */
    List<DeviceConfig> findTmDeviceConfigList(DeviceConfig tmDeviceConfig);

    /**
     * 新增设备配置
     */
    int saveTmDeviceConfig(DeviceConfig tmDeviceConfig);

    /**
     * 修改设备配置
     */
    int editTmDeviceConfig(DeviceConfig tmDeviceConfig);

    /**
     * 批量删除设备配置
     */
    int removeTmDeviceConfigByIds(Long[] ids);

    /**
     * 机器的小车列表（设备类型 Carrier），按顺序号排序
     */
    List<DeviceConfig> listCarrier(MachineConfig machine);

    /**
     * 机器的供件台列表（设备类型 Induct），按顺序号排序
     */
    List<DeviceConfig> listInduct(MachineConfig machine);

    /**
     * 机器的条码识读器列表（设备类型 Obr），按顺序号排序
     */
    List<DeviceConfig> listObr(MachineConfig machine);

    /**
     * 分拣机的格口列表（设备类型 PhysicalPos），按顺序号排序
     */
    List<DeviceConfig> listSlot(SorterConfig sorter);
}
