/*
 * Data holder for an uploaded event record; Lombok generates the accessors, equals, hashCode and
 * toString.
 */
package com.brameto.services.module.handler.monitor.bean;

import lombok.Data;

@Data
public class UploadEventInfo {
    private String machineCode;

    private String eventId;

    private String name;

    private String deviceClass;

    private String faultStatus;

    private String faultLevel;

    private String faultDescription;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int evenFlag;
}
