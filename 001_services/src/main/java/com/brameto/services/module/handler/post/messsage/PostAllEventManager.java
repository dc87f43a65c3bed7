/*
 * Turns device status changes into fault events and sends them in batches per machine code.
 * buildEventInfo compares a device's new status with the last one cached in machineCodeMap. When
 * the mapping configuration defines events for them, it queues a "disappeared" event for the old
 * status and a "happened" event for the new one, then caches the new status. Events wait in one
 * non-blocking queue per machine code. checkEventQueue drains up to 50 events per machine code,
 * wraps them in a basic status message and hands it to SendPostMessageManager. Queues are created
 * for known machine codes at startup, and addEvent also creates them on demand.
 */
package com.brameto.services.module.handler.post.messsage;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;
import com.brameto.services.module.handler.post.SendPostMessageManager;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.json.PostSorterJsonCreator;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.mapping.PostMachineMappingManager;
import com.brameto.services.module.handler.post.util.StatusKeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PostAllEventManager {

    private static final Logger log = LoggerFactory.getLogger(PostAllEventManager.class);

    @Resource
    private PostDeviceManager postDeviceManager;

    @Resource
    private SendPostMessageManager sendPostMessageManager;

    @Resource
    private PostMachineMappingManager postMachineMappingManager;

    /**
     * key: machineCode + uploadDevId 组成的设备key
     * value: 当前事件状态
     */
    private final ConcurrentHashMap<String, String> machineCodeMap = new ConcurrentHashMap<>();

    // machineCode → 该设备专属消息队列
    private final Map<String, Queue<JSONObject>> queuePool = new ConcurrentHashMap<>();

    /**
     * Pre-creating queues covers only the machine codes known at startup; later codes still get a
     * queue through addEvent. A null or empty device list only logs a warning and leaves the pool
     * empty.
     */
    @PostConstruct
    public void init() {
        List<String> machineCodes = postDeviceManager.getAllDeviceTypeList();
        if (machineCodes == null || machineCodes.isEmpty()) {
            log.warn("[PostAllEventManager] init -> device list empty!");
            return;
        }
        for (String machineCode : machineCodes) {
            queuePool.computeIfAbsent(machineCode, k -> new ConcurrentLinkedQueue<>());
        }
        log.info("[PostAllEventManager] 已为 {} 个 machineCode 初始化消息队列", queuePool.size());
    }


    /**
     * 添加事件到对应 machineCode 的队列
     * @param machineCode 设备编码
     * @param eventJson   事件信息
     */
    public void addEvent(String machineCode, JSONObject eventJson) {
        // computeIfAbsent creates the queue atomically, so concurrent first events for the same
        // machine code land in one queue and none is lost to a replaced queue.
        queuePool.computeIfAbsent(machineCode, k -> new ConcurrentLinkedQueue<>())
                .offer(eventJson);
    }


    /**
     * 根据设备的当前状态生成事件(旧事件消失, 新事件发生)
     *
     * @param deviceEntity  设备配置
     * @param currentStatus 当前状态
     */
    public void buildEventInfo(ConfigPostMachineDeviceListEntity deviceEntity,String currentStatus) {

        if(deviceEntity == null){
            log.error("[PostAllEventManager.buildEventInfo] 添加事件失败: deviceEntity is null");
            return;
        }

        String mappingType = deviceEntity.getMappingType();
        String machineCode = deviceEntity.getMachineCode();
        String uploadDevId = deviceEntity.getUploadDevId();

        // All three fields are required. mappingType selects the event mapping, and machineCode
        // plus uploadDevId form the cache key. If any is missing, the update is dropped without
        // touching the cached state.
        if(mappingType == null || mappingType.isEmpty()){
            log.error("[PostAllEventManager.buildEventInfo] 添加映射事件失败: mappingType is null");
            return;
        }

        if(machineCode == null  || machineCode.isEmpty()){
            log.error("[PostAllEventManager.buildEventInfo] 添加映射事件失败: machineCode is null");
            return;
        }

        if(uploadDevId == null || uploadDevId.isEmpty()){
            log.error("[PostAllEventManager.buildEventInfo] 添加映射事件失败: uploadDevId is null");
            return;
        }

        // 获取当前已经存在的状态(key 由 machineCode + uploadDevId 组成)
        String deviceKey = StatusKeyUtil.buildStatusInfoDevIdKey(machineCode, uploadDevId);
        // Only statuses that map to an event are cached. A null oldStatus therefore means no event
        // is currently recorded as active for this device.
        String oldStatus = machineCodeMap.get(deviceKey);
        // A "disappeared" event is only sent when the status really changes. If the same status
        // repeats, no new event is queued for it.
        if(oldStatus != null && oldStatus.equals(currentStatus)){
            return;
        }
        // Example: cached "3" and current "5", where both map to events, queue a flag-0 event for
        // "3" and then a flag-1 event for "5". Queuing them in this order places the clearing of
        // the old fault before the new fault in the same queue.
        if(oldStatus != null){
            // 新旧状态不相等, 需要把旧的状态对应的事件撤销
            ConfigPostMappingEventEntity configMappingEvent = postMachineMappingManager.getTargetEvent(mappingType, oldStatus);
            // If the old status no longer maps to any event, nothing is queued and the cache entry
            // is kept. It is still overwritten below when the current status has an event.
            if(configMappingEvent != null) {
                // 获取到了对应的异常
                JSONObject oldItemJson = buildEventJson(deviceEntity, configMappingEvent, 0);
                if(oldItemJson != null){
                    // 加入事件队列
                    addEvent(machineCode, oldItemJson);
                }
                // 删除之前的缓存
                machineCodeMap.remove(deviceKey);
            }
        }

        // 获取当前状态是否对应事件
        ConfigPostMappingEventEntity configMappingEvent = postMachineMappingManager.getTargetEvent(mappingType, currentStatus);
        // When the current status maps to no event, such as a normal status, nothing is queued. A
        // device whose old entry was removed above is then left without a cache entry, so its next
        // faulting status sends only a "happened" event.
        if(configMappingEvent != null) {
            // 获取到了对应的异常
            JSONObject newItemJson = buildEventJson(deviceEntity, configMappingEvent, 1);
            // The status is cached even if building the JSON failed, so repeating the same status
            // will not retry that event.
            if(newItemJson != null){
                // 加入事件队列
                addEvent(machineCode, newItemJson);
            }
            // KEY: 设备key, VALUE: 状态
            machineCodeMap.put(deviceKey, currentStatus);
        }
    }

    /**
     * 创建出一个单一对象的json事件信息
     *
     * @param deviceEntity 设备配置
     * @param eventEntity  事件映射配置
     * @param flag         1: 发生, 0: 消失
     * @return 事件json, 失败时为null
     */
    private JSONObject buildEventJson(ConfigPostMachineDeviceListEntity deviceEntity, ConfigPostMappingEventEntity eventEntity, int flag) {
        // Flag 1 appends 发生 and any other flag appends 消失 to the configured target name; for
        // example, target name X with flag 0 gives "X消失!". Any exception while reading the
        // entities returns null, and callers skip null.
        try {

            String faultDescription;
            if (flag == 1) {
                faultDescription = eventEntity.getTargetName() + "发生!";
            } else {
                faultDescription = eventEntity.getTargetName() + "消失!";
            }

            // 创建消息体
            JSONObject itemJson = new JSONObject();
            itemJson.put("devId", deviceEntity.getUploadDevId());
            itemJson.put("name", deviceEntity.getUploadDevName());
            // The element format of faultListMsg uses these exact keys, including evenFlag for the
            // 1/0 happened/disappeared flag.
            itemJson.put("evenFlag", flag);
            itemJson.put("deviceClass", eventEntity.getDeviceClass());
            itemJson.put("faultStatus", eventEntity.getTargetStatus());
            itemJson.put("faultLevel", eventEntity.getLevel());
            itemJson.put("faultDescription", faultDescription);
            return itemJson;
        } catch (Exception e) {
            log.error("[PostAllEventManager.buildEventJson] 创建事件失败:{}", e.getMessage());
            return null;
        }
    }




    /**
     * 批量消费所有 machineCode 的事件并发送
     */
    public void checkEventQueue(){
        // Loops over the configured device list, not over queuePool. Queues that addEvent created
        // for machine codes outside that list are never drained here.
        List<String> machineCodes = postDeviceManager.getAllDeviceTypeList();
        for (String machineCode : machineCodes) {

            // 1.获取该 machineCode 的队列, 为空则跳过
            Queue<JSONObject> queue = queuePool.get(machineCode);
            if (queue == null || queue.isEmpty()) {
                continue;
            }
            // Each pass takes at most 50 events, so a longer queue is only partly emptied and the
            // rest waits for later calls. For example, 120 queued events need three calls that
            // take 50, 50 and 20.
            if (queue.size() > 50) {
                log.error("[checkEventQueue] machineCode={} 队列长度超过50，目前长度={}", machineCode, queue.size());
            }
            // 2.处理该队列
            processOneMachineQueue(machineCode, queue);
        }
    }

    /**
     * 从 machineCode 的队列中取出最多50条事件并发送
     * @param machineCode 设备编码
     * @param queue       事件队列
     */
    private void processOneMachineQueue(String machineCode, Queue<JSONObject> queue) {
        try {
            // Without machine info the queue is left untouched, so its events keep accumulating
            // until machine info for that code is returned.
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                return;
            }
            if (queue == null || queue.isEmpty()) {
                return;
            }
            int maxBatch = 50;
            List<JSONObject> batch = new ArrayList<>(maxBatch);
            // poll removes each event as it is taken. If an exception occurs later in this method,
            // the polled events are only logged and are not put back.
            for (int i = 0; i < maxBatch; i++) {
                JSONObject obj = queue.poll();
                if (obj == null) {
                    break;
                }
                batch.add(obj);
            }
            if (batch.isEmpty()) {
                return;
            }
            log.info("处理 MachineCode = {} 的 {} 条事件", machineCode, batch.size());
            // ===========================================================
            // 构建发送消息体
            // ===========================================================
            SendMessageInfo info = new SendMessageInfo();
            info.setMachineCode(machineCode);
            info.setMessageType(PostMessageType.DEVICE_EVENT);
            // batch is non-empty at this point, so happen is never empty and the payload is always
            // set. Happened and disappeared events travel together in faultListMsg and are told
            // apart by evenFlag.
            JSONArray happen = getDefaultEventStatus(machineCode, batch);
            if(!happen.isEmpty()){
                JSONObject json = PostSorterJsonCreator.buildBasicStatusMsg(machineInfo);
                json.put("faultListMsg", happen);
                info.setHappenJsonObject(json);
            }
            // 添加发送manager
            sendPostMessageManager.addMessage(info);
        } catch (Exception e) {
            log.error("[processOneMachineQueue] error: {}", e.getMessage(), e);
        }
    }


    /**
     * 将一批事件收集为json数组
     *
     * @param machineCode 设备编码
     * @param batch       事件列表
     * @return 事件数组
     */
    private JSONArray getDefaultEventStatus(String machineCode, List<JSONObject> batch) {
        // Copies every event of the batch unchanged and in order into a JSON array, logging each
        // one; no event is filtered out.
        JSONArray happen = new JSONArray();
        for (JSONObject event : batch) {

            log.info("Event: {}", event.toJSONString());

            happen.add(event);
        }
        return happen;
    }






}
