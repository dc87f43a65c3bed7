package com.brameto.services.common.utils.sql.core.domain;

import java.util.HashMap;

/**
 * 操作消息提醒
 * The reply body of the controllers: a map holding code and msg, to which callers put further
 * keys (token, tableData, time ...).
 */
public class AjaxResult extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** 状态码 */
    public static final String CODE_TAG = "code";

    /** 返回内容 */
    public static final String MSG_TAG = "msg";

    /** 数据对象 */
    public static final String DATA_TAG = "data";

    /** 成功 */
    public static final int SUCCESS = 200;

    /** 系统内部错误 */
    public static final int ERROR = 500;

    /**
     * Leaves the map empty, with no code or msg keys.
     */
    public AjaxResult() {
    }

    public AjaxResult(int code, String msg) {
        super.put(CODE_TAG, code);
        super.put(MSG_TAG, msg);
    }

    public static AjaxResult success() {
        return new AjaxResult(SUCCESS, "操作成功");
    }

    /**
     * 成功消息，data 为空时不带 data 键
     */
    public static AjaxResult success(Object data) {
        AjaxResult result = success();
        if (data != null) {
            // Goes in beside code and msg. A later put of "code" or "msg" replaces those values,
            // as with any map key.
            result.put(DATA_TAG, data);
        }
        return result;
    }

    public static AjaxResult error() {
        // Code 500 with the default message "操作失败".
        return error("操作失败");
    }

    public static AjaxResult error(String msg) {
        // A null msg is stored as a null value under msg, not left out.
        return new AjaxResult(ERROR, msg);
    }
}
