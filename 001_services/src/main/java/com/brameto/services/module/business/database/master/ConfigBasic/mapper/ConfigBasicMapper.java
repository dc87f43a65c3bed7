/*
 * Exposes the generic mybatis-flex CRUD operations for ConfigBasicEntity rows; the basic-config
 * service implementation is built on it.
 */
package com.brameto.services.module.business.database.master.ConfigBasic.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigBasic.entity.ConfigBasicEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigBasicMapper extends BaseMapper<ConfigBasicEntity> {
}
