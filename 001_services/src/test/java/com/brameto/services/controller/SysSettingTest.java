/*
 * Posts form-encoded requests to /sys-setting and checks both the JSON reply and the sending
 * intervals stored for machine 1. post assembles the form and, unless a token is passed in, signs
 * it with TokenUtils from the request id, the fixed TIME and the manufacturer's secret key. body
 * builds a JSON request body holding one configuration entry. Each test resets both intervals to
 * 30 afterwards, and the assertions of 30 rely on that. Request ids that must reach the setting
 * step include System.nanoTime(), because a repeated id gets back its stored answer and is not
 * applied again.
 */
package com.brameto.services.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brameto.services.SimbaTest;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.module.handler.post.util.TokenUtils;
import com.brameto.services.service.MachineConfigService;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * POST /sys-setting: the platform's settings for a machine, as a form with a token.
 */
@SimbaTest
class SysSettingTest {

    /**
     * Every post uses this request_time, and the generated token depends on it, so a different
     * time would need a new token.
     */
    private static final String TIME = "2026-01-02 03:04:05.000";

    @Autowired
    private TestRestTemplate rest;
    @Resource
    private MachineConfigService machineConfigService;
    @Resource
    private WinccConfig.ManufacturerConfig manufacturer;

    private static String body(String paramClass, String paramName, String value) {
        return "{\"sorterId\":\"1\",\"orgCode\":\"O1\",\"configDataListMsg\":[{\"paramClass\":\"" + paramClass
                + "\",\"paramName\":\"" + paramName + "\",\"paramValue\":\"" + value + "\"}]}";
    }

    private Map<?, ?> post(String requestId, String manufacturerId, String format, String body, String token) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("request_id", requestId);
        form.add("manufacturer_id", manufacturerId);
        form.add("format", format);
        form.add("request_time", TIME);
        // A null token is replaced by a valid one computed here; any other value, such as
        // "bad-token", is sent unchanged.
        form.add("token", token != null ? token : TokenUtils.getToken(requestId, TIME, manufacturer.getSecretKey()));
        // Leaving request_body out is how the 1001 case is produced.
        if (body != null) {
            form.add("request_body", body);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The reply is read into a raw Map, so JSON numbers come back as Integer and are compared
        // with int literals such as 0 and 1001.
        return rest.postForObject("/sys-setting", new HttpEntity<>(form, headers), Map.class);
    }

    private MachineConfig machine1() {
        return machineConfigService.getMachineConfigByMachineId("1");
    }

    /**
     * Loads machine 1 fresh and writes 30 to both intervals, so every test starts from 30 whatever
     * it changed.
     */
    @AfterEach
    void restoreTheIntervals() {
        MachineConfig config = machine1();
        config.setStatusSendingInterval(30L);
        config.setEventSendingInterval(30L);
        machineConfigService.updateById(config);
    }

    @Test
    void anEventIntervalIsSetAndARepeatedRequestGetsTheStoredAnswer() {
        // A time-based id keeps this request from matching an id stored by an earlier run.
        String id = "set" + System.nanoTime();
        Map<?, ?> reply = post(id, "SHXB", "JSON", body("设备消息", "故障提醒周期", "45"), null);
        assertEquals(0, reply.get("status"));
        assertEquals(id, reply.get("requestId"));
        assertEquals(45L, machine1().getEventSendingInterval());
        // Only the event interval changed; the status interval keeps its 30.
        assertEquals(30L, machine1().getStatusSendingInterval());

        // The same id is sent with 60: the reply still has status 0, but the stored value stays
        // 45, so the second body is not applied.
        reply = post(id, "SHXB", "JSON", body("设备消息", "故障提醒周期", "60"), null);
        assertEquals(0, reply.get("status"));
        assertEquals(45L, machine1().getEventSendingInterval());
    }

    @Test
    void aBodyInXmlFormatIsReadAsXml() {
        // The list sits in an outer configDataListMsg element that holds one inner
        // configDataListMsg per entry.
        String xml = "<SysConfig><sorterId>1</sorterId><orgCode>O1</orgCode><configDataListMsg><configDataListMsg>"
                + "<paramClass>设备状态</paramClass><paramName>推送间隔</paramName><paramValue>40</paramValue>"
                + "</configDataListMsg></configDataListMsg></SysConfig>";
        assertEquals(0, post("xml" + System.nanoTime(), "SHXB", "XML", xml, null).get("status"));
        assertEquals(40L, machine1().getStatusSendingInterval());
    }

    @Test
    void eachFailedCheckGivesItsErrorCode() {
        String ok = body("设备状态", "推送间隔", "40");
        // Each call fails exactly one check, in this order: no body, a 33-character id, an unknown
        // manufacturer, an unknown format, a wrong token, and a value of 5 for the status
        // interval.
        assertEquals(1001, post("c1", "SHXB", "JSON", null, null).get("errorCode"));
        assertEquals(1002, post("c".repeat(33), "SHXB", "JSON", ok, null).get("errorCode"));
        assertEquals(1005, post("c3", "OTHER", "JSON", ok, null).get("errorCode"));
        assertEquals(1005, post("c4", "SHXB", "YAML", ok, null).get("errorCode"));
        assertEquals(1004, post("c5", "SHXB", "JSON", ok, "bad-token").get("errorCode"));
        assertEquals(4900, post("c6" + System.nanoTime(), "SHXB", "JSON", body("设备状态", "推送间隔", "5"), null).get("errorCode"));
        // None of the rejected requests changed the stored status interval.
        assertEquals(30L, machine1().getStatusSendingInterval());
    }
}
