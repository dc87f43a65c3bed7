package com.brameto.services.module.controller.scada;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brameto.services.SimbaTest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The SCADA stand-in routes the program's own SCADA poll talks to.
 */
@SimbaTest
class VirtualScadaTestControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void loginGivesAToken() {
        // Any username and password are sent; the test only checks the reply code and the token.
        Map<?, ?> reply = rest.postForObject("/scada/login", Map.of("username", "u", "password", "p"), Map.class);
        assertEquals(200, reply.get("code"));
        // The cast expects the token to be a string; a missing token fails here with
        // NullPointerException.
        assertFalse(((String) reply.get("token")).isEmpty());
    }

    @Test
    void statusTableIsGeneratedForScadaIdsOneAndTwo() {
        Map<?, ?> reply = rest.getForObject("/scada/fetchDeviceRunStatusTable", Map.class);
        assertEquals(200, reply.get("code"));
        // tableData is keyed by the SCADA id as a string, so "1" and "2" are looked up rather than
        // numbers.
        Map<?, ?> table = (Map<?, ?>) reply.get("tableData");
        for (String scadaId : List.of("1", "2")) {
            Map<?, ?> machine = (Map<?, ?>) table.get(scadaId);
            // Each machine entry must hold exactly six cars and six chutes.
            assertEquals(6, ((List<?>) machine.get("car")).size());
            assertEquals(6, ((List<?>) machine.get("chute")).size());
        }
    }

    @Test
    void localStatusTableIsTheSampleDocument() throws Exception {
        // tests run in the repository root, the folder the program starts from
        Map<?, ?> sample = new ObjectMapper().readValue(new File("doc/fetchDeviceRunStatusTable.json"), Map.class);
        // Both sides are parsed into Maps, so key order and whitespace in the file do not affect
        // the comparison.
        assertEquals(sample, rest.getForObject("/scada/fetchDeviceRunStatusTableLocal", Map.class));
    }
}
