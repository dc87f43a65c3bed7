/*
 * Reads and writes sorting-machine records in a per-machine database. Each method maps the machine
 * code to a data source name through DsMappingConfig and switches the current thread to it with
 * DataSourceKey. It then runs one query or batch save through an injected MyBatis-Flex service and
 * clears the key in finally. The methods need no call order and share no state beyond the injected
 * beans. Three of the four turn any exception into an empty list, null or false.
 */
package com.brameto.services.module.business.database.sorter;

import com.mybatisflex.core.datasource.DataSourceKey;
import com.mybatisflex.core.query.QueryWrapper;
import com.brameto.services.module.business.database.config.DsMappingConfig;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.entity.RecordSorterOpsEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.services.IRecordSorterOpsService;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.services.IRecordSorterPaketOffService;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.RecordSorterPaketOnEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.services.IRecordSorterPaketOnService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DbmRecordSorter {


    //==============================================分拣机数据库数据读写=================================================//
    @Resource
    private IRecordSorterPaketOffService iRecordSorterPaketOffService;

    @Resource
    private IRecordSorterPaketOnService iRecordSorterPaketOnService;

    @Resource
    private IRecordSorterOpsService iRecordSorterOpsService;

    @Resource
    private DsMappingConfig dsMappingConfig;

    /**
     * No catch here, so an exception from the data source lookup or the query reaches the caller,
     * unlike the other three methods.
     */
    public List<RecordSorterPaketOffEntity> querySorterPaketOffInfo(String machineCode, String beginTime, String endTime) {
        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            // Must come before the query, since the key chooses the data source the service call
            // runs against; the finally block clears it so later queries on this thread are not
            // left routed to this machine's database.
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            // BETWEEN includes both ends, and the time strings go to SQL as given, so their format
            // must be one the database can compare with packet_off_time.
            queryWrapper.between(RecordSorterPaketOffEntity::getPacketOffTime, beginTime, endTime);
            return iRecordSorterPaketOffService.list(queryWrapper);
        } finally {
            DataSourceKey.clear();
        }
    }

    public List<RecordSorterPaketOnEntity> querySorterPaketOnInfo(String machineCode, String beginTime, String endTime) {

        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            queryWrapper.between(RecordSorterPaketOnEntity::getRecordTime, beginTime, endTime);
            return iRecordSorterPaketOnService.list(queryWrapper);
        } catch (Exception e) {
            // Any failure, including the data source lookup, gives an empty list, so callers
            // cannot tell an error from a period with no records.
            return new ArrayList<>();
        } finally {
            DataSourceKey.clear();
        }
    }

    public RecordSorterOpsEntity queryOpsInfo(String machineCode) {

        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            QueryWrapper queryWrapper = new QueryWrapper();
            // Keeps only rows with ops_type 1 and sorts them by id descending, so getOne returns
            // the first row of that order, the one with the largest id; null when none match or on
            // error.
            queryWrapper.eq(RecordSorterOpsEntity::getOpsType, 1);
            queryWrapper.orderBy(RecordSorterOpsEntity::getId, false);
            return (RecordSorterOpsEntity) iRecordSorterOpsService.getOne(queryWrapper);
        } catch (Exception e) {
            return null;
        } finally {
            DataSourceKey.clear();
        }
    }


    public boolean saveSorterListToDatabase(String machineCode, List<RecordSorterPaketOffEntity> list) {

        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            DataSourceKey.use(dbName);
            // Writes the whole list to the machine's database in one batch; the result is the
            // service's success flag, or false if anything throws.
            return iRecordSorterPaketOffService.saveBatch(list);
        } catch (Exception e) {
            return false;
        } finally {
            DataSourceKey.clear();
        }
    }
}
