/*
 * Describes the tt_packet_on_info table, with only its id and record_time columns, for
 * MyBatis-Flex query building. A shared static instance serves plain queries, and as() gives
 * cached aliased copies.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

// Table Def Compile.

/**
 * 分拣机包关录入表实体类。
 */
public class RecordSorterPaketOnEntityTableDef extends TableDef {

    /**
     * 分拣机包关录入表
     */
    public static final RecordSorterPaketOnEntityTableDef RECORD_SORTER_PAKET_ON_ENTITY = new RecordSorterPaketOnEntityTableDef();


    /**
     * 主键ID
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 业务时间
     */
    public final QueryColumn RECORD_TIME = new QueryColumn(this, "record_time");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, RECORD_TIME};

    /**
     * Passes an empty schema with the table name. The static RECORD_SORTER_PAKET_ON_ENTITY is
     * built this way.
     */
    public RecordSorterPaketOnEntityTableDef() {
        super("", "tt_packet_on_info");
    }

    private RecordSorterPaketOnEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * Repeated calls with the same alias return one cached instance, keyed by the schema-qualified
     * name plus "." and the alias.
     */
    public RecordSorterPaketOnEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new RecordSorterPaketOnEntityTableDef("", "tt_packet_on_info", alias));
    }

}
