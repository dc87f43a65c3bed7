package com.brameto.services.push.database.ConfigMachine.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.push.database.ConfigMachine.entity.ConfigMachineEntity;
import com.brameto.services.push.database.ConfigMachine.mapper.ConfigMachineMapper;
import com.brameto.services.push.database.ConfigMachine.services.IConfigMachineService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 分拣机配置 服务实现类
 * </p>
 */
@Service
public class ConfigMachineServiceImpl extends ServiceImpl<ConfigMachineMapper, ConfigMachineEntity> implements IConfigMachineService {

}
