package com.brameto.services.upload.status;

import lombok.Data;

/**
 * 摆轮/皮带机状态
 */
@Data
public class WheelBeltMsg extends AbstractDeviceMsg{

}
