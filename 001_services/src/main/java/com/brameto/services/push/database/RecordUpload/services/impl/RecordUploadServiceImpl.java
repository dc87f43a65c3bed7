package com.brameto.services.push.database.RecordUpload.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.push.database.RecordUpload.entity.RecordUploadEntity;
import com.brameto.services.push.database.RecordUpload.mapper.RecordUploadMapper;
import com.brameto.services.push.database.RecordUpload.services.IRecordUploadService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 数据上传 服务实现类
 * </p>
 */
@Service
public class RecordUploadServiceImpl extends ServiceImpl<RecordUploadMapper, RecordUploadEntity> implements IRecordUploadService {

}
