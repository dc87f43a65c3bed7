/*
 * Row model for the wcs_config_post_basic table: each row holds a key, value, description and
 * edit-flag string under a numeric id. Lombok generates accessors whose setters return the object,
 * so updates can be chained.
 */
package com.brameto.services.module.business.database.master.ConfigPostBasic.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serial;
import java.io.Serializable;

@Table("wcs_config_post_basic")
@Data
@Accessors(chain = true)
public class ConfigPostBasicEntity implements Serializable {
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this id on insert; a newly built entity leaves it null.
     */
    @Id(keyType = KeyType.Auto)
    private Long id;

    /**
     * Each field names its column explicitly, and these names must match the ones used in
     * ConfigPostBasicEntityTableDef.
     */
    @Column("basicKey")
    private String basicKey;

    @Column("basicValue")
    private String basicValue;

    @Column("basicDesc")
    private String basicDesc;

    @Column("basicEditFlag")
    private String basicEditFlag;

}
