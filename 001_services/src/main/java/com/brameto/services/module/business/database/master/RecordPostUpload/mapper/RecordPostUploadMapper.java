package com.brameto.services.module.business.database.master.RecordPostUpload.mapper;

import com.mybatisflex.core.BaseMapper;
import com.brameto.services.module.business.database.master.RecordPostUpload.entity.RecordPostUploadEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 记录推送 mapper。<br/>
 */
@Mapper
public interface RecordPostUploadMapper extends BaseMapper<RecordPostUploadEntity> {
}
