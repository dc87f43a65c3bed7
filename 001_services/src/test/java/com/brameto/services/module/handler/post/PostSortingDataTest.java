/*
 * Checks SORT_DATA uploads against a PostPlatform that is opened before each test and closed after
 * it. Packet rows are written into simba_sorter01 by switching the Flex data source key around
 * each JDBC call. upload() resets both machines' last SORTER_DATA send time and runs the data task
 * once. It then runs the send task until each machine has a data message counting all rows. The
 * second test turns upload_data_test on for a single run of the test-data task and then counts the
 * rows it wrote.
 */
package com.brameto.services.module.handler.post;

import static com.brameto.services.module.handler.post.PostPlatform.body;
import static com.brameto.services.module.handler.post.PostPlatform.item;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.SimbaTest;
import com.brameto.services.module.handler.post.task.SyncMessageSendTask;
import com.brameto.services.module.handler.post.task.SyncPostBasicConfigTask;
import com.brameto.services.module.handler.post.task.SyncPostUploadDataTask;
import com.brameto.services.module.handler.post.task.SyncTestDataTask;
import com.mybatisflex.core.datasource.DataSourceKey;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SORT_DATA uploads: rows of simba_sorter01's tt_packet_off_info within the machine's
 * sending_interval_data (30 s), counted per device of wcs_config_post_machine_device_list. Both
 * seed machines read the same machine database, so each test starts from empty tables.
 */
@SimbaTest
class PostSortingDataTest {

    /**
     * Same text format as the packet time columns the rows are written with.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SyncPostBasicConfigTask configTask;
    @Autowired
    private SyncMessageSendTask sendTask;
    @Autowired
    private SyncPostUploadDataTask dataTask;
    @Autowired
    private SyncTestDataTask testDataTask;

    private PostPlatform platform;

    @BeforeEach
    void openPlatformOnEmptyMachineTables() throws Exception {
        // Opening the platform points the three upload URLs at it; closePlatform puts the seed
        // URLs back.
        platform = new PostPlatform(jdbcTemplate, configTask, sendTask);
        onMachineDatabase(() -> {
            jdbcTemplate.update("DELETE FROM tt_packet_off_info");
            jdbcTemplate.update("DELETE FROM tt_packet_on_info");
        });
    }

    @AfterEach
    void closePlatform() {
        platform.close();
    }

    private void onMachineDatabase(Runnable work) {
        // clear runs in finally, so a failing statement does not leave later JDBC calls on the
        // machine database.
        DataSourceKey.use("simba_sorter01");
        try {
            work.run();
        } finally {
            DataSourceKey.clear();
        }
    }

    private void dropped(String sorterId, int car, int slot, int obr, int turn, int error) {
        // Five seconds old, inside the 30 s data interval.
        String time = LocalDateTime.now().minusSeconds(5).format(TIME);
        // The one error value is written to both error-code columns, and scan time equals drop
        // time.
        onMachineDatabase(() -> jdbcTemplate.update("INSERT INTO tt_packet_off_info (id, sorter_id, car_id, dropped_slot, obr_no,"
                        + " turn_number, error_code_svr, error_code_plc, packet_scan_time, packet_off_time) VALUES (UUID(), ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                sorterId, car, slot, obr, turn, error, error, time, time));
    }

    /**
     * Lets both machines' data interval pass, runs the data task once and returns SORTER01's and
     * WHEEL01's messages, each counting all rows of the window.
     */
    private JSONObject[] upload(int rows) {
        // Only requests recorded after this point are searched, so messages from earlier tests or
        // runs are skipped.
        int from = platform.requests.size();
        // A last send time of Date(0) means the interval has long passed for both machines.
        platform.setSendTime("SORTER01", "SORTER_DATA", new Date(0));
        platform.setSendTime("WHEEL01", "SORTER_DATA", new Date(0));
        dataTask.doHandle();
        // Earlier messages with other counts are skipped until the first sorterListMsg entry has
        // fallItemCount equal to rows.
        Predicate<JSONObject> all = b -> b.getJSONArray("sorterListMsg").getJSONObject(0).getIntValue("fallItemCount") == rows;
        return new JSONObject[]{
                body(platform.await("SORTER01 data", "data", "SORTER01", from, all)),
                body(platform.await("WHEEL01 data", "data", "WHEEL01", from, all))};
    }

    private static int count(JSONObject body, String list, String devId, String field) {
        // item returns null for an absent devId, so a missing device fails here with
        // NullPointerException.
        return item(body, list, devId).getIntValue(field);
    }

    @Test
    void rowsWithinTheIntervalAreCountedPerDeviceForTheSorterAndTheWheelMachine() {
        // cross-belt sorter 1 (sorter_id is its induct): car, slot, OBR, turn, error
        dropped("1", 1, 1, 1, 1, 0);
        // The six rows in the window carry error codes 0, 3, 6, 0, 3, 0 in order.
        dropped("1", 1, 2, 1, 0, 3);
        dropped("1", 2, 1, 1, 0, 6);
        // line sorter 2: slots 50 and 51 (OBR 0 counts as OBR 1)
        dropped("2", 0, 50, 0, 0, 0);
        dropped("2", 0, 50, 0, 0, 3);
        dropped("2", 0, 51, 0, 0, 0);
        // outside the 30 s window
        String old = LocalDateTime.now().minusMinutes(5).format(TIME);
        // Only a few columns are set, and the time is five minutes old, so the row must not be
        // counted.
        onMachineDatabase(() -> jdbcTemplate.update("INSERT INTO tt_packet_off_info (id, sorter_id, car_id, dropped_slot, packet_off_time)"
                + " VALUES (UUID(), '1', 1, 1, ?)", old));

        // Six rows fall inside the window, and the old row is left out.
        JSONObject[] data = upload(6);
        JSONObject sorter = data[0];
        JSONObject total = sorter.getJSONArray("sorterListMsg").getJSONObject(0);
        // The totals cover rows of both sorter ids. With codes 0, 3, 6, 0, 3, 0, the expected read
        // count 4 matches the rows not coded 3, lost 1 the single code 6, and accept 3 the three
        // code 0 rows.
        assertEquals(6, total.getIntValue("obrPassCount"));
        assertEquals(4, total.getIntValue("obrReadCount"));
        assertEquals(1, total.getIntValue("lostItemCount"));
        assertEquals(3, total.getIntValue("acceptItemCount"));
        // Car 1 has two rows and car 2 one; slot 1 has two rows and slot 2 one. Only the three
        // rows with sorter_id "1" count for induct 1 and OBR 1.
        assertEquals(2, count(sorter, "carrierListMsg", "ST01.CR0001", "passItemCount"));
        assertEquals(1, count(sorter, "carrierListMsg", "ST01.CR0002", "passItemCount"));
        assertEquals(2, count(sorter, "chuteListMsg", "ST01.PP0001", "passItemCount"));
        assertEquals(1, count(sorter, "chuteListMsg", "ST01.PP0002", "passItemCount"));
        assertEquals(3, count(sorter, "inductListMsg", "ST01.ID0001", "inductItemCount"));
        assertEquals(3, count(sorter, "obrListMsg", "ST01.OR0001", "passItemCount"));
        assertEquals(2, count(sorter, "obrListMsg", "ST01.OR0001", "readItemCount"));

        JSONObject wheel = data[1];
        // In the wheel message, slot 50's two rows count as WL01.PP0001, slot 51 as PP0002, and
        // the OBR 0 rows count under OR0001.
        assertEquals(2, count(wheel, "chuteListMsg", "WL01.PP0001", "passItemCount"));
        assertEquals(1, count(wheel, "chuteListMsg", "WL01.PP0002", "passItemCount"));
        assertEquals(3, count(wheel, "obrListMsg", "WL01.OR0001", "passItemCount"));
        assertEquals(2, count(wheel, "obrListMsg", "WL01.OR0001", "readItemCount"));
    }

    @Test
    void withUploadDataTestOnTheGeneratorWritesRowsThatTheNextSortDataCounts() {
        // With upload_data_test at its seed value, the generator must write no rows.
        testDataTask.doHandle();
        onMachineDatabase(() -> assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM tt_packet_off_info", Integer.class)));

        // The finally block switches the setting back off even if the task throws.
        platform.setSetting("upload_data_test", "true");
        try {
            testDataTask.doHandle();
        } finally {
            platform.setSetting("upload_data_test", "false");
        }
        // SORTER01: cars 1..10 on slot 1 and 5 faulty rows of car 1 on slot 2; WHEEL01's line: slots 50..54 and 5 on 255
        onMachineDatabase(() -> assertEquals(25, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM tt_packet_off_info", Integer.class)));
        // All 25 generated rows must be counted in one message per machine.
        JSONObject[] data = upload(25);
        // Car 1 counts 6: one row on slot 1 plus its five faulty rows on slot 2. Slot 1 has 10
        // rows, one per car, and slot 2 has 5.
        assertEquals(6, count(data[0], "carrierListMsg", "ST01.CR0001", "passItemCount"));
        assertEquals(10, count(data[0], "chuteListMsg", "ST01.PP0001", "passItemCount"));
        assertEquals(5, count(data[0], "chuteListMsg", "ST01.PP0002", "passItemCount"));
        // The wheel's line writes slot 50 once.
        assertEquals(1, count(data[1], "chuteListMsg", "WL01.PP0001", "passItemCount"));
    }
}
