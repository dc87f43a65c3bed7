package com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 配置服务,数据层接口
 *
 */
@Mapper
public interface ConfigPostMachineDeviceListMapper extends BaseMapper<ConfigPostMachineDeviceListEntity> {
}
