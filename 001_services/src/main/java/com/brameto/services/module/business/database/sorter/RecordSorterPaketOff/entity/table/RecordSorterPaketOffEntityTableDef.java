/*
 * Describes the tt_packet_off_info table for MyBatis-Flex query building. A shared static instance
 * exposes one QueryColumn per table column, and as() hands out aliased copies. Each column is
 * built against this, so columns read from an aliased copy belong to that alias.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

// Table Def Compile.

/**
 * 小车号条码表实体类。
 */
public class RecordSorterPaketOffEntityTableDef extends TableDef {

    /**
     * 小车号条码表
     */
    public static final RecordSorterPaketOffEntityTableDef RECORD_SORTER_PAKET_OFF_ENTITY = new RecordSorterPaketOffEntityTableDef();


    /**
     * 主键ID
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 小车号
     */
    public final QueryColumn CAR_ID = new QueryColumn(this, "car_id");

    /**
     * 工单号
     */
    public final QueryColumn OBR_NO = new QueryColumn(this, "obr_no");

    /**
     * 台车编号
     */
    public final QueryColumn PLAT_ID = new QueryColumn(this, "sorter_id");

    /**
     * 圈数
     */
    public final QueryColumn TURN_NUMBER = new QueryColumn(this, "turn_number");

    /**
     * 下落通道
     */
    public final QueryColumn DROPPED_SLOT = new QueryColumn(this, "dropped_slot");

    /**
     * PLC错误码
     */
    public final QueryColumn ERROR_CODE_PLC = new QueryColumn(this, "error_code_plc");

    /**
     * 服务端错误码
     */
    public final QueryColumn ERROR_CODE_SVR = new QueryColumn(this, "error_code_svr");


    /**
     * 操作时间
     */
    public final QueryColumn PACKET_OFF_TIME = new QueryColumn(this, "packet_off_time");

    /**
     * 包关扫描时间
     */
    public final QueryColumn PACKET_SCAN_TIME = new QueryColumn(this, "packet_scan_time");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, CAR_ID, OBR_NO, PLAT_ID, TURN_NUMBER, DROPPED_SLOT, ERROR_CODE_PLC, ERROR_CODE_SVR,PACKET_OFF_TIME,PACKET_SCAN_TIME};

    /**
     * Passes an empty schema with the table name. The static RECORD_SORTER_PAKET_OFF_ENTITY is
     * built through this constructor.
     */
    public RecordSorterPaketOffEntityTableDef() {
        super("", "tt_packet_off_info");

    }

    /**
     * Private, so aliased instances come only from as().
     */
    private RecordSorterPaketOffEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);

    }

    public RecordSorterPaketOffEntityTableDef as(String alias) {
        // The cache key joins the schema-qualified table name and the alias, so each distinct
        // alias such as "p" gets its own key ending in ".p".
        String key = getNameWithSchema() + "." + alias;
        // getCache builds the aliased instance the first time a key is seen and returns that same
        // instance on later calls with the same alias.
        return getCache(key, k -> new RecordSorterPaketOffEntityTableDef("", "tt_packet_off_info", alias));
    }

}
