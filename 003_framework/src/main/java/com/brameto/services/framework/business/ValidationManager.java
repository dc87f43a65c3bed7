/*
 * Checks request JSON for required fields and writes the failure details into the response object
 * the caller passes in.
 */
package com.brameto.services.framework.business;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("ValidationManager")
public class ValidationManager {

    private final static Logger log = LoggerFactory.getLogger(ValidationManager.class);

    public boolean checkNeededJsonToken(String tokenName, JSONObject requestObj, JSONObject responseObj) {
        boolean res = true;

        // Only the presence of the key is tested, so a key mapped to null passes. For tokenName
        // "Token", a missing key yields Result Failed and Reason NullToken.
        if (!requestObj.containsKey(tokenName)) {
            responseObj.put("Result", "Failed");
            responseObj.put("Reason", "Null" + tokenName);
            res = false;
        }
        return res;
    }

    public boolean checkNeededParams(String paramsName, JSONObject requestObj, JSONObject responseObj) {
        return true;
    }
}
