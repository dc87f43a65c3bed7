package com.brameto.services.module.handler.master.bean;

import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;
import org.jboss.netty.channel.Channel;

/**
 * 模块信息
 */
@Data
@SuppressWarnings("all")
public class LinesSorterInfo {

    // ID
    private String sorterID;
    // 地址
    private String sorterAddr;
    // 名称
    private String sorterName;
    // 层数
    private int sorterLayer;
    // 状态
    private int sorterStatus;
    // 分拣类型
    private int sorterType;
    // 其它信息
    private String sorterData;
    // 通道
    private Channel channel;
    // 最后收到时间
    private long lastReceiveTime = 0L;
    // OBR信息
    private final ConcurrentHashMap<String,String> obrInfos = new ConcurrentHashMap<>();
    // 滑槽信息
    private final ConcurrentHashMap<String,String> chuteInfos = new ConcurrentHashMap<>();
    // 拣选信息
    private final ConcurrentHashMap<String,String> lineInfos = new ConcurrentHashMap<>();
    // 光电信息
    private final ConcurrentHashMap<String,String> photoelectricInfos = new ConcurrentHashMap<>();
}
