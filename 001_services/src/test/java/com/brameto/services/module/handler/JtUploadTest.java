/*
 * Drives JT settings sync and package-result upload through the program's scheduled tasks, reading
 * and writing simba_monitor through monitorDataSource. A test writes settings with setBasic, which
 * blocks until the BasicConfigManger getters report the new values. It then inserts
 * tt_jt_package_result rows tagged 'jt-test-' and polls their upload column. A local HttpServer on
 * a free port acts as a platform that records each request's body and headers and names the
 * refused waybills in msg; STAND_IN is a route of the program itself. tearDown restores the seed
 * settings, stops the server and deletes the tagged rows.
 */
package com.brameto.services.module.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.Await;
import com.brameto.services.SimbaTest;
import com.brameto.services.module.business.config.BasicConfigManger;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * JT version: settings sync and package-result upload, run by the program's own scheduled tasks
 * against simba_monitor.
 */
@SimbaTest
class JtUploadTest {

    private static final String STAND_IN = "/assscanface/face/assScanSmallUpper/smallUpperDataUpload";

    /**
     * Port of the running web application, used to point the upload URL back at STAND_IN.
     */
    @LocalServerPort
    private int port;

    @Resource
    private BasicConfigManger basicConfigManger;

    @Resource
    private TestRestTemplate rest;

    @Resource(name = "monitorDataSource")
    private DataSource monitorDataSource;

    private JdbcTemplate jdbc;
    /**
     * Maps each settable key to the getter whose String.valueOf must equal the written text before
     * setBasic returns.
     */
    private Map<String, Supplier<Object>> held;
    /**
     * Values read before each test and written back in tearDown.
     */
    private Map<String, String> seed;
    private HttpServer platform;
    /**
     * A CopyOnWriteArrayList, because the server's handler adds to it on its own threads while the
     * test thread streams it.
     */
    private final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();

    @BeforeEach
    void setUp() throws Exception {
        jdbc = new JdbcTemplate(monitorDataSource);
        // Only these three keys can be passed to setBasic; any other key gives null here and a
        // NullPointerException during its wait.
        held = Map.of("small_data_upload_url", basicConfigManger::getSmallDataUploadUrl,
                "is_data_upload", basicConfigManger::isDataUpload,
                "network_code", basicConfigManger::getNetworkCode);
        seed = Map.of("small_data_upload_url", basic("small_data_upload_url"),
                "is_data_upload", basic("is_data_upload"),
                "network_code", basic("network_code"));
        // Stand-in for a JT platform that refuses the waybills whose code ends in "-B".
        platform = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler expects the body to be a JSON array of rows, each with a waybillNo.
        platform.createContext("/upload", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(Map.of("body", body, "headers", exchange.getRequestHeaders()));
            JSONObject msg = new JSONObject();
            for (Object o : JSONArray.parseArray(body)) {
                String waybill = ((JSONObject) o).getString("waybillNo");
                // A waybill such as "JT-1-B" is put in msg as {"JT-1-B":"refused"}; accepted
                // waybills are left out, and the reply code is always 0.
                if (waybill.endsWith("-B")) {
                    msg.put(waybill, "refused");
                }
            }
            // The length passed to sendResponseHeaders is the exact byte count written next.
            byte[] reply = new JSONObject().fluentPut("code", 0).fluentPut("msg", msg).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        // Port 0 at creation lets the system pick a free port, which platformUrl reads back.
        platform.start();
    }

    @AfterEach
    void tearDown() {
        // setBasic waits for the sync, so the next test starts from the seed values.
        setBasic(seed);
        platform.stop(0);
        // Deletes only the rows created by insertRow, whose uuid starts with 'jt-test-'.
        jdbc.update("DELETE FROM tt_jt_package_result WHERE uuid LIKE 'jt-test-%'");
    }

    @Test
    void settingsReachBasicConfigManger() throws Exception {
        // sortPlanCode lives in tt_basic_config, not wcs_config_basic, so it is saved here and
        // restored in the finally block.
        String plan = jdbc.queryForObject("SELECT basicValue FROM tt_basic_config WHERE basicKey = 'sortPlanCode'", String.class);
        try {
            jdbc.update("UPDATE tt_basic_config SET basicValue = ? WHERE basicKey = 'sortPlanCode'", "PLAN-T");
            // setBasic waits for network_code to sync; sortPlanCode gets its own wait on the next
            // line.
            setBasic(Map.of("network_code", "NET-T"));
            Await.until("sortPlanCode synced", () -> "PLAN-T".equals(basicConfigManger.getSortPlanCode()));
            // appKey and retry_number must match the rows in wcs_config_basic; retry_number is
            // parsed because the getter returns a number.
            assertEquals(basic("appKey"), basicConfigManger.getAppKey());
            assertEquals(Integer.parseInt(basic("retry_number")), basicConfigManger.getRetryNumber());
        } finally {
            jdbc.update("UPDATE tt_basic_config SET basicValue = ? WHERE basicKey = 'sortPlanCode'", plan);
        }
    }

    @Test
    void standInAnswersCode1() {
        // A non-empty list gets code 1; the empty list on the next call gets the empty-body
        // message instead.
        JSONObject ok = rest.postForObject(STAND_IN, List.of(Map.of("waybillNo", "JT1")), JSONObject.class);
        assertEquals(1, ok.getIntValue("code"));
        JSONObject empty = rest.postForObject(STAND_IN, List.of(), JSONObject.class);
        assertEquals("请求体为空", empty.getString("msg"));
    }

    @Test
    void standInReplyMarksRowsUploadedAndRowsWithoutBillCodeFailed() throws Exception {
        setBasic(Map.of("small_data_upload_url", "http://127.0.0.1:" + port + STAND_IN));
        long sent = insertRow("JT-S-A");
        long noBill = insertRow("");
        // A row with a bill code ends with upload 1, and a row with an empty bill code ends with
        // -1.
        Await.until("rows marked", () -> upload(sent) == 1 && upload(noBill) == -1);
        // The uploaded row shows one attempt in tryCount.
        assertEquals(1, jdbc.queryForObject("SELECT tryCount FROM tt_jt_package_result WHERE id = ?", Integer.class, sent));
    }

    @Test
    void platformReplyNamingWaybillsPutsThemBack() throws Exception {
        setBasic(Map.of("network_code", "NET-T", "small_data_upload_url", platformUrl()));
        // nanoTime makes the waybill unique, so this test's request can be found among all
        // received requests.
        String a = "JT-" + System.nanoTime() + "-A";
        long accepted = insertRow(a);
        long refused = insertRow(a.replace("-A", "-B"));
        // Only the accepted row needs to be marked, because the refused one stays at 0 and is
        // checked next.
        Await.until("accepted row marked", () -> upload(accepted) == 1);
        assertEquals(0, upload(refused));
        // The refused row is back at upload 0, but tryCount shows at least one attempt was made.
        assertTrue(jdbc.queryForObject("SELECT tryCount FROM tt_jt_package_result WHERE id = ?", Integer.class, refused) >= 1);

        Map<String, Object> request = received.stream().filter(r -> ((String) r.get("body")).contains(a)).findFirst().orElseThrow();
        String body = (String) request.get("body");
        @SuppressWarnings("unchecked")
        Map<String, List<String>> headers = (Map<String, List<String>>) request.get("headers");
        // The request must carry Timestamp, Appkey and Token headers.
        String timestamp = headers.get("Timestamp").get(0);
        assertEquals(basicConfigManger.getAppKey(), headers.get("Appkey").get(0));
        // Token is the Base64 of the MD5 of appSecret, then the Timestamp header, then the raw
        // body, joined as UTF-8 text.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((basicConfigManger.getAppSecret() + timestamp + body).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(md5), headers.get("Token").get(0));
        JSONObject row = JSONArray.parseArray(body).stream().map(JSONObject.class::cast)
                .filter(o -> a.equals(o.getString("waybillNo"))).findFirst().orElseThrow();
        assertEquals("NET-T", row.getString("networkCode"));
        // Built from "GJ-", the network code and the machine code; the row inserted with plat 1
        // and layer 1 ends in "-1-01".
        assertEquals("GJ-NET-T-" + basicConfigManger.getMachineCode() + "-1-01", row.getString("supplyDeskCode"));
        assertEquals("00-1A-2B-3C-4D-01", row.getString("supplyDeskMac"));
        // scanTime carries the timestamp set by insertRow, formatted as yyyy-MM-dd HH:mm:ss.
        assertEquals("2026-01-02 03:04:05", row.getString("scanTime"));
    }

    @Test
    void nothingIsSentWithUploadSwitchedOff() throws Exception {
        // With is_data_upload "false", the row must stay pending even though the URL points at a
        // live server.
        setBasic(Map.of("is_data_upload", "false", "small_data_upload_url", platformUrl()));
        long row = insertRow("JT-OFF-A");
        // SyncUploadTask passes every 2 s.
        Thread.sleep(6000);
        assertEquals(0, upload(row));
        assertTrue(received.isEmpty());
    }

    private String basic(String key) {
        // queryForObject throws EmptyResultDataAccessException if the key has no row.
        return jdbc.queryForObject("SELECT basicValue FROM wcs_config_basic WHERE basicKey = ?", String.class, key);
    }

    private String platformUrl() {
        // The server gets a new port in each setUp, so the URL is built per test.
        return "http://127.0.0.1:" + platform.getAddress().getPort() + "/upload";
    }

    /** Writes settings and waits for SyncBasicConfigTask to bring them into BasicConfigManger. */
    private void setBasic(Map<String, String> values) {
        // Each key is updated separately. The wait then compares String.valueOf of the getter with
        // the written text, so writing "false" for is_data_upload passes once isDataUpload()
        // returns false.
        values.forEach((key, value) -> jdbc.update("UPDATE wcs_config_basic SET basicValue = ? WHERE basicKey = ?", value, key));
        Await.until("settings synced: " + values, () -> values.entrySet().stream()
                .allMatch(e -> e.getValue().equals(String.valueOf(held.get(e.getKey()).get()))));
    }

    /** A row of plat 1, layer 1, ten minutes old: inside the upload window. */
    private long insertRow(String billCode) {
        // The random tag lets tearDown remove the row and lets the next query find its generated
        // id.
        String uuid = "jt-test-" + UUID.randomUUID();
        // recordDate is ten minutes before now, and each row starts with upload 0 and tryCount 0.
        jdbc.update("INSERT INTO tt_jt_package_result (packageCode, billCode, uuid, platId, layer, stoMode, turnNumber, weight,"
                        + " scanTime, recordDate, upload, tryCount) VALUES (?, ?, ?, '1', 1, 'sort', 1, 1.5, ?, ?, 0, 0)",
                "P-" + billCode, billCode, uuid, Timestamp.valueOf("2026-01-02 03:04:05"),
                new Timestamp(System.currentTimeMillis() - 10 * 60 * 1000));
        return jdbc.queryForObject("SELECT id FROM tt_jt_package_result WHERE uuid = ?", Long.class, uuid);
    }

    private int upload(long id) {
        // As used in these tests, 0 means pending, 1 uploaded and -1 failed.
        return jdbc.queryForObject("SELECT upload FROM tt_jt_package_result WHERE id = ?", Integer.class, id);
    }
}
