/*
 * Defines the wcs_record_post_message_send_time table for MyBatis-Flex query building, with one
 * QueryColumn per stored column, including machine code, message type and the last send time.
 * Columns are created against their owning instance, so the static instance yields unaliased
 * references and as() yields aliased ones. Each alias is built once and then reused from the
 * cache.
 */
package com.brameto.services.module.business.database.master.RecordPostSendTime.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 记录发送post消息的时间 表定义层。
 *
 */
public class RecordPostMsgSendTimeEntityTableDef extends TableDef {

    /**
     * 记录发送post消息的时间
     */
    public static final RecordPostMsgSendTimeEntityTableDef RECORD_POST_MSG_SEND_TIME_ENTITY = new RecordPostMsgSendTimeEntityTableDef();

    /**
     * 主键
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 备注
     */
    public final QueryColumn REMARK = new QueryColumn(this, "remark");

    /**
     * 创建时间
     */
    public final QueryColumn CREATE_TIME = new QueryColumn(this, "create_time");

    /**
     * 更新时间
     */
    public final QueryColumn UPDATE_TIME = new QueryColumn(this, "update_time");

    /**
     * 设备编码
     */
    public final QueryColumn MACHINE_CODE = new QueryColumn(this, "machine_code");

    /**
     * 消息类型
     */
    public final QueryColumn MESSAGE_TYPE = new QueryColumn(this, "message_type");

    /**
     * 最后一次发送的时间
     */
    public final QueryColumn MESSAGE_SEND_TIME = new QueryColumn(this, "message_send_time");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, REMARK, CREATE_TIME, UPDATE_TIME, MACHINE_CODE, MESSAGE_TYPE, MESSAGE_SEND_TIME};

    /**
     * No-argument form used for the shared static instance.
     */
    public RecordPostMsgSendTimeEntityTableDef() {
        super("", "wcs_record_post_message_send_time");
    }

    private RecordPostMsgSendTimeEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * Returns the cached definition for this alias or, on first use, creates one through the
     * private constructor. The cache key combines getNameWithSchema() with the alias, so two
     * aliases such as "a" and "b" get separate instances.
     */
    public RecordPostMsgSendTimeEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new RecordPostMsgSendTimeEntityTableDef("", "wcs_record_post_message_send_time", alias));
    }

}
