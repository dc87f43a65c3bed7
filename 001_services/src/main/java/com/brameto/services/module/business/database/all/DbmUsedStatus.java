/*
 * Reports how much space the MySQL database behind one machine uses. queryDatabaseUsed gets the
 * machine's data source name from DsMappingConfig and sets it as mybatis-flex's DataSourceKey
 * while the query runs. The query reads the current schema name, sums the table sizes for that
 * schema from information_schema, and takes a host from the data source URL. Any failure in the
 * query reaches the caller as a RuntimeException.
 */
package com.brameto.services.module.business.database.all;

import com.mybatisflex.core.datasource.DataSourceKey;
import com.brameto.services.module.business.database.config.DsMappingConfig;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 数据库空间使用状态查询
 */
@Component
public class DbmUsedStatus {
    private static final Logger log = LoggerFactory.getLogger(DbmUsedStatus.class);

    @Resource
    private JdbcTemplate jdbcTemplate;

    @Resource
    private DsMappingConfig dsMappingConfig;

    /**
     * 按机器代码切换数据源并查询数据库使用状态
     *
     * @param machineCode 机器内部代码
     * @return 数据库空间使用情况
     */
    public DbSpaceDTO queryDatabaseUsed(String machineCode) {
        try {
            String dbName = dsMappingConfig.getDsByMachine(machineCode);
            // 切换到该机器对应的数据源
            DataSourceKey.use(dbName);
            return this.queryDBUsedStatus();
        } finally {
            // Runs in finally, so the selected key is cleared even when the query throws.
            DataSourceKey.clear();
        }
    }

    /**
     * 查询MySQL数据库使用状态
     *
     * @return 数据库空间使用状态
     */

    private DbSpaceDTO queryDBUsedStatus() {
        DbSpaceDTO dto = new DbSpaceDTO();
        try {
            // 1. 动态获取当前数据源的数据库名
            String dbName = jdbcTemplate.queryForObject("SELECT DATABASE()", String.class);

            // 2. 执行基础使用量查询
            String sql = "SELECT IFNULL(SUM(data_length + index_length) / 1024 / 1024, 0) AS usedSize," +
                    "IFNULL(SUM(data_free) / 1024 / 1024, 0) AS freeSize " +
                    "FROM information_schema.tables WHERE table_schema = ?";
            // The free figure is data_free, so the total is used space plus free space inside the
            // tables, not the size of the disk.
            Map<String, Object> map = jdbcTemplate.queryForMap(sql, dbName);

            // 3. 数值处理（安全类型转换）
            double usedMb = asDouble(map.get("usedSize"));
            double freeMb = asDouble(map.get("freeSize"));
            // Sizes are rounded to whole megabytes, e.g. 12.6 MB used and 3.4 MB free give used
            // 13, free 3 and total 16.
            long used = Math.round(usedMb);
            long free = Math.round(freeMb);
            long total = used + free;

            // 4. 设置DTO属性
            dto.setTablespaceName(dbName);
            dto.setUsedSize(used);
            dto.setTotalSize(total);
            // The rate is a fraction, not a percent: 13/16 gives 0.8125; an empty schema gives
            // total 0 and rate 0, not NaN.
            dto.setUsedRate(total == 0 ? 0 : (float) used / total);

            // 5. 动态提取IP地址（实例标识）
            DataSource dataSource = jdbcTemplate.getDataSource();
            String dsIp = extractIpFromDataSource(dataSource);
            dto.setIpAddr(dsIp);

            return dto;
        } catch (Exception e) {
            // 6. 异常时设置默认值
            setDefaultValue(dto);
            // The cause and its message are kept; callers of queryDatabaseUsed receive this after
            // the data source key is cleared.
            throw new RuntimeException("查询数据库使用状态失败：" + e.getMessage(), e);
        }
    }

    private String extractIpFromDataSource(DataSource dataSource) {
        try {
            String url = null;
            // 7. 尝试通过反射获取JdbcUrl
            try {
                // Tries the getter names getJdbcUrl and then getUrl; a data source that has
                // neither getter gets the loopback address.
                Method m = dataSource.getClass().getMethod("getJdbcUrl");
                url = (String) m.invoke(dataSource);
            } catch (NoSuchMethodException ignored) {
            }
            if (url == null) {
                try {
                    Method m = dataSource.getClass().getMethod("getUrl");
                    url = (String) m.invoke(dataSource);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (url == null) {
                return "127.0.0.1";
            }
            // 8. 从URL中提取IP地址（排除端口）
            Pattern p = Pattern.compile("//([^:/]+)");
            Matcher matcher = p.matcher(url);
            return matcher.find() ? matcher.group(1) : "127.0.0.1";
        } catch (Exception e) {
            // Reflection errors are logged and give the loopback address, so the space figures are
            // still returned.
            log.error("[DbmUsedStatus.extractIpFromDataSource] Catch on exception: {}", e.getMessage());
            return "127.0.0.1";
        }
    }

    /**
     * 安全转换Object为double
     */
    private double asDouble(Object obj) {
        // Null counts as 0; a string that is not a number makes parseDouble throw, which the
        // caller wraps in a RuntimeException.
        if (obj == null) return 0.0;
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        return Double.parseDouble(obj.toString());
    }

    /**
     * 设置异常时的默认值
     */
    private void setDefaultValue(DbSpaceDTO dto) {
        // Resets every field, including devId, which the successful path does not set.
        dto.setDevId("默认分拣机");
        dto.setIpAddr("127.0.0.1");
        dto.setTablespaceName("");
        dto.setTotalSize(0L);
        dto.setUsedSize(0L);
        dto.setUsedRate(0F);
    }
}
