package com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.RecordSorterPaketOnEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分拣机包关录入操作 Mapper 层。
 */
@Mapper
public interface RecordSorterPaketOnMapper extends BaseMapper<RecordSorterPaketOnEntity> {

}
