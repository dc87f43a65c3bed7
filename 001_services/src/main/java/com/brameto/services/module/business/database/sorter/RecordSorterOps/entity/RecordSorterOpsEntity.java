/*
 * Maps rows of tt_machine_ops_info, each holding an operation type and its latest time; Lombok
 * generates accessors whose setters return this for chaining, and DbmRecordSorter reads the newest
 * row of type 1.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterOps.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 上传操作时间实体对象
 */
@Table("tt_machine_ops_info")
@Data
@Accessors(chain = true)
public class RecordSorterOpsEntity implements Serializable {

    private static final long serialVersionUID = 1L;


    @Id(keyType = KeyType.Auto)
    // 编号
    private String id;

    @Column("ops_type")
    // 类型
    private int opsType;

    @Column("ops_time")
    // 最新操作时间
    private Timestamp opsTime;
}
