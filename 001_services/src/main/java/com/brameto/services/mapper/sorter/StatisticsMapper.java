/*
 * Maps Statistics records through MyBatis-Plus and adds annotated read queries for sorting
 * statistics. The CRUD methods carry no SQL annotation. Every annotated counting query takes a
 * schema name and a half-open window [timeFrom, timeTo) over a packet timestamp. It counts rows of
 * tt_packet_on_info, tt_packet_off_info or tt_scanned_info, either as one total or grouped by
 * sorter, carrier, slot, platform, minute or error code. The schema is spliced into the SQL text
 * by ${} inside backticks, while times are bound as parameters by #{}. The remaining queries read
 * storage size from information_schema and the latest entries of tt_machine_ops_info.
 */
package com.brameto.services.mapper.sorter;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.Statistics;
import com.brameto.services.bean.statistics.Counter;
import com.brameto.services.bean.statistics.CounterExt;
import com.brameto.services.bean.statistics.ObrCounter;
import com.brameto.services.bean.statistics.TableSpaceInfo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface StatisticsMapper extends BaseMapper<Statistics> {
	/**
     * 查询统计数据
     * 
     * @param id 统计数据ID
     * @return 统计数据
     */
    public Statistics selectTmStatisticsById(Long id);

    /**
     * 查询统计数据列表
     * 
     * @param tmStatistics 统计数据
     * @return 统计数据集合
     */
    public List<Statistics> selectTmStatisticsList(Statistics tmStatistics);
    
    /**
     * 新增统计数据
     * 
     * @param tmStatistics 统计数据
     * @return 结果
     */
    public int insertTmStatistics(Statistics tmStatistics);
    
    /**
     * 修改统计数据
     * 
     * @param tmStatistics 统计数据
     * @return 结果
     */
    public int updateTmStatistics(Statistics tmStatistics);

    /**
     * 删除统计数据
     * 
     * @param id 统计数据ID
     * @return 结果
     */
    public int deleteTmStatisticsById(Long id);

    /**
     * 批量删除统计数据
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteTmStatisticsByIds(Long[] ids);
    
    /**
     * An aggregate without GROUP BY always returns one row, so the list holds a single Counter
     * with id 1 and count 0 when nothing matches. The >= / < bounds let adjacent windows share an
     * edge without counting a packet twice.
     */
    @Select("select 1 id, count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom} and packetOnTime<#{timeTo}"
			+ ";")
	public List<Counter> listSorterPassSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    @Select("select 1 id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ ";")
	public List<Counter> listSorterFallSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Same count as listSorterFallSortData, narrowed to rows whose turnNumber is 0.
     */
    @Select("select 1 id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo} and turnNumber=0"
			+ ";")
	public List<Counter> listSorterFallHalfSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Buckets by the minute text 'YYYY-MM-DD HH:MM', so packets at 10:05:12 and 10:05:48 of one
     * day make one row with count 2; minutes without packets produce no row at all.
     */
    @Select("select DATE_FORMAT(packetOnTime, '%Y-%m-%d %H:%i') id, count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom} and packetOnTime<#{timeTo}"
			+ " group by DATE_FORMAT(packetOnTime, '%Y-%m-%d %H:%i')"
			+ ";")
	public List<CounterExt> listPacketOffInMinuteSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * One row per sorterId that has packets in the window; sorters with none are absent rather
     * than zero.
     */
    @Select("select sorterId id, count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom} and packetOnTime<#{timeTo}"
			+ " group by sorterId"
			+ " order by sorterId;")
	public List<Counter> listSorterPassSortDataForWheel(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    @Select("select sorterId id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ " group by sorterId"
			+ " order by sorterId;")
	public List<Counter> listSorterFallSortDataForWheel(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Same SQL text as listSorterFallSortDataForWheel.
     */
    @Select("select sorterId id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ " group by sorterId"
			+ " order by sorterId;")
	public List<Counter> listSorterObrPassSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * errorCodePLC is compared as text, and rows where it is NULL match neither this filter nor
     * the = '3' one.
     */
    @Select("select sorterId id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo} and errorCodePLC!='3'"
			+ " group by sorterId"
			+ " order by sorterId;")
	public List<Counter> listSorterObrRecognizedSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    @Select("select sorterId id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo} and errorCodePLC='3'"
			+ " group by sorterId"
			+ " order by sorterId;")
	public List<Counter> listSorterObrRejectedSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    @Select("select carId id, count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom} and packetOnTime<#{timeTo}"
			+ " group by carId"
			+ " order by carId;")
	public List<Counter> listCarrierSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Converting droppedSlot to UNSIGNED sorts numerically, so "10" comes after "9"; plain text
     * order would place "10" before "2".
     */
    @Select("select droppedSlot id,count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ " group by droppedSlot"
			+ " order by convert(droppedSlot, UNSIGNED);")
	public List<Counter> listSlotSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Ordered by platId as stored, unlike listObrPassSortData, which groups the same way but sorts
     * numerically.
     */
    @Select("select platId id,count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom}  and packetOnTime<#{timeTo} "
			+ " group by platId"
			+ " order by platId;")
	public List<Counter> listInductSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    @Select("select platId id,count(*) count from `${schema}`.tt_packet_on_info"
			+ " where packetOnTime>=#{timeFrom} and packetOnTime<#{timeTo} "
			+ " group by platId"
			+ " order by convert(platId, UNSIGNED);")
	public List<Counter> listObrPassSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * WITH ROLLUP appends a row whose sorterId is NULL and whose sums cover all groups; IFNULL
     * labels it 'allSum'. Two sorters with 5 and 3 packets give rows 5, 3 and allSum 8.
     * COUNT(sorterId) skips NULL sorterIds, while the CASE sums still count them.
     */
    @Select("SELECT A.a id, A.b totalCount, A.c rejectedCount, A.d recognizedCount from(SELECT IFNULL(sorterId,'allSum') a, COUNT(sorterId) b,"
			+ " sum((CASE WHEN errorCodePLC  = '3' THEN 1 ELSE 0  END)) AS c,"
			+ " sum((CASE WHEN errorCodePLC != '3' THEN 1 ELSE 0  END)) AS d"
			+ " FROM `${schema}`.tt_packet_off_info WHERE  packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ " group by sorterId WITH ROLLUP) A;")
	public List<ObrCounter> listObrPassSortDataForBalanceWheel(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Same rollup as listObrPassSortDataForBalanceWheel, grouped by platId of tt_packet_off_info.
     */
    @Select("SELECT A.a id, A.b totalCount, A.c rejectedCount, A.d recognizedCount from(SELECT IFNULL(platId,'allSum') a, COUNT(platId) b,"
			+ " sum((CASE WHEN errorCodePLC  = '3' THEN 1 ELSE 0  END)) AS c,"
			+ " sum((CASE WHEN errorCodePLC != '3' THEN 1 ELSE 0  END)) AS d"
			+ " FROM `${schema}`.tt_packet_off_info WHERE  packetOffTime>=#{timeFrom} and packetOffTime<#{timeTo}"
			+ " group by platId WITH ROLLUP) A;")
	public List<ObrCounter> listObrPassSortDataForSorter(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Counts scan records by platId within the window, in numeric platId order.
     */
    @Select("select platId id,count(*) count from `${schema}`.tt_scanned_info"
			+ " where scannedTime>=#{timeFrom} and scannedTime<#{timeTo} "
			+ " group by platId"
			+ " order by convert(platId, UNSIGNED);")
	public List<Counter> listObrReadSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);
    
    /**
     * Here schema is a bound value compared with table_schema, not an identifier. Sizes are in MB:
     * 3145728 bytes / 1024 / 1024 = 3. A schema with no tables yields no row, so the method
     * returns null.
     */
    @Select("SELECT ifnull(SUM(data_length + index_length) / 1024 / 1024, 0) usedSize, ifnull(SUM(data_free) / 1024 / 1024,0) freeSize"
			+ " FROM information_schema.tables where table_schema=#{schema}"
			+ " group by table_schema")
	public TableSpaceInfo getTableSpaceInfo(String schema);
    
    /**
     * Returns the opsType of the latest operation, or null when the table is empty.
     */
    @Select("select opsType from `${schema}`.tt_machine_ops_info"
			+ " order by opsTime desc"
			+ " limit 1")
    public Integer getMachineLastOps(@Param("schema")String schema);
    
    /**
     * Latest opsTime among rows with opsType 1; null when there is no such row.
     */
    @Select("select opsTime from `${schema}`.tt_machine_ops_info"
			+ " where opsType=1"
			+ " order by opsTime desc"
			+ " limit 1")
	public Date getMachineStartedTime(@Param("schema")String schema);
    
    /**
     * Same lookup as getMachineStartedTime, with the opsType supplied by the caller as a bound
     * parameter.
     */
    @Select("select opsTime from `${schema}`.tt_machine_ops_info"
			+ " where opsType=#{opsType}"
			+ " order by opsTime desc"
			+ " limit 1")
    public Date getMachineStartedTimePro(@Param("schema")String schema,@Param("opsType")Integer opsType);
    
    /**
     * Has no ORDER BY, so row order is whatever the database returns; rows with a NULL
     * errorCodePLC form one group with a null id.
     */
    @Select("select errorCodePLC id, count(*) count from `${schema}`.tt_packet_off_info"
			+ " where packetOffTime>=#{timeFrom}  and packetOffTime<#{timeTo}"
			+ " group by errorCodePLC")
	public List<Counter> listPacketOffSortData(@Param("schema")String schema, @Param("timeFrom")Date timeFrom, @Param("timeTo")Date timeTo);

}
