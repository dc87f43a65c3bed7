/*
 * Binds, through @TableName, to rows of tt_basic_config, each a Long id plus a key, a value and a
 * description held as strings. equals, hashCode and toString cover exactly these four fields and
 * none from WinccBaseEntity.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

/**
 * 基础配置对象 tt_basic_config
 *
 */

@TableName("tt_basic_config")
public class Statistics extends WinccBaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "$column.columnComment")
    private Long id;

    /**
     * The key is a plain string; nothing in this class enforces uniqueness, so two instances may
     * share a key and differ only in id or value.
     */
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basickey;

    /**
     * The value is kept as text whatever it represents; this class does no conversion to numbers
     * or flags.
     */
    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basicvalue;

    @Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
    @ApiModelProperty(notes = "$column.columnComment")
    private String basicdesc;

    public Long getId() {
        return id;
    }

    public String getBasickey() {
        return basickey;
    }

    public String getBasicvalue() {
        return basicvalue;
    }

    public String getBasicdesc() {
        return basicdesc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBasickey(String basickey) {
        this.basickey = basickey;
    }

    public void setBasicvalue(String basicvalue) {
        this.basicvalue = basicvalue;
    }

    public void setBasicdesc(String basicdesc) {
        this.basicdesc = basicdesc;
    }

    /**
     * Compares id, key, value and description in that order and returns false at the first
     * difference; two nulls in the same field count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Statistics)) return false;
        final Statistics other = (Statistics) o;
        // Lets the other object refuse equality through canEqual, so an overriding subclass keeps
        // the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$basickey = this.getBasickey();
        final Object other$basickey = other.getBasickey();
        if (this$basickey == null ? other$basickey != null : !this$basickey.equals(other$basickey)) return false;
        final Object this$basicvalue = this.getBasicvalue();
        final Object other$basicvalue = other.getBasicvalue();
        if (this$basicvalue == null ? other$basicvalue != null : !this$basicvalue.equals(other$basicvalue))
            return false;
        final Object this$basicdesc = this.getBasicdesc();
        final Object other$basicdesc = other.getBasicdesc();
        if (this$basicdesc == null ? other$basicdesc != null : !this$basicdesc.equals(other$basicdesc)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Statistics;
    }

    /**
     * Folds the four fields as result = result * 59 + h, with 43 for a null. For an empty instance
     * the steps are 1 * 59 + 43 = 102, then 6061, then 357642, then 21100921, so every all-null
     * instance hashes to 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $basickey = this.getBasickey();
        result = result * PRIME + ($basickey == null ? 43 : $basickey.hashCode());
        final Object $basicvalue = this.getBasicvalue();
        result = result * PRIME + ($basicvalue == null ? 43 : $basicvalue.hashCode());
        final Object $basicdesc = this.getBasicdesc();
        result = result * PRIME + ($basicdesc == null ? 43 : $basicdesc.hashCode());
        return result;
    }

    /**
     * Prints the four declared fields as name=value pairs, with null for unset ones.
     */
    public String toString() {
        return "Statistics(id=" + this.getId() + ", basickey=" + this.getBasickey() + ", basicvalue=" + this.getBasicvalue() + ", basicdesc=" + this.getBasicdesc() + ")";
    }
}
