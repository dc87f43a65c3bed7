/*
 * Query-building metadata for wcs_config_post_basic: a shared default instance, one typed column
 * handle per table column, and aliased copies for qualified queries. Column handles are instance
 * fields bound to their own instance, so a handle taken from an aliased copy refers to that alias
 * rather than the bare table name.
 */
package com.brameto.services.module.business.database.master.ConfigPostBasic.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

public class ConfigPostBasicEntityTableDef extends TableDef {

    public static final ConfigPostBasicEntityTableDef CONFIG_POST_BASIC_ENTITY = new ConfigPostBasicEntityTableDef();

    public final QueryColumn ID = new QueryColumn(this, "id");

    public final QueryColumn BASIC_KEY = new QueryColumn(this, "basicKey");

    public final QueryColumn BASIC_DESC = new QueryColumn(this, "basicDesc");

    public final QueryColumn BASIC_VALUE = new QueryColumn(this, "basicValue");

    public final QueryColumn BASIC_EDIT_FLAG = new QueryColumn(this, "basicEditFlag");

    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * Lists the five real columns and leaves out the ALL_COLUMNS wildcard.
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, BASIC_KEY, BASIC_DESC, BASIC_VALUE, BASIC_EDIT_FLAG};

    public ConfigPostBasicEntityTableDef() {
        super("", "wcs_config_post_basic");
    }

    private ConfigPostBasicEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * Builds a cache key from the schema-qualified table name plus the alias, so calling as("b")
     * twice returns the same cached instance instead of a new one.
     */
    public ConfigPostBasicEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new ConfigPostBasicEntityTableDef("", "wcs_config_post_basic", alias));
    }

}
