/*
 * Persists records of uploaded post messages in the master data source, keyed by message UUID.
 * addUploadRecord copies an upload info object field by field into a new entity and saves it.
 * updateSendTime later rewrites that row's upload flag, retry count and response body by the same
 * UUID, so the add must come first for the update to change anything.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.update.UpdateChain;
import com.brameto.services.module.business.database.all.RecordPostUploadInfo;
import com.brameto.services.module.business.database.master.RecordPostUpload.entity.RecordPostUploadEntity;
import com.brameto.services.module.business.database.master.RecordPostUpload.services.IRecordPostUploadService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmRecordPostUpload {

    @Resource
    private IRecordPostUploadService iRecordPostUploadService;

    public boolean updateSendTime(RecordPostUploadInfo recordPostUploadInfo){
         // A null info or a blank UUID returns false before any database work, since without a
         // UUID the where clause could not target a row.
         if(recordPostUploadInfo == null){
             return false;
         }
        String message_uuid = recordPostUploadInfo.getMessageUuid();
        if(StringUtils.isBlank(message_uuid)){
            return false;
        }
        // Only the flag, retry count and response body change; the request body, type, tag and
        // timestamps stay as inserted.
        return UpdateChain.of(RecordPostUploadEntity.class)
                .set(RecordPostUploadEntity::getMessageUploadFlag, recordPostUploadInfo.getMessageUploadFlag())
                .set(RecordPostUploadEntity::getRetryCount, recordPostUploadInfo.getRetryCount())
                .set(RecordPostUploadEntity::getResponseBody, recordPostUploadInfo.getResponseBody())
                .where(RecordPostUploadEntity::getMessageUuid).eq(recordPostUploadInfo.getMessageUuid())
                .update();
    }

    public boolean addUploadRecord(RecordPostUploadInfo recordPostUploadInfo){
        if(recordPostUploadInfo == null){
            return false;
        }
        // Unlike the update, this method does not check the UUID; every field, including both
        // timestamps, is copied from the caller unchanged.
        RecordPostUploadEntity recordPostUploadEntity = new RecordPostUploadEntity();
        recordPostUploadEntity.setMessageUuid(recordPostUploadInfo.getMessageUuid());
        recordPostUploadEntity.setRequestBody(recordPostUploadInfo.getRequestBody());
        recordPostUploadEntity.setMessageType(recordPostUploadInfo.getMessageType());
        recordPostUploadEntity.setMessageTag(recordPostUploadInfo.getMessageTag());
        recordPostUploadEntity.setMessageUploadFlag(recordPostUploadInfo.getMessageUploadFlag());
        recordPostUploadEntity.setResponseBody(recordPostUploadInfo.getResponseBody());
        recordPostUploadEntity.setRetryCount(recordPostUploadInfo.getRetryCount());
        recordPostUploadEntity.setCreateTime(recordPostUploadInfo.getCreateTime());
        recordPostUploadEntity.setUpdateTime(recordPostUploadInfo.getUpdateTime());
        return iRecordPostUploadService.save(recordPostUploadEntity);
    }
}
