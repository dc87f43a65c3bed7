package com.brameto.services.module.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.brameto.services.Await;
import com.brameto.services.PlcClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * PLC frames on the frame server update the in-memory status of the seed sorters: the cross-belt
 * sorter is found by the sender's IP (127.0.0.1), the line sorter by the machine id in the frame.
 * Frames: [0]=0x01 sender, [1] receiver, [2] command, [3..] payload.
 */
@SimbaTest
class PlcFramesTest {

    /**
     * Line frames carry this id as two bytes, 0x00 0x02.
     */
    private static final String LINE_SORTER_ID = "2";

    @Autowired
    private SorterInfoManager sorterInfoManager;

    private CrossSorterInfo cross;
    private LinesSorterInfo line;

    @BeforeEach
    void findSeedSorters() {
        cross = sorterInfoManager.getCrossSorterByIP("127.0.0.1");
        line = sorterInfoManager.getLineSorterByMachineId(LINE_SORTER_ID);
        assertNotNull(cross, "seed cross-belt sorter at 127.0.0.1");
        assertNotNull(line, "seed line sorter " + LINE_SORTER_ID);
    }

    @Test
    void crossSorterFramesSetCarChutePlatMotorPlcAndMachineStatus() throws Exception {
        try (PlcClient plc = new PlcClient("127.0.0.1")) {
            // count (2 bytes) then one status byte per item
            plc.send(0x01, 0x00, 0x30, 0x00, 0x03, 0x01, 0x00, 0x02);
            // Items are keyed from "1" in frame order. Count 0x0003 is followed by statuses 1, 0
            // and 2.
            Await.until("cars", () -> Map.of("1", "1", "2", "0", "3", "2").equals(cross.getCarInfos()));
            plc.send(0x01, 0x00, 0x31, 0x00, 0x02, 0x03, 0x01);
            Await.until("chutes", () -> Map.of("1", "3", "2", "1").equals(cross.getChuteInfos()));
            plc.send(0x01, 0x00, 0x32, 0x00, 0x01, 0x02);
            Await.until("plats", () -> Map.of("1", "2").equals(cross.getPlatInfos()));
            plc.send(0x01, 0x00, 0x34, 0x00, 0x02, 0x01, 0x00);
            Await.until("motors", () -> Map.of("1", "1", "2", "0").equals(cross.getElectricMotorInfos()));

            // PLC status: AP, client, car, chute and plat PLC lists empty; 2 OBR; 1 gray scanner
            plc.send(0x01, 0x00, 0x35, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0x01, 0x02, 0x01, 0x03);
            Await.until("OBR and gray scanners", () -> Map.of("1", "1", "2", "2").equals(cross.getObrInfos())
                    && Map.of("1", "3").equals(cross.getGrayScanInfos()));

            // machine status 2, model 1, 1500 mm/s, 100 miles, 220.5/220.0/221.0 V, 12.34 A,
            // 50.00 W, -2.00 var, 60.00 VA, power factor 0.9
            plc.send(0x01, 0x00, 0x36, 0x02, 0x01, 0x05, 0xDC, 0x00, 0x64, 0x08, 0x9D, 0x08, 0x98, 0x08, 0xA2,
                    0x04, 0xD2, 0x13, 0x88, 0xFF, 0x38, 0x17, 0x70, 0x00, 0x09);
            // The loop waits on the power factor, the frame's last field, and checks the other
            // fields after the connection closes.
            Await.until("machine status", () -> cross.getPowerFactor() == 0.9);
        }
        assertEquals(2, cross.getSorterStatus());
        assertEquals(1.5, cross.getSorterSpeed());
        assertEquals(100, cross.getRunMiles());
        assertEquals(220.5, cross.getVoltageA());
        assertEquals(220.0, cross.getVoltageB());
        assertEquals(221.0, cross.getVoltageC());
        assertEquals(12.34, cross.getElectric());
        assertEquals(50.0, cross.getPowerW());
        assertEquals(-2.0, cross.getPowerQ());
        assertEquals(60.0, cross.getPowerS());
        assertNotNull(cross.getChannel());
    }

    @Test
    void lineFramesSetKeepAliveLineAndChuteStatusOfTheSorterNamedInTheFrame() throws Exception {
        try (PlcClient plc = new PlcClient("127.0.0.1")) {
            // keep-alive: machine id, OBR status, -, line status
            plc.send(0x01, 0x00, 0x80, 0x00, 0x02, 0x01, 0x00, 0x03);
            Await.until("keep-alive", () -> line.getSorterStatus() == 3 && Map.of("1", "1").equals(line.getObrInfos()));
            // machine id, running type, count (2 bytes), one status byte each
            plc.send(0x01, 0x00, 0x81, 0x00, 0x02, 0x01, 0x00, 0x03, 0x01, 0x01, 0x00);
            Await.until("line status", () -> Map.of("1", "1", "2", "1", "3", "0").equals(line.getLineInfos()));
            plc.send(0x01, 0x00, 0x89, 0x00, 0x02, 0x01, 0x00, 0x02, 0x02, 0x00);
            Await.until("line chutes", () -> Map.of("1", "2", "2", "0").equals(line.getChuteInfos()));
        }
    }

    @Test
    void plcStatusOutsideZeroToNineCountsAsOfflineAndShortMachineFramesTakeDefaultPower() throws Exception {
        try (PlcClient plc = new PlcClient("127.0.0.1")) {
            // OBR statuses 0x0C and 0xFF, gray scanner 0x09
            plc.send(0x01, 0x00, 0x35, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, 0x0C, 0xFF, 0x01, 0x09);
            Await.until("OBR and gray scanners", () -> Map.of("1", "0", "2", "0").equals(cross.getObrInfos())
                    && Map.of("1", "9").equals(cross.getGrayScanInfos()));

            // status, model and speed only: no power data
            plc.send(0x01, 0x00, 0x36, 0x01, 0x01, 0x03, 0xE8);
            Await.until("machine status", () -> cross.getSorterSpeed() == 1.0);
        }
        // A frame that stops after the speed leaves the defaults: 220.0 V, 0 power and 0 miles.
        assertEquals(1, cross.getSorterStatus());
        assertEquals(220.0, cross.getVoltageA());
        assertEquals(0.0, cross.getPowerW());
        assertEquals(0, cross.getRunMiles());
    }

    @Test
    void framesFromUnknownSendersOrCutShortChangeNothing() throws Exception {
        try (PlcClient plc = new PlcClient("127.0.0.1"); PlcClient stranger = new PlcClient("127.0.0.2")) {
            plc.send(0x01, 0x00, 0x30, 0x00, 0x02, 0x05, 0x05);
            Await.until("cars", () -> Map.of("1", "5", "2", "5").equals(cross.getCarInfos()));
            plc.send(0x01, 0x00, 0x81, 0x00, 0x02, 0x01, 0x00, 0x01, 0x04);
            Await.until("line status", () -> Map.of("1", "4").equals(line.getLineInfos()));

            // no sorter has the IP 127.0.0.2
            stranger.send(0x01, 0x00, 0x30, 0x00, 0x02, 0x07, 0x07);
            // says 4 cars, carries 2
            plc.send(0x01, 0x00, 0x30, 0x00, 0x04, 0x07, 0x07);
            // no line sorter has the machine id 99
            plc.send(0x01, 0x00, 0x81, 0x00, 0x63, 0x01, 0x00, 0x01, 0x07);
            // a last frame from the known sender, to wait on
            plc.send(0x01, 0x00, 0x32, 0x00, 0x01, 0x06);
            // The known sender's frames are handled in order on one connection, so this wait
            // covers the frames sent before it on that connection.
            Await.until("plats", () -> Map.of("1", "6").equals(cross.getPlatInfos()));
            // The stranger's frame arrives on a separate connection, which this pause gives time
            // to be handled.
            Thread.sleep(300);
        }
        assertEquals(Map.of("1", "5", "2", "5"), cross.getCarInfos());
        assertEquals(Map.of("1", "4"), line.getLineInfos());
    }
}
