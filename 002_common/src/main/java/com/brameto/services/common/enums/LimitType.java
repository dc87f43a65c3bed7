/*
 * Selects whether rate limiting applies globally or per requester IP.
 */
package com.brameto.services.common.enums;

public enum LimitType
{
    /**
     * 默认策略全局限流
     */
    DEFAULT,

    /**
     * 根据请求者IP进行限流
     */
    IP
}
