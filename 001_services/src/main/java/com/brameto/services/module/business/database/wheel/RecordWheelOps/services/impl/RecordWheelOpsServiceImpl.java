/*
 * Spring bean for machine operation records. ServiceImpl supplies every method and delegates it to
 * RecordWheelOpsMapper, and this class adds none of its own, so callers should depend on
 * IRecordWheelOpsService.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelOps.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.entity.RecordWheelOpsEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.mapper.RecordWheelOpsMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.services.IRecordWheelOpsService;

import org.springframework.stereotype.Service;

@Service
public class RecordWheelOpsServiceImpl extends ServiceImpl<RecordWheelOpsMapper, RecordWheelOpsEntity> implements IRecordWheelOpsService {

}
