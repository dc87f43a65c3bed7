package com.brameto.services.push.database.RecordUpload.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.push.database.RecordUpload.entity.RecordUploadEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 数据上传 Mapper 接口
 * </p>
 */
@Mapper
public interface RecordUploadMapper extends BaseMapper<RecordUploadEntity> {

}
