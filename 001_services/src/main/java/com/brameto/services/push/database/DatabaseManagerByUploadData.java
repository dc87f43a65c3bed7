/*
 * Reads pending upload records in batches and writes back the result of handling one record.
 * queryAllData selects only rows whose status is INIT or RETRYING. Once updateDataById sets any
 * other status on a record, it drops out of later batches.
 */
package com.brameto.services.push.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.push.database.RecordUpload.entity.RecordUploadEntity;
import com.brameto.services.push.database.RecordUpload.services.IRecordUploadService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerByUploadData {

    @Resource
    private IRecordUploadService iRecordUploadService;

    /**
     * 取百条数据，动态查询数据
     */
    public List<RecordUploadEntity> queryAllData(String machineId) {

        LambdaQueryWrapper<RecordUploadEntity> queryWrapper = new LambdaQueryWrapper<>();

        Collection<String> statusList = Arrays.asList(
                UploadDataStatus.INIT.getCode(),
                UploadDataStatus.RETRYING.getCode()
        );
        queryWrapper.in(RecordUploadEntity::getStatus, statusList);
        if (machineId != null) {
            queryWrapper.eq(RecordUploadEntity::getMachineId, machineId);
        }
        // Ascending id order plus the raw limit clause yields the 100 lowest-id pending rows;
        // calling again before updating them returns the same rows.
        queryWrapper.orderByAsc(RecordUploadEntity::getId);
        queryWrapper.last(" limit 100");
        return iRecordUploadService.list(queryWrapper);
    }

    public boolean updateDataById(RecordUploadEntity data) {
        if (data == null) {
            return false;
        }

        long id = data.getId();
        String status = data.getStatus();

        // An id of 0 or a null status is rejected, and nothing is written.
        if (id == 0 || status == null) {
            return false;
        }

        LambdaUpdateWrapper<RecordUploadEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(RecordUploadEntity::getId, id);
        // A fresh entity is used so that only status, update time, retry count and response are
        // set; other columns of the row stay as they are.
        RecordUploadEntity entity = new RecordUploadEntity();
        entity.setStatus(status);
        entity.setUpdateTime(new Date());
        entity.setRetryCount(data.getRetryCount());
        entity.setResponse(data.getResponse());
        return iRecordUploadService.update(entity, updateWrapper);
    }
}
