/*
 * Builds one sorter-statistics message for a machine from its drop-off and induction records over
 * the last sending interval, and queues it as a SORT_DATA message. handleCrossSorter works out the
 * time window from the machine's sending interval, queries both record lists once, and creates a
 * base JSON object. It then passes each configured device group through handleTypeDevice, which
 * picks a builder that writes a JSON array under a group-specific key into that shared object.
 * Per-device counts are looked up by the device's data sequence number turned into a string. Most
 * builders catch and log their own exceptions, so a failed group is left out of the message rather
 * than stopping the send.
 */
package com.brameto.services.module.handler.post.messsage;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.sorter.DbmRecordSorter;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.RecordSorterPaketOnEntity;
import com.brameto.services.module.handler.post.SendPostMessageManager;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.bean.SorterDataInfo;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.json.PostSorterJsonCreator;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.util.DataNumUtil;
import com.brameto.services.module.handler.post.util.SorterDataStatisticsUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 发送分拣机所有输送数据
 */
@Component
public class PostSorterDataManager {

    private static final Logger log = LoggerFactory.getLogger(PostSorterDataManager.class);
    @Resource
    private DbmRecordSorter dbmRecordSorter;

    @Resource
    private PostDeviceManager postDeviceManager;
    @Resource
    private SendPostMessageManager sendPostMessageManager;

    /**
     * Produces the string form of the window bounds passed to the record queries.
     * DateTimeFormatter is immutable, so one shared instance serves concurrent calls.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns true once the message has been passed to addMessage. Returns false if the machine
     * has no info or if any exception escapes, including failures in the queries or in the stream
     * grouping inside handleTypeDevice.
     */
    public boolean handleCrossSorter(String machineCode, ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList) {
        try {
            // 计算时间范围
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                log.error("[PostSorterDataManager.handleCrossSorter] Post设备信息为空:{}", machineCode);
                return false;
            }
            // The interval, in seconds, sets the window length here; the builders also read it
            // again as runningTime. For example, 60 at 10:00:00 gives start 09:59:00 and end
            // 10:00:00.
            int sendingIntervalData = machineInfo.getSendingIntervalData();
            LocalDateTime end = LocalDateTime.now();
            LocalDateTime start = end.minusSeconds(sendingIntervalData);

            String endTime = end.format(formatter);
            String startTime = start.format(formatter);

            // Both lists are fetched once and shared by every group, so all sections of the
            // message count the same window.
            List<RecordSorterPaketOffEntity> recordList = dbmRecordSorter.querySorterPaketOffInfo(machineCode, startTime, endTime);
            List<RecordSorterPaketOnEntity> recordOnList = dbmRecordSorter.querySorterPaketOnInfo(machineCode, startTime, endTime);

            // happenJsonObject collects the output: each group builder puts its array under its
            // own key. Each case uses a distinct key, so the unordered keySet iteration does not
            // change the result.
            JSONObject happenJsonObject = PostSorterJsonCreator.buildBasicDataMsg(machineInfo);

            // 循环各设备分组，进行解析
            for (String uploadDevGroup : deviceList.keySet()) {
                List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);
                handleTypeDevice(uploadDevGroup, happenJsonObject, list, recordList, recordOnList);
            }
            // 创建消息体
            SendMessageInfo info = new SendMessageInfo();
            // The message carries the type plus the filled object, with one entry for each group
            // that built successfully.
            info.setMessageType(PostMessageType.SORT_DATA);
            info.setHappenJsonObject(happenJsonObject);

            // 发送消息
            sendPostMessageManager.addMessage(info);
            return true;
        } catch (Exception e) {
            log.error("[PostSorterDataManager.handleCrossSorter] Catch on Exception:", e);
            return false;
        }
    }


    /**
     * Computes one sorter summary from the drop-off records (recordList) and induction records
     * (recordOnList). Error codes split rejects into categories, and counts per minute give the
     * efficiency figures.
     */
    private void createSorterMsg(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list,
                                 List<RecordSorterPaketOffEntity> recordList, List<RecordSorterPaketOnEntity> recordOnList) {
        try {
            // On an empty device list or a null recordList the key is never put, so the message
            // has no sorterListMsg entry.
            if (list == null || list.isEmpty()) {
                log.error("[PostSorterDataManager.createSorterMsg] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            if (recordList == null) {
                log.error("[PostSorterDataManager.createSorterMsg] 数据状态列表为空:{}", jsonKey);
                return;
            }
            // 创建默认的json对象
            JSONArray happenJsonArray = new JSONArray();
            //分拣机设备只允许配置1个,如果有多个只取第一个
            if (list.size() > 1) {
                log.error("[PostSorterDataManager.createSorterMsg] 该分拣机有多个定义,请检查:{}", jsonKey);
            }
            // 获取第一个设备
            ConfigPostMachineDeviceListEntity entity = list.get(0);
            String uploadDevId = entity.getUploadDevId();
            String uploadDevName = entity.getUploadDevName();
            String machineCode = entity.getMachineCode();
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            // Stays 0 when machine info is missing, which also caps effectiveRunningTime at 0
            // below.
            int runningTime = 0;
            if (machineInfo != null) {
                runningTime = machineInfo.getSendingIntervalData();
            }

            // recordOnList is not null-checked; a null list throws here, the catch below logs it,
            // and no key is put.
            int packetOnCount = recordOnList.size();
            // 总包裹数
            int totalCount = recordList.size();

            // With no induction records, the pass count falls back to the number of drop-off
            // records.
            if (packetOnCount == 0) {
                packetOnCount = totalCount;
            }


            // 正常落格-----正常落格 = 落格记录中没有拒包和异常落格的数量
            int normalCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 0);

            // 拒包数
            int errorCount = totalCount - normalCount;

            // 拒包-----无对接信息 = 落格记录中拒包状态为1的数量
            int noInfoCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 1);

            // 拒包-----无读码 = 落格记录中拒包状态为3的数量
            int noReadCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 3);

            // 拒包-----最大转数 = 落格记录中拒包状态为5的数量
            int maxTurnCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 5);

            // 拒包-----遗失 = 落格记录中拒包状态为6的数量
            int lostCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 6);

            // 拒包-----无落格口 = 落格记录中拒包状态为11的数量
            int noPosCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getErrorCodeSvr, 11);

            // 其他拒包 = 拒包总数(errorCount) - 无对接信息 - 无读码 - 最大转数 - 遗失 - 无落格口的总和
            int countedErrorSum = noInfoCount + noReadCount + maxTurnCount + lostCount + noPosCount;
            // Codes 0, 1, 3, 5, 6 and 11 are each counted as exact matches. Example: total 100,
            // normal 90, so errorCount is 10. With code counts 2, 3, 1, 0 and 1 the known sum is
            // 7, leaving 3 as other. Math.max keeps the result from going negative.
            int otherErrorCount = Math.max(errorCount - countedErrorSum, 0);


            // 转数为0的落格数量
            int fallHalfCount = SorterDataStatisticsUtil.countFieldEqualsValue(recordList, RecordSorterPaketOffEntity::getTurnNumber, 0);

            // 落格格口总数-----被使用过的格口种类
            int posTotalCount = SorterDataStatisticsUtil.getFieldGroupCount(recordList, RecordSorterPaketOffEntity::getDroppedSlot);

            // 码读数
            int obrReadCount = totalCount - noReadCount;
            // 从 records 中按分钟分组
            List<Integer> countList = SorterDataStatisticsUtil.countByMinute(recordList, RecordSorterPaketOffEntity::getPacketOffTime);

            // 计算-----峰值效率
            int maxCount = countList.stream().max(Integer::compareTo).orElse(0);
            // Converts the busiest minute to an hourly rate; 25 records in the busiest minute
            // gives 1500.
            int maxEfficiency = maxCount * 60;
            // 计算-----平均效率 = 通过总数 / (有数据的分钟数 * 60) * 3600（秒）
            int seconds = countList.size() * 60;
            // Rate per hour of packetOnCount over countList.size() minutes. Example: 120 packets
            // over 4 minutes gives seconds 240 and 3600*120/240 = 1800. The 3600L keeps the
            // product in long arithmetic. A zero count or zero seconds gives 0 rather than
            // dividing.
            int averageEfficiency = (packetOnCount == 0 || seconds == 0) ? 0 : (int) (3600L * packetOnCount / seconds);
            // 计算-----有效运行时长 = 有数据的分钟数 * 60，不超过运行时长
            int effectiveRunningTime = countList.size() * 60;
            // The window can touch two calendar minutes. Example: a 90-second interval with
            // records in 2 minutes gives 120, which is capped to 90.
            if (effectiveRunningTime > runningTime) {
                effectiveRunningTime = runningTime;
            }
            // 创建消息体
            SorterDataInfo info = new SorterDataInfo();
            info.setName(uploadDevName);
            info.setDevId(uploadDevId);
            info.setRunningTime(runningTime);
            // 码读数
            info.setObrPassCount(totalCount);
            info.setObrReadCount(obrReadCount);
            // 应落格数
            info.setFallHalfCount(fallHalfCount);
            info.setFallItemCount(totalCount);
            info.setLostItemCount(lostCount);
            // 通过数
            info.setPassItemCount(packetOnCount);
            // 落格格口总数-----被使用过的格口种类
            info.setPosTotalCount(posTotalCount);

            // 拒包数
            info.setAcceptItemCount(errorCount);
            // 拒包-----无落格口
            info.setAcceptNoposCount(noPosCount);
            // 拒包-----其他
            info.setAcceptOtherCount(otherErrorCount);
            // 拒包-----无对接信息
            info.setAcceptNoinfoCount(noInfoCount);
            // 拒包-----转满
            info.setAcceptTolockCount(maxTurnCount);
            // 拒包-----无读码
            info.setAcceptUnreadCount(noReadCount);
            // 效率
            info.setAverageEfficiency(averageEfficiency);
            info.setMaxPeakEfficiency(maxEfficiency);
            info.setEffectiveRunningTime(effectiveRunningTime);
            // 转换为json
            JSONObject jsonObject = PostSorterJsonCreator.buildSorterDataItem(info);
            if (jsonObject != null) {
                happenJsonArray.add(jsonObject);
            }
            // The key is put even if the item failed to convert, in which case the array is empty.
            happenJsonObject.put(jsonKey, happenJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterDataManager.createDefaultJson] Catch on Exception:", e);
        }
    }

    /**
     * Maps the group name, matched case-sensitively, to a JSON key and a builder. Records are
     * grouped by String.valueOf of a record field, so that builders can match
     * String.valueOf(dataSeqNo); for example carId 7 and dataSeqNo 7 both give "7". A null field
     * groups under "null". "Gray" and unknown names add nothing to the message. This method has no
     * catch, so exceptions thrown here reach handleCrossSorter.
     */
    private void handleTypeDevice(String uploadDevGroup, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list,
                                  List<RecordSorterPaketOffEntity> recordList, List<RecordSorterPaketOnEntity> recordOnList) {
        String jsonKey = "";
        switch (uploadDevGroup) {
            case "sorter":
                // 分拣机
                jsonKey = "sorterListMsg";
                // 创建默认的json对象
                createSorterMsg(jsonKey, happenJsonObject, list, recordList, recordOnList);
                break;
            case "Car":
                // 小车
                jsonKey = "carrierListMsg";
                // summingInt(e -> 1) counts the records for each car id.
                Map<String, Integer> carIdCount = recordList.stream()
                        .collect(Collectors.groupingBy(
                                e -> String.valueOf(e.getCarId()),
                                Collectors.summingInt(e -> 1)
                        ));
                // 创建默认的json对象
                createDefaultJson(jsonKey, happenJsonObject, list, carIdCount);
                break;
            case "Chute":
                // 滑槽
                jsonKey = "chuteListMsg";
                // 根据落格口分组
                // 创建默认的json对象
                Map<String, Integer> chuteIdCount = recordList.stream()
                        .collect(Collectors.groupingBy(
                                e -> String.valueOf(e.getDroppedSlot()),
                                Collectors.summingInt(e -> 1)
                        ));
                // Chute counts are keyed by dropped slot, so each chute entity's dataSeqNo must
                // equal a slot value to get a count above 0.
                createDefaultJson(jsonKey, happenJsonObject, list, chuteIdCount);
                break;
            case "Plat":
                // 感应位
                jsonKey = "inductListMsg";
                // 根据PlatId分组
                Map<String, Integer> platIdCount = recordList.stream()
                        .collect(Collectors.groupingBy(
                                e -> String.valueOf(e.getPlatId()),
                                Collectors.summingInt(e -> 1)
                        ));

                // Induction counts are keyed by PlatId and go to the plat builder, which adds time
                // and rate fields.
                createPlatJson(jsonKey, happenJsonObject, list, platIdCount);

                break;
            case "Obr":
                //码读口
                jsonKey = "obrListMsg";
                // 根据ObrNo分组

                Map<String, Integer> obrIdCount = recordList.stream()
                        .collect(Collectors.groupingBy(
                                e -> String.valueOf(e.getObrNo()),
                                Collectors.summingInt(e -> 1)
                        ));
                // obrReadCount holds, for each ObrNo, the number of records with error code 3. It
                // uses the same keys as obrIdCount, so it is never larger than that count.
                Map<String, Integer> obrReadCount = recordList.stream()
                        .collect(Collectors.groupingBy(
                                e -> String.valueOf(e.getObrNo()),
                                Collectors.summingInt(e -> e.getErrorCodeSvr() == 3 ? 1 : 0)
                        ));

                createObrJson(jsonKey, happenJsonObject, list, obrIdCount, obrReadCount);
                break;
            case "Gray":
            default:
                break;
        }
    }


    /**
     * Writes one induction item per configured entity: its record count, the interval as
     * inductTime, and an hourly induction rate.
     */
    private void createPlatJson(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list,
                                Map<String, Integer> dataCount) {
        try {
            if (list == null || list.isEmpty()) {
                log.error("[PostSorterDataManager.createPlatJson] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            if (dataCount == null) {
                log.error("[PostSorterDataManager.createPlatJson] 数据状态列表为空:{}", jsonKey);
                return;
            }
            // 创建默认的json对象
            JSONArray happenJsonArray = new JSONArray();
            for (ConfigPostMachineDeviceListEntity entity : list) {
                String uploadDevId = entity.getUploadDevId();
                String uploadDevName = entity.getUploadDevName();
                String seqNo = String.valueOf(entity.getDataSeqNo());
                // Entities with no matching records get 0, so every configured device still
                // appears in the array.
                Integer currentCount = dataCount.get(seqNo);
                if (currentCount == null) {
                    currentCount = 0;
                }
                String machineCode = entity.getMachineCode();
                ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
                int runningTime = 0;
                if (machineInfo != null) {
                    runningTime = machineInfo.getSendingIntervalData();
                }

                // 如果运行时间等于0，感应时间和感应频率都为0
                if (runningTime == 0) {
                    JSONObject jsonObject = createPlatItemJson(uploadDevId, uploadDevName, currentCount, runningTime, 0);
                    if (jsonObject != null) {
                        happenJsonArray.add(jsonObject);
                    }
                } else {
                    // 计算感应频率 = 总数 / 时间 * 3600
                    Integer inductRate = (int) ((currentCount * 3600L) / runningTime);
                    // 转换为json
                    JSONObject jsonObject = createPlatItemJson(uploadDevId, uploadDevName, currentCount, runningTime, inductRate);
                    if (jsonObject != null) {
                        happenJsonArray.add(jsonObject);
                    }
                }
            }
            happenJsonObject.put(jsonKey, happenJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterDataManager.createDefaultJson] Catch on Exception:", e);
        }
    }

    /**
     * Writes one code-reader item per entity with a non-zero sequence number: records seen,
     * records read, and a recognition rate from DataNumUtil. The caller always builds both maps
     * from recordList, so neither is null here.
     */
    private void createObrJson(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list, Map<String, Integer> dataCount,
                               Map<String, Integer> obrIdError3Count) {
        try {
            if (list == null || list.isEmpty()) {
                log.error("[PostSorterDataManager.createObrJson] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            // 创建默认的json对象
            JSONArray happenJsonArray = new JSONArray();

            for (ConfigPostMachineDeviceListEntity entity : list) {
                // An entity with sequence number 0 gets no item at all.
                if (entity.getDataSeqNo() == 0) {
                    continue;
                }
                String uploadDevId = entity.getUploadDevId();
                String uploadDevName = entity.getUploadDevName();
                String seqNo = String.valueOf(entity.getDataSeqNo());


                Integer currentCount = dataCount.get(seqNo);
                if (currentCount == null) {
                    currentCount = 0;
                }
                Integer error3Count = obrIdError3Count.get(seqNo);
                if (error3Count == null) {
                    error3Count = 0;
                }

                // The clamp keeps readCount from going negative.
                if (error3Count > currentCount) {
                    error3Count = currentCount;
                }

                // 已读取数 = 总读取数 - 错误3（无读码）的数量
                int readCount = currentCount - error3Count;

                // After the clamp, a currentCount of 0 forces error3Count to 0, so this branch
                // runs exactly when there are no records. It reports a rate of 0 without calling
                // calculateRecognitionRate with a zero total. Example: 50 records with 5 of code 3
                // gives readCount 45 and calculateRecognitionRate(45, 50).
                if (currentCount == 0 && error3Count == 0) {
                    JSONObject jsonObject = createObrDataItemJson(uploadDevId, uploadDevName, currentCount, readCount, 0f);
                    if (jsonObject != null) {
                        happenJsonArray.add(jsonObject);
                    }
                } else {
                    // 计算识别率
                    float recognitionRate = DataNumUtil.calculateRecognitionRate(readCount, currentCount);
                    JSONObject jsonObject = createObrDataItemJson(uploadDevId, uploadDevName, currentCount, readCount, recognitionRate);
                    if (jsonObject != null) {
                        happenJsonArray.add(jsonObject);
                    }
                }

            }
            happenJsonObject.put(jsonKey, happenJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterDataManager.createObrJson] Catch on Exception:", e);
        }
    }

    /**
     * 创建默认的json对象
     */
    private void createDefaultJson(String jsonKey, JSONObject happenJsonObject, List<ConfigPostMachineDeviceListEntity> list,
                                   Map<String, Integer> dataCount) {
        // Writes a name, id and passItemCount for each entity. A device with no records is listed
        // with a count of 0; for example, cars "3" and "5" with only car 3 in the records give
        // counts n and 0.
        try {
            if (list == null || list.isEmpty()) {
                log.error("[PostSorterDataManager.createDefaultJson] 数据列表为空，跳过组装:{}", jsonKey);
                return;
            }
            if (dataCount == null) {
                log.error("[PostSorterDataManager.createDefaultJson] 数据状态列表为空:{}", jsonKey);
                return;
            }
            // 创建默认的json对象
            JSONArray happenJsonArray = new JSONArray();
            for (ConfigPostMachineDeviceListEntity entity : list) {
                String uploadDevId = entity.getUploadDevId();
                String uploadDevName = entity.getUploadDevName();
                String seqNo = String.valueOf(entity.getDataSeqNo());
                Integer currentCount = dataCount.get(seqNo);
                if (currentCount == null) {
                    currentCount = 0;
                }
                JSONObject jsonObject = createDataItemJson(uploadDevId, uploadDevName, currentCount);
                if (jsonObject != null) {
                    happenJsonArray.add(jsonObject);
                }
            }
            happenJsonObject.put(jsonKey, happenJsonArray);
        } catch (Exception e) {
            log.error("[PostSorterDataManager.createDefaultJson] Catch on Exception:", e);
        }
    }

    /**
     * A null name becomes "" and a null count becomes 0; devId is written as given. It returns
     * null on exception, and callers then leave the item out.
     */
    private JSONObject createDataItemJson(String uploadDevId, String uploadDevName, Integer currentCount) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", uploadDevName == null ? "" : uploadDevName);
            itemJson.put("devId", uploadDevId);
            itemJson.put("passItemCount", currentCount == null ? 0 : currentCount);
            return itemJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same fallbacks as the plain item, plus readItemCount and the float recognitionRate stored as
     * passed in.
     */
    private JSONObject createObrDataItemJson(String uploadDevId, String uploadDevName, Integer currentCount, Integer readItemCount,
                                             float recognitionRate) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", uploadDevName == null ? "" : uploadDevName);
            itemJson.put("devId", uploadDevId);
            itemJson.put("passItemCount", currentCount == null ? 0 : currentCount);
            itemJson.put("readItemCount", readItemCount == null ? 0 : readItemCount);
            itemJson.put("recognitionRate", recognitionRate);
            return itemJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * inductTime receives the caller's runningTime in seconds; null numbers become 0.
     */
    private JSONObject createPlatItemJson(String uploadDevId, String uploadDevName, Integer currentCount, Integer inductTime, Integer inductRate) {
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", uploadDevName == null ? "" : uploadDevName);
            itemJson.put("devId", uploadDevId);
            itemJson.put("inductItemCount", currentCount == null ? 0 : currentCount);
            itemJson.put("inductTime", inductTime == null ? 0 : inductTime);
            itemJson.put("inductRate", inductRate == null ? 0 : inductRate);
            return itemJson;
        } catch (Exception e) {
            return null;
        }
    }
}
