/*
 * Maps rows of tt_packet_off_info, the unload records of a sorting machine. DbmRecordSorter
 * selects them by a packet_off_time range and saves lists of them in one batch. Lombok supplies
 * accessors with chaining setters.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 卸载列表
 */
@Table("tt_packet_off_info")
@Data
@Accessors(chain = true)
public class RecordSorterPaketOffEntity implements Serializable {

    private static final long serialVersionUID = 1L;


    @Id(keyType = KeyType.Auto)
    // 编号
    private String id;


    @Column("car_id")
    // 小车编号
    private int carId;


    /**
     * The field name platId differs from its column sorter_id, so queries must refer to this field
     * or to the column name.
     */
    @Column("sorter_id")
    // 分拣机编码
    private String platId;

    @Column("dropped_slot")
    // 落格编号
    private int droppedSlot;


    @Column("obr_no")
    // 序列号
    private int obrNo;

    @Column("turn_number")
    // 转层号
    private int turnNumber;


    @Column("error_code_svr")
    // 异常代码
    private int errorCodeSvr;

    @Column("error_code_plc")
    private int errorCodePlc;


    @Column("packet_scan_time")
    // 扫码时间
    private Timestamp packetScanTime;

    @Column("packet_off_time")
    // 卸载时间
    private Timestamp packetOffTime;

}
