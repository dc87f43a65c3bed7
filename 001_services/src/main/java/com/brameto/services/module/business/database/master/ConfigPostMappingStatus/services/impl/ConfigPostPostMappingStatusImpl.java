package com.brameto.services.module.business.database.master.ConfigPostMappingStatus.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.ConfigPostMappingStatusEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.mapper.ConfigPostMappingStatusMapper;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.services.IConfigPostMappingStatusService;

import org.springframework.stereotype.Service;

/**
 * post映射状态 服务层实现。
 *
 */
@Service
public class ConfigPostPostMappingStatusImpl extends ServiceImpl<ConfigPostMappingStatusMapper, ConfigPostMappingStatusEntity> implements IConfigPostMappingStatusService {

}
