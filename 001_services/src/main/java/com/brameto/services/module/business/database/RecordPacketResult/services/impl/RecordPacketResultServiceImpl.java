/*
 * Spring-managed implementation of the RecordPacketResultEntity service. ServiceImpl delegates the
 * inherited IService operations to RecordPacketResultMapper, which Spring injects as the base
 * mapper.
 */
package com.brameto.services.module.business.database.RecordPacketResult.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.RecordPacketResult.entity.RecordPacketResultEntity;
import com.brameto.services.module.business.database.RecordPacketResult.mapper.RecordPacketResultMapper;
import com.brameto.services.module.business.database.RecordPacketResult.services.IRecordPacketResultService;

import org.springframework.stereotype.Service;

@Service
public class RecordPacketResultServiceImpl extends ServiceImpl<RecordPacketResultMapper,RecordPacketResultEntity> implements IRecordPacketResultService {
}
