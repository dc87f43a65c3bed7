package com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;

/**
 * 配置服务
 *
 */
public interface IConfigPostMachineDeviceListService extends IService<ConfigPostMachineDeviceListEntity> {
}
