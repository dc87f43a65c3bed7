package com.brameto.services.push.database.ConfigMachine.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.push.database.ConfigMachine.entity.ConfigMachineEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 分拣机配置 Mapper 接口
 * </p>
 */
@Mapper
public interface ConfigMachineMapper extends BaseMapper<ConfigMachineEntity> {

}
