package com.brameto.services.module.business.database.master.ConfigPostMappingEvent.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 状态映射管理,数据层接口
 *
 */
@Mapper
public interface ConfigMappingEventMapper extends BaseMapper<ConfigPostMappingEventEntity> {
}
