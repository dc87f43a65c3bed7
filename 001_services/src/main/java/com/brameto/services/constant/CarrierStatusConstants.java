/*
 * Nine distinct carrier status bytes, 0x00 to 0x08; codes 0x04 and above all describe a working
 * carrier, refined by what it carries or whether its loop limit is reached.
 */
package com.brameto.services.constant;

public interface CarrierStatusConstants {

    byte DISCONNECTED = (byte) 0x00;//没有链接

    byte DISABLED = (byte) 0x01;//停用

    byte FAULT = (byte) 0x02;//故障

    byte EMPTY_PALLET = (byte) 0x03;//空拖盘

    byte NORMAL = (byte) 0x04;//无物品、无设置信息除外

    byte NORMAL_WITH_UNKNOWN = (byte) 0x05;//有未知商品

    byte NORMAL_WITH_PACKAGE_NORMALE =(byte) 0x06;//正常并设置了物品但没有进行光电限制

    byte NORNAL_WITH_GRID_POSITION =(byte) 0x07;//设置了格子位置

    byte NORMAL_WITH_MAX_LOOP = (byte) 0x08;//小车已达到回环最大次数
}
