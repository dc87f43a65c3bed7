package com.brameto.services.module.business.database.master.ConfigPostBasic.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigPostBasic.entity.ConfigPostBasicEntity;
import com.brameto.services.module.business.database.master.ConfigPostBasic.mapper.ConfigPostBasicMapper;
import com.brameto.services.module.business.database.master.ConfigPostBasic.services.IConfigPostBasicService;

import org.springframework.stereotype.Service;

/**
 * CONFIG POST BASIC : 服务层实现。
 *
 */
@Service
public class ConfigPostPostBasicServiceImpl extends ServiceImpl<ConfigPostBasicMapper, ConfigPostBasicEntity> implements IConfigPostBasicService {

}
