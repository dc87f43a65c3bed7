/*
 * Implements IConfigBasicService with no methods of its own; ServiceImpl provides every operation
 * by delegating to the ConfigBasicMapper it is given.
 */
package com.brameto.services.module.business.database.ConfigBasic.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.ConfigBasic.mapper.ConfigBasicMapper;
import com.brameto.services.module.business.database.ConfigBasic.services.IConfigBasicService;

import org.springframework.stereotype.Service;

@Service
public class ConfigBasicServiceImpl extends ServiceImpl<ConfigBasicMapper, ConfigBasicEntity> implements IConfigBasicService {
}
