package com.brameto.services.module.business.database.master.ConfigPostMachine.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;
import com.brameto.services.module.business.database.master.ConfigPostMachine.mapper.ConfigPostMachineMapper;
import com.brameto.services.module.business.database.master.ConfigPostMachine.services.IConfigPostMachineService;

import org.springframework.stereotype.Service;

/**
 * 机台配置表 服务层实现。
 *
 */
@Service
public class ConfigPostMachineServiceImpl extends ServiceImpl<ConfigPostMachineMapper, ConfigPostMachineEntity>  implements IConfigPostMachineService {

}
