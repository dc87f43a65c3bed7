/*
 * Supplies typed column handles for mybatis-flex queries against wcs_config_mapping_scada, through
 * the shared static instance or an aliased copy from as. The snake-case strings must match the
 * @Column names on ConfigMappingScadaEntity. DEFAULT_COLUMNS fixes the select order, which differs
 * from the entity's field order.
 */
package com.brameto.services.module.business.database.master.ConfigMappingScada.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 表定义层。
 */
public class ConfigMappingScadaEntityTableDef extends TableDef {

    /**
     * The shared unaliased definition; table aliases come from as instead of new instances.
     */
    public static final ConfigMappingScadaEntityTableDef CONFIG_MAPPING_SCADA_ENTITY = new ConfigMappingScadaEntityTableDef();


    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * remark
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * SCADA 标识
     */
    public final QueryColumn SCADA_ID = new QueryColumn(this, "scada_id");


    /**
     * 分选机标识
     */
    public final QueryColumn MAPPING_SORTER_ID = new QueryColumn(this, "mapping_sorter_id");

    /**
     * 分选机类型
     */
    public final QueryColumn MAPPING_SORTER_TYPE = new QueryColumn(this, "mapping_sorter_type");


    /**
     * Selects every column through *, as opposed to the five listed in DEFAULT_COLUMNS.
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, REMARK, SCADA_ID, MAPPING_SORTER_ID, MAPPING_SORTER_TYPE};



    /**
     * Builds the unaliased definition that the static instance uses.
     */
    public ConfigMappingScadaEntityTableDef() {
        super("", "wcs_config_mapping_scada");
    }

    private ConfigMappingScadaEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public ConfigMappingScadaEntityTableDef as(String alias) {
        // Keys the cache by table name plus alias, so different aliases yield separate
        // definitions.
        String key = getNameWithSchema() + "." + alias;
        // Creates a definition only when the key has no cached entry, so the same alias returns
        // the same object.
        return getCache(key, k -> new ConfigMappingScadaEntityTableDef("", "wcs_config_mapping_scada", alias));
    }

}
