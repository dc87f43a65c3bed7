package com.brameto.services.module.business.database.master.RecordPostUpload.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.RecordPostUpload.entity.RecordPostUploadEntity;

/**
 * 记录推送 服务层。<br/>
 */
public interface IRecordPostUploadService extends IService<RecordPostUploadEntity> {
}
