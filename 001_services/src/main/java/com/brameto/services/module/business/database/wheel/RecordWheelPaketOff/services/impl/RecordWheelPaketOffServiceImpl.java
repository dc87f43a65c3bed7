/*
 * Spring bean implementing the packet drop record service. ServiceImpl provides every operation by
 * calling RecordWheelPaketOffMapper, so custom queries on tt_packet_off_info can be added here on
 * top of that mapper.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.mapper.RecordWheelPaketOffMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.services.IRecordWheelPaketOffService;

import org.springframework.stereotype.Service;

@Service
public class RecordWheelPaketOffServiceImpl extends ServiceImpl<RecordWheelPaketOffMapper, RecordWheelPaketOffEntity> implements IRecordWheelPaketOffService {

}
