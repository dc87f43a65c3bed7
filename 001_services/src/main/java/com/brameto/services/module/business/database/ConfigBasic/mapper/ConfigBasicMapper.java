/*
 * MyBatis-Plus mapper for ConfigBasicEntity; extending BaseMapper supplies generic insert, update,
 * delete and query methods without any custom SQL.
 */
package com.brameto.services.module.business.database.ConfigBasic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.module.business.database.ConfigBasic.entity.ConfigBasicEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigBasicMapper extends BaseMapper<ConfigBasicEntity> {

}
