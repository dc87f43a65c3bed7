package com.brameto.services.push.database.RecordUpload.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.push.database.RecordUpload.entity.RecordUploadEntity;

/**
 * <p>
 * 数据上传 服务类
 * </p>
 */
public interface IRecordUploadService extends IService<RecordUploadEntity> {

}
