/*
 * Maps rows of tt_packet_on_info for the wheel, exposing only the id and the record time. It has
 * the same shape as the sorter entity; its package and the active data source key decide which
 * database is read.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 上包记录表 实体类。
 */
@Data
@Accessors(chain = true)
@Table("tt_packet_on_info")
public class RecordWheelPaketOnEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @Id(keyType = KeyType.Auto)
    private String id;

    /**
     * 业务时间
     */
    @Column("record_time")
    private Timestamp recordTime;
}
