/*
 * Mapper interface for ConfigMappingScadaEntity that inherits generic MyBatis-Flex CRUD queries
 * from BaseMapper and declares none of its own.
 */
package com.brameto.services.module.business.database.master.ConfigMappingScada.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigMappingScadaMapper extends BaseMapper<ConfigMappingScadaEntity> {
}
