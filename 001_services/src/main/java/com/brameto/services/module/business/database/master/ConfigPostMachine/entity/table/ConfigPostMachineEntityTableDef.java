/*
 * Query-building metadata for wcs_config_post_machine, used to write type-checked MyBatis-Flex
 * queries against that table. One shared default instance, CONFIG_POST_MACHINE_ENTITY, carries a
 * handle per column, including machine code and type, upload identifiers, timestamps and five
 * sending-interval settings. Because each handle is an instance field built with this, every
 * aliased copy made by as() has its own handles that refer to the alias. Aliased copies are cached
 * by table name and alias, so repeated calls share one instance.
 */
package com.brameto.services.module.business.database.master.ConfigPostMachine.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

public class ConfigPostMachineEntityTableDef extends TableDef {

    /**
     * wcs_config_post_machine
     */
    public static final ConfigPostMachineEntityTableDef CONFIG_POST_MACHINE_ENTITY = new ConfigPostMachineEntityTableDef();

    /**
     * id
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * remark
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * upload_id
     */
    public final QueryColumn UPLOAD_ID = new QueryColumn(this, "upload_id");

    /**
     * create_time
     */
    public final QueryColumn CREATE_TIME = new QueryColumn(this, "create_time");

    /**
     * update_time
     */
    public final QueryColumn UPDATE_TIME = new QueryColumn(this, "update_time");

    /**
     * upload_name
     */
    public final QueryColumn UPLOAD_NAME = new QueryColumn(this, "upload_name");

    /**
     * machine_code
     */
    public final QueryColumn MACHINE_CODE = new QueryColumn(this, "machine_code");

    /**
     * machine_type
     */
    public final QueryColumn MACHINE_TYPE = new QueryColumn(this, "machine_type");

    /**
     * upload_dev_id
     */
    public final QueryColumn UPLOAD_DEV_ID = new QueryColumn(this, "upload_dev_id");

    /**
     * sending_interval_log
     */
    public final QueryColumn SENDING_INTERVAL_LOG = new QueryColumn(this, "sending_interval_log");

    /**
     * sending_interval_data
     */
    public final QueryColumn SENDING_INTERVAL_DATA = new QueryColumn(this, "sending_interval_data");

    /**
     * sending_interval_event
     */
    public final QueryColumn SENDING_INTERVAL_EVENT = new QueryColumn(this, "sending_interval_event");

    /**
     * sending_interval_status
     */
    public final QueryColumn SENDING_INTERVAL_STATUS = new QueryColumn(this, "sending_interval_status");

    /**
     * sending_interval_database_status
     */
    public final QueryColumn SENDING_INTERVAL_DATABASE_STATUS = new QueryColumn(this, "sending_interval_database_status");

    /**
     * All columns of wcs_config_post_machine.
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * Default columns of wcs_config_post_machine.
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, REMARK, UPLOAD_ID, CREATE_TIME, UPDATE_TIME, UPLOAD_NAME, MACHINE_CODE, MACHINE_TYPE, UPLOAD_DEV_ID, SENDING_INTERVAL_LOG, SENDING_INTERVAL_DATA, SENDING_INTERVAL_EVENT, SENDING_INTERVAL_STATUS, SENDING_INTERVAL_DATABASE_STATUS};

    /**
     * Binds to the table with no alias; the static default instance is built this way.
     */
    public ConfigPostMachineEntityTableDef() {
        super("", "wcs_config_post_machine");
    }

    /**
     * Private so aliased copies are made only through as(), which routes them through the cache.
     */
    private ConfigPostMachineEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    public ConfigPostMachineEntityTableDef as(String alias) {
        // Example: as("m") yields a key of the schema-qualified name followed by ".m"; a second
        // as("m") finds that key and returns the first instance.
        String key = getNameWithSchema() + "." + alias;
        // The factory runs only on a cache miss and ignores its key argument, building the copy
        // from the fixed table name and the alias.
        return getCache(key, k -> new ConfigPostMachineEntityTableDef("", "wcs_config_post_machine", alias));
    }

}
