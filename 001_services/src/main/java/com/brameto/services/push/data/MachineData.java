/*
 * Holds one machine's descriptive and connection fields, with accessors generated by Lombok's
 * @Data; lastUpdateTime defaults to the creation time in milliseconds.
 */
package com.brameto.services.push.data;

import lombok.Data;

@Data
public class MachineData {
	private String machineId;
	private String machineName;
	private String machineType;
	private String manufacturer_id;
	private String machineLocation;
	private String plcIp;
	private String referenceSchema;
	private Integer statusSendingInterval;
	private long lastUpdateTime = System.currentTimeMillis();
}
