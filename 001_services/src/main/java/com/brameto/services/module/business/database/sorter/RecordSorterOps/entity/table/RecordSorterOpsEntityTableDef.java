/*
 * Typed column handles for tt_machine_ops_info, used to build MyBatis-Flex queries without
 * column-name strings. The shared RECORD_SORTER_OPS_ENTITY instance carries no alias, and as()
 * yields aliased copies that are cached.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterOps.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 表定义层。
 *
 */
public class RecordSorterOpsEntityTableDef extends TableDef {

    /**
     * 上传操作时间实体对象
     */
    public static final RecordSorterOpsEntityTableDef RECORD_SORTER_OPS_ENTITY = new RecordSorterOpsEntityTableDef();

    /**
     * 编号
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 最新操作时间
     */
    public final QueryColumn OPS_TIME = new QueryColumn(this, "ops_time");

    /**
     * 类型
     */
    public final QueryColumn OPS_TYPE = new QueryColumn(this, "ops_type");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, OPS_TIME, OPS_TYPE};

    public RecordSorterOpsEntityTableDef() {
        super("", "tt_machine_ops_info");
    }

    private RecordSorterOpsEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public RecordSorterOpsEntityTableDef as(String alias) {
        // The key joins the schema-qualified table name and the alias, so repeated calls with the
        // same alias return one cached instance rather than building a new one.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new RecordSorterOpsEntityTableDef("", "tt_machine_ops_info", alias));
    }

}
