/*
 * Message kinds: sort data, device status, and device event reports.
 */
package com.brameto.services.module.handler.post.enums;

public enum PostMessageType {
    /*
    排序数据
     */
    SORT_DATA,
    /*
    设备状态
     */
    DEVICE_STATUS,
    /*
    设备事件上报
     */
    DEVICE_EVENT,
    ;
}
