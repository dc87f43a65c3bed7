/*
 * Wraps a status payload in an UploadData record and stores it through UploadDataHelper, with
 * status INIT and "{}" as the response. saveToDb signs the record with a token built from a fresh
 * random request id, the formatted request time and the manufacturer secret key.
 */
package com.brameto.services.push.manager.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.common.utils.DateUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.helper.UploadDataHelper;
import com.brameto.services.push.data.MachineData;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UploadDataSaveToDB {

    private static final Logger log = LoggerFactory.getLogger(UploadDataSaveToDB.class);

    @Resource
    private UploadDataHelper uploadDataHelper;

    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;

    public void saveToDb(MachineData machineData, JSONObject jsonObject, String type) {

        try {
            UploadData uploadData = new UploadData();
            uploadData.setRequestBody(JSON.toJSONString(jsonObject));
            uploadData.setFormat("JSON");
            uploadData.setMachineId(machineData.getMachineId());
            uploadData.setManufacturerId(manufacturerConfig.getId());
            String requestId = UUID.randomUUID(true).toString(true);
            Date now = new Date();
            // One formatted time string feeds both the token and the stored request time, so the
            // two agree; it is parsed back using the YYYY_MM_DD_HH_MM_SS pattern.
            String requestTimeStr = TokenUtils.formatDate(now);
            uploadData.setRequestId(requestId);
            uploadData.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
            uploadData.setStatus(UploadDataStatus.INIT.getCode());

            String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());

            uploadData.setToken(token);
            uploadData.setType(type);

            uploadData.setResponse("{}");

            uploadDataHelper.saveUploadData(uploadData);

        } catch (Exception e) {
            // Exceptions, including one from a null machineData, are logged and swallowed, so
            // callers never see a failed save.
            log.error("[UploadDataSaveToDB.saveToDb] Catch on exception:{}", e.getMessage());
        }

    }
}
