/*
 * Supplies test data to the SCADA and business controllers. At startup it reads every .json file
 * in the doc folder under the working directory into an in-memory pool keyed by file name, and
 * randomJson serves one of those maps at random. testMessage checks a status message, looks up the
 * cross sorter for the machine and passes the status to MachineStatusManager under the key Car.
 * runStatusTable and login build generated or fixed replies without touching the pool.
 */
package com.brameto.services.module.controller.scada;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.module.handler.master.MachineStatusManager;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TestManager {

    private static final Logger log = LoggerFactory.getLogger(TestManager.class);

    @Resource
    private MachineStatusManager machineStatusManager;

    @Resource
    private SorterInfoManager sorterInfoManager;

    /**
     * Keeps file names in load order; the pool is filled only during init and read afterwards by
     * randomJson.
     */
    private final Map<String, Map<String, Object>> jsonPool = new LinkedHashMap<>();
    private final ObjectMapper objectMapper = new ObjectMapper();


    @PostConstruct
    public void init() {
        try {
            // The folder is resolved against the user.dir property, so which folder is used
            // depends on where the process was started.
            File docDir = new File(System.getProperty("user.dir"), "doc");
            if (!docDir.exists() || !docDir.isDirectory()) {
                System.err.println("doc directory not found: " + docDir.getAbsolutePath());
                return;
            }

            File[] files = docDir.listFiles((dir, name) ->
                    name.toLowerCase().endsWith(".json")
            );

            // listFiles returns null when the directory cannot be read, which is why the null
            // check sits next to the empty check.
            if (files == null || files.length == 0) {
                System.err.println("no json files found in doc/");
                return;
            }

            for (File file : files) {
                loadJson(file);
            }

            if (jsonPool.isEmpty()) {
                log.error("[TestManager] no valid json loaded from doc/");
            }

        } catch (IllegalStateException e) {
            log.error("[TestManager] failed to load json files", e);
        }
    }

    private void loadJson(File file) {
        try {
            // Each file must hold a single JSON object at top level; a file that fails to parse is
            // left out of the pool.
            Map<String, Object> json = objectMapper.readValue(
                    file,
                    new TypeReference<Map<String, Object>>() {}
            );
            jsonPool.put(file.getName(), json);
        } catch (Exception e) {
        }
    }

    /**
     * 随机获取一个 json
     */
    public Map<String, Object> randomJson() {
        // Copies the values so that an index can be drawn; with three files, nextInt(3) picks 0, 1
        // or 2 with equal chance.
        List<Map<String, Object>> list = new ArrayList<>(jsonPool.values());
        if (list.isEmpty()) {
            // AjaxResult is returned as the map here, so callers see an error result instead of
            // pool content.
            return AjaxResult.error("配置文件为空");
        }
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }


    public AjaxResult testMessage(JSONObject reqBody) {
        try {
            String machineId = reqBody.getString("machineId");
            String devType = reqBody.getString("devType");
            String status = reqBody.getString("status");
            // All three fields are required; the sorter lookup and status update are skipped when
            // any of them is null.
            if (devType == null || status == null || machineId == null) {
                log.error("[TestManager.testMessage] 参数错误! [DevType:{}],[MappingSorterId:{}],[Position:{}],[Status:{}]",
                        devType, machineId, machineId, status);
                return AjaxResult.error();
            }
            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByMachineId(machineId);
            renewStatus(status, crossSorterInfo);
        } catch (Exception e) {
            return AjaxResult.error();
        }
        return AjaxResult.success();
    }


    private void renewStatus(String strStatus, CrossSorterInfo sorterInfo) {
        String key = "Car";
        machineStatusManager.updateSorterStatus(key, strStatus, sorterInfo);
    }

    public AjaxResult login() {
        AjaxResult result = AjaxResult.success();
        // The token is a constant string, the same on every call.
        result.put("token", "YOUR_TOKEN_HERE");
        return result;
    }

    /**
     * 运行状态表,链车轮子模式
     */
    public AjaxResult runStatusTable() {
        try {
            JSONArray carList = new JSONArray();
            JSONArray chuteList = new JSONArray();


            // Builds six slots each for cars and chutes, with ids 0 to 5; each slot is left null
            // independently with a 30 percent chance.
            for (int i = 0; i < 6; i++) {
                if (ThreadLocalRandom.current().nextDouble() < 0.3) {
                    carList.add(null);
                } else {
                    JSONObject carStatus = createCarStatus(i);
                    carList.add(carStatus);
                }
                if (ThreadLocalRandom.current().nextDouble() < 0.3) {
                    chuteList.add(null);
                } else {
                    JSONObject chuteStatus = createChuteStatus(i);
                    chuteList.add(chuteStatus);

                }
            }

            JSONObject machineInfo1 = new JSONObject();
            machineInfo1.put("car", carList);
            machineInfo1.put("chute", chuteList);

            // Machines 1 and 2 share the same car and chute arrays, so they always report
            // identical data.
            JSONObject machineInfo2 = new JSONObject();
            machineInfo2.put("car", carList);
            machineInfo2.put("chute", chuteList);
            JSONObject machineInfos = new JSONObject();
            machineInfos.put("1", machineInfo1);
            machineInfos.put("2", machineInfo2);
            AjaxResult result = new AjaxResult();
            result.put("code", 200);
            result.put("tableData", machineInfos);
            return result;
        } catch (Exception e) {
            return AjaxResult.error();
        }
    }

    private JSONObject createCarStatus(int carId) {
        // Car status is drawn from 0 to 8 inclusive, because the upper bound 9 is exclusive; the
        // same number goes into both status_value and value.
        int status = ThreadLocalRandom.current().nextInt(0, 9);
        JSONObject carInfo = new JSONObject();
        carInfo.put("id", carId);
        carInfo.put("status_value", status);
        carInfo.put("value", status);
        return carInfo;
    }


    private JSONObject createChuteStatus(int chuteId) {
        // Chute status ranges over 0 to 3, since the upper bound 4 is exclusive.
        int status = ThreadLocalRandom.current().nextInt(0, 4);
        JSONObject chuteInfo = new JSONObject();
        chuteInfo.put("id", chuteId);
        chuteInfo.put("status_value", status);
        chuteInfo.put("value", status);
        return chuteInfo;
    }


}
