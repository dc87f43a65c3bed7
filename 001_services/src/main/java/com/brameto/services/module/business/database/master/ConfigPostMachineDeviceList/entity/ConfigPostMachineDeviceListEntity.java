/*
 * Maps one row of wcs_config_post_machine_device_list, which links a machine code to a source
 * device and the sorter port it maps to, for use with MyBatis-Flex. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString. @Accessors(chain = true) makes each setter
 * return this, so setters can be chained. The two sequence numbers are primitive ints, so an unset
 * value reads as 0, never null.
 */
package com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 机台与设备的映射关系 实体类。
 *
 */

@Data
@Table("wcs_config_post_machine_device_list")
@Accessors(chain = true)
public class ConfigPostMachineDeviceListEntity implements Serializable {
    /**
     * Fixed version for Java serialization; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this key on insert, so a new entity leaves id null until the insert
     * runs.
     */
    @Id(keyType = KeyType.Auto)
    private Integer id;

    // 机台编号
    @Column("machine_code")
    private String machineCode;

    // 机台上料设备组 (参考machine_stack_group)
    @Column("upload_dev_group")
    private String uploadDevGroup;

    // 来源设备 id
    @Column("upload_dev_id")
    private String uploadDevId;

    // 来源设备 名称
    @Column("upload_dev_name")
    private String uploadDevName;

    // 来源设备 类型 (对应WCS.API.Post.Packet.DeviceType)
    @Column("upload_dev_type")
    private String uploadDevType;

    // 对应升阳口
    @Column("mapping_sorter_id")
    private String mappingSorterId;

    // 分拣机界面那边的显示逻辑(based on, Addressable ,Continuous, MultiPost) 方便给页面查询
    @Column("mapping_type")
    private String mappingType;

    // 设备状态序列
    @Column("status_seq_no")
    private int statusSeqNo;

    // 设备变化数据序列 (每个设备的数据格式不一样,不好通用)
    @Column("data_seq_no")
    private int dataSeqNo;

    // 备注
    @Column("remark")
    private String remark;

    // 创建时间
    @Column("create_time")
    private Timestamp createTime;

    // 更新时间
    @Column("update_time")
    private Timestamp updateTime;
}
