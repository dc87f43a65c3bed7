/*
 * Integration tests that call the post tasks' handler methods directly, then check what a local
 * PostPlatform receives and what wcs_record_post_upload records. Car statuses for machine 1 go in
 * through the message route. The status task turns them into full or changed-only uploads, the
 * event task turns them into fault events, and passes of the send task move a refused record to
 * FAILED once its retry count reaches the configured limit. Each machine and message kind keeps
 * its own send time, which decides whether a full, data or database upload is due. Tests take
 * requests.size() as a cursor before a step and await only the requests that come after it.
 */
package com.brameto.services.module.handler.post;

import static com.brameto.services.module.handler.post.PostPlatform.body;
import static com.brameto.services.module.handler.post.PostPlatform.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.Await;
import com.brameto.services.PlcClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.handler.post.task.SyncMessageSendTask;
import com.brameto.services.module.handler.post.task.SyncPostBasicConfigTask;
import com.brameto.services.module.handler.post.task.SyncPostUploadDataTask;
import com.brameto.services.module.handler.post.task.SyncPostUploadEventTask;
import com.brameto.services.module.handler.post.task.SyncPostUploadStatusTask;

import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Status, event and online uploads of the seed machines SORTER01 (cross-belt sorter "1") and
 * WHEEL01 (line sorter "2") to a recording platform, driven by the scheduled tasks' own methods.
 * Car statuses come in through POST /business/message and map through
 * wcs_config_post_mapping_status (Car n -> 1030000n).
 */
@SimbaTest
class PostStatusUploadTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SyncPostBasicConfigTask configTask;
    @Autowired
    private SyncMessageSendTask sendTask;
    @Autowired
    private SyncPostUploadStatusTask statusTask;
    @Autowired
    private SyncPostUploadEventTask eventTask;
    @Autowired
    private SyncPostUploadDataTask dataTask;
    @Autowired
    private SorterInfoManager sorterInfoManager;
    @Autowired
    private PostDeviceManager postDeviceManager;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;

    /**
     * A new instance for every test, built from the JDBC template and the config and send tasks,
     * and closed after each test by closePlatform.
     */
    private PostPlatform platform;

    @BeforeEach
    void openPlatform() throws Exception {
        platform = new PostPlatform(jdbcTemplate, configTask, sendTask);
    }

    @AfterEach
    void closePlatform() {
        platform.close();
    }

    /**
     * Posts one status per car, comma-separated, for machine 1. For example "4,6" gives car 1
     * status 4 and car 2 status 6, which the full status below expects as 10300004 and 10300006.
     * The step fails unless the reply code is 200.
     */
    private void setCars(String statuses) {
        Map<?, ?> reply = rest.postForObject("/business/message", Map.of("machineId", "1", "devType", "Car", "status", statuses), Map.class);
        assertEquals(200, reply.get("code"));
    }

    /**
     * queryForMap throws unless exactly one upload row has this uuid.
     */
    private Map<String, Object> record(String uuid) {
        return jdbcTemplate.queryForMap("SELECT message_upload_flag, retry_count, response_body FROM wcs_record_post_upload WHERE message_uuid = ?", uuid);
    }

    /**
     * Finds the item with devId in the named list of a request body. It matches only if that item
     * exists and both evenFlag and sorterStatus are equal. A null sorterStatus never matches.
     * Predicates are chained with and() when several items must be in the same request.
     */
    private static Predicate<JSONObject> has(String list, String devId, int evenFlag, String status) {
        return b -> {
            JSONObject i = item(b, list, devId);
            return i != null && i.getIntValue("evenFlag") == evenFlag && status.equals(i.getString("sorterStatus"));
        };
    }

    @Test
    void fullStatusGoesOutOnceItsIntervalHasPassedSignedAndEndsFinishAndChangesGoOutInBetween() {
        // A first pass at "1,1" sets a baseline, so "4,6" is a change the next pass handles before
        // the full send.
        setCars("1,1");
        statusTask.doHandle();
        setCars("4,6");
        // An epoch send time puts the 30 s interval long in the past, so doFullHandle must send.
        // longAgo holds the stored form of that time, for comparison later.
        platform.setSendTime("SORTER01", "SORTER_STATUS", new Date(0));
        String longAgo = platform.sendTime("SORTER01", "SORTER_STATUS");
        // a pass of the changes in between (the cars only) does not hold the full status back
        statusTask.doHandle();
        int from = platform.requests.size();
        statusTask.doFullHandle();

        // The full status has to carry both cars with evenFlag 1, two physical positions and one
        // sorter, all in one request.
        Map<String, String> full = platform.await("full status", "status", "SORTER01", from,
                has("carrierListMsg", "ST01.CR0001", 1, "10300004").and(has("carrierListMsg", "ST01.CR0002", 1, "10300006"))
                        .and(b -> b.getJSONArray("physicalPosListMsg").size() == 2 && b.getJSONArray("sorterListMsg").size() == 1));
        String requestId = full.get("request_id");
        // The token is the SHA-1 hex of "request_id=<id>;request_time=<time>;secretKey=<secret>;",
        // and the trailing semicolon is part of the signed text.
        assertEquals(DigestUtils.sha1Hex("request_id=" + requestId + ";request_time=" + full.get("request_time")
                + ";secretKey=" + platform.setting("secret_key") + ";"), full.get("token"));
        assertEquals(platform.setting("upload_tag_id"), full.get("manufacturer_id"));
        assertEquals("JSON", full.get("format"));
        // The row is found by the request_id, so that id is also the record's message_uuid.
        Await.until("record FINISH", () -> "FINISH".equals(record(requestId).get("message_upload_flag")));
        assertTrue(record(requestId).get("response_body").toString().contains(requestId));

        // the interval (30 s) has not passed again: no second full send, the send time stays
        String sent = platform.sendTime("SORTER01", "SORTER_STATUS");
        // The full send moved the send time off the epoch. An unchanged time on the next call
        // shows that no second send happened.
        assertNotEquals(longAgo, sent);
        statusTask.doFullHandle();
        assertEquals(sent, platform.sendTime("SORTER01", "SORTER_STATUS"));

        // in between, only what changed: car 2 goes from 6 to 7
        setCars("4,7");
        // Car 2 going from 6 to 7 must produce two single-carrier requests: the new status with
        // evenFlag 1 and the old status 6 with evenFlag 0. Both awaits search from the same
        // cursor.
        int next = platform.requests.size();
        statusTask.doHandle();
        platform.await("changed car", "status", "SORTER01", next,
                has("carrierListMsg", "ST01.CR0002", 1, "10300007").and(b -> b.getJSONArray("carrierListMsg").size() == 1));
        platform.await("its old status", "status", "SORTER01", next,
                has("carrierListMsg", "ST01.CR0002", 0, "10300006").and(b -> b.getJSONArray("carrierListMsg").size() == 1));
    }

    @Test
    void refusedOrUnansweredUploadsAreTriedUploadLimitCountTimesAndEndFailed() throws Exception {
        // uploadLimitCount is both the retry count the record must reach and the number of times
        // the platform may see the request.
        int limit = Integer.parseInt(platform.setting("uploadLimitCount"));
        // The platform is set to status 1 for this test, so the awaited status upload is the one
        // the test expects to come back refused.
        platform.status = 1;
        // An epoch send time makes the full status due at once.
        platform.setSendTime("SORTER01", "SORTER_STATUS", new Date(0));
        int from = platform.requests.size();
        statusTask.doFullHandle();
        // The predicate accepts anything, so this takes the first SORTER01 status request after
        // the cursor.
        String requestId = platform.await("refused status", "status", "SORTER01", from, b -> true).get("request_id");
        // Each poll runs a send pass itself instead of waiting for the scheduler. It stops once
        // the flag is FAILED and retry_count equals the limit.
        Await.until("record FAILED", () -> {
            sendTask.doHandle();
            Map<String, Object> r = record(requestId);
            return "FAILED".equals(r.get("message_upload_flag")) && ((Number) r.get("retry_count")).intValue() == limit;
        });
        // One more pass and a short pause, then exactly limit requests with this id. For example,
        // a limit of 3 means 3 requests, so a FAILED record goes out no more.
        sendTask.doHandle();
        Thread.sleep(300);
        assertEquals(limit, platform.with(requestId).size());

        // no platform at the data URL
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so data uploads to it get no answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        platform.setSetting("upload_url_data", "http://127.0.0.1:" + closedPort + "/data");
        // Only rows with an id above this one are counted, so earlier SORT_DATA rows can't satisfy
        // the await. COALESCE gives 0 when the table is empty.
        long lastId = jdbcTemplate.queryForObject("SELECT COALESCE(MAX(id), 0) FROM wcs_record_post_upload", Long.class);
        platform.setSendTime("SORTER01", "SORTER_DATA", new Date(0));
        dataTask.doHandle();
        Await.until("unanswered data FAILED", () -> {
            sendTask.doHandle();
            return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM wcs_record_post_upload WHERE id > ? AND message_tag = 'SORT_DATA'"
                    + " AND message_upload_flag = 'FAILED' AND retry_count = ?", Integer.class, lastId, limit) > 0;
        });
    }

    @Test
    void aStatusMappedToAnEventGoesOutAsDeviceEventWithItsFaultList() {
        // "3,3" is the baseline, so moving car 1 to 2 is the only change the event pass sees.
        setCars("3,3");
        statusTask.doHandle();
        int from = platform.requests.size();
        setCars("2,3");
        statusTask.doHandle();
        eventTask.doHandle();
        // Car 2 -> event 20100002 (carrier fault, level LC, class CR)
        Map<String, String> happen = platform.await("fault happened", "event", "SORTER01", from, b -> {
            JSONObject i = item(b, "faultListMsg", "ST01.CR0001");
            return i != null && i.getIntValue("evenFlag") == 1;
        });
        JSONObject fault = item(body(happen), "faultListMsg", "ST01.CR0001");
        assertEquals("20100002", fault.getString("faultStatus"));
        assertEquals("LC", fault.getString("faultLevel"));
        assertEquals("CR", fault.getString("deviceClass"));
        // Car 2 stayed at 3, so it must not appear in the fault list.
        assertNull(item(body(happen), "faultListMsg", "ST01.CR0002"));

        setCars("3,3");
        statusTask.doHandle();
        eventTask.doHandle();
        // This search starts at the same cursor as before, but requiring evenFlag 0 skips the
        // earlier fault-happened request.
        platform.await("fault gone", "event", "SORTER01", from, b -> {
            JSONObject i = item(b, "faultListMsg", "ST01.CR0001");
            return i != null && i.getIntValue("evenFlag") == 0 && "20100002".equals(i.getString("faultStatus"));
        });
    }

    @Test
    void sorterIsOnlineWhileItSentDataWithin30sAndOfflineAfterIncludingTheStartupMessage() throws Exception {
        // start-up: both halves for each machine's sorter list, 10 s after start
        long started = context.getStartupDate();
        // Looks at DEVICE_STATUS rows created from 1 s before start-up to 25 s after it. It needs
        // both a message_type 0 row with ST01 at evenFlag 0 and a message_type 1 row with ST01 at
        // evenFlag 1.
        Await.until("start-up message", () -> {
            List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT message_type, request_body FROM wcs_record_post_upload"
                    + " WHERE message_tag = 'DEVICE_STATUS' AND create_time BETWEEN ? AND ?",
                    new Timestamp(started - 1000), new Timestamp(started + 25_000));
            return rows.stream().anyMatch(r -> ((Number) r.get("message_type")).intValue() == 0
                    && has("sorterListMsg", "ST01", 0, "10100008").test(JSONObject.parseObject((String) r.get("request_body"))))
                    && rows.stream().anyMatch(r -> ((Number) r.get("message_type")).intValue() == 1
                    && has("sorterListMsg", "ST01", 1, "10100008").test(JSONObject.parseObject((String) r.get("request_body"))));
        });

        CrossSorterInfo cross = sorterInfoManager.getCrossSorterByMachineId("1");
        // A receive time of 0 makes the sorter offline. The status pass that follows sends that
        // state, so coming online later is a change.
        cross.setLastReceiveTime(0);
        statusTask.doHandle();
        int from = platform.requests.size();
        try (PlcClient plc = new PlcClient("127.0.0.1")) {
            // machine status 1, model 1, speed 1000 mm/s
            plc.send(0x01, 0x00, 0x36, 0x01, 0x01, 0x03, 0xE8);
            // Waits until the frame has set the sorter's receive time within the last 5 s.
            Await.until("frame", () -> System.currentTimeMillis() - cross.getLastReceiveTime() < 5000);
        }
        statusTask.doHandle();
        platform.await("online", "status", "SORTER01", from, has("sorterListMsg", "ST01", 1, "10100008"));

        int next = platform.requests.size();
        // 31 s ago is just past the 30 s window, so the next pass reports ST01 with evenFlag 0.
        cross.setLastReceiveTime(System.currentTimeMillis() - 31_000);
        statusTask.doHandle();
        platform.await("offline", "status", "SORTER01", next, has("sorterListMsg", "ST01", 0, "10100008"));
    }

    @Test
    void statusCarriesTheMachineDatabaseSizeEverySendingIntervalDatabaseStatus() {
        // An epoch send time makes the database status of WHEEL01 due on this status pass. The
        // send time moving afterwards shows it was recorded.
        platform.setSendTime("WHEEL01", "SORTER_DATABASE_STATUS", new Date(0));
        String longAgo = platform.sendTime("WHEEL01", "SORTER_DATABASE_STATUS");
        int from = platform.requests.size();
        statusTask.doHandle();
        Map<String, String> request = platform.await("database status", "status", "WHEEL01", from,
                b -> b.getJSONArray("sorterDatabaseListMsg").size() == 1);
        JSONObject database = body(request).getJSONArray("sorterDatabaseListMsg").getJSONObject(0);
        assertEquals("simba_sorter01", database.getString("tablespaceName"));
        assertEquals("127.0.0.1", database.getString("ipAddr"));
        assertEquals("Line sorter 2", database.getString("devId"));
        assertNotNull(database.get("usedSize"));
        assertNotEquals(longAgo, platform.sendTime("WHEEL01", "SORTER_DATABASE_STATUS"));
    }

    @Test
    void reuploadSendsEveryMachinesFullStatusAndReloadReadsTheDeviceListAgain() {
        // Send times of now keep the regular interval from sending full statuses, so the ones
        // awaited below come from /reupload.
        platform.setSendTime("SORTER01", "SORTER_STATUS", new Date());
        platform.setSendTime("WHEEL01", "SORTER_STATUS", new Date());
        int from = platform.requests.size();
        Map<?, ?> reply = rest.postForObject("/reupload", null, Map.class);
        assertEquals("OK", reply.get("Status"));
        platform.await("SORTER01 full", "status", "SORTER01", from,
                b -> b.getJSONArray("carrierListMsg").size() == 2 && b.getJSONArray("physicalPosListMsg").size() == 2);
        platform.await("WHEEL01 full", "status", "WHEEL01", from,
                b -> b.getJSONArray("physicalPosListMsg").size() == 2 && b.getJSONArray("sorterListMsg").size() == 1);

        // The third carrier goes straight into the table. The device manager still reports two
        // cars until /reload reads the table again.
        jdbcTemplate.update("INSERT INTO wcs_config_post_machine_device_list (machine_code, upload_dev_group, upload_dev_id,"
                + " upload_dev_name, mapping_sorter_id, mapping_type, status_seq_no, data_seq_no) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                "SORTER01", "Car", "ST01.CR0003", "Carrier 3", "1", "Car", 3, 3);
        try {
            assertEquals(2, postDeviceManager.getDeviceInfoByMachineCode("SORTER01").get("Car").size());
            reply = rest.postForObject("/reload", null, Map.class);
            assertEquals("OK", reply.get("Status"));
            assertTrue(postDeviceManager.getDeviceInfoByMachineCode("SORTER01").get("Car").stream()
                    .anyMatch(d -> "ST01.CR0003".equals(d.getUploadDevId())));
        } finally {
            // Removing the row and reloading brings the device list back to the seed's two cars,
            // which the final assertion checks.
            jdbcTemplate.update("DELETE FROM wcs_config_post_machine_device_list WHERE upload_dev_id = ?", "ST01.CR0003");
            rest.postForObject("/reload", null, Map.class);
        }
        assertEquals(2, postDeviceManager.getDeviceInfoByMachineCode("SORTER01").get("Car").size());
    }
}
