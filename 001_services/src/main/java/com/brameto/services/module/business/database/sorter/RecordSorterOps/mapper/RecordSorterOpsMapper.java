/*
 * MyBatis mapper for RecordSorterOpsEntity; all SQL operations come from MyBatis-Flex BaseMapper,
 * driven by the entity's table and column annotations.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterOps.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.entity.RecordSorterOpsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RecordSorterOpsMapper extends BaseMapper<RecordSorterOpsEntity> {
}
