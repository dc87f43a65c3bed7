/*
 * Checks how rows of the upload queue are generated and sent, with a local WinccPlatform receiving
 * the uploads. Before each test the shared status and sort-data URLs are saved and pointed at a
 * new WinccPlatform; after it they are restored and the platform is closed. lastId and rowsAfter
 * find the rows added after a snapshot of the highest id, and queue saves a row for machine 9
 * through UploadDataSaveToDB. The tests then poll the database with Await until sending sets a row
 * to FINISHED or FAILED. They also inspect the platform's requests list, which records each
 * received form in order of arrival.
 */
package com.brameto.services.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.Await;
import com.brameto.services.GatewayClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.WinccPlatform;
import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.module.handler.post.util.TokenUtils;
import com.brameto.services.push.data.MachineData;
import com.brameto.services.push.manager.status.UploadDataSaveToDB;
import com.brameto.services.service.BasicConfigService;
import com.brameto.services.service.UploadDataService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The push uploads: rows of the upload queue (tm_upload_data) generated from the gateway's device state and the
 * sorting statistics (SyncNewUploadTask), and sent to the WinCC URLs.
 */
@SimbaTest
class PushUploadTest {

    @Resource
    private UploadDataService uploadDataService;
    @Resource
    private BasicConfigService basicConfigService;
    @Resource
    private UploadDataSaveToDB uploadDataSaveToDB;
    @Resource
    private DeviceInfoManager deviceInfoManager;
    @Resource
    private WinccConfig.ManufacturerConfig manufacturer;
    @Resource
    private WinccConfig.DeviceStatusUploadConfig statusConfig;
    @Resource
    private WinccConfig.SortDataUploadConfig dataConfig;

    /**
     * A new platform is created for each test; what it received is read through requests and
     * with(requestId).
     */
    private WinccPlatform platform;
    private String statusUrl;
    private String dataUrl;

    @BeforeEach
    void pointTheUploadsAtATestPlatform() throws Exception {
        platform = new WinccPlatform();
        // The config objects are shared beans, so their URLs are remembered here and put back
        // after the test; otherwise later tests would post to a closed platform.
        statusUrl = statusConfig.getUrl();
        dataUrl = dataConfig.getUrl();
        statusConfig.setUrl(platform.url("/device-status"));
        dataConfig.setUrl(platform.url("/sort-data"));
    }

    @AfterEach
    void restoreTheUrls() {
        statusConfig.setUrl(statusUrl);
        dataConfig.setUrl(dataUrl);
        platform.close();
    }

    private long lastId() {
        // Takes the highest id using descending order and limit 1; getOne with false does not
        // throw when more than one row matches. An empty table gives 0, so every row then counts
        // as new.
        UploadData last = uploadDataService.getOne(Wrappers.<UploadData>lambdaQuery()
                .orderByDesc(UploadData::getId).last("limit 1"), false);
        return last == null ? 0 : last.getId();
    }

    /**
     * Returns rows whose id is strictly greater than the snapshot, for one machine and one type.
     */
    private List<UploadData> rowsAfter(long id, String machineId, String type) {
        return uploadDataService.list(Wrappers.<UploadData>lambdaQuery().gt(UploadData::getId, id)
                .eq(UploadData::getMachineId, machineId).eq(UploadData::getType, type));
    }

    /** Queues a row for machine 9 the way the status managers do, and returns it. */
    private UploadData queue(String type, String body) {
        // The snapshot is taken before saving so the new row is the first one after it; get(0)
        // throws if saveToDb queued nothing of that type.
        long before = lastId();
        MachineData machine = new MachineData();
        machine.setMachineId("9");
        uploadDataSaveToDB.saveToDb(machine, JSONObject.parseObject(body), type);
        return rowsAfter(before, "9", type).get(0);
    }

    private String statusOf(UploadData row) {
        // Reads the row again from the database, because the row object still holds the status it
        // had when it was queued.
        return uploadDataService.getById(row.getId()).getStatus();
    }

    @Test
    void deviceStatusOfBothMachinesAndSortDataBecomeRowsAtTheMachinesIntervals() throws Exception {
        // Try-with-resources closes the connection once the four frames have been sent.
        try (GatewayClient plc = new GatewayClient()) {
            plc.send("001c 0103 36 0102 0bb8 0000 0000000000000000 0000000000000000 01 0d0a"); // sorter heartbeat
            plc.send("0013 0103 32 0001 02 0000 0000000000000000 01 0d0a");   // 1 induct
            plc.send("000a 0103 80 0001 00 00 01 0d0a");  // line 1 (IL) heartbeat
            plc.send("000a 0103 80 000a 00 00 01 0d0a");  // line 10 (SL) heartbeat
        }
        Await.until("the heartbeats", () -> deviceInfoManager.getBalanceWheelDeviceInfo().getHeartBreakMap().containsKey("10"));
        // The assertions below count one extra online status row for machine 1 that comes from
        // this reset.
        deviceInfoManager.reset();
        long before = lastId();
        // Empties every basic value whose key starts with last (likeRight gives LIKE 'last%')
        // before waiting for the generation runs.
        basicConfigService.update(Wrappers.<BasicConfig>lambdaUpdate().set(BasicConfig::getBasicvalue, "")
                .likeRight(BasicConfig::getBasickey, "last"));

        Await.until("status and sort data of both machines", () -> !rowsAfter(before, "1", "DEVICE_STATUS").isEmpty()
                && !rowsAfter(before, "2", "DEVICE_STATUS").isEmpty()
                && !rowsAfter(before, "1", "SORT_DATA").isEmpty() && !rowsAfter(before, "2", "SORT_DATA").isEmpty());
        assertTrue(rowsAfter(before, "1", "SORT_DATA").get(0).getRequestBody().contains("\"sorterListMsg\""));
        // Waits through another generation run; the machines' 30 s interval has not passed, so
        // that run must add no sort-data row.
        Thread.sleep(3500); // another generation run: the machines' 30 s have not passed
        assertEquals(1, rowsAfter(before, "1", "SORT_DATA").size());
        assertEquals(1, rowsAfter(before, "2", "SORT_DATA").size());
        // the restart gives one online row besides the full status of machine 1, which lists the induct
        List<UploadData> status = rowsAfter(before, "1", "DEVICE_STATUS");
        // Expects two rows: one with an empty carrier list, and one full status that lists the
        // induct.
        assertEquals(2, status.size());
        assertTrue(status.stream().anyMatch(r -> r.getRequestBody().contains("\"carrierListMsg\":[]")));
        assertTrue(status.stream().anyMatch(r -> r.getRequestBody().contains("\"inductListMsg\":[{\"devId\":\"ST01.ID0001\"")));
    }

    @Test
    void rowsGoAsFormPostsWithTheTokenAndAStatusRowIsPrecededByTheDisappearOfTheLastStatus() {
        // One carrier with status S1 and evenFlag 1; the second row changes only S1 to S2.
        String body = "{\"sorterId\":\"9\",\"carrierListMsg\":[{\"devId\":\"T.CR9001\",\"sorterStatus\":\"S1\",\"evenFlag\":1}]}";
        UploadData first = queue("DEVICE_STATUS", body);
        Await.until("the first row sent", () -> "FINISHED".equals(statusOf(first)));
        Map<String, String> form = platform.with(first.getRequestId()).get(0).form;
        assertEquals("SHXB", form.get("manufacturer_id"));
        assertEquals(TokenUtils.getToken(first.getRequestId(), form.get("request_time"), manufacturer.getSecretKey()),
                form.get("token"));
        // Parsing and re-serialising the sent body must give back the queued string, which
        // requires the original key order to be kept.
        assertEquals(body, JSONObject.parseObject(form.get("request_body")).toJSONString());

        UploadData second = queue("DEVICE_STATUS", body.replace("S1", "S2"));
        Await.until("the second row sent", () -> "FINISHED".equals(statusOf(second)));
        // Finds the position of the second row's request in the order received; the request just
        // before it must be the disappear message.
        int at = platform.requests.indexOf(platform.with(second.getRequestId()).get(0));
        WinccPlatform.Request disappear = platform.requests.get(at - 1);
        assertEquals("/device-status", disappear.path);
        JSONObject gone = JSONObject.parseObject(disappear.form.get("request_body")).getJSONArray("carrierListMsg").getJSONObject(0);
        assertEquals("T.CR9001", gone.getString("devId"));
        assertEquals("S1", gone.getString("sorterStatus"));
        // The disappear message repeats the previous status S1 of the same device, with evenFlag
        // set to 0.
        assertEquals(0, gone.getIntValue("evenFlag"));
    }

    @Test
    void aRejectedRowIsRetriedWithANewRequestTimeAndTokenThenEndsFailed() {
        // The config bean is shared, so the limit is remembered and restored in finally; a limit
        // of 1 makes the row fail after a single retry.
        int maxRetryCount = dataConfig.getMaxRetryCount();
        dataConfig.setMaxRetryCount(1);
        try {
            // The platform rejects every post to this path.
            platform.rejected.add("/sort-data");
            UploadData row = queue("SORT_DATA", "{\"sorterId\":\"9\"}");
            Await.until("the row failed", () -> "FAILED".equals(statusOf(row)));
            List<WinccPlatform.Request> sent = platform.with(row.getRequestId());
            // Two sends are expected for this id: the first attempt and the one retry.
            assertEquals(2, sent.size());
            // The retry carries a new request_time, and its token is computed from that new time
            // rather than the first one.
            assertFalse(sent.get(0).form.get("request_time").equals(sent.get(1).form.get("request_time")));
            assertEquals(TokenUtils.getToken(row.getRequestId(), sent.get(1).form.get("request_time"),
                    manufacturer.getSecretKey()), sent.get(1).form.get("token"));
            assertEquals(1, uploadDataService.getById(row.getId()).getRetryCount());
        } finally {
            dataConfig.setMaxRetryCount(maxRetryCount);
        }
    }
}
