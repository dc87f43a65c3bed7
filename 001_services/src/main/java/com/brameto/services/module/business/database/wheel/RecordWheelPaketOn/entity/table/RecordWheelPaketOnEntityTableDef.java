/*
 * Describes the tt_packet_on_info table for MyBatis-Flex query building. A shared default instance
 * with an empty schema exposes typed columns, and as() hands out aliased copies from the TableDef
 * cache for aliased queries or self-joins.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

public class RecordWheelPaketOnEntityTableDef extends TableDef {

    public static final RecordWheelPaketOnEntityTableDef RECORD_WHEEL_PAKET_ON_ENTITY = new RecordWheelPaketOnEntityTableDef();


    public final QueryColumn ID = new QueryColumn(this, "id");

    public final QueryColumn RECORD_TIME = new QueryColumn(this, "record_time");

    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * Columns selected by default, while ALL_COLUMNS stands for the * wildcard instead.
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID,RECORD_TIME};

    public RecordWheelPaketOnEntityTableDef() {
        super("", "tt_packet_on_info");
    }

    private RecordWheelPaketOnEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    public RecordWheelPaketOnEntityTableDef as(String alias) {
        // The cache key joins the schema-qualified name and the alias, so repeated as("p") calls
        // return one shared instance.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new RecordWheelPaketOnEntityTableDef("", "tt_packet_on_info", alias));
    }

}
