/*
 * Holds one row of wcs_config_mapping_scada, linking a SCADA identifier to a sorter identifier and
 * a sorter type, with a remark. The column names are snake-case and set on each field.
 * mappingSorterType is a primitive int, so an unset value reads as 0, never null.
 */
package com.brameto.services.module.business.database.master.ConfigMappingScada.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 实体类
 */
@Data
@Table("wcs_config_mapping_scada")
@Accessors(chain=true)
public class ConfigMappingScadaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Auto key type leaves id generation to the database on insert.
     */
    @Id(keyType = KeyType.Auto)
    private Long id;

    /**
     * SCADA 标识
     */
    @Column("scada_id")
    private String scadaId;

    /**
     * 分选机标识
     */
    @Column("mapping_sorter_id")
    private String mappingSorterId;

    /**
     * 分选机类型
     */
    @Column("mapping_sorter_type")
    private int mappingSorterType;

    /**
     * remark
     */
    @Column("remark")
    private String remark;

}
