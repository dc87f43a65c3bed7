/*
 * Posts to the /business routes through TestRestTemplate and checks the JSON reply code. For
 * /business/message it also checks the car-status map of the cross sorter that SorterInfoManager
 * holds for machine "1".
 */
package com.brameto.services.module.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brameto.services.SimbaTest;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SimbaTest
class BusinessControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private SorterInfoManager sorterInfoManager;

    @Test
    void messageSetsTheCarStatusesOfTheSorterAndRefusesABodyMissingAField() {
        // Fetched once before the posts, and its car map is read after each post.
        CrossSorterInfo cross = sorterInfoManager.getCrossSorterByMachineId("1");

        Map<?, ?> reply = rest.postForObject("/business/message",
                Map.of("machineId", "1", "devType", "car", "status", "2,2,1"), Map.class);
        assertEquals(200, reply.get("code"));
        // The status list is split by position: "2,2,1" gives car 1 → "2", car 2 → "2" and car 3 →
        // "1", with keys and values kept as strings.
        assertEquals(Map.of("1", "2", "2", "2", "3", "1"), cross.getCarInfos());

        // This body has no devType. The reply is code 500, and the map still holds the values from
        // the first post.
        reply = rest.postForObject("/business/message", Map.of("machineId", "1", "status", "0,0"), Map.class);
        assertEquals(500, reply.get("code"));
        assertEquals(Map.of("1", "2", "2", "2", "3", "1"), cross.getCarInfos());
    }

    @Test
    void demoAnswersSuccess() {
        Map<?, ?> reply = rest.postForObject("/business/demo", Map.of(), Map.class);
        assertEquals(200, reply.get("code"));
    }
}
