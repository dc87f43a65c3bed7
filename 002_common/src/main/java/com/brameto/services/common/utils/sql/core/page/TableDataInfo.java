/*
 * Serializable body of a paged list reply: total row count, the rows of the current page, a status
 * code and a message, with Lombok-made accessors.
 */
package com.brameto.services.common.utils.sql.core.page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 表格分页数据对象
 */
@Data
public class TableDataInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 总记录数 */
    private long total;

    /** 列表数据 */
    private List<?> rows;

    /** 消息状态码 */
    private int code;

    /** 消息内容 */
    private String msg;
}
