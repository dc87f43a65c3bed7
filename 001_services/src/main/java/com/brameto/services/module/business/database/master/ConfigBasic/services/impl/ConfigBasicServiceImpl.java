package com.brameto.services.module.business.database.master.ConfigBasic.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.master.ConfigBasic.mapper.ConfigBasicMapper;
import com.brameto.services.module.business.database.master.ConfigBasic.services.IConfigBasicService;

import org.springframework.stereotype.Service;

/**
 * 服务层实现。
 *
 */
@Service
public class ConfigBasicServiceImpl extends ServiceImpl<ConfigBasicMapper, ConfigBasicEntity>  implements IConfigBasicService {

}
