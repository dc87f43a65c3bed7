/*
 * Data holder for an uploaded status record, with Lombok-generated accessors.
 */
package com.brameto.services.module.handler.monitor.bean;

import lombok.Data;

@Data
public class UploadStatusInfo {
    private String machineCode;

    private String devId;

    private String name;

    private String sorterStatus;

    private String hostDevId;

    /**
     * A primitive int, so it defaults to 0 when unset.
     */
    private int evenFlag;

}
