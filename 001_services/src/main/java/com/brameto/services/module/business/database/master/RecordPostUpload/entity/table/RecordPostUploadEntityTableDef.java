/*
 * Describes the wcs_record_post_upload table for mybatis-flex queries: one QueryColumn per column,
 * a shared default instance, and as() for getting an aliased copy when the table must be named
 * twice in one query.
 */
package com.brameto.services.module.business.database.master.RecordPostUpload.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 记录推送表定义层。<br/>
 */
public class RecordPostUploadEntityTableDef extends TableDef {

    /**
     * 记录推送
     */
    public static final RecordPostUploadEntityTableDef RECORD_POST_UPLOAD_ENTITY = new RecordPostUploadEntityTableDef();

    /**
     * 自增id
     */
    public final QueryColumn ID = new QueryColumn(this, "id");

    /**
     * 创建时间
     */
    public final QueryColumn CREATE_TIME = new QueryColumn(this, "create_time");

    /**
     * 消息tag
     */
    public final QueryColumn MESSAGE_TAG = new QueryColumn(this, "message_tag");

    /**
     * 尝试推送次数
     */
    public final QueryColumn RETRY_COUNT = new QueryColumn(this, "retry_count");

    /**
     * 更新时间
     */
    public final QueryColumn UPDATE_TIME = new QueryColumn(this, "update_time");

    /**
     * 推送对象类型
     */
    public final QueryColumn MESSAGE_TYPE = new QueryColumn(this, "message_type");

    /**
     * 消息uuid
     */
    public final QueryColumn MESSAGE_UUID = new QueryColumn(this, "message_uuid");

    /**
     * 消息请求体
     */
    public final QueryColumn REQUEST_BODY = new QueryColumn(this, "request_body");

    /**
     * 消息回执
     */
    public final QueryColumn RESPONSE_BODY = new QueryColumn(this, "response_body");

    /**
     * 消息唯一标识
     */
    public final QueryColumn MESSAGE_UPLOAD_FLAG = new QueryColumn(this, "message_upload_flag");

    /**
     * 所有字段。
     */
    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, CREATE_TIME, MESSAGE_TAG, RETRY_COUNT, UPDATE_TIME, MESSAGE_TYPE, MESSAGE_UUID, REQUEST_BODY, RESPONSE_BODY, MESSAGE_UPLOAD_FLAG};

    /**
     * Public no-argument constructor backing the static instance, with an empty schema string and
     * the table name.
     */
    public RecordPostUploadEntityTableDef() {
        super("", "wcs_record_post_upload");
    }

    /**
     * Private, so aliased definitions are made only through as(), which routes them through the
     * cache.
     */
    private RecordPostUploadEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 别名
     *
     * @param alias 别名
     * @return {@link RecordPostUploadEntityTableDef}
     */
    public RecordPostUploadEntityTableDef as(String alias) {
        // The cache key joins the schema-qualified table name and the alias, so each distinct
        // alias gets its own entry.
        String key = this.getNameWithSchema() + "." + alias;
        // The lambda runs only when the cache holds nothing for the key, and it builds a
        // definition that carries the requested alias.
        return (RecordPostUploadEntityTableDef) getCache(key, (k) -> {
            return new RecordPostUploadEntityTableDef("", "wcs_record_post_upload", alias);
        });
    }
}
