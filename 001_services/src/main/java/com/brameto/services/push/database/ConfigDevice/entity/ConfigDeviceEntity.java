/*
 * Maps one tm_device_config row to an object that MyBatis-Plus reads and writes, binding each
 * field to a column by annotation while Lombok generates getters, setters, equals, hashCode and
 * toString.
 */
package com.brameto.services.push.database.ConfigDevice.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.security.Timestamp;

/**
 * With chain accessors, each generated setter returns this, so several fields can be set in one
 * expression.
 */
@TableName(value = "tm_device_config")
@Accessors(chain = true)
@Data
public class ConfigDeviceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates the key on insert, and MyBatis-Plus then writes it back into id.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	@TableField(value = "machine_id")
	private Integer machineId;
	@TableField(value = "sorter_id")
	private String sorterId;
	@TableField(value = "line_num")
	private Integer lineNum;
	@TableField(value = "dev_id")
	private String devId;
	@TableField(value = "dev_name")
	private String devName;
	@TableField(value = "dev_type")
	private String devType;
	@TableField(value = "dev_sub_type")
	private String devSubType;
	@TableField(value = "seq_no")
	private Integer seqNo;
	@TableField(value = "extra_seq_no")
	private Integer extraSeqNo;
	@TableField(value = "remark")
	private String remark;
	@TableField(value = "create_time")
	private Timestamp createTime;
	@TableField(value = "update_time")
	private Timestamp updateTime;

}
