package com.brameto.services.module.business.database.master.ConfigSorter.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigSorter.entity.ConfigSorterEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分拣机实体层映射
 *
 */
@Mapper
public interface ConfigSorterMapper extends BaseMapper<ConfigSorterEntity> {
}
