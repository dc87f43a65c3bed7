package com.brameto.services.module.business.database.master.ConfigPostMachine.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;

/**
 * 机台信息配置表 服务层。
 *
 */
public interface IConfigPostMachineService extends IService<ConfigPostMachineEntity> {

}
