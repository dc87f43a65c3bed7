/*
 * Query-side description of wcs_config_sorter, the same table ConfigSorterEntity maps, giving
 * typed QueryColumn handles for building MyBatis-Flex queries. The static instance covers plain
 * use, and as() returns cached aliased copies for self-joins or qualified references.
 */
package com.brameto.services.module.business.database.master.ConfigSorter.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 分拣机实体层定义
 *
 */
public class ConfigSorterEntityTableDef extends TableDef {

    public static final ConfigSorterEntityTableDef CONFIG_SORTER_ENTITY = new ConfigSorterEntityTableDef();

    public final QueryColumn ID = new QueryColumn(this, "id");

    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * Named after the entity field machineId but points at the sorter_id column, matching that
     * field's mapping.
     */
    public final QueryColumn MACHINE_ID = new QueryColumn(this, "sorter_id");

    public final QueryColumn SORTER_NAME = new QueryColumn(this, "sorter_name");

    public final QueryColumn SORTER_TYPE = new QueryColumn(this, "sorter_type");

    public final QueryColumn SORTER_LAYER = new QueryColumn(this, "sorter_layer");

    public final QueryColumn SORTER_ADDRESS = new QueryColumn(this, "sorter_address");

    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * Holds every named column except the wildcard, so a select built from it lists the columns
     * explicitly instead of using *.
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, REMARK, MACHINE_ID, SORTER_NAME, SORTER_TYPE, SORTER_LAYER, SORTER_ADDRESS};

    public ConfigSorterEntityTableDef() {
        super("", "wcs_config_sorter");
    }

    private ConfigSorterEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    public ConfigSorterEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new ConfigSorterEntityTableDef("", "wcs_config_sorter", alias));
    }

}
