/*
 * Describes the tt_machine_ops_info table for the mybatis-flex query builder. A shared static
 * instance exposes id, ops_time and ops_type as query columns, and ALL_COLUMNS maps to *. as()
 * hands out aliased copies so that a query can join the table or refer to it twice.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelOps.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

public class RecordWheelOpsEntityTableDef extends TableDef {

    /**
    * tt_machine_ops_info
    */
    public static final RecordWheelOpsEntityTableDef RECORD_WHEEL_OPS_ENTITY = new RecordWheelOpsEntityTableDef();

    /**
    * id
    */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
    * ops_time
    */
    public final QueryColumn OPS_TIME = new QueryColumn(this, "ops_time");

    /**
    * ops_type
    */
    public final QueryColumn OPS_TYPE = new QueryColumn(this, "ops_type");

    /**
    * 所有字段
    */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
    * 所有默认字段
    */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, OPS_TIME, OPS_TYPE};

    public RecordWheelOpsEntityTableDef() {
        super("", "tt_machine_ops_info");
    }

    private RecordWheelOpsEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public RecordWheelOpsEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        // The key joins the schema-qualified table name to the alias. Asking twice for one alias
        // therefore reuses the cached instance; getCache builds a new one only on the first
        // request.
        return getCache(key, k -> new RecordWheelOpsEntityTableDef("", "tt_machine_ops_info", alias));
    }

}
