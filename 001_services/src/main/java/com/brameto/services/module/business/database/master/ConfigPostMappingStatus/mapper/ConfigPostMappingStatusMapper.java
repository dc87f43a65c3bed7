package com.brameto.services.module.business.database.master.ConfigPostMappingStatus.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.ConfigPostMappingStatusEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 *  post映射状态 映射层。
 *
 */
@Mapper
public interface ConfigPostMappingStatusMapper extends BaseMapper<ConfigPostMappingStatusEntity> {

}
