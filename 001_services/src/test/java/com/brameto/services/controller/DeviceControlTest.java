package com.brameto.services.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brameto.services.Await;
import com.brameto.services.GatewayClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.InnerState;
import com.brameto.services.server.MyServerHandler;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * /device-control and /send/{code} reach the PLC channel of a line (mapped by its heartbeat); /reset;
 * /test/postform.
 */
@SimbaTest
class DeviceControlTest {

    @Autowired
    private TestRestTemplate rest;
    @Resource
    private DeviceInfoManager deviceInfoManager;

    @Test
    void deviceControlAndSendReachTheChannelOfTheLine() throws Exception {
        try (GatewayClient plc = new GatewayClient()) {
            plc.send("000a 0103 80 0007 01 00 01 0d0a"); // heartbeat of line 7
            // The heartbeat is decoded on the gateway's own threads, so the test polls the channel
            // map instead of asserting straight away.
            Await.until("line 7 mapped to its channel", () -> MyServerHandler.CHANNEL_ID_MAP.containsKey("7"));

            assertEquals("OK", rest.postForObject("/device-control?line-num=7&sys-status=2&sys-mode=1", null, String.class));
            // SysStatusChange: length 9, sender 3, receiver 1, 0x85, line 7, status 2, mode 1, CR LF
            assertArrayEquals(new byte[]{0, 9, 3, 1, (byte) 0x85, 0, 7, 2, 1, 0x0d, 0x0a}, plc.read(11));

            assertEquals("OK", rest.getForObject("/send/7", String.class));
            // The send route writes nine ASCII digits to the mapped channel. read(9) returns fewer
            // bytes if they do not arrive within 5 s, which fails the comparison.
            assertEquals("123456789", new String(plc.read(9), StandardCharsets.UTF_8));
        }
        // a line that never sent a heartbeat has no channel
        assertEquals(500, rest.postForEntity("/device-control?line-num=99&sys-status=2&sys-mode=1", null, String.class)
                .getStatusCodeValue());
    }

    @Test
    void resetMarksTheDevicesRebootedAndUnchanged() {
        InnerState state = deviceInfoManager.getBalanceWheelDeviceInfo().getInnerState();
        // The state is first set opposite to what /reset should leave, so the assertions show that
        // the route changed it.
        state.setRebooted(false);
        state.setChanged("IL01.WB0001", true);
        assertEquals("OK", rest.getForObject("/reset", String.class));
        assertTrue(state.isRebooted());
        assertFalse(state.getChanged("IL01.WB0001"));

        assertEquals("OK", rest.getForObject("/test/postform?para1=a", String.class));
    }
}
