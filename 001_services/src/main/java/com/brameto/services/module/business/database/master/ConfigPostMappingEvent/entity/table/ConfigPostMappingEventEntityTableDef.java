/*
 * Describes the wcs_config_post_mapping_event table to the MyBatis-Flex query builder, with one
 * QueryColumn for each column so that queries can name columns without string literals. The static
 * instance serves queries without an alias. as() returns an aliased copy, cached by table name and
 * alias so that repeated calls reuse one object.
 */
package com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

public class ConfigPostMappingEventEntityTableDef extends TableDef {

    /**
     * A shared instance with no alias, used as the default table reference in queries.
     */
    public static final ConfigPostMappingEventEntityTableDef CONFIG_POST_MAPPING_EVENT_ENTITY = new ConfigPostMappingEventEntityTableDef();

    /**
     * 主键
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 状态标签
     */
    public final QueryColumn TAG = new QueryColumn(this, "tag");

    /**
     * 等级
     */
    public final QueryColumn LEVEL = new QueryColumn(this, "level");

    /**
     * 状态解释
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * 目标名称
     */
    public final QueryColumn TARGET_NAME = new QueryColumn(this, "target_name");

    /**
     * 设备类型
     */
    public final QueryColumn DEVICE_CLASS = new QueryColumn(this, "device_class");

    /**
     * 类型
     */
    public final QueryColumn MAPPING_TYPE = new QueryColumn(this, "mapping_type");

    /**
     * 原始状态
     */
    public final QueryColumn SOURCE_STATUS = new QueryColumn(this, "source_status");

    /**
     * 目标状态
     */
    public final QueryColumn TARGET_STATUS = new QueryColumn(this, "target_status");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, TAG, LEVEL, REMARK, TARGET_NAME, DEVICE_CLASS, MAPPING_TYPE, SOURCE_STATUS, TARGET_STATUS};


    /**
     * A public no-argument constructor that builds the unaliased form of the table.
     */
    public ConfigPostMappingEventEntityTableDef() {
        super("", "wcs_config_post_mapping_event");
    }

    /**
     * Private, so aliased instances are created only through as().
     */
    private ConfigPostMappingEventEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public ConfigPostMappingEventEntityTableDef as(String alias) {
        // The key joins the table name and the alias, so calling as("e") twice gives the same
        // cached object, while as("f") gives a separate one.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new ConfigPostMappingEventEntityTableDef("", "wcs_config_post_mapping_event", alias));
    }

}
