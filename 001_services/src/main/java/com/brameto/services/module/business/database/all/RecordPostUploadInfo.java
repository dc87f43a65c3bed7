package com.brameto.services.module.business.database.all;

import com.brameto.services.module.business.database.master.RecordPostUpload.entity.RecordPostUploadEntity;

/**
 * 推送相关文件记录信息
 */
public class RecordPostUploadInfo extends RecordPostUploadEntity {
}
