/*
 * Reads and writes wheel-sorter records in the database that belongs to a given machine. Each
 * method maps the machine code to a data-source name through DsMappingConfig, switches to it with
 * DataSourceKey.use, runs a MyBatis-Flex service call, then resets the switch with
 * DataSourceKey.clear in finally. The switch must come before the service call and the reset must
 * always run. On failure, queryPaketOffInfo lets exceptions propagate, while the others return an
 * empty list, null or false.
 */
package com.brameto.services.module.business.database.wheel;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.datasource.DataSourceKey;
import com.mybatisflex.core.query.QueryWrapper;
import com.brameto.services.module.business.database.config.DsMappingConfig;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.entity.RecordWheelOpsEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.services.IRecordWheelOpsService;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.services.IRecordWheelPaketOffService;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.RecordWheelPaketOnEntity;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.services.IRecordWheelPaketOnService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource("wheel")
public class DbmRecordWheel {

    @Resource
    private IRecordWheelPaketOffService iRecordWheelPaketOffService;

    @Resource
    private IRecordWheelPaketOnService iRecordWheelPaketOnService;

    @Resource
    private IRecordWheelOpsService iRecordWheelOpsService;

    /**
     * Maps a machine code to the data-source name used by every method here.
     */
    @Resource
    private DsMappingConfig dsMappingConfig;


    /**
     * Returns records whose packet-off time lies within beginTime and endTime, both ends included
     * as in SQL BETWEEN. Returns null when either bound is null, and does not catch exceptions.
     */
    public List<RecordWheelPaketOffEntity> queryPaketOffInfo(String machineCode, String beginTime, String endTime) {
        try {
            // This check sits inside try, so finally still calls clear even though no source was
            // switched.
            if (beginTime == null || endTime == null) {
                return null;
            }
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.between(RecordWheelPaketOffEntity::getPacketOffTime, beginTime, endTime);
            return iRecordWheelPaketOffService.list(queryWrapper);
        } finally {
            // Runs on every exit, including the early null return and any exception.
            DataSourceKey.clear();
        }
    }


    /**
     * Unlike queryPaketOffInfo, this does not check for null bounds. Any failure yields an empty
     * list rather than an exception.
     */
    public List<RecordWheelPaketOnEntity> queryPaketOnInfo(String machineCode, String beginTime, String endTime) {
        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.between(RecordWheelPaketOnEntity::getRecordTime, beginTime, endTime);
            return iRecordWheelPaketOnService.list(queryWrapper);
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            DataSourceKey.clear();
        }
    }


    /**
     * Looks for operations with type 1, ordered by id descending, so the highest id comes first
     * for getOne. Returns null when there is no match or on any error.
     */
    public RecordWheelOpsEntity queryOpsInfo(String machineCode) {
        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.eq(RecordWheelOpsEntity::getOpsType, 1);
            queryWrapper.orderBy(RecordWheelOpsEntity::getId, false);
            return iRecordWheelOpsService.getOne(queryWrapper);
        } catch (Exception e) {
            return null;
        } finally {
            DataSourceKey.clear();
        }
    }

    /**
     * Inserts the whole list as one batch on the machine's database. Returns saveBatch's result,
     * or false on any exception.
     */
    public boolean saveWheelListToDatabase(String machineCode, List<RecordWheelPaketOffEntity> list) {
        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            return iRecordWheelPaketOffService.saveBatch(list);
        } catch (Exception e) {
            return false;
        } finally {
            DataSourceKey.clear();
        }
    }
}
