package com.brameto.services.module.business.database.master.RecordPostSendTime.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.RecordPostSendTime.entity.RecordPostMsgSendTimeEntity;

/**
 * 记录发送时间 服务层。<br/>
 */
public interface IRecordPostMsgSendTimeService extends IService<RecordPostMsgSendTimeEntity> {
}
