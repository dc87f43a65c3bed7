/*
 * Gives typed column handles for building MyBatis-Flex queries against
 * wcs_config_post_machine_device_list without writing column names as strings. The static
 * CONFIG_POST_MACHINE_DEVICE_LIST_ENTITY instance is the usual entry point. Each QueryColumn is
 * bound to the instance that creates it, so the columns of a copy returned by as() are qualified
 * by that copy's alias. DEFAULT_COLUMNS holds the thirteen named columns the entity maps, while
 * ALL_COLUMNS selects "*".
 */
package com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 机台-设备映射表 表定义层。
 *
 */
public class ConfigPostMachineDeviceListEntityTableDef extends TableDef {

    /**
     * 机台-设备映射表
     */
    public static final ConfigPostMachineDeviceListEntityTableDef CONFIG_POST_MACHINE_DEVICE_LIST_ENTITY = new ConfigPostMachineDeviceListEntityTableDef();

    /**
     * id
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 备注
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * 设备数据序列
     */
    public final QueryColumn DATA_SEQ_NO = new QueryColumn(this, "data_seq_no");

    /**
     * 创建时间
     */
    public final QueryColumn CREATE_TIME = new QueryColumn(this, "create_time");

    /**
     * 更新时间
     */
    public final QueryColumn UPDATE_TIME = new QueryColumn(this, "update_time");

    /**
     * 机台编号
     */
    public final QueryColumn MACHINE_CODE = new QueryColumn(this, "machine_code");

    /**
     * 界面显示维度
     */
    public final QueryColumn MAPPING_TYPE = new QueryColumn(this, "mapping_type");

    /**
     * 状态序列
     */
    public final QueryColumn STATUS_SEQ_NO = new QueryColumn(this, "status_seq_no");

    /**
     * 来源设备
     */
    public final QueryColumn UPLOAD_DEV_ID = new QueryColumn(this, "upload_dev_id");

    /**
     * 来源设备名称
     */
    public final QueryColumn UPLOAD_DEV_NAME = new QueryColumn(this, "upload_dev_name");

    /**
     * 来源设备类型
     */
    public final QueryColumn UPLOAD_DEV_TYPE = new QueryColumn(this, "upload_dev_type");

    /**
     * 来源设备分组
     */
    public final QueryColumn UPLOAD_DEV_GROUP = new QueryColumn(this, "upload_dev_group");

    /**
     * 对应升阳口
     */
    public final QueryColumn MAPPING_SORTER_ID = new QueryColumn(this, "mapping_sorter_id");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, REMARK, DATA_SEQ_NO, CREATE_TIME, UPDATE_TIME, MACHINE_CODE, MAPPING_TYPE, STATUS_SEQ_NO, UPLOAD_DEV_ID, UPLOAD_DEV_NAME, UPLOAD_DEV_TYPE, UPLOAD_DEV_GROUP, MAPPING_SORTER_ID};

    /**
     * No-arg constructor used for the static instance.
     */
    public ConfigPostMachineDeviceListEntityTableDef() {
        // An empty schema means the table is referenced by its bare name.
        super("", "wcs_config_post_machine_device_list");
    }

    /**
     * Private constructor, called only from as(), to build a copy that carries an alias.
     */
    private ConfigPostMachineDeviceListEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * Returns a cached aliased copy rather than a new object on each call, so calling as("d")
     * twice yields one shared instance.
     */
    @Override
    public ConfigPostMachineDeviceListEntityTableDef as(String alias) {
        // The key combines the schema-qualified table name with the alias, so each alias gets its
        // own cache entry.
        String key = getNameWithSchema() + "." + alias;
        // The lambda runs only when the key is not yet cached. The copy keeps the empty schema and
        // the fixed table name; only the alias changes.
        return getCache(key, k -> new ConfigPostMachineDeviceListEntityTableDef("", "wcs_config_post_machine_device_list", alias));
    }

}
