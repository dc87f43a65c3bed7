package com.brameto.services.module.business.database.master.RecordPostSendTime.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.RecordPostSendTime.entity.RecordPostMsgSendTimeEntity;
import com.brameto.services.module.business.database.master.RecordPostSendTime.mapper.RecordPostMsgSendTimeMapper;
import com.brameto.services.module.business.database.master.RecordPostSendTime.services.IRecordPostMsgSendTimeService;

import org.springframework.stereotype.Service;

/**
 * 记录发送时间 服务层实现。<br/>
 */
@Service
public class RecordPostMsgSendTimeServiceImpl
        extends ServiceImpl<RecordPostMsgSendTimeMapper, RecordPostMsgSendTimeEntity>
        implements IRecordPostMsgSendTimeService {

}
