/*
 * Selects packet result records for a retry cycle and then marks them. The query returns a bounded
 * batch of records inside an age window whose try count is below a limit. The update writes an
 * upload status for the given ids and increments their try count. Passing the queried ids to the
 * update raises their counts, so after enough rounds a row no longer meets the try-count
 * condition.
 */
package com.brameto.services.module.business.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.brameto.services.module.business.database.RecordPacketResult.entity.RecordPacketResultEntity;
import com.brameto.services.module.business.database.RecordPacketResult.services.IRecordPacketResultService;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerByRecordPacketResult {
    @Resource
    private IRecordPacketResultService iRecordPacketResultService;

    public List<RecordPacketResultEntity> queryPacketResult(String upload, Integer retryCount) {
        LambdaQueryWrapper<RecordPacketResultEntity> queryWrapper = new LambdaQueryWrapper<>();

        if (upload != null && !upload.isEmpty()) {
            queryWrapper.eq(RecordPacketResultEntity::getUpload, upload);
        }
        // With retryCount 3, rows with tryCount 0, 1 or 2 qualify and a row at 3 does not. Under
        // SQL comparison rules, a row whose tryCount is null does not satisfy the < condition.
        queryWrapper.lt(RecordPacketResultEntity::getTryCount, retryCount);

        // Only records from the last day
        LocalDateTime oneDayAgo = LocalDateTime.now().minusDays(1);
        // Together with the next condition, this keeps recordDate between 24 hours and 5 minutes
        // before now. For example, a row written 3 minutes ago is too recent, and one written 25
        // hours ago is too old.
        queryWrapper.ge(RecordPacketResultEntity::getRecordDate, oneDayAgo);

        // Only records at least five minutes old
        LocalDateTime fiveMinutesAgo = LocalDateTime.now().minusMinutes(5);
        queryWrapper.le(RecordPacketResultEntity::getRecordDate, fiveMinutesAgo);

        queryWrapper.orderByDesc(RecordPacketResultEntity::getId);
        // last() appends raw SQL to the end of the statement. Combined with the descending id
        // order, it returns at most the 50 highest ids, and the database must accept LIMIT syntax.
        queryWrapper.last(" limit 50");

        return iRecordPacketResultService.list(queryWrapper);
    }

    /**
     * Returns false for a null or empty list without running any SQL. Otherwise it returns the
     * service's update result.
     */
    public boolean updateStatusByIds(List<Long> ids, Integer upload) {
        if (ids != null && !ids.isEmpty()) {
            LambdaUpdateWrapper<RecordPacketResultEntity> updateWrapper = new LambdaUpdateWrapper<>();
            updateWrapper
                    .in(RecordPacketResultEntity::getId, ids)
                    .set(RecordPacketResultEntity::getUpload, upload)
                    .setSql("tryCount = COALESCE(tryCount, 0) + 1");
            return iRecordPacketResultService.update(updateWrapper);
        } else {
            return false;
        }
    }
}
