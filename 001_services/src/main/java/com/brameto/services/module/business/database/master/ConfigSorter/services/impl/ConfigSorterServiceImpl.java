package com.brameto.services.module.business.database.master.ConfigSorter.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.module.business.database.master.ConfigSorter.mapper.ConfigSorterMapper;
import com.brameto.services.module.business.database.master.ConfigSorter.services.IConfigSorterService;

import org.springframework.stereotype.Service;

/**
 * 分拣机实体层服务实现
 *
 */
@Service
public class ConfigSorterServiceImpl extends ServiceImpl<ConfigSorterMapper, ConfigSorterEntity> implements IConfigSorterService {
}
