package com.brameto.services.push.database.ConfigMachine.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.push.database.ConfigMachine.entity.ConfigMachineEntity;

/**
 * <p>
 * 分拣机配置 服务类
 * </p>
 */
public interface IConfigMachineService extends IService<ConfigMachineEntity> {

}
