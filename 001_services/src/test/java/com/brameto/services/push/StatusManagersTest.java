package com.brameto.services.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.SimbaTest;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.UploadData;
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

    private long lastId() {
        UploadData last = uploadDataService.getOne(Wrappers.<UploadData>lambdaQuery()
                .orderByDesc(UploadData::getId).last("limit 1"), false);
        return last == null ? 0 : last.getId();
    }

    private List<UploadData> statusRowsAfter(long id, String machineId) {
        return uploadDataService.list(Wrappers.<UploadData>lambdaQuery().gt(UploadData::getId, id)
                .eq(UploadData::getMachineId, machineId).eq(UploadData::getType, "DEVICE_STATUS"));
    }

    @Test
    void reuploadSavesTheStatusOfBothMachinesAndReloadSeesANewDevice() {
        long before = lastId();
        assertEquals("OK", rest.postForObject("/reupload", null, Map.class).get("Status"));
        assertTrue(statusRowsAfter(before, "1").get(0).getRequestBody().contains("\"devId\":\"ST01.CR0001\""));
        assertTrue(statusRowsAfter(before, "2").get(0).getRequestBody().contains("\"devId\":\"IL01.WB0001\""));

        DeviceConfig obr = new DeviceConfig();
        obr.setMachineId(1L);
        obr.setSorterId("ST01");
        obr.setLineNum(1L);
        obr.setDevId("ST01.OR0099");
        obr.setDevName("Barcode reader 99");
        obr.setDevType("Obr");
        obr.setSeqNo(2);
        deviceConfigService.saveTmDeviceConfig(obr);
        try {
            assertEquals("OK", rest.postForObject("/reload", null, Map.class).get("Status"));
            before = lastId();
            rest.postForObject("/reupload", null, Map.class);
            assertTrue(statusRowsAfter(before, "1").get(0).getRequestBody().contains("\"devId\":\"ST01.OR0099\""));
        } finally {
            deviceConfigService.removeTmDeviceConfigByIds(new Long[]{obr.getId()});
            rest.postForObject("/reload", null, Map.class);
        }
    }
}
