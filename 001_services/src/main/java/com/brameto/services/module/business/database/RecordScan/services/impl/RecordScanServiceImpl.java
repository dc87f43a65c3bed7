/*
 * Spring service bean that implements IRecordScanService by inheriting ServiceImpl, which sends
 * the generic service calls through the injected RecordScanMapper; it adds no logic of its own.
 */
package com.brameto.services.module.business.database.RecordScan.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.RecordScan.entity.RecordScanEntity;
import com.brameto.services.module.business.database.RecordScan.mapper.RecordScanMapper;
import com.brameto.services.module.business.database.RecordScan.services.IRecordScanService;

import org.springframework.stereotype.Service;

@Service
public class RecordScanServiceImpl extends ServiceImpl<RecordScanMapper, RecordScanEntity> implements IRecordScanService {
}
