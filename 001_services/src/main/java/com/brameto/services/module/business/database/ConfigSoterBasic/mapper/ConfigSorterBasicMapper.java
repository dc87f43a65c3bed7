/*
 * MyBatis-Plus mapper for ConfigSorterBasicEntity; BaseMapper supplies generic CRUD against
 * tt_basic_config, and @Mapper lets MyBatis register it.
 */
package com.brameto.services.module.business.database.ConfigSoterBasic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.module.business.database.ConfigSoterBasic.entity.ConfigSorterBasicEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigSorterBasicMapper extends BaseMapper<ConfigSorterBasicEntity> {
}
