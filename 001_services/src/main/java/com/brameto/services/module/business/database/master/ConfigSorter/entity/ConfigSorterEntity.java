/*
 * Maps one row of wcs_config_sorter to a Java object. Lombok generates the accessors, and the
 * chained setters return the entity so several fields can be set in one expression.
 */
package com.brameto.services.module.business.database.master.ConfigSorter.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(value = "wcs_config_sorter")
public class ConfigSorterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(keyType = KeyType.Auto)
    private Long id;

    /**
     * The Java name differs from the column: this field is stored in sorter_id.
     */
    @Column(value = "sorter_id")
    private String machineId;

    @Column(value = "sorter_address")
    private String sorterAddress;

    @Column(value = "sorter_name")
    private String sorterName;

    /**
     * This is a primitive int, so a fresh entity holds 0 here rather than null.
     */
    @Column(value = "sorter_layer")
    private int sorterLayer;

    @Column(value = "sorter_type")
    private int sorterType;

    @Column(value = "remark")
    private String remark;
}
