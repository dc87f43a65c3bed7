package com.brameto.services.common.enums;

/**
 * 操作人类别
 */
public enum OperatorType
{
    /**
     * 其它
     */
    OTHER,

    /**
     * 后台用户
     */
    MANAGE,

    /**
     * 移动端用户
     */
    MOBILE
}
