/*
 * Tests that rows changed through DbmConfigBasic reach BasicConfigManager, that the SCADA poll
 * fills the in-memory cross-belt and line sorters, and that /scada/reload reads the mapping table
 * again. Setting changes reach the manager only through its own sync, so every step waits with
 * Await.until instead of asserting at once. Each test saves the values it changes and restores
 * them in finally, then waits until the manager shows them again, so later tests see the seed
 * settings.
 */
package com.brameto.services.module.scada;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brameto.services.Await;
import com.brameto.services.SimbaTest;
import com.brameto.services.module.business.config.BasicConfigManager;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;
import com.brameto.services.module.business.database.master.ConfigMappingScada.services.IConfigMappingScadaService;
import com.brameto.services.module.business.database.master.DbmConfigBasic;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Settings sync (wcs_config_basic -> BasicConfigManager) and the SCADA poll against the program's
 * own stand-in routes. The seed URLs name port 8080; the test context listens on a random port, so
 * the poll test points the URLs at it through wcs_config_basic and restores them afterwards.
 */
@SimbaTest
class ScadaPollTest {

    @Autowired
    private DbmConfigBasic dbmConfigBasic;
    @Autowired
    private BasicConfigManager basicConfigManager;
    @Autowired
    private SorterInfoManager sorterInfoManager;
    @Autowired
    private ScadaMessageManager scadaMessageManager;
    @Autowired
    private IConfigMappingScadaService configMappingScadaService;
    @Autowired
    private TestRestTemplate rest;
    @LocalServerPort
    private int port;

    /**
     * Returns the value of the first row for the key. get(0) throws if the key has no row.
     */
    private String dbValue(String key) {
        return dbmConfigBasic.queryBasicConfigInfo(key).get(0).getBasicValue();
    }

    @Test
    void basicConfigRowsReachTheManagerAndBadNumbersAreSkipped() {
        String retry = dbValue("retry_number");
        String random = dbValue("random_param");
        try {
            dbmConfigBasic.updateBasicConfigInfo("retry_number", "7");
            Await.until("retry_number 7", () -> basicConfigManager.getRetryNumber() == 7);

            // "8x" is not an integer. random_param is written after it, so once the manager shows
            // next-pass, a sync has read the bad value and the retry number must still be 7.
            dbmConfigBasic.updateBasicConfigInfo("retry_number", "8x");
            dbmConfigBasic.updateBasicConfigInfo("random_param", "next-pass");
            Await.until("random_param", () -> "next-pass".equals(basicConfigManager.getRandomParam()));
            assertEquals(7, basicConfigManager.getRetryNumber());
        } finally {
            dbmConfigBasic.updateBasicConfigInfo("retry_number", retry);
            dbmConfigBasic.updateBasicConfigInfo("random_param", random);
            // Waits until both originals are back in the manager, not just in the table.
            Await.until("restored", () -> random.equals(basicConfigManager.getRandomParam())
                    && basicConfigManager.getRetryNumber() == Integer.parseInt(retry));
        }
    }

    @Test
    void pollLogsInFetchesTheTableAndMapsEachScadaIdIntoItsSorter() {
        String loginUrl = dbValue("scada_login_url");
        String dataUrl = dbValue("scada_data_url");
        CrossSorterInfo cross = sorterInfoManager.getCrossSorterByMachineId("1");
        LinesSorterInfo line = sorterInfoManager.getLineSorterByMachineId("2");
        try {
            // The poll only fills the sorters while this switch is on, so the rest of the test
            // depends on the seed value.
            assertTrue(basicConfigManager.isScadaDataGetSwitch(), "seed switch on");
            // Points both URLs at this context's random port, because the seed URLs name port
            // 8080.
            dbmConfigBasic.updateBasicConfigInfo("scada_login_url", "http://127.0.0.1:" + port + "/scada/login");
            dbmConfigBasic.updateBasicConfigInfo("scada_data_url", "http://127.0.0.1:" + port + "/scada/fetchDeviceRunStatusTableLocal");

            // doc/fetchDeviceRunStatusTable.json: scada id 1 -> cross-belt sorter 1, 2 -> line sorter 2; ids + 1
            Await.until("cross-belt sorter from SCADA", () -> cross.getCarInfos().entrySet().containsAll(
                    Map.of("1", "1", "2", "0", "3", "2", "4", "1").entrySet())
                    && cross.getChuteInfos().entrySet().containsAll(Map.of("1", "0", "2", "1", "3", "3").entrySet())
                    && cross.getPlatInfos().entrySet().containsAll(Map.of("1", "1", "2", "2").entrySet())
                    && "1".equals(cross.getObrInfos().get("1")) && "1".equals(cross.getGrayScanInfos().get("1"))
                    && cross.getSorterStatus() == 1 && cross.getSorterSpeed() == 2.0);
            Await.until("line sorter from SCADA", () -> line.getLineInfos().entrySet().containsAll(
                    Map.of("1", "1", "2", "1", "3", "0").entrySet())
                    && line.getChuteInfos().entrySet().containsAll(Map.of("1", "2", "2", "0").entrySet())
                    && "1".equals(line.getObrInfos().get("1")));
        } finally {
            dbmConfigBasic.updateBasicConfigInfo("scada_login_url", loginUrl);
            dbmConfigBasic.updateBasicConfigInfo("scada_data_url", dataUrl);
            Await.until("seed URLs back", () -> loginUrl.equals(basicConfigManager.getScadaLoginUrl())
                    && dataUrl.equals(basicConfigManager.getScadaDataUrl()));
        }
    }

    @Test
    void reloadRouteReadsTheMappingTableAgain() {
        // Reads the private map by reflection once and keeps the reference. The assertions after
        // each reload check this same object.
        Map<?, ?> mapping = (Map<?, ?>) ReflectionTestUtils.getField(scadaMessageManager, "scadaMappingMap");
        ConfigMappingScadaEntity row = new ConfigMappingScadaEntity()
                .setScadaId("reload-test").setMappingSorterId("1").setMappingSorterType(1);
        // removeById in finally uses the id of the saved row.
        configMappingScadaService.save(row);
        try {
            // Saving the row alone must leave the loaded map without it, until the reload route
            // runs.
            assertFalse(mapping.containsKey("reload-test"));
            Map<?, ?> reply = rest.postForObject("/scada/reload", null, Map.class);
            assertEquals(200, reply.get("code"));
            assertEquals("OK", reply.get("Status"));
            assertTrue(mapping.containsKey("reload-test"));
        } finally {
            // Deletes the row and reloads, and the check after the block shows the key has gone
            // again.
            configMappingScadaService.removeById(row.getId());
            rest.postForObject("/scada/reload", null, Map.class);
        }
        assertFalse(mapping.containsKey("reload-test"));
    }
}
