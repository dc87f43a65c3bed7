package com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.mapper.ConfigPostMachineDeviceListMapper;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.services.IConfigPostMachineDeviceListService;

import org.springframework.stereotype.Service;

/**
 * 配置服务业务层处理
 *
 */
@Service
public class ConfigMachineDeviceListImpl extends ServiceImpl<ConfigPostMachineDeviceListMapper, ConfigPostMachineDeviceListEntity> implements IConfigPostMachineDeviceListService {

}
