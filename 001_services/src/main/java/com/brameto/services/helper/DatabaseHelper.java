/*
 * Turns tablespace statistics for a machine's reference schema into a SorterDatabaseMsg, or
 * returns null when StatisticsService returns no statistics. Total is used plus free, and both
 * sizes are cast to int, dropping any fraction.
 */
package com.brameto.services.helper;

import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.statistics.TableSpaceInfo;
import com.brameto.services.service.StatisticsService;
import com.brameto.services.upload.status.SorterDatabaseMsg;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DatabaseHelper {
    private static final Logger log = LoggerFactory.getLogger(DatabaseHelper.class);

    @Resource
    private StatisticsService statisticsService;

    public SorterDatabaseMsg createDatabaseMsg(MachineConfig machine) {
        SorterDatabaseMsg msg = new SorterDatabaseMsg();

        msg.setDevId(machine.getMachineName());
        //ip地址
        msg.setIpAddr("192.168.8.22");
        //表空间名。
        msg.setTablespaceName(machine.getReferenceSchema());

        //获取数据库状态信息。
        //已使用容量。
        //总计容量。
        //已使用率（保留两位小数）
        TableSpaceInfo spaceInfo = statisticsService.getTableSpaceInfo(machine.getReferenceSchema());
        if (spaceInfo == null) {
            return null;
        }

        float usedSize = spaceInfo.getUsedSize();
        float totalSize = spaceInfo.getUsedSize() + spaceInfo.getFreeSize();
        //整型提交数据。
        msg.setTotalSize((int)totalSize);
        msg.setUsedSize((int)usedSize);

        // Without this branch, 0/0 gives NaN and new BigDecimal would throw NumberFormatException,
        // so an empty tablespace reports a rate of 1.
        if (totalSize == 0) {
            msg.setUsedRate(1f);
        } else {
            // Rounded half-up (mode 4) to two places: used 1 and free 2 give 33.333…, which
            // becomes 33.33.
            BigDecimal rate = new BigDecimal(usedSize / totalSize * 100);
            rate = rate.setScale(2, 4);
            msg.setUsedRate(rate.floatValue());
        }
        return msg;
    }
}
