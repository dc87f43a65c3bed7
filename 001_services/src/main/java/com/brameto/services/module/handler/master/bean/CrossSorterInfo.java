package com.brameto.services.module.handler.master.bean;

import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;
import org.jboss.netty.channel.Channel;

/**
 * 交叉分拣机信息
 *
 */
@Data
public class CrossSorterInfo {
    // 基本信息
    // 设备ID
    private String sorterID;
    // 设备IP地址
    private String sorterAddr;
    // 设备名称
    private String sorterName;
    // 设备层级
    private int sorterLayer;

    // 状态信息
    // 设备状态
    private int sorterStatus;
    // 设备速度
    private double sorterSpeed;
    // 设备型号
    private double sorterModel;
    // 站台数量
    private int platNum;
    // 小车数量
    private int carNum;
    // 槽数
    private int slotNum;
    // OBR数量
    private int obrNum;
    // 灰度数量
    private int grayScanNum;
    // 当前通道
    private Channel channel;
    // 已运行里程
    private int runMiles;
    // A电压
    private double voltageA;
    // B电压
    private double voltageB;
    // C电压
    private double voltageC;
    // 总电流
    private double electric;
    // 总有功功率
    private double powerW;
    // 总无功功率
    private double powerQ;
    // 总视在功率
    private double powerS;
    // 功率因数
    private double powerFactor;

    // 上次接收时间
    private long lastReceiveTime = 0;

    // 小车状态
    private final ConcurrentHashMap<String, String> carInfos = new ConcurrentHashMap<>();
    // 格口状态
    private final ConcurrentHashMap<String, String> chuteInfos = new ConcurrentHashMap<>();
    // 站台状态
    private final ConcurrentHashMap<String, String> platInfos = new ConcurrentHashMap<>();
    // OBR状态
    private final ConcurrentHashMap<String, String> obrInfos = new ConcurrentHashMap<>();
    // 灰度尺状态
    private final ConcurrentHashMap<String, String> grayScanInfos = new ConcurrentHashMap<>();
    // 电机状态
    private final ConcurrentHashMap<String, String> electricMotorInfos = new ConcurrentHashMap<>();
}
