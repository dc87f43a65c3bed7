package com.brameto.services.module.business.database.master.ConfigPostMappingEvent.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;

/**
 * 状态映射管理
 *
 */
public interface IConfigPostMappingEventService extends IService<ConfigPostMappingEventEntity> {
}
