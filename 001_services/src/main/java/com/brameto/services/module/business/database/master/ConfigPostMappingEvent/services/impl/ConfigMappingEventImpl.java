package com.brameto.services.module.business.database.master.ConfigPostMappingEvent.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.mapper.ConfigMappingEventMapper;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.services.IConfigPostMappingEventService;

import org.springframework.stereotype.Service;

/**
 * 状态映射管理业务层处理
 *
 */
@Service
public class ConfigMappingEventImpl extends ServiceImpl<ConfigMappingEventMapper, ConfigPostMappingEventEntity> implements IConfigPostMappingEventService {

}
