package com.brameto.services.module.business.database.wheel.RecordWheelOps.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.entity.RecordWheelOpsEntity;

import org.apache.ibatis.annotations.Mapper;

// 机器操作信息
@Mapper
public interface RecordWheelOpsMapper extends BaseMapper<RecordWheelOpsEntity> {

}
