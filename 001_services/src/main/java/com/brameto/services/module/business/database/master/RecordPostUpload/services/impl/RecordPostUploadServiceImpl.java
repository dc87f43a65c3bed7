/*
 * Spring service bean for RecordPostUploadEntity records; every CRUD and query method is inherited
 * from MyBatis-Flex ServiceImpl, which works through the injected RecordPostUploadMapper, and it
 * adds no methods of its own.
 */
package com.brameto.services.module.business.database.master.RecordPostUpload.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.RecordPostUpload.entity.RecordPostUploadEntity;
import com.brameto.services.module.business.database.master.RecordPostUpload.mapper.RecordPostUploadMapper;
import com.brameto.services.module.business.database.master.RecordPostUpload.services.IRecordPostUploadService;

import org.springframework.stereotype.Service;

@Service
public class RecordPostUploadServiceImpl extends ServiceImpl<RecordPostUploadMapper, RecordPostUploadEntity> implements IRecordPostUploadService {
}
