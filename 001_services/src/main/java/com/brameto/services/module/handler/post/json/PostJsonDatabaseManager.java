/*
 * Builds the two device-health lists that go into a sorter upload: a one-element database-space
 * array and the related-device array. Both methods first resolve the machine code to its
 * configuration through the device manager. createDatabaseJson then fills one object from the
 * database-usage query, while createRelatedDeviceJson hands the configured upload device id to
 * PostSorterJsonCreator.buildBasicRelationMsg. On failure the database method returns null but the
 * related-device method returns an empty array, so callers must handle the two results
 * differently.
 */
package com.brameto.services.module.handler.post.json;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.all.DbSpaceDTO;
import com.brameto.services.module.business.database.all.DbmUsedStatus;
import com.brameto.services.module.handler.post.bean.ConfigMachineInfo;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Sorter上传数据库JSON生成器
 */
@Component
public class PostJsonDatabaseManager {
    private static final Logger log = LoggerFactory.getLogger(PostJsonDatabaseManager.class);
    @Resource
    private DbmUsedStatus dbmUsedStatus;
    @Resource
    private PostDeviceManager postDeviceManager;

    /**
     * 构建数据库JSON
     */
    public JSONArray createDatabaseJson(String machineCode) {
        try {
            // A returned array always holds exactly one object. Any exception along the way,
            // including one caused by a null usage result, lands in the catch and yields null
            // instead.
            JSONArray databaseJson = new JSONArray();
            JSONObject sorterDatabaseMsg = new JSONObject();
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                log.error("[PostJsonDatabaseManager.createDatabaseJson] Post设备信息为空:{}", machineCode);
                return null;
            }
            // devId is the configured upload name, not the machine code passed in, while the
            // tablespace figures are copied unchanged from the usage query for that machine code.
            String machineName = machineInfo.getUploadName();
            DbSpaceDTO dbSpaceDTO = dbmUsedStatus.queryDatabaseUsed(machineCode);
            sorterDatabaseMsg.put("devId", machineName);
            sorterDatabaseMsg.put("ipAddr", dbSpaceDTO.getIpAddr());
            sorterDatabaseMsg.put("tablespaceName", dbSpaceDTO.getTablespaceName());
            sorterDatabaseMsg.put("totalSize", dbSpaceDTO.getTotalSize());
            sorterDatabaseMsg.put("usedSize", dbSpaceDTO.getUsedSize());
            sorterDatabaseMsg.put("usedRate", dbSpaceDTO.getUsedRate());
            databaseJson.add(sorterDatabaseMsg);
            return databaseJson;
        }
        catch (Exception e) {
            log.error("[PostJsonDatabaseManager.createDatabaseJson] Catch on Exception:", e);
            return null;
        }
    }

    /**
     * 构建关联设备JSON
     */
    public JSONArray createRelatedDeviceJson(String machineCode) {
        try {
            JSONArray relatedDeviceJson = new JSONArray();
            ConfigMachineInfo machineInfo = postDeviceManager.getMachineInfo(machineCode);
            if (machineInfo == null) {
                log.error("[PostWheelStatusManager.createRelatedDeviceJson] Post设备信息为空:{}", machineCode);
                // Unlike createDatabaseJson, a missing configuration here returns an empty array,
                // and so does a missing upload device id just below.
                return relatedDeviceJson;
            }
            String uploadDevId = machineInfo.getUploadDevId();
            if (uploadDevId == null) {
                return relatedDeviceJson;
            }
            return PostSorterJsonCreator.buildBasicRelationMsg(uploadDevId);
        }
        catch (Exception e) {
            log.error("[PostWheelStatusManager.createRelatedDeviceJson] Catch on Exception:", e);
            return new JSONArray();
        }
    }
}
