/*
 * Tests that POST /reupload saves a DEVICE_STATUS upload row for each seed machine and that POST
 * /reload picks up devices added to the device config table. Each check notes the highest
 * UploadData id first and reads only rows above it, so it sees only what that one reupload saved.
 * Devices added by a test are removed in finally, followed by another reload, so later tests see
 * the seed device list.
 */
package com.brameto.services.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.Await;
import com.brameto.services.GatewayClient;
import com.brameto.services.SimbaTest;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.SorterDeviceInfo;
import com.brameto.services.service.DeviceConfigService;
import com.brameto.services.service.UploadDataService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * NewStatusManager with SorterStatusManager and WheelStatusManager, reached through POST /reupload and POST
 * /reload (PostController's routes, which also call the gateway's DeviceInfoManager).
 */
@SimbaTest
class StatusManagersTest {

    @Autowired
    private TestRestTemplate rest;
    @Resource
    private UploadDataService uploadDataService;
    @Resource
    private DeviceConfigService deviceConfigService;
    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * The highest UploadData id, or 0 on an empty table. Passing false to getOne keeps it from
     * throwing when the query matches more than one row.
     */
    private long lastId() {
        UploadData last = uploadDataService.getOne(Wrappers.<UploadData>lambdaQuery()
                .orderByDesc(UploadData::getId).last("limit 1"), false);
        return last == null ? 0 : last.getId();
    }

    /**
     * DEVICE_STATUS rows of one machine with ids above the given one. The callers take get(0), so
     * an empty result fails the test.
     */
    private List<UploadData> statusRowsAfter(long id, String machineId) {
        return uploadDataService.list(Wrappers.<UploadData>lambdaQuery().gt(UploadData::getId, id)
                .eq(UploadData::getMachineId, machineId).eq(UploadData::getType, "DEVICE_STATUS"));
    }

    /** Adds a device of the cross-belt sorter ST01 (machine 1, line 1). */
    private DeviceConfig saveDevice(String devId, String devName, String devType, int seqNo) {
        DeviceConfig device = new DeviceConfig();
        device.setMachineId(1L);
        device.setSorterId("ST01");
        device.setLineNum(1L);
        device.setDevId(devId);
        device.setDevName(devName);
        device.setDevType(devType);
        device.setSeqNo(seqNo);
        // The finally blocks remove the device by the id it carries after this call.
        deviceConfigService.saveTmDeviceConfig(device);
        return device;
    }

    @Test
    void reuploadSavesTheStatusOfBothMachinesAndReloadSeesANewDevice() {
        long before = lastId();
        assertEquals("OK", rest.postForObject("/reupload", null, Map.class).get("Status"));
        // Both machines must get a status row from a single reupload. Each is checked by a device
        // id it must contain.
        assertTrue(statusRowsAfter(before, "1").get(0).getRequestBody().contains("\"devId\":\"ST01.CR0001\""));
        assertTrue(statusRowsAfter(before, "2").get(0).getRequestBody().contains("\"devId\":\"IL01.WB0001\""));

        DeviceConfig obr = saveDevice("ST01.OR0099", "Barcode reader 99", "Obr", 2);
        try {
            // Reloading before the next reupload is what puts the new barcode reader into machine
            // 1's status.
            assertEquals("OK", rest.postForObject("/reload", null, Map.class).get("Status"));
            before = lastId();
            rest.postForObject("/reupload", null, Map.class);
            assertTrue(statusRowsAfter(before, "1").get(0).getRequestBody().contains("\"devId\":\"ST01.OR0099\""));
        } finally {
            deviceConfigService.removeTmDeviceConfigByIds(new Long[]{obr.getId()});
            rest.postForObject("/reload", null, Map.class);
        }
    }

    @Test
    void aCarrierPastTheReportedCountIsStillInTheStatus() throws Exception {
        try (GatewayClient plc = new GatewayClient()) {
            plc.send("0012 0103 30 0002 0001 0000000000000000 01 0d0a");      // 2 carriers
        }
        Await.until("2 carriers reported", () -> {
            SorterDeviceInfo sorter = deviceInfoManager.getSorterDeviceInfoMap().get("127.0.0.1");
            return sorter != null && sorter.getCarrierStatus() != null && sorter.getCarrierStatus().getStatusArr().length == 2;
        });
        DeviceConfig carrier = saveDevice("ST01.CR0003", "Carrier 3", "Carrier", 3);
        try {
            rest.postForObject("/reload", null, Map.class);
            long before = lastId();
            rest.postForObject("/reupload", null, Map.class);
            // Carrier 3 has no reported status, yet after a reload it must still be in machine 1's
            // status body.
            assertTrue(statusRowsAfter(before, "1").get(0).getRequestBody().contains("\"devId\":\"ST01.CR0003\""));
        } finally {
            deviceConfigService.removeTmDeviceConfigByIds(new Long[]{carrier.getId()});
            rest.postForObject("/reload", null, Map.class);
        }
    }
}
