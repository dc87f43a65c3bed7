package com.brameto.services.module.business.database.master.RecordPostSendTime.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.RecordPostSendTime.entity.RecordPostMsgSendTimeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 记录发送时间 mapper。<br/>
 */
@Mapper
public interface RecordPostMsgSendTimeMapper extends BaseMapper<RecordPostMsgSendTimeEntity> {
}
