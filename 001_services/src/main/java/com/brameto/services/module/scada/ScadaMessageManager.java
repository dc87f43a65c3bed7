/*
 * Polls a SCADA HTTP service for device status and copies the values into in-memory sorter
 * objects. At startup and on reload, mapping rows from the database are loaded into
 * scadaMappingMap, keyed by SCADA machine id. When the data switch is on, doHandleMessage logs in
 * if needed to get a bearer token, then GETs the data URL. For each machine under "tableData", it
 * routes the machine's data by mapping type to the cross-sorter or line handler, which fill
 * per-device status maps. loginStatus and scadaToken are shared by login and polling, and a
 * non-200 poll clears loginStatus so the next poll logs in again.
 */
package com.brameto.services.module.scada;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.config.BasicConfigManager;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;
import com.brameto.services.module.business.database.master.DbmConfigScadaMapping;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;
import com.brameto.services.module.scada.bean.ScadaMappingInfo;
import com.brameto.services.module.scada.web.RequestToScada;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ScadaMessageManager {
    private static final Logger log = LoggerFactory.getLogger(ScadaMessageManager.class);
    /**
     * Keys are the SCADA machine ids exactly as they appear under "tableData". initMapping clears
     * this map and then refills it, so a poll running during a reload can find ids missing and
     * skip those machines.
     */
    private final ConcurrentHashMap<String, ScadaMappingInfo> scadaMappingMap = new ConcurrentHashMap<>();
    @Resource
    private BasicConfigManager basicConfigManager;
    @Resource
    private RequestToScada requestToScada;
    @Resource
    private SorterInfoManager sorterInfoManager;
    @Resource
    private DbmConfigScadaMapping dbmConfigScadaMapping;

    /**
     * Set only by a 200 login that returns a token. scadaToken is never cleared, so after a later
     * failed login the previous token is still sent.
     */
    private boolean loginStatus = false;
    private String scadaToken = "";

    @PostConstruct
    public void init() {
        initMapping();
    }

    /**
     * The map is cleared before the query, so if the query or any row throws, the map stays empty
     * or partly filled and the error is only logged.
     */
    private void initMapping() {
        try {
            // 初始化
            scadaMappingMap.clear();
            List<ConfigMappingScadaEntity> list = dbmConfigScadaMapping.queryScadaConfigInfo(null);
            for (ConfigMappingScadaEntity entity : list) {
                ScadaMappingInfo scadaMappingInfo = new ScadaMappingInfo();
                scadaMappingInfo.setId(entity.getId());
                // scadaId
                scadaMappingInfo.setScadaId(entity.getScadaId());
                // mappingSorterId
                scadaMappingInfo.setMappingSorterId(entity.getMappingSorterId());
                // mappingSorterType
                scadaMappingInfo.setMappingSorterType(entity.getMappingSorterType());
                // remark
                scadaMappingInfo.setRemark(entity.getRemark());
                // When two rows share a scadaId, the later row replaces the earlier one.
                scadaMappingMap.put(entity.getScadaId(), scadaMappingInfo);
            }
            log.info("[ScadaMessageManager.initMapping] init mapping success ! size:{}", scadaMappingMap.size());
        } catch (Exception e) {
            log.error("[ScadaMessageManager.initMapping] init mapping error", e);
        }
    }

    /**
     * Called by the reload endpoint and runs the same clear-and-rebuild as startup.
     */
    public void reInitMapping() {
        initMapping();
    }

    public void doLogin() {
        // Once a token is obtained, login is repeated only after a data poll returns a code
        // other than 200, which resets loginStatus.
        if (loginStatus) {
            return;
        }
        try {
            log.info("[ScadaMessageManager.doLogin] start login...");
            String url = basicConfigManager.getScadaLoginUrl();
            // A null URL would throw here; the catch below logs it the same way as any other
            // failure.
            if (url.isEmpty()) {
                log.error("[ScadaMessageManager.doLogin] url is empty!");
                return;
            }
            JSONObject loginJson = new JSONObject();
            loginJson.put("username", basicConfigManager.getScadaLoginUser());
            loginJson.put("password", basicConfigManager.getScadaLoginPassword());
            String response = requestToScada.requestScadaPost(url, loginJson.toString(), null, null, true);
            if (response == null) {
                log.error("[ScadaMessageManager.doLogin] request scada error");
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject != null) {
                // getIntValue gives 0 when "code" is missing, so such a reply counts as non-200
                // and fails silently without a log.
                int code = jsonObject.getIntValue("code");
                if (code == 200) {
                    log.info("[ScadaMessageManager.doLogin] request scada success ! code:{}", code);
                    // 处理成功响应
                    String token = jsonObject.getString("token");
                    // A 200 reply without a token leaves loginStatus false, so the next call tries
                    // again.
                    if (token != null) {
                        scadaToken = token;
                        loginStatus = true;
                        log.info("[ScadaMessageManager.doLogin] login success !");
                    }
                }
            } else {
                log.error("[ScadaMessageManager.doLogin] parse scada response error");
            }
        } catch (Exception e) {
            log.error("[ScadaMessageManager.doLogin] error: {}", e.getMessage(), e);
        }
    }

    /**
     * doLogin runs first on every poll but returns at once while loginStatus is true. If it fails,
     * polling continues with whatever token was stored before.
     */
    public void doHandleMessage() {
        boolean scadaDataGetSwitch = basicConfigManager.isScadaDataGetSwitch();
        if (!scadaDataGetSwitch) {
            return;
        }
        try {
            // 登录
            doLogin();
            // get 请求配置信息
            String url = basicConfigManager.getScadaDataUrl();
            if (url.isEmpty()) {
                log.error("[ScadaMessageManager.doHandleMessage] url is empty!");
                return;
            }
            String token = scadaToken;
            // The token is empty only until the first successful login.
            if (token.isEmpty()) {
                log.error("[ScadaMessageManager.doHandleMessage] token is empty!");
                return;
            }
            Map<String, String> headMap = new HashMap<>();
            headMap.put("Authorization", "Bearer " + token);

            boolean scadaDataPrintSwitch = basicConfigManager.isScadaDataPrintSwitch();
            String response = requestToScada.requestScadaGet(url, null, headMap, scadaDataPrintSwitch);
            if (response == null) {
                log.error("[ScadaMessageManager.doHandleMessage] request scada error");
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject != null) {
                int code = jsonObject.getIntValue("code");
                // Responses with any other code are dropped without logging, and the next poll
                // logs in again.
                if (code == 200) {
                    // 处理成功响应
                    parseSuccessMessage(jsonObject);
                } else {
                    loginStatus = false;
                }
            } else {
                log.error("[ScadaMessageManager.doHandleMessage] parse scada response error");
            }
        } catch (Exception e) {
            log.error("[ScadaMessageManager.doHandleMessage] Catch on exception : {}", e.getMessage());
        }
    }

    /**
     * If "tableData" is missing, the null result throws inside the loop and is caught below.
     * Because one try wraps the whole loop, an exception on one machine also skips every machine
     * after it.
     */
    private void parseSuccessMessage(JSONObject jsonObject) {
        try {
            JSONObject tableData = jsonObject.getJSONObject("tableData");
            for (String scadaMachineId : tableData.keySet()) {
                JSONObject deviceData = tableData.getJSONObject(scadaMachineId);

                ScadaMappingInfo info = scadaMappingMap.get(scadaMachineId);
                if (info == null) {
                    log.error("[ScadaMessageManager.parseSuccessMessage] scadaMappingInfo is null ! scadaMachineId:{}", scadaMachineId);
                    continue;
                }
                int mappingSorterType = info.getMappingSorterType();
                String mappingSorterId = info.getMappingSorterId();
                // Type 1 is handled as a cross sorter and type 2 as a line. Any other type is
                // skipped without a log.
                if (mappingSorterType == 1) {
                    handleSorterMessage(mappingSorterId, deviceData);
                }
                if (mappingSorterType == 2) {
                    handleLineMessage(mappingSorterId, deviceData);
                }
            }
        } catch (Exception e) {
            log.error("[ScadaMessageManager.parseSuccessMessage] Catch on exception : {}", e.getMessage());
        }
    }


    /**
     * The receive time is stamped as soon as the line is found, even if deviceData has no keys.
     * Each key holds an array of {id, value} items written into the line's maps.
     */
    private void handleLineMessage(String mappingSorterId, JSONObject deviceData) {
        // linesSorterInfo
        LinesSorterInfo linesSorterInfo = sorterInfoManager.getLineSorterByMachineId(mappingSorterId);
        if (linesSorterInfo == null) {
            log.error("[ScadaMessageManager.handleWheelMessage] linesSorterInfo is null ! mappingSorterId:{}", mappingSorterId);
            return;
        }
        // time
        long currentTime = System.currentTimeMillis();
        linesSorterInfo.setLastReceiveTime(currentTime);

        for (String deviceKey : deviceData.keySet()) {
            // A null array here throws and ends the whole parse in parseSuccessMessage's catch.
            JSONArray deviceStatus = deviceData.getJSONArray(deviceKey);
            for (int i = 0; i < deviceStatus.size(); i++) {
                JSONObject itemStatus = deviceStatus.getJSONObject(i);
                if (itemStatus == null) {
                    continue;
                }
                // A missing "value" or "id" reads as 0.
                int value = itemStatus.getIntValue("value");
                int id = itemStatus.getIntValue("id");
                // add 1
                id++;
                String idStr = String.valueOf(id);
                String valueStr = String.valueOf(value);
                switch (deviceKey) {
                    case "obr":
                    case "dws":
                        // "obr" and "dws" write into the same map, so the same id from both keys
                        // overwrites, and the order of the key set decides which value remains.
                        linesSorterInfo.getObrInfos().put(idStr, valueStr);
                        break;
                    case "conveyor":
                        linesSorterInfo.getLineInfos().put(idStr, valueStr);
                        break;
                    case "chute":
                        linesSorterInfo.getChuteInfos().put(idStr, valueStr);
                        break;
                    // "esb" and unknown keys are read but not stored.
                    case "esb":
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Works like handleLineMessage, with more device keys. "plc" items are not stored in a map but
     * update the sorter status and speed.
     */
    private void handleSorterMessage(String mappingSorterId, JSONObject deviceData) {
        // crossSorterInfo
        CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByMachineId(mappingSorterId);
        if (crossSorterInfo == null) {
            log.error("[ScadaMessageManager.handleSorterMessage] crossSorterInfo is null ! mappingSorterId:{}", mappingSorterId);
            return;
        }
        // time
        long currentTime = System.currentTimeMillis();
        crossSorterInfo.setLastReceiveTime(currentTime);

        for (String deviceKey : deviceData.keySet()) {
            // array
            JSONArray deviceStatus = deviceData.getJSONArray(deviceKey);
            for (int i = 0; i < deviceStatus.size(); i++) {
                JSONObject itemStatus = deviceStatus.getJSONObject(i);
                if (itemStatus == null) {
                    continue;
                }
                // value
                int value = itemStatus.getIntValue("value");
                int id = itemStatus.getIntValue("id");
                // add 1
                id++;
                String idStr = String.valueOf(id);
                String valueStr = String.valueOf(value);
                switch (deviceKey) {
                    case "plc":
                        // handleSorterPlcStatus reads and shifts the id again on its own, so it
                        // gets the raw item.
                        handleSorterPlcStatus(crossSorterInfo, itemStatus);
                        break;
                    case "car":
                        crossSorterInfo.getCarInfos().put(idStr, valueStr);
                        break;
                    case "obr":
                        crossSorterInfo.getObrInfos().put(idStr, valueStr);
                        break;
                    case "plat":
                        crossSorterInfo.getPlatInfos().put(idStr, valueStr);
                        break;
                    case "chute":
                        crossSorterInfo.getChuteInfos().put(idStr, valueStr);
                        break;
                    case "gray":
                        crossSorterInfo.getGrayScanInfos().put(idStr, valueStr);
                        break;
                    case "esb":
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only the PLC item with raw id 0 is used. Its value becomes the sorter status before rawArray
     * is read, so the status is updated even when rawArray is missing, which throws and is caught
     * here, or too short.
     */
    private void handleSorterPlcStatus(CrossSorterInfo crossSorterInfo, JSONObject itemStatus) {
        try {
            int id = itemStatus.getIntValue("id");
            id++;
            // only handle 1
            if (id != 1) {
                return;
            }
            int value = itemStatus.getIntValue("value");
            crossSorterInfo.setSorterStatus(value);
            // rawArray
            JSONArray rawArrayJson = itemStatus.getJSONArray("rawArray");
            int[] rawArray = new int[rawArrayJson.size()];
            // copy
            for (int i = 0; i < rawArrayJson.size(); i++) {
                rawArray[i] = rawArrayJson.getIntValue(i);
            }
            // With fewer than 6 elements, the status stays updated but the previous speed is kept.
            if (rawArray.length < 6) {
                return;
            }
            // speed from bytes 4 and 5 of rawArray
            int speed = ((rawArray[4] & 0xFF) << 8) | (rawArray[5] & 0xFF);
            double dSpeed = speed / 1000.0;
            crossSorterInfo.setSorterSpeed(dSpeed);
        } catch (Exception e) {
            log.error("[ScadaMessageManager.handlePlcStatus] Catch on exception : {}", e.getMessage());
        }
    }
}
