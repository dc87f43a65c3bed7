/*
 * Inserts packet-on and packet-off rows into the sorter database around FROM, plus a FUTURE row in
 * tt_machine_ops_info. It then checks the counts StatisticsService builds for machine 1 and
 * machine 2 over the 300 s window starting at FROM. clean runs both before and after each test,
 * removing rows within an hour of FROM and the FUTURE operation row, so rows left by an aborted
 * run do not change the counts. machine() loads a machine config with a 300 s data interval, and
 * at() turns an offset in seconds into a timestamp. Each expected number is worked out from the
 * inserted rows.
 */
package com.brameto.services.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brameto.services.SimbaTest;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.statistics.TableSpaceInfo;
import com.brameto.services.upload.data.AbstractDeviceMsg;
import com.brameto.services.upload.data.InductMsg;
import com.brameto.services.upload.data.LinesMsg;
import com.brameto.services.upload.data.ObrMsg;
import com.brameto.services.upload.data.PhysicalPosMsg;
import com.brameto.services.upload.data.SorterMsg;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * StatisticsService's counts over simba_sorterdb for rows inserted in one 300 s window (2001-02-03 10:00:00), against the
 * seed's two machines and their sorter/device rows in simba_monitor.
 */
@SimbaTest
class SortStatisticsTest {

    /**
     * FROM starts the window; the end, 300 s later, is excluded, as the off-row at 300 shows.
     */
    private static final LocalDateTime FROM = LocalDateTime.of(2001, 2, 3, 10, 0, 0);
    /**
     * An operation far in the future is the newest row, so the machine reads as started; clean
     * removes it by this exact time.
     */
    private static final Timestamp FUTURE = Timestamp.valueOf(LocalDateTime.of(2099, 1, 1, 0, 0));

    @Autowired
    private StatisticsService statisticsService;
    @Autowired
    private MachineConfigService machineConfigService;
    @Autowired
    @Qualifier("sorterDataSource")
    private DataSource sorterDataSource;

    private JdbcTemplate jdbc;

    @BeforeEach
    void insertRows() {
        jdbc = new JdbcTemplate(sorterDataSource);
        // Runs clean first, so rows left by an aborted run are removed before inserting.
        clean();
        // sorterId, carId, platId, seconds after FROM; 300 and -1 lie outside the window
        Object[][] on = {{1, 1, 1, 0}, {1, 2, 1, 30}, {1, 2, 2, 70}, {1, 1, 1, 299}, {1, 1, 1, 300}, {1, 1, 1, -1}};
        // Offsets 0, 30, 70 and 299 fall in the window: four on-rows, car 1 twice and car 2 twice,
        // three of them on platId 1.
        for (Object[] r : on) {
            jdbc.update("insert into tt_packet_on_info (sorterId, carId, platId, packetOnTime) values (?, ?, ?, ?)",
                    r[0], r[1], r[2], at((int) r[3]));
        }
        // sorterId, platId, droppedSlot, turnNumber, errorCodePLC, seconds after FROM
        Object[][] off = {{1, 1, "1", 0, 0, 10}, {1, 1, "2", 1, 3, 20}, {1, 1, "2", 0, 1, 120}, {1, 2, "1", 0, 5, 180},
                {1, 1, "1", 2, 6, 240}, {1, 1, "1", 0, 11, 270}, {1, 1, "1", 0, 0, 300}};
        // Offsets 10 to 270 fall in the window: six off-rows, four into slot "1" and two into slot
        // "2", four with turnNumber 0 and five with a non-zero errorCodePLC.
        for (Object[] r : off) {
            jdbc.update("insert into tt_packet_off_info (sorterId, platId, droppedSlot, turnNumber, errorCodePLC, packetOffTime)"
                    + " values (?, ?, ?, ?, ?, ?)", r[0], r[1], r[2], r[3], r[4], at((int) r[5]));
        }
        // the newest operation: started
        jdbc.update("insert into tt_machine_ops_info (opsType, opsTime) values (1, ?)", FUTURE);
    }

    @AfterEach
    void clean() {
        Timestamp from = at(-3600);
        Timestamp to = at(3600);
        jdbc.update("delete from tt_packet_on_info where packetOnTime between ? and ?", from, to);
        jdbc.update("delete from tt_packet_off_info where packetOffTime between ? and ?", from, to);
        // Only the FUTURE row is deleted; the seeded operation rows stay.
        jdbc.update("delete from tt_machine_ops_info where opsTime = ?", FUTURE);
    }

    @Test
    void sorterMachineCounts() {
        MachineConfig machine = machine("1");
        Date from = at(0);

        // The 8 passed here comes back as posTotalCount.
        SorterMsg sorter = statisticsService.listSorterSortDataByMachine(machine, from, 8, 0, false).get(0);
        assertEquals("ST01", sorter.getDevId());
        // These are the 4 in-window on-rows and the 6 in-window off-rows.
        assertEquals(4, sorter.getPassItemCount());
        assertEquals(6, sorter.getFallItemCount());
        // fallHalfCount 4 equals the off-rows with turnNumber 0, and acceptItemCount 5 equals
        // those with a non-zero error code, matching one each across the five counts below.
        assertEquals(4, sorter.getFallHalfCount());
        assertEquals(8, sorter.getPosTotalCount());
        assertEquals(5, sorter.getAcceptItemCount());
        assertEquals(1, sorter.getAcceptNoinfoCount());
        assertEquals(1, sorter.getAcceptTolockCount());
        assertEquals(1, sorter.getAcceptNoposCount());
        assertEquals(1, sorter.getLostItemCount());
        assertEquals(1, sorter.getAcceptOtherCount());
        // With the newest operation started, running time covers the whole 300 s window.
        assertEquals(300, sorter.getRunningTime());
        // three minutes hold on-rows (10:00 two, 10:01 one, 10:04 one)
        assertEquals(180, sorter.getEffectiveRunningTime());
        // 3600 * 4 / 180 = 80 items per hour over the effective time; the peak is the busiest
        // minute, 10:00 with two on-rows, times 60 = 120.
        assertEquals(3600 * 4 / 180, sorter.getAverageEfficiency());
        assertEquals(2 * 60, sorter.getMaxPeakEfficiency());

        assertEquals(Map.of("ST01.CR0001", 2, "ST01.CR0002", 2),
                counts(statisticsService.listCarrierSortDataByMachine(machine, from), AbstractDeviceMsg::getPassItemCount));
        assertEquals(Map.of("ST01.PP0001", 4, "ST01.PP0002", 2),
                counts(statisticsService.listSlotSortDataByMachine(machine, from), m -> ((PhysicalPosMsg) m).getFallItemCount()));
        InductMsg induct = statisticsService.listInductSortDataByMachine(machine, from).get(0);
        assertEquals("ST01.ID0001", induct.getDevId());
        // 3 equals the in-window on-rows with platId 1, and 3600 * 3 / 300 = 36 per hour over the
        // 300 s induct time.
        assertEquals(3, induct.getInductItemCount());
        assertEquals(300, induct.getInductTime());
        assertEquals(3600 * 3 / 300, induct.getInductRate());
        ObrMsg obr = statisticsService.listObrSortDataByMachine(machine, from).get(0);
        assertEquals(5, obr.getPassItemCount());
        assertEquals(4, obr.getReadItemCount());
        // 4 read out of 5 passed gives 80 %.
        assertEquals(80.0f, obr.getRecognitionRate(), 0.01f);
    }

    @Test
    void balanceWheelMachineCounts() {
        MachineConfig machine = machine("2");
        Date from = at(0);

        // For the balance wheel, the 5 and 6 passed here reappear as the two lines' posTotalCount,
        // in the order IL then SL.
        List<SorterMsg> lines = statisticsService.listSorterSortDataByMachine(machine, from, 5, 6, true);
        assertEquals(List.of("IL", "SL"), lines.stream().map(SorterMsg::getDevId).collect(Collectors.toList()));
        for (SorterMsg line : lines) {
            assertEquals(4, line.getPassItemCount());
            assertEquals(6, line.getFallItemCount());
            // This machine has no half-fall count.
            assertNull(line.getFallHalfCount());
            assertEquals(6, line.getObrPassCount());
            assertEquals(5, line.getObrReadCount());
            assertEquals(1, line.getAcceptUnreadCount());
        }
        assertEquals(List.of(5, 6), lines.stream().map(SorterMsg::getPosTotalCount).collect(Collectors.toList()));

        // the seed's IL line has seq_no 1 (sorterId 1 of the rows), its SL line seq_no 10 (no rows)
        List<LinesMsg> linesMsg = statisticsService.listLinesSortDataByMachine(machine, from);
        // SL has 0 items but still reports the full 300 s running time.
        assertEquals(List.of("IL:4:300", "SL:0:300"), linesMsg.stream()
                .map(l -> l.getType() + ":" + l.getSortItemCount() + ":" + l.getRunningTime()).collect(Collectors.toList()));

        // the OBR of line 1, counted in the main and in the extra schema
        List<ObrMsg> obrs = statisticsService.listObrSortDataByMachine(machine, from);
        // Two OBR entries for the same device, one per schema, with equal counts.
        assertEquals(2, obrs.size());
        for (ObrMsg obr : obrs) {
            assertEquals("IL01.OR0001", obr.getDevId());
            assertEquals(6, obr.getPassItemCount());
            assertEquals(5, obr.getReadItemCount());
        }
    }

    @Test
    void aMachineWithNoOperationRowsCountsAsStopped() {
        // Every operation row is saved, deleted for the test and reinserted in finally; clean then
        // removes the reinserted FUTURE row.
        List<Map<String, Object>> ops = jdbc.queryForList("select opsType, opsTime from tt_machine_ops_info");
        jdbc.update("delete from tt_machine_ops_info");
        try {
            // Without operation rows the machine counts as stopped: running time is 0 for the
            // sorter and for the first line.
            assertEquals(0, statisticsService.listSorterSortDataByMachine(machine("1"), at(0), 8, 0, false).get(0).getRunningTime());
            assertEquals(0L, statisticsService.listLinesSortDataByMachine(machine("2"), at(0)).get(0).getRunningTime());
        } finally {
            ops.forEach(r -> jdbc.update("insert into tt_machine_ops_info (opsType, opsTime) values (?, ?)", r.get("opsType"), r.get("opsTime")));
        }
    }

    @Test
    void tableSpaceOfTheSchema() {
        TableSpaceInfo info = statisticsService.getTableSpaceInfo("simba_sorterdb");
        assertNotNull(info);
        // Expected sizes come from the same information_schema sums in MB, so the check holds
        // whatever the schema's current size is.
        Map<String, Object> expected = jdbc.queryForMap("SELECT SUM(data_length + index_length) / 1024 / 1024 used,"
                + " SUM(data_free) / 1024 / 1024 free FROM information_schema.tables where table_schema = 'simba_sorterdb'");
        assertEquals(((Number) expected.get("used")).floatValue(), info.getUsedSize(), 0.001f);
        assertEquals(((Number) expected.get("free")).floatValue(), info.getFreeSize(), 0.001f);
        // An unknown schema gives null.
        assertNull(statisticsService.getTableSpaceInfo("simba_no_such_schema"));
    }

    private MachineConfig machine(String machineId) {
        MachineConfig machine = machineConfigService.getMachineConfigByMachineId(machineId);
        // Sets a 300 s data interval, matching the 300 s window the expectations assume.
        machine.setDataSendingInterval(300L);
        return machine;
    }

    private static Timestamp at(int seconds) {
        // Timestamp.valueOf converts a local date-time, so values are in the JVM's time zone.
        return Timestamp.valueOf(FROM.plusSeconds(seconds));
    }

    private static <T> Map<String, Integer> counts(List<? extends T> msgs, java.util.function.Function<T, Integer> count) {
        // Keys each message by devId through a cast to AbstractDeviceMsg; Collectors.toMap throws
        // if two messages share a devId.
        return msgs.stream().collect(Collectors.toMap(m -> ((AbstractDeviceMsg) m).getDevId(), count));
    }
}
