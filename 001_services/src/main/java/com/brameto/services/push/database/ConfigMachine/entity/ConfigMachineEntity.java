/*
 * Maps one tm_machine_config row to an object that MyBatis-Plus reads and writes through the
 * annotated column names. The row holds a machine's identity, its manufacturer, its speed limit
 * and its PLC address, plus a sending interval for each message type.
 */
package com.brameto.services.push.database.ConfigMachine.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.security.Timestamp;

/**
 * Chain accessors make each Lombok setter return this, so fields can be set fluently in one
 * expression.
 */
@TableName(value = "tm_machine_config")
@Accessors(chain = true)
@Data
public class ConfigMachineEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key is generated by the database on insert rather than set by the caller.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	@TableField(value = "machine_id")
	private String machineId;//sorter-id
	@TableField(value = "machine_name")
	private String machineName;//sorter-name
	@TableField(value = "type")
	private String type;//sorter-type
	@TableField(value = "manufacturer_id")
	private String manufacturerId;//厂商
	@TableField(value = "reference_schema")
	private String referenceSchema;
	@TableField(value = "reference_id")
	private Integer referenceId;
	@TableField(value = "running_speed_limit")
	private Integer runningSpeedLimit;//设备的最大运行速度
	//针对设备发送数据的type给出不同的时间间隔
	@TableField(value = "data_sending_interval")
	private Integer dataSendingInterval;//data
	@TableField(value = "status_sending_interval")
	private Integer statusSendingInterval;//status
	@TableField(value = "event_sending_interval")
	private Integer eventSendingInterval;//event
	@TableField(value = "log_sending_interval")
	private Integer logSendingInterval;//log
	@TableField(value = "plc_ip")
	private String plcIp;
	@TableField(value = "remark")
	private String remark;
	@TableField(value = "create_time")
	private Timestamp createTime;
	@TableField(value = "update_time")
	private Timestamp updateTime;
	/**
	 * This column is read and written as one plain string, and any structure inside it is left to
	 * the code that uses it.
	 */
	@TableField(value = "extra_reference_schemas")
	private String extraReferenceSchemas;

}
