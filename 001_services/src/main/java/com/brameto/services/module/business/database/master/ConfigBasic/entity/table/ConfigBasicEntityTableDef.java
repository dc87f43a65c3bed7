/*
 * Supplies typed column handles for building mybatis-flex queries against wcs_config_basic,
 * through the shared CONFIG_BASIC_ENTITY instance or an aliased copy from as. Each column string
 * must match the @Column name on ConfigBasicEntity, camel-case spelling included, or the generated
 * SQL names a column the table lacks.
 */
package com.brameto.services.module.business.database.master.ConfigBasic.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 表定义层。
 *
 */
public class ConfigBasicEntityTableDef extends TableDef {

    /**
     * 配置表(基础配置表)
     */
    public static final ConfigBasicEntityTableDef CONFIG_BASIC_ENTITY = new ConfigBasicEntityTableDef();

    /**
     * id
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 配置：key
     */
    public final QueryColumn BASIC_KEY = new QueryColumn(this, "basicKey");

    /**
     * 配置：描述
     */
    public final QueryColumn BASIC_DESC = new QueryColumn(this, "basicDesc");


    /**
     * 配置：value
     */
    public final QueryColumn BASIC_VALUE = new QueryColumn(this, "basicValue");

    /**
     * 配置：编辑标识
     */
    public final QueryColumn BASIC_EDIT_FLAG = new QueryColumn(this, "basicEditFlag");


    /**
     * Selects every column through *, whereas DEFAULT_COLUMNS lists the five mapped columns by
     * name.
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, BASIC_KEY, BASIC_DESC, BASIC_VALUE, BASIC_EDIT_FLAG};



    /**
     * Builds the unaliased definition that the static instance uses.
     */
    public ConfigBasicEntityTableDef() {
        super("", "wcs_config_basic");
    }

    /**
     * Used only by as, so aliased copies are created through the cache rather than by callers.
     */
    private ConfigBasicEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public ConfigBasicEntityTableDef as(String alias) {
        // The cache key joins the table name with the alias, so each distinct alias gets its own
        // entry.
        String key = getNameWithSchema() + "." + alias;
        // getCache looks the key up and calls the private constructor only when no entry is stored
        // yet, so repeated as("c") calls share one definition.
        return getCache(key, k -> new ConfigBasicEntityTableDef("", "wcs_config_basic", alias));
    }

}
