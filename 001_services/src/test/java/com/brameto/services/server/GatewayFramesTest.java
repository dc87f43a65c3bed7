/*
 * Drives the gateway with hand-written PLC frames, given as hex with spaces for readability, and
 * checks the device state that DeviceInfoManager holds afterwards. Each test opens a
 * GatewayClient, sends its frames and closes the client. It then polls with Await.until for the
 * effect of the frame it sent last, because the frames are handled after send returns. Only after
 * that wait are the other fields asserted. The length field of each frame counts the bytes after
 * itself.
 */
package com.brameto.services.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brameto.services.Await;
import com.brameto.services.GatewayClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.bean.model.BalanceWheelDeviceInfo;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.SorterDeviceInfo;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * PLC frames on the gateway (netty.port): length, sender, receiver, command, payload, [sorter: timestamp, seqNo],
 * CR LF. They change the device state kept by DeviceInfoManager.
 */
@SimbaTest
class GatewayFramesTest {

    /**
     * Timestamp of eight zero bytes, sequence number 01 and CR LF, appended to every sorter frame;
     * it adds 11 bytes to each length, e.g. the first carrier frame has 2+1+2+2 = 7 bytes before
     * it, giving 7 + 11 = 18 = 0x0012.
     */
    private static final String SORTER_TAIL = " 0000000000000000 01 0d0a";

    @Resource
    private DeviceInfoManager deviceInfoManager;

    @Test
    void sorterFramesSetTheSorterState() throws Exception {
        try (GatewayClient plc = new GatewayClient()) {
            plc.send("0012 0103 30 0002 0001" + SORTER_TAIL);                 // 2 carriers
            plc.send("0013 0103 31 0003 000001" + SORTER_TAIL);               // 3 slots
            plc.send("0013 0103 32 0001 02 0000" + SORTER_TAIL);              // 1 induct, 2 reserved bytes
            plc.send("0011 0103 33 0001 01" + SORTER_TAIL);                   // 1 e-stop
            plc.send("0014 0103 34 0001 00000003" + SORTER_TAIL);             // 1 motor, 4 bytes
            plc.send("0019 0103 35 0101 00 00 00 00 00 0100 0102" + SORTER_TAIL); // PLC: 1 scanner, 1 grayscale
            plc.send("001c 0103 36 0102 0bb8 0000 0000000000000000" + SORTER_TAIL); // heartbeat 3 m/s
            plc.send("0013 0103 67 06 0005 0064" + SORTER_TAIL);              // carrier 5 located
        }
        Await.until("the carrier location", () -> deviceInfoManager.getSorterDeviceInfoMap().get("127.0.0.1") != null
                && deviceInfoManager.getSorterDeviceInfoMap().get("127.0.0.1").getCarrierLocationMap().containsKey("5"));

        SorterDeviceInfo sorter = deviceInfoManager.getSorterDeviceInfoMap().get("127.0.0.1");
        // Each status array holds the bytes after the count field, e.g. count 0002 with bytes 00
        // 01 gives {0, 1}; the induct frame's two trailing 00 bytes are not part of its array.
        assertArrayEquals(new byte[]{0, 1}, sorter.getCarrierStatus().getStatusArr());
        assertArrayEquals(new byte[]{0, 0, 1}, sorter.getGridPosStatus().getStatusArr());
        assertArrayEquals(new byte[]{2}, sorter.getInductStatus().getStatusArr());
        assertArrayEquals(new byte[]{1}, sorter.getEmergencyStopStatus().getStatusArr());
        assertArrayEquals(new byte[]{0, 0, 0, 3}, sorter.getElectricMotorStatus().getStatusArr());
        assertArrayEquals(new byte[]{2}, sorter.getPlcStatus().getGrayscale().getStatusArr());
        // 0x0bb8 in the heartbeat frame is 3000.
        assertEquals(3000, sorter.getHeartBreak().getSystemSpeed());
        // 0x0064 in the location frame is 100.
        assertEquals(100, sorter.getCarrierLocationMap().get("5").getSpeed());
    }

    @Test
    void aCarrierCountThatGrowsFlagsTheNewCarrierAsChanged() throws Exception {
        try (GatewayClient plc = new GatewayClient()) {
            plc.send("0012 0103 30 0002 0001" + SORTER_TAIL);                 // 2 carriers
            plc.send("0013 0103 30 0003 000100" + SORTER_TAIL);               // 3 carriers
        }
        // The second frame raises the carrier count from 2 to 3, and the test waits until the key
        // of the third carrier is flagged as changed in the sorter's inner state.
        Await.until("carrier 3 flagged as changed", () -> deviceInfoManager.getSorterDeviceInfoMap().get("127.0.0.1")
                .getInnerState().getChanged("ST01.CR0003"));
    }

    @Test
    void balanceWheelFramesSetTheLineStateAndAWrongLengthIsDropped() throws Exception {
        try (GatewayClient plc = new GatewayClient()) {
            // Each balance-wheel frame has no timestamp or sequence number, e.g. 2+1+2+3+2 = 10 =
            // 0x000a bytes after the length field.
            plc.send("000a 0103 80 0003 01 00 01 0d0a");        // heartbeat line 3
            plc.send("000c 0103 81 0003 01 0002 0002 0d0a");    // line status
            plc.send("000c 0103 82 0003 01 0002 0100 0d0a");    // e-stop
            plc.send("000a 0103 83 0003 0001 01 0d0a");         // overhead door
            plc.send("000a 0103 84 0003 0001 00 0d0a");         // remote IO
            plc.send("000b 0103 86 0003 0002 0001 0d0a");       // slots
            plc.send("000b 0103 80 0004 01 00 01 0d0a");        // heartbeat line 4, length field 11 for 10 bytes
            plc.send("000a 0103 87 0003 0001 01 0d0a");         // photo-electric
        }
        // Fetched once before the wait, so the test relies on this same instance being updated in
        // place.
        BalanceWheelDeviceInfo wheel = deviceInfoManager.getBalanceWheelDeviceInfo();
        // The awaited frame follows the dropped one, so its arrival shows that parsing goes on
        // after a bad length; the test assumes that frames from one connection are handled in
        // order.
        Await.until("the photo-electric status", () -> wheel.getPhotoEletricStatusMap().containsKey("3"));

        assertEquals(1, wheel.getHeartBreakMap().get("3").getCameraStatus());
        assertArrayEquals(new byte[]{0, 2}, wheel.getLineStatusMap().get("3").getStatusArr());
        assertArrayEquals(new byte[]{1, 0}, wheel.getEmergencyStopStatusMap().get("3").getStatusArr());
        assertArrayEquals(new byte[]{1}, wheel.getOverheadDoorStatusMap().get("3").getStatusArr());
        assertArrayEquals(new byte[]{0}, wheel.getRemoteIoCommStatusMap().get("3").getStatusArr());
        assertArrayEquals(new byte[]{0, 1}, wheel.getGridPosStatusMap().get("3").getStatusArr());
        assertFalse(wheel.getHeartBreakMap().containsKey("4"));
    }
}
