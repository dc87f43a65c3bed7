/*
 * Spring service bean for the packet-on records. All CRUD behaviour comes from MyBatis-Flex
 * ServiceImpl through RecordWheelPaketOnMapper, and it adds no methods beyond the
 * IRecordWheelPaketOnService contract.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.RecordWheelPaketOnEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.mapper.RecordWheelPaketOnMapper;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.services.IRecordWheelPaketOnService;

import org.springframework.stereotype.Service;

@Service
public class RecordWheelPaketOnServiceImpl extends ServiceImpl<RecordWheelPaketOnMapper, RecordWheelPaketOnEntity>  implements IRecordWheelPaketOnService{

}
