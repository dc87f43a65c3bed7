package com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.RecordWheelPaketOnEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 控制器端箱体上车信息 映射层。
 */
@Mapper
public interface RecordWheelPaketOnMapper extends BaseMapper<RecordWheelPaketOnEntity> {

}
