/*
 * Posts a form with request_id and request_body to each of the three /wincc upload routes and
 * reads each reply as CommonRes. Each reply must have status 0 and echo that form's request_id.
 */
package com.brameto.services.module.controller.post;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brameto.services.SimbaTest;
import com.brameto.services.bean.response.CommonRes;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The program's own stand-in for the post platform answers each upload route with status 0 and
 * the request_id, in the reply form RequestToPost reads.
 */
@SimbaTest
class VirtualPostWinCCControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void eachUploadRouteAnswersStatusZeroWithTheRequestId() {
        for (String route : new String[]{"/wincc/sort-data", "/wincc/device-status", "/wincc/device-event"}) {
            MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
            // The id differs per route, for example "req/wincc/sort-data", so an echo of another
            // request's id fails.
            form.add("request_id", "req" + route);
            form.add("request_body", "{}");
            CommonRes res = rest.postForObject(route, form, CommonRes.class);
            // The route is passed as the assertion message, so a failure names the route.
            assertEquals(0, res.getStatus(), route);
            assertEquals("req" + route, res.getRequestId(), route);
        }
    }
}
