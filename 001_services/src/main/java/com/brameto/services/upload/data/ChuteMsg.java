package com.brameto.services.upload.data;

/**
 * 滑槽数据
 */
public class ChuteMsg extends AbstractDeviceMsg {
}
