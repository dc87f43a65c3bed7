/*
 * Describes the wcs_config_post_mapping_status table for MyBatis-Flex queries. Each QueryColumn
 * field is built against this instance, so conditions and selections written with those fields
 * name this table. The shared static instance serves unaliased queries. as() hands out cached
 * aliased copies whose own column fields refer to the alias, so the same table can appear twice in
 * one query.
 */
package com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * post映射状态 表定义层。
 *
 */
public class ConfigPostMappingStatusEntityTableDef extends TableDef {

    /**
     * post映射状态
     */
    public static final ConfigPostMappingStatusEntityTableDef CONFIG_POST_MAPPING_STATUS_ENTITY = new ConfigPostMappingStatusEntityTableDef();

    

    /**
     * 主键id
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 标识
     */
    public final QueryColumn TAG = new QueryColumn(this, "tag");

    /**
     * 优先级
     */
    public final QueryColumn LEVEL = new QueryColumn(this, "level");

    /**
     * 备注
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * 系统交互名称
     */
    public final QueryColumn TARGET_NAME = new QueryColumn(this, "target_name");

    /**
     * 映射类型
     */
    public final QueryColumn MAPPING_TYPE = new QueryColumn(this, "mapping_type");

    /**
     * post任务状态
     */
    public final QueryColumn SOURCE_STATUS = new QueryColumn(this, "source_status");

    /**
     * 交互状态
     */
    public final QueryColumn TARGET_STATUS = new QueryColumn(this, "target_status");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, TAG, LEVEL, REMARK, TARGET_NAME, MAPPING_TYPE, SOURCE_STATUS, TARGET_STATUS};

    /**
     * Used by the static instance and builds the unaliased definition.
     */
    public ConfigPostMappingStatusEntityTableDef() {
        super("", "wcs_config_post_mapping_status");
    }

    /**
     * Reached only through as(), so aliased copies are created only through the cache.
     */
    private ConfigPostMappingStatusEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    public ConfigPostMappingStatusEntityTableDef as(String alias) {
        // The key is getNameWithSchema() plus "." plus the alias. Repeated calls with the same
        // alias return the one cached instance, not a new one.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new ConfigPostMappingStatusEntityTableDef("", "wcs_config_post_mapping_status", alias));
    }

}
