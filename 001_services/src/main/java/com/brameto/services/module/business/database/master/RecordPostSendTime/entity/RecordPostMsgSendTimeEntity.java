/*
 * Maps one row of wcs_record_post_message_send_time, which records when a post message of a given
 * type was last sent for a machine. The send time is stored as formatted text rather than a
 * timestamp, so any code that compares times must parse it with the same pattern. Chained setters
 * return the entity, and the database assigns id.
 */
package com.brameto.services.module.business.database.master.RecordPostSendTime.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 记录发送post消息的时间 实体类。
 */
@Data
@Accessors(chain = true)
@Table("wcs_record_post_message_send_time")
public class RecordPostMsgSendTimeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @Id(keyType = KeyType.Auto)
    private Long id;

    /**
     * 备注
     */
    @Column("remark")
    private String remark;

    /**
     * 创建时间
     */
    @Column("create_time")
    private Timestamp createTime;

    /**
     * 更新时间
     */
    @Column("update_time")
    private Timestamp updateTime;

    /**
     * 设备编码
     */
    @Column("machine_code")
    private String machineCode;

    /**
     * 消息类型
     */
    @Column("message_type")
    private String messageType;

    /**
     * 最后一次发送的时间 (yyyy-MM-dd HH:mm:ss.SSS, empty until the first send)
     */
    @Column("message_send_time")
    private String messageSendTime;
}
