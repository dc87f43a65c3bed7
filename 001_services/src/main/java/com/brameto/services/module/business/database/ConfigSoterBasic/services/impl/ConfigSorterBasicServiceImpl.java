/*
 * Implements IConfigSorterBasicService with no methods of its own; ServiceImpl provides every
 * operation by delegating to the ConfigSorterBasicMapper it is given.
 */
package com.brameto.services.module.business.database.ConfigSoterBasic.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.ConfigSoterBasic.entity.ConfigSorterBasicEntity;
import com.brameto.services.module.business.database.ConfigSoterBasic.mapper.ConfigSorterBasicMapper;
import com.brameto.services.module.business.database.ConfigSoterBasic.services.IConfigSorterBasicService;

import org.springframework.stereotype.Service;

@Service
public class ConfigSorterBasicServiceImpl extends ServiceImpl<ConfigSorterBasicMapper,ConfigSorterBasicEntity> implements IConfigSorterBasicService {
}
