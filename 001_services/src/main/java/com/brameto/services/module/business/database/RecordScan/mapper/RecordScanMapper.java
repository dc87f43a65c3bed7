/*
 * MyBatis-Plus mapper for RecordScanEntity rows. BaseMapper supplies the generic CRUD statements,
 * so no methods are declared here.
 */
package com.brameto.services.module.business.database.RecordScan.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.module.business.database.RecordScan.entity.RecordScanEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RecordScanMapper extends BaseMapper<RecordScanEntity> {
}
