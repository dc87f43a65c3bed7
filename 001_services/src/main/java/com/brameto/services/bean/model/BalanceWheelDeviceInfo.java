/*
 * Holds the balance wheel and side belt device configuration, loaded once at startup, along with
 * maps for the various device statuses. After injection, init groups the slot configs by sorterId.
 * It groups the wheel-belt configs both by sorterId and by line number then sequence number. Two
 * InnerState objects track reboot and change flags. Lombok generates accessors for every field, so
 * other classes can read and replace the maps directly.
 */
package com.brameto.services.bean.model;

import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.helper.DeviceHelper;
import com.brameto.services.message.balancewheel.EmergencyStopStatus;
import com.brameto.services.message.balancewheel.GridPosStatus;
import com.brameto.services.message.balancewheel.HeartBreak;
import com.brameto.services.message.balancewheel.LineStatus;
import com.brameto.services.message.balancewheel.OverheadDoorStatus;
import com.brameto.services.message.balancewheel.PhotoEletricStatus;
import com.brameto.services.message.balancewheel.RemoteIoCommStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 摆轮机-侧带机-货格设备信息类
 */
@Service
@Data
public class BalanceWheelDeviceInfo {
    private static final Logger log = LoggerFactory.getLogger(BalanceWheelDeviceInfo.class);

    /**
     * Injected by Spring and needed before init runs, since both loaders fetch their lists through
     * it.
     */
    @Resource
    private DeviceHelper deviceHelper;

    /**
     * 设备内部状态
     */
    private InnerState innerState = new InnerState(true);

    /**
     * 设备额外内部状态
     */
    private InnerState extraInnerState = new InnerState(true);

    /**
     * key: sorterId
     * value: 货格配置信息
     */
    private Map<String,List<DeviceConfig>> gridPosConfigMap = new HashMap<>();

    /**
     * key: sorterId
     * value: 摆轮-侧带机配置信息
     */
    private Map<String,List<DeviceConfig>> beltWheelConfigMap = new HashMap<>();

    /**
     * key: lineNum
     * value: key - seqNo
     *        value - 摆轮-侧带机信息
     */
    private Map<Long,Map<Integer,DeviceConfig>> beltWheelConfigMapWithLineNum = new HashMap<>();

    // 以下是各种设备状态
    /**
     * 摆轮-侧带机心跳信号
     * key: 线体号-顺序号
     * value: DTO类
     */
    private Map<String, HeartBreak> heartBreakMap = new HashMap<>();

    /**
     * 摆轮线体状态
     * key: 线体号
     * value: DTO
     */
    private Map<String, LineStatus> lineStatusMap = new HashMap<>();

    /**
     * 急停状态
     * key: 位置号
     * value: DTO
     */
    private Map<String, EmergencyStopStatus> emergencyStopStatusMap = new HashMap<>();

    /**
     * 卷帘门状态
     * key: 位置号
     * value: DTO
     */
    private Map<String, OverheadDoorStatus> overheadDoorStatusMap = new HashMap<>();

    /**
     * 远程IO通讯状态
     * key: sorterId
     * value: DTO
     */
    private Map<String, RemoteIoCommStatus> remoteIoCommStatusMap = new HashMap<>();

    /**
     * 货格SI状态
     * key: 格口sorterId
     * value: DTO
     */
    private Map<String, GridPosStatus> gridPosStatusMap = new HashMap<>();

    /**
     * 光电状态
     * key: 位置号
     * value: DTO
     */
    private Map<String, PhotoEletricStatus> photoEletricStatusMap = new HashMap<>();

    /**
     * Runs once after injection. The two loaders fill separate maps, so an empty result in the
     * slot loader does not stop the wheel-belt loader from running.
     */
    @PostConstruct
    public void init() {
        loadSlotConfig();
        loadWheelBeltConfig();
    }

    /**
     * 加载格口配置信息
     */
    private void loadSlotConfig() {
        List<DeviceConfig> slotConfigList = deviceHelper.getSlotConfigList();
        // An empty or null list only logs an error and returns, leaving gridPosConfigMap empty
        // instead of failing startup.
        if (CollectionUtils.isEmpty(slotConfigList)) {
            log.error("无法加载格口设备定义, 初始化失败。");
            return;
        }
        log.info("格口设备定义数量: {}。", slotConfigList.size());

        // Groups slots by sorterId in input order: three slots with sorterId S1 and one with S2
        // give S1 -> a list of 3 and S2 -> a list of 1.
        for (DeviceConfig slot : slotConfigList) {
            String key = slot.getSorterId();
            List<DeviceConfig> list = gridPosConfigMap.get(key);
            // The list is created the first time a sorterId appears; a null sorterId is accepted,
            // since HashMap allows a null key.
            if (list == null) {
                list = new ArrayList<>();
                gridPosConfigMap.put(key, list);
            }
            list.add(slot);
        }
    }

    /**
     * 加载摆轮-侧带机配置信息
     */
    private void loadWheelBeltConfig() {
        List<DeviceConfig> wheelBeltConfigList = deviceHelper.getWheelBeltConfigList();
        // As with slots, an empty list logs an error and leaves both wheel-belt maps empty.
        if (CollectionUtils.isEmpty(wheelBeltConfigList)) {
            log.error("无法加载摆轮-皮带机设备定义, 初始化失败。");
            return;
        }
        log.info("摆轮-皮带机设备定义数量: {}。", wheelBeltConfigList.size());

        for (DeviceConfig wheelBelt : wheelBeltConfigList) {
            String key = wheelBelt.getSorterId();
            List<DeviceConfig> list = beltWheelConfigMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                beltWheelConfigMap.put(key, list);
            }
            list.add(wheelBelt);

            // Second index: the same config is also stored under its line number and sequence
            // number, so it can be looked up by position on a line.
            Long lineNum = wheelBelt.getLineNum();
            Map<Integer, DeviceConfig> map = beltWheelConfigMapWithLineNum.get(lineNum);
            if (map == null) {
                map = new HashMap<>();
                beltWheelConfigMapWithLineNum.put(lineNum, map);
            }
            // A later config with the same line and sequence number replaces the earlier one in
            // this map, while both stay in the sorterId list above.
            map.put(wheelBelt.getSeqNo(), wheelBelt);
        }
    }
}
