/*
 * Gives MyBatis-Plus database access to RecordPacketResultEntity rows; BaseMapper supplies the
 * generic CRUD statements, so none are declared here.
 */
package com.brameto.services.module.business.database.RecordPacketResult.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.module.business.database.RecordPacketResult.entity.RecordPacketResultEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RecordPacketResultMapper extends BaseMapper<RecordPacketResultEntity> {
}
