/*
 * Mapper interface for ConfigPostBasicEntity; all its queries come from the generic MyBatis-Flex
 * BaseMapper, and it declares none of its own.
 */
package com.brameto.services.module.business.database.master.ConfigPostBasic.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigPostBasic.entity.ConfigPostBasicEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigPostBasicMapper extends BaseMapper<ConfigPostBasicEntity> {
}
