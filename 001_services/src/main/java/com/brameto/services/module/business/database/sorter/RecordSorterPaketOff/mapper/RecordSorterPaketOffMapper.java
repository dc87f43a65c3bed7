package com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 小车号条码 Mapper 层。
 *  小车号条码表操作
 */
@Mapper
public interface RecordSorterPaketOffMapper extends BaseMapper<RecordSorterPaketOffEntity> {
}
