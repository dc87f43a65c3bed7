package com.brameto.services.upload.data;

/**
 * 摆轮皮带机分拣数据
 */
public class WheelBeltMsg extends AbstractDeviceMsg {
}
