package com.brameto.services.push.database.ConfigSorter.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.push.database.ConfigSorter.entity.ConfigSorterEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 分拣机配置 Mapper 接口
 * </p>
 */
@Mapper
public interface ConfigSorterMapper extends BaseMapper<ConfigSorterEntity> {

}
