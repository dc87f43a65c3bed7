/*
 * Tracks per-device flags around restarts and power loss. It keeps a rebooted flag, a shutdowned
 * flag, a map of keys uploaded since restart, and a map of device IDs that have changed. Turning
 * rebooted or shutdowned on, or calling reset, replaces both maps with empty ones, so all upload
 * and change flags read false again. A lookup of an unknown key stores false and returns it.
 */
package com.brameto.services.bean.model;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录设备内部信息的类
 */
public class InnerState {
    /**
     * 是否刚刚启动
     */
    private boolean rebooted = false;
    /**
     * 启动后是否已经上传信息
     * key: 数据库参数值
     * value: 上传标识
     */
    private Map<String, Boolean> uploadedAfterRebootMap = new HashMap<>();

    /**
     * 是否刚刚关闭（掉电）
     */
    private boolean shutdowned = false;

    /**
     * 参数是否发生变化
     * key: devid
     * value: 变化标识
     */
    private Map<String, Boolean> changedMap = new ConcurrentHashMap<>();

    public InnerState() {
        this(false);
    }

    /**
     * The one-arg form lets owners start in the rebooted state; the no-arg form starts with
     * rebooted false.
     */
    public InnerState(boolean isRebootedDefault) {
        rebooted = isRebootedDefault;
    }

    /**
     * 设置是否重启, 同时会重置重启后是否上传的标记和变化标记
     */
    public void setRebooted(boolean newValue) {
        // Setting the current value does nothing, so calling setRebooted(true) twice clears flags
        // only once; only a false-to-true change clears the maps.
        if (rebooted == newValue) {
            return;
        }
        rebooted = newValue;
        if (newValue) {
            // New map objects are created rather than cleared, so a map previously returned by
            // getUploadedAfterRebootMap keeps its old entries.
            uploadedAfterRebootMap = new HashMap<>(); // 重置标记
            changedMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * 重置所有状态
     */
    public void reset() {
        // Unlike setRebooted, this clears both maps even when rebooted is already true, and it
        // leaves shutdowned unchanged.
        rebooted = true;
        uploadedAfterRebootMap = new HashMap<>();
        changedMap = new ConcurrentHashMap<>();
    }

    /**
     * 设置是否掉电, 同时会重置重启后是否上传的标记和变化标记
     */
    public void setShutdowned(boolean newValue) {
        // Same rule as setRebooted: only a false-to-true change clears the flags; going back to
        // false keeps them.
        if (shutdowned == newValue) {
            return;
        }
        shutdowned = newValue;
        if (newValue) {
            uploadedAfterRebootMap = new HashMap<>(); // 重置标记
            changedMap = new ConcurrentHashMap<>();
        }
    }

    public void setUploadedAfterReboot(String key, Boolean value) {
        uploadedAfterRebootMap.put(key, value);
    }

    public boolean getUploadedAfterReboot(String deviceType) {
        // A missing key is recorded as false before returning, so a read also adds an entry:
        // querying X on an empty map returns false and leaves {X=false}.
        if (!uploadedAfterRebootMap.containsKey(deviceType)) {
            uploadedAfterRebootMap.put(deviceType, Boolean.FALSE);
        }
        return uploadedAfterRebootMap.get(deviceType);
    }

    /**
     * 设置是否变化
     * @param devId 设备ID
     * @param isChanged 变化标识
     */
    public void setChanged(String devId, Boolean isChanged) { changedMap.put(devId, isChanged); }

    /**
     * 检查指定设备是否有变化
     * @param devId 设备ID
     * @return boolean. true表示设备有变化, false表示设备没有变化
     */
    public boolean getChanged(String devId) {
        // Same lazy default as getUploadedAfterReboot: a devId not seen before is stored as false.
        if (!changedMap.containsKey(devId)) {
            changedMap.put(devId, Boolean.FALSE);
        }
        return changedMap.get(devId);
    }

    public boolean isRebooted() {
        return rebooted;
    }

    public boolean isShutdowned() {
        return shutdowned;
    }

    /**
     * Returns the current map itself; a reboot, shutdown or reset replaces it, so a reference held
     * from earlier no longer sees updates.
     */
    public Map<String, Boolean> getUploadedAfterRebootMap() {
        return uploadedAfterRebootMap;
    }
}
