package com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;

import org.apache.ibatis.annotations.Mapper;

// 落包信息
@Mapper
public interface RecordWheelPaketOffMapper extends BaseMapper<RecordWheelPaketOffEntity> {

}
