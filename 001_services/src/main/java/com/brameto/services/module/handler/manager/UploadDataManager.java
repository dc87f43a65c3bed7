/*
 * Uploads pending small-parcel sort records to a remote endpoint and writes a status back for each
 * row. uploadData drives the flow: it reads the upload switch and retry limit from
 * BasicConfigManger, loads rows through DatabaseManagerByRecordPacketResult, sets rows without a
 * bill code to -1, builds a JSON array with handleData, signs it with getToken and posts it
 * through RequestToJt. The response then decides which rows are set to 1 and which go back to 0.
 * PlatManager supplies the supply-desk MAC for each record.
 */
package com.brameto.services.module.handler.manager;

import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.util.StringUtil;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.module.business.config.BasicConfigManger;
import com.brameto.services.module.business.database.DatabaseManagerByRecordPacketResult;
import com.brameto.services.module.business.database.RecordPacketResult.entity.RecordPacketResultEntity;
import com.brameto.services.module.handler.web.RequestToJt;
import com.brameto.services.module.util.MD5Util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.stereotype.Component;

/**
 * @description 小件数据上传
 */
@Component
public class UploadDataManager {

    private static final Logger log = LoggerFactory.getLogger(UploadDataManager.class);

    private final ConcurrentHashMap<String,String> dataUploadHashMap = new ConcurrentHashMap<>();

    @Resource
    private BasicConfigManger basicConfigManger;

    @Resource
    private PlatManager platManager;

    @Resource
    private DatabaseManagerByRecordPacketResult databaseManagerByRecordPacketResult;

    @PostConstruct
    private void init() {

    }


    /**
     * 小件数据上传
     */
    public void uploadData() {
        try {
            // When the switch is off, the method returns before touching the database, so no
            // status changes.
            boolean isDataUpload = SpringUtils.getBean(BasicConfigManger.class).isDataUpload();
            if (!isDataUpload) {
                log.info("[UploadDataManager.uploadData] Data upload is disabled!");
                return;
            }
            String upload = "0";
            Integer retryNumber = basicConfigManger.getRetryNumber();
            List<RecordPacketResultEntity> list = databaseManagerByRecordPacketResult.queryPacketResult(upload,retryNumber);
            List<Long> errorList = new ArrayList<>();
            List<Long> normalList = new ArrayList<>();
            List<Long> renewList = new ArrayList<>();
            // Keyed by bill code so that failures in the response, which are keyed the same way,
            // can be mapped back to row ids. If two rows share a bill code, only the later one is
            // uploaded, but both ids stay in normalList.
            ConcurrentHashMap<String, RecordPacketResultEntity> uploadData = new ConcurrentHashMap<>();
            for (RecordPacketResultEntity entity : list) {
                String billCode = entity.getBillCode();
                if (billCode == null || billCode.isEmpty()) {
                    errorList.add(entity.getId());
                    continue;
                }
                normalList.add(entity.getId());
                uploadData.put(billCode,entity);
            }
            if (!errorList.isEmpty()) {
                // Rows lacking a bill code are set to -1 before anything is sent, so that status
                // holds even if the upload later fails.
                databaseManagerByRecordPacketResult.updateStatusByIds(errorList, -1);
            }
            if (uploadData.isEmpty()) {
                return;
            }

            String uploadJsonStr = handleData(uploadData);

            if (uploadJsonStr == null || uploadJsonStr.isEmpty()) {
                return;
            }

            String appKey = SpringUtils.getBean(BasicConfigManger.class).getAppKey();
            String appSecret = SpringUtils.getBean(BasicConfigManger.class).getAppSecret();
            // This single epoch-millisecond string goes into both the token and the timestamp
            // header, so the two always match.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String token = getToken(timestamp, appKey, appSecret, uploadJsonStr);
            Map<String, String> headMap = new HashMap<>();
            headMap.put("timestamp", timestamp);
            headMap.put("appKey", appKey);
            headMap.put("token", token);

            String arrivalUploadUrl = SpringUtils.getBean(BasicConfigManger.class).getSmallDataUploadUrl();

            String response = SpringUtils.getBean(RequestToJt.class).requestJtData(arrivalUploadUrl, uploadJsonStr, headMap, true);

            if (response == null || response.isEmpty()) {
                log.error("[UploadDataManager.uploadData] Request Data fail!");
                return;
            }
            try {
                JSONObject parseObject = JSONObject.parseObject(response);

                if (parseObject != null) {
                    // getInteger returns an Integer that is unboxed here, so a response without
                    // code throws, lands in the inner catch and leaves every status unchanged.
                    int code = parseObject.getInteger("code");
                    if (code == 1) {
                        // 全部上传成功
                        boolean status = databaseManagerByRecordPacketResult.updateStatusByIds(normalList, 1);
                        if (!status) {
                            log.error("[UploadDataManager.uploadData] Update Status fail!");
                        }
                        return;
                    } else {
                        // Any other code expects msg to be an object keyed by bill code; keys not
                        // found in this batch are skipped, and a missing msg throws into the catch
                        // below.
                        JSONObject msg = parseObject.getJSONObject("msg");
                        for (String key : msg.keySet()) {
                            if (key == null || key.isEmpty()) {
                                continue;
                            }
                            RecordPacketResultEntity entity = uploadData.get(key);
                            if (entity == null) {
                                continue;
                            }
                            Long id = entity.getId();
                            renewList.add(id);
                            // id is a Long, so this calls remove(Object) and drops the value
                            // rather than an element at an index; afterwards normalList holds only
                            // the rows the response did not name.
                            normalList.remove(id);
                        }
                        if (!renewList.isEmpty()) {
                            // Named rows go back to 0 and the rest are set to 1. For example, ids
                            // 5, 6 and 7 with msg naming the bill code of 6 end with 6 at 0 and 5
                            // and 7 at 1.
                            databaseManagerByRecordPacketResult.updateStatusByIds(renewList, 0);
                        }
                        if (!normalList.isEmpty()) {
                            databaseManagerByRecordPacketResult.updateStatusByIds(normalList, 1);
                        }
                        return;
                    }
                } else {
                    log.error("[UploadDataManager.uploadData] Parse Object fail!");
                }
            } catch (Exception e) {
                log.error("[UploadDataManager.uploadData] Parse Object! Catch on exception:{}", e.getMessage());
            }
        } catch (BeansException e) {
            // Only BeansException is caught at this level; a runtime error from handleData, such
            // as a null stoMode, propagates to the caller.
            log.error("[UploadDataManager.uploadData] Catch on exception:{}",e.getMessage());
        }
    }

    private String getToken(String timestamp, String appKey, String appSecret, String uploadJsonStr) {
        // The input joins the secret, the timestamp and the body in that order, so the body must
        // be signed after handleData builds it and then sent unchanged.
        String input = appSecret + timestamp + uploadJsonStr;
        return MD5Util.md5AndBase64(input);
    }

    /**
     * 组装上传数据，返回 JSON 数组字符串
     */
    private String handleData(ConcurrentHashMap<String, RecordPacketResultEntity> uploadData) {
        List<JSONObject> packageCodes = new LinkedList<>();

        // Order follows the ConcurrentHashMap iteration, not the order of the query.
        for (RecordPacketResultEntity entity : uploadData.values()) {
            JSONObject packObjs = new JSONObject();
            packObjs.put("waybillNo", entity.getBillCode());

            packObjs.put("networkCode", basicConfigManger.getNetworkCode());
            packObjs.put("scanTime", DateUtils.dateTimeSS(entity.getScanTime()));
            packObjs.put("userNum", basicConfigManger.getAccount());
            int serverErrorCode = entity.getServerErrorCode();
            int uploadResult;
            // Only server error codes 0, 111 and 997 give uploadResult 1; any other, for example
            // 5, gives 2. The code is unboxed, so a null value throws.
            if (serverErrorCode == 0 || serverErrorCode == 111 || serverErrorCode == 997) {
                uploadResult = 1;
            } else {
                uploadResult = 2;
            }
            packObjs.put("uploadResult", uploadResult);
            packObjs.put("crossBeltMac", basicConfigManger.getCrossMac());
            String platId = entity.getPlatId();
            packObjs.put("supplyDeskCode", getPlatCode(platId, entity.getLayer()));
            packObjs.put("supplyDeskMac", platManager.getPlatMac(platId));
            // A new formatter per record keeps SimpleDateFormat local. format(Object) accepts the
            // long millisecond value, so each record is stamped with the current time rather than
            // its scan time.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date().getTime());
            packObjs.put("uploadTime", time);
            // Plan codes of four characters or fewer, such as "1234", fall back to the configured
            // sort plan code, while "12345" is sent as it stands.
            if (entity.getPlanCode() == null || entity.getPlanCode().length() <= 4) {
                packObjs.put("sortingPlanCode", basicConfigManger.getSortPlanCode());
            } else {
                packObjs.put("sortingPlanCode", entity.getPlanCode());
            }
            // A stoMode containing "dep" gives operateType 1, any other gives 0, and a null
            // stoMode throws NullPointerException.
            if (entity.getStoMode().contains("dep")) {
                packObjs.put("operateType", 1);
            } else {
                packObjs.put("operateType", 0);
            }
            packObjs.put("equipmentCode", basicConfigManger.getMachineCode());
            packObjs.put("equipmentLayer", entity.getLayer());
            packObjs.put("gridNo", entity.getDroppedSlot());
            packObjs.put("packageNo", entity.getPackageCode());
            packObjs.put("fallTime", DateUtils.dateTimeSS(entity.getRecordDate()));
            packObjs.put("nextStation", entity.getSiteCode());
            // turnNumber passes through float before becoming a BigDecimal, so it carries float
            // precision.
            packObjs.put("cyclesNum", BigDecimal.valueOf(entity.getTurnNumber().floatValue()));
            packObjs.put("carNum", entity.getCarId());
            packObjs.put("gridCode", entity.getGridCode());
            String weight = StringUtil.isEmpty(String.valueOf(entity.getWeight()))? "0" : String.valueOf(entity.getWeight());
            packObjs.put("weight", weight);
            packageCodes.add(packObjs);
        }
        // List.toString wraps each JSONObject's JSON text in brackets, separated by ", ", which
        // yields the JSON array string that is both signed and sent.
        return packageCodes.toString();
    }

    /**
     * 数字小于10前面补零
     */
    public String getPlatCode(String platId, int layer) {
        String res = "GJ-";
        // Only single-character ids get a leading zero. For example, platId "3", layer 2, network
        // code N and machine code M give "GJ-N-M-2-03"; a null id is appended as "null".
        if (platId != null && platId.length() == 1) {
            platId = "0" + platId;
        }
        res += basicConfigManger.getNetworkCode() + "-" + basicConfigManger.getMachineCode() + "-" + layer + "-" + platId;
        return res;
    }

    /**
     * 处理扫描时间
     *
     * @param scanTime 扫描时间
     * @return 时间
     */
    private String processScanTime(String scanTime) {
        if (StringUtils.isBlank(scanTime)) {
            return DateUtils.getTime();
        }
        if (scanTime.length() > 19 && scanTime.contains(".")) {
            return scanTime.substring(0, 19);
        }
        return scanTime;
    }

}
