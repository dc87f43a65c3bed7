/*
 * Maps tm_upload_data for the push.database code, naming each column explicitly. Unlike UploadData
 * it declares createTime and updateTime itself rather than inheriting them. It also has no
 * in-memory status object, so copying a row over to UploadData leaves statusData unset. The id
 * comes from the database's auto-increment.
 */
package com.brameto.services.push.database.RecordUpload.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * Maps one row of tm_upload_data, the upload queue (the table of bean.domain.UploadData); field
 * names match UploadData so the row copies over to it.
 */
@TableName(value = "tm_upload_data")
@Accessors(chain = true)
@Data
public class RecordUploadEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	@TableField(value = "machine_id")
	private String machineId;

	@TableField(value = "manufacturer_id")
	private String manufacturerId;

	@TableField(value = "type")
	private String type;

	@TableField(value = "format")
	private String format;

	@TableField(value = "request_id")
	private String requestId;

	@TableField(value = "request_time")
	private Date requestTime;

	@TableField(value = "request_body")
	private String requestBody;

	@TableField(value = "token")
	private String token;

	/**
	 * status stores the text code of the queue state, the same codes that UploadData.status points
	 * to in UploadDataStatus.
	 */
	@TableField(value = "status")
	private String status;

	@TableField(value = "response")
	private String response;

	@TableField(value = "retry_count")
	private Integer retryCount;

	@TableField(value = "create_time")
	private Date createTime;

	@TableField(value = "update_time")
	private Date updateTime;
}
