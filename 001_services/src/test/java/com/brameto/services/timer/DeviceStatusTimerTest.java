/*
 * Checks that a scheduled timer in the test context clears DeviceInfoManager's database-status
 * flags: a flag is put under key T, and the test polls until the key is gone.
 */
package com.brameto.services.timer;

import com.brameto.services.Await;
import com.brameto.services.SimbaTest;
import com.brameto.services.bean.model.DeviceInfoManager;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@SimbaTest
class DeviceStatusTimerTest {

    @Resource
    private DeviceInfoManager deviceInfoManager;

    @Test
    void theDatabaseStatusFlagsAreClearedOnTheTimersPeriod() {
        deviceInfoManager.getDatabaseStatusUploadedFlagMap().put("T", Boolean.TRUE);
        Await.until("the flags cleared", () -> !deviceInfoManager.getDatabaseStatusUploadedFlagMap().containsKey("T"));
    }
}
