/*
 * Static builders for the upload JSON. Three table skeletons (status, data and event) are headed
 * by the machine's upload id, upload name, collection time and request interval, and there are
 * item builders for relation, online and sorter-data entries. The skeletons seed each list key
 * with an empty array, so a key is present even when nothing is added to it, and callers fill
 * those arrays with items. Status tables take the status sending interval, while data and event
 * tables both take the data interval.
 */
package com.brameto.services.module.handler.post.json;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.bean.SorterDataInfo;

public class PostSorterJsonCreator {

    /**
     * 构建状态主表
     */
    public static JSONObject buildBasicStatusMsg(ConfigMachineInfo machineInfo) {
        JSONObject basicMsg = new JSONObject();
        basicMsg.put(PostJsonKey.SORTER_ID, machineInfo.getUploadId());
        basicMsg.put(PostJsonKey.SORTER_NAME, machineInfo.getUploadName());
        basicMsg.put(PostJsonKey.COLLECT_TIME, DateUtils.getTime());
        basicMsg.put(PostJsonKey.REQUEST_INTERVAL, machineInfo.getSendingIntervalStatus());
        // Every list the status table can carry is created empty up front, including the database
        // and relation lists that PostJsonDatabaseManager builds separately. DATA_SORTER_LIST_MSG
        // below resolves to "sorterListMsg", the same text as SORTER_LIST_MSG.
        basicMsg.put(PostJsonKey.OBR_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.CARRIER_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.INDUCT_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.PHYSICAL_POS_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.GRAYSCALE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DYNAMIC_SCALE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.ELECTRIC_MOTOR_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_SORTER_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.SORTER_DATABASE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.RELATION_DEVICE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.WHEEL_LINE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.WHEEL_BELT_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.PHOTOELECTRIC_LIST_MSG, new JSONArray());
        return basicMsg;
    }

    /**
     * 构建数据主表
     */
    public static JSONObject buildBasicDataMsg(ConfigMachineInfo machineInfo) {
        JSONObject basicMsg = new JSONObject();
        basicMsg.put(PostJsonKey.SORTER_ID, machineInfo.getUploadId());
        basicMsg.put(PostJsonKey.SORTER_NAME, machineInfo.getUploadName());
        basicMsg.put(PostJsonKey.COLLECT_TIME, DateUtils.getTime());
        basicMsg.put(PostJsonKey.REQUEST_INTERVAL, machineInfo.getSendingIntervalData());
        // Seven empty lists whose key texts are all distinct, so no put overwrites another.
        basicMsg.put(PostJsonKey.DATA_SORTER_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_CARRIER_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_CHUTE_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_PHYSICAL_POS_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_INDUCT_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_OBR_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.DATA_GRAYSCALE_LIST_MSG, new JSONArray());
        return basicMsg;
    }

    /**
     * 构建事件主表
     */
    public static JSONObject buildBasicEventMsg(ConfigMachineInfo machineInfo) {
        JSONObject basicMsg = new JSONObject();
        basicMsg.put(PostJsonKey.SORTER_ID, machineInfo.getUploadId());
        basicMsg.put(PostJsonKey.SORTER_NAME, machineInfo.getUploadName());
        basicMsg.put(PostJsonKey.COLLECT_TIME, DateUtils.getTime());
        // The event table takes the data sending interval, not the status one.
        basicMsg.put(PostJsonKey.REQUEST_INTERVAL, machineInfo.getSendingIntervalData());
        basicMsg.put(PostJsonKey.INSTRUCTION_LIST_MSG, new JSONArray());
        basicMsg.put(PostJsonKey.FAULT_LIST_MSG, new JSONArray());
        return basicMsg;
    }

    /**
     * 构建关联设备数据
     */
    public static JSONArray buildBasicRelationMsg(String prefix) {
        JSONArray arr = new JSONArray();
        // Each row is a display name and an id suffix, and the device id joins the caller's prefix
        // and the suffix with a dot. For example, prefix "S1" yields "S1.RD001" through
        // "S1.RD005", five entries in this order.
        String[][] template = {
                {"主PLC连接", "RD001"},
                {"通讯机连接", "RD002"},
                {"数据库连接", "RD003"},
                {"新一代寄递平台连接", "RD004"},
                {"与控制中心(ADM)的连接状态", "RD005"}
        };

        for (String[] item : template) {
            JSONObject obj = new JSONObject();
            obj.put(PostJsonKey.FIELD_NAME, item[0]);
            obj.put(PostJsonKey.FIELD_DEV_ID, prefix + "." + item[1]);
            // evenFlag is put as the integer 1 but connectStatus as the string "1", and every
            // entry gets these same values whatever the prefix.
            obj.put("evenFlag", 1);
            obj.put("connectStatus", "1");
            arr.add(obj);
        }
        return arr;
    }

    /**
     * 构建设备在线状态
     */
    public static JSONObject buildOnlineItem(String name, String devId,
                                             int evenFlag, String sorterStatus,
                                             String runningSpeed) {
        // A null or empty status produces no item: the method returns null instead, and the caller
        // has to check for that before adding the result.
        if (sorterStatus == null || sorterStatus.isEmpty()) {
            return null;
        }

        JSONObject itemJson = new JSONObject();
        itemJson.put(PostJsonKey.FIELD_NAME, name);
        itemJson.put(PostJsonKey.FIELD_DEV_ID, devId);
        itemJson.put("evenFlag", evenFlag);
        itemJson.put("sorterStatus", sorterStatus);

        // runningSpeed is optional: when it is null the key is left out entirely, whereas name and
        // devId are put even when null.
        if (runningSpeed != null) {
            itemJson.put("runningSpeed", runningSpeed);
        }

        return itemJson;
    }

    /**
     * 构建单个Sorter数据项
     */
    public static JSONObject buildSorterDataItem(SorterDataInfo info) {
        try {
            JSONObject itemJson = new JSONObject();
            // A null info gives an empty object rather than null. Null comes back only when a
            // getter throws, through the catch below.
            if(info == null) {
                return itemJson;
            }
            itemJson.put(PostJsonKey.FIELD_NAME, info.getName());
            itemJson.put(PostJsonKey.FIELD_DEV_ID, info.getDevId());
            // Values go in exactly as the getters return them, with no conversion or defaulting.
            // The keys follow PostJsonKey's Sorter data constants one for one.
            itemJson.put(PostJsonKey.FIELD_RUNNING_TIME, info.getRunningTime());
            itemJson.put(PostJsonKey.FIELD_OBR_PASS_COUNT, info.getObrPassCount());
            itemJson.put(PostJsonKey.FIELD_OBR_READ_COUNT, info.getObrReadCount());
            itemJson.put(PostJsonKey.FIELD_FALL_HALF_COUNT, info.getFallHalfCount());
            itemJson.put(PostJsonKey.FIELD_FALL_ITEM_COUNT, info.getFallItemCount());
            itemJson.put(PostJsonKey.FIELD_LOST_ITEM_COUNT, info.getLostItemCount());
            itemJson.put(PostJsonKey.FIELD_PASS_ITEM_COUNT, info.getPassItemCount());
            itemJson.put(PostJsonKey.FIELD_POS_TOTAL_COUNT, info.getPosTotalCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_ITEM_COUNT, info.getAcceptItemCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_NOPOS_COUNT, info.getAcceptNoposCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_OTHER_COUNT, info.getAcceptOtherCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_NOINFO_COUNT, info.getAcceptNoinfoCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_TOLOCK_COUNT, info.getAcceptTolockCount());
            itemJson.put(PostJsonKey.FIELD_ACCEPT_UNREAD_COUNT, info.getAcceptUnreadCount());
            itemJson.put(PostJsonKey.FIELD_AVERAGE_EFFICIENCY, info.getAverageEfficiency());
            itemJson.put(PostJsonKey.FIELD_MAX_PEAK_EFFICIENCY, info.getMaxPeakEfficiency());
            itemJson.put(PostJsonKey.FIELD_EFFECTIVE_RUNNING_TIME, info.getEffectiveRunningTime());
            return itemJson;
        }
        catch (Exception e) {
            return null;
        }
    }
}
