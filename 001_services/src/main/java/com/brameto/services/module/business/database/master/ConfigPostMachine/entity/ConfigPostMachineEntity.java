/*
 * Maps one row of wcs_config_post_machine, which holds a machine's upload settings. These are its
 * identifiers, upload name and upload device id, plus five sending intervals, one each for log,
 * data, event, status and database status messages. Chained setters return the entity, so several
 * fields can be set in one expression. The database generates id on insert.
 */
package com.brameto.services.module.business.database.master.ConfigPostMachine.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 机台信息配置表 实体类。
 */
@Data
@Accessors(chain = true)
@Table("wcs_config_post_machine")
public class ConfigPostMachineEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(keyType = KeyType.Auto)
    private Long id;

    @Column("remark")
    private String remark;

    @Column("upload_id")
    private String uploadId;

    @Column("create_time")
    private Timestamp createTime;

    @Column("update_time")
    private Timestamp updateTime;

    @Column("upload_name")
    private String uploadName;

    @Column("machine_code")
    private String machineCode;

    @Column("machine_type")
    private String machineType;

    @Column("upload_dev_id")
    private String uploadDevId;

    /**
     * The five intervals are primitive ints, so a newly built entity holds 0 in each until it is
     * set.
     */
    @Column("sending_interval_log")
    private int sendingIntervalLog;

    @Column("sending_interval_data")
    private int sendingIntervalData;

    @Column("sending_interval_event")
    private int sendingIntervalEvent;

    @Column("sending_interval_status")
    private int sendingIntervalStatus;

    @Column("sending_interval_database_status")
    private int sendingIntervalDatabaseStatus;
}
