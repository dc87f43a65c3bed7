package com.brameto.services.upload.data;

/**
 * 摆轮数据
 */
public class CarrierMsg extends AbstractDeviceMsg {
}
