/*
 * Reports when sorter and wheel devices go online or offline, as device-status messages. Ten
 * seconds after the bean is created, it queues a startup message for each machine and seeds the
 * onlineStatus cache. After that, each checkOnlineStatus call reads the live state of every mapped
 * sorter and compares it with the cache. It queues only the devices whose state changed. Both
 * paths walk the device lists grouped by upload group and keep only the "sorter" and "wheel"
 * groups. Both hand SendPostMessageManager a SendMessageInfo with separate disappear and happen
 * payloads, and the cache is the state the two paths share.
 */
package com.brameto.services.module.handler.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.json.PostSorterJsonCreator;
import com.brameto.services.module.handler.post.mapping.OnlineStatusMappingManager;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.mapping.PostMachineMappingManager;
import com.brameto.services.module.handler.post.util.StatusKeyUtil;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;

@Component
public class SorterOnlineStatusManager {
    private final static Logger log = LoggerFactory.getLogger(SorterOnlineStatusManager.class);

    @Resource
    private OnlineStatusMappingManager onlineStatusManager;
    @Resource
    private SorterInfoManager sorterInfoManager;
    @Resource
    private PostMachineMappingManager postMachineMappingManager;
    @Resource
    private PostDeviceManager postDeviceManager;
    @Resource
    private SendPostMessageManager sendPostMessageManager;
    @Resource
    private ThreadPoolTaskScheduler taskScheduler;

    // 状态名称，作为缓存key的一部分
    private static final String onlineKey = "online";
    // 格式:machineCode+sorterId+onlineKey
    private final ConcurrentHashMap<String, Boolean> onlineStatus = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() {
        log.info("[SorterOnlineStatusManager] PostConstruct → startup full on/off status");
        // Runs doInitOnlineStatus once, ten seconds from now on the scheduler thread, not during
        // bean creation. It relies on the device lists being readable by then.
        taskScheduler.schedule(this::doInitOnlineStatus, Instant.now().plusSeconds(10));
    }

    // 延迟初始化各路由状态
    private void doInitOnlineStatus() {
        log.info("[SorterOnlineStatusManager] execute delayed init");
        List<String> machineList = postDeviceManager.getAllDeviceTypeList();
        // With no machines there is nothing to seed, so the cache stays empty and every later
        // check starts from offline.
        if (machineList == null || machineList.isEmpty()) {
            return;
        }
        for (String machineCode : machineList) {
            try {
                String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                if (machineType == null || machineType.isEmpty()) {
                    continue;
                }
                switch (machineType) {
                    case "sorter":
                    case "wheel":
                        sendOnOffLineStatus(machineCode, "startup");
                        break;
                    default:
                        log.error("[init] unsupported machineType={}", machineType);
                }
            } catch (Exception e) {
                log.error("[doInitOnlineStatus] error", e);
            }
        }

    }


    /**
     * 发送在线状态信息
     */
    public void sendOnOffLineStatus(String machineCode, String type) {
        try {
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                return;
            }
            SendMessageInfo info = new SendMessageInfo();
            info.setMachineCode(machineCode);
            info.setMessageType(PostMessageType.DEVICE_STATUS);
            // Startup and change messages both ask for delayed sending; SendPostMessageManager
            // decides how the delay is applied.
            info.setNeedDelaySend(true);
            // 下线 evenFlag：0
            JSONArray disappear = getDefaultOnOffStatus(machineCode, 0);
            // An empty array, from no sorter or wheel group or no items, leaves the disappear
            // payload null, so hasDisappear() returns false.
            if (!disappear.isEmpty()) {
                JSONObject json = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
                json.put("sorterListMsg", disappear);
                info.setDisappearJsonObject(json);
            }
            // 上线 evenFlag：1
            JSONArray happen = getDefaultOnOffStatus(machineCode, 1);
            if (!happen.isEmpty()) {
                JSONObject json = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
                json.put("sorterListMsg", happen);
                info.setHappenJsonObject(json);
            }
            // Queued even when both payloads are null, for example when the machine has no sorter
            // or wheel group.
            sendPostMessageManager.addMessage(info);
        } catch (Exception e) {
            log.error("[sendOnOffLineStatus] error:", e);
        }
    }

    /**
     * Builds one item per device in the "sorter" or "wheel" upload group and writes evenFlag == 1 into the
     * cache for that device; items for any other group or machine type are skipped.
     */
    private JSONArray getDefaultOnOffStatus(String machineCode, int evenFlag) {
        JSONArray arr = new JSONArray();
        ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList = postDeviceManager.getDeviceInfoByMachineCode(machineCode);
        // Group names are matched ignoring case; a null or empty group name is only logged and
        // skipped.
        for (String uploadDevGroup : deviceList.keySet()) {
            if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                log.error("[PostWheelStatusManager] uploadDevGroup is null or empty:{}", uploadDevGroup);
            }else {
                if(uploadDevGroup.equalsIgnoreCase("sorter") || uploadDevGroup.equalsIgnoreCase("wheel")) {
                    // 设备小组
                    List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                    for (ConfigPostMachineDeviceListEntity entity : list) {
                        JSONObject item = null;
                        // The machine type is looked up again for each entity and decides the
                        // shape of the item; the group name only filters.
                        String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                        String targetStatus = postMachineMappingManager.getTargetStatus(onlineKey, "0");
                        if (machineType.equalsIgnoreCase("sorter")) {
                            // Startup items carry a fixed speed of "0" for sorters and no speed
                            // for wheels, whereas handleSorterOnlineStatus reads the live sorter
                            // speed.
                            item = PostSorterJsonCreator.buildOnlineItem(entity.getUploadDevName(),
                                    entity.getUploadDevId(), evenFlag, targetStatus, "0"
                            );
                        }
                        if (machineType.equalsIgnoreCase("wheel")) {
                            item = PostSorterJsonCreator.buildOnlineItem(entity.getUploadDevName(),
                                    entity.getUploadDevId(), evenFlag, targetStatus, null
                            );
                        }
                        if (item == null) {
                            continue;
                        }
                        arr.add(item);
                        // 更新状态
                        String sorterId = entity.getMappingSorterId();
                        String key = StatusKeyUtil.buildOnlineKey(machineCode, sorterId, onlineKey);
                        // Keyed by the mapped sorter id. Two entries with the same mapped sorter
                        // id share one cache slot, and the last write wins.
                        onlineStatus.put(key, (evenFlag == 1));
                    }
                }
            }
        }
        return arr;
    }

    /**
     * Polls every machine once. Each call reports only the changes since the previous call or
     * since startup, so repeated calls are what track devices over time. "sorter" and "wheel" take
     * the same path, a null machine list ends the call quietly, and any exception is logged.
     */
    public void checkOnlineStatus(){
        try {
            List<String> machineCodeList = postDeviceManager.getAllDeviceTypeList();
            if(machineCodeList == null){
                return;
            }
            for (String machineCode : machineCodeList) {
                String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                if (machineType == null || machineType.isEmpty()) {
                    continue;
                }
                switch (machineType) {
                    case "sorter":
                        handleSorterOnlineStatus(machineCode);
                        break;
                    case "wheel":
                        handleSorterOnlineStatus(machineCode);
                        break;
                    default:
                        log.error("[checkOnlineStatus] 不支持的类型 error: machineType is not sorter or wheel!");
                }
            }
        }catch (Exception e){
            log.error("[checkOnlineStatus] error:",e);
        }

    }


    /**
     * For each sorter or wheel group, sorts the devices whose live state differs from the cache
     * into happen (now online) or disappear (now offline). It then queues a message for that group
     * holding whichever payloads are non-empty.
     */
    private void handleSorterOnlineStatus(String machineCode) {
        try {
            String jsonKey = "sorterListMsg";
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                return;
            }
            // 获取此设备下按上传分组划分的设备列表
            ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList = postDeviceManager.getDeviceInfoByMachineCode(machineCode);

            for (String uploadDevGroup : deviceList.keySet()) {
                if (uploadDevGroup == null || uploadDevGroup.isEmpty()) {
                    log.error("[handleSorterOnlineStatus] uploadDevGroup is null or empty:{}", uploadDevGroup);
                }else {
                    if(uploadDevGroup.equalsIgnoreCase("sorter") || uploadDevGroup.equalsIgnoreCase("wheel")){
                        JSONArray disappear = new JSONArray();
                        JSONArray happen = new JSONArray();
                        // 获取上传设备列表
                        List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                        for (ConfigPostMachineDeviceListEntity entity : list) {
                            String machineType = postDeviceManager.getMachineTypeByID(machineCode);
                            // 获取此设备的上线状态
                            String sorterId = entity.getMappingSorterId();
                            String key = StatusKeyUtil.buildOnlineKey(machineCode, sorterId, onlineKey);
                            // A missing entry counts as offline. With an empty cache, a device
                            // that reads online yields a happen item, while one that reads offline
                            // yields nothing.
                            boolean lastOnline = onlineStatus.getOrDefault(key, false);
                            boolean onlineNow = onlineStatusManager.convertSorterStatus(machineType,sorterId);
                            // 状态无变化，跳过
                            if (lastOnline == onlineNow) {
                                continue;
                            }
                            log.info("[handleSorterOnlineStatus] machineType:{} sorterId:{} onlineNow:{}", machineType, sorterId, onlineNow);
                            int evenFlag = onlineNow ? 1 : 0;
                            String targetStatus = postMachineMappingManager.getTargetStatus(onlineKey, "0");
                            // 出现上下线状态变化，记录并通知
                            JSONObject item = null;
                            if(machineType.equalsIgnoreCase("sorter")){
                                // Sorter items carry the current speed of the mapped sorter, or
                                // "0" when it cannot be read.
                                String runningSpeed = getSorterSpeed(entity.getMappingSorterId());
                                item = PostSorterJsonCreator.buildOnlineItem(entity.getUploadDevName(),
                                        entity.getUploadDevId(), evenFlag, targetStatus, runningSpeed
                                );
                            }

                            if(machineType.equalsIgnoreCase("wheel")){
                                item = PostSorterJsonCreator.buildOnlineItem(entity.getUploadDevName(),
                                        entity.getUploadDevId(), evenFlag, targetStatus, null
                                );
                            }

                            // Reached only when the type is neither sorter nor wheel, ignoring
                            // case. The cache is then left unchanged, so the same difference is
                            // found again on the next check.
                            if (item == null) {
                                continue;
                            }
                            if (onlineNow) {
                                happen.add(item);
                            } else {
                                disappear.add(item);
                            }
                            // The cache now holds the reported state, so the same state is not
                            // sent again on later checks.
                            onlineStatus.put(key, onlineNow);
                        }
                        // 没有状态变化，跳过本轮扫描
                        if (disappear.isEmpty() && happen.isEmpty()) {
                            return;
                        }
                        SendMessageInfo info = new SendMessageInfo();
                        info.setMachineCode(machineCode);
                        info.setMessageType(PostMessageType.DEVICE_STATUS);
                        info.setNeedDelaySend(true);
                        if (!disappear.isEmpty()) {
                            // Disappear and happen each get their own buildBasicStatusMsg call
                            // from the same machine info, with the changed items under jsonKey.
                            JSONObject json = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
                            json.put(jsonKey, disappear);
                            info.setDisappearJsonObject(json);
                        }
                        if (!happen.isEmpty()) {
                            JSONObject json = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
                            json.put(jsonKey, happen);
                            info.setHappenJsonObject(json);
                        }
                        sendPostMessageManager.addMessage(info);
                    }
                }


            }
        } catch (Exception e) {
            log.error("[handleSorterOnlineStatus] error:", e);
        }
    }
    /**
     * Returns the sorter speed as text. It falls back to "0" when no cross sorter exists for the
     * id or the lookup throws, so callers always get a value.
     */
    private String getSorterSpeed(String sorterId) {
        try {
            CrossSorterInfo cross = sorterInfoManager.getCrossSorterByMachineId(sorterId);
            if (cross == null) {
                return "0";
            }
            return String.valueOf(cross.getSorterSpeed());
        } catch (Exception e) {
            log.error("[getSorterSpeed] failed sorterId={}", sorterId, e);
            return "0";
        }
    }

}
