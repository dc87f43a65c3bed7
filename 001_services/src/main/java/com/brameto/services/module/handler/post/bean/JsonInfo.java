/*
 * Holds a JSON key with a default status of "0" and a dynamicScale flag that is off by default.
 */
package com.brameto.services.module.handler.post.bean;

import lombok.Data;

@Data
public class JsonInfo {
    private String jsonKey;

    private String defaultStatus = "0";

    private boolean dynamicScale = false;
}
