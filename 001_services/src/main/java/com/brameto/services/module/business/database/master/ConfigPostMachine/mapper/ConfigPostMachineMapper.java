package com.brameto.services.module.business.database.master.ConfigPostMachine.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 机台配置表 Mapper 层。
 *
 */
@Mapper
public interface ConfigPostMachineMapper extends BaseMapper<ConfigPostMachineEntity> {

}
