/*
 * Holds one row of the MyBatis-Plus table tm_sorter_config: a sorter line's ID, name and type, the
 * ID of the machine it belongs to, its PLC line number and a sequence number. The accessors store
 * and return values with no checks. equals, hashCode and toString read the eight declared fields
 * through the getters and leave out the fields of WinccBaseEntity.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

/**
 * 分拣机配置
 *
 */

@TableName("tm_sorter_config")
public class SorterConfig extends WinccBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key and the first field equals compares; a null ID matches only another null ID.
     */
    @ApiModelProperty(notes = "$column.columnComment")
    private Long id;

    /**
     * 所属机器ID
     */
    @Excel(name = "所属机器ID")
    @ApiModelProperty(notes = "所属机器ID")
    private Long machineId;

    /**
     * 分拣机ID
     */
    @Excel(name = "分拣机ID")
    @ApiModelProperty(notes = "分拣机ID")
    private String sorterId;

    /**
     * 分拣机名称
     */
    @Excel(name = "分拣机名称")
    @ApiModelProperty(notes = "分拣机名称")
    private String sorterName;

    /**
     * 线体类型
     */
    @Excel(name = "线体类型")
    @ApiModelProperty(notes = "线体类型")
    private String type;

    /**
     * PLC线体号
     */
    @Excel(name = "PLC线体号")
    @ApiModelProperty(notes = "PLC线体号")
    private Integer lineNum;

    /**
     * 顺序号
     */
    @Excel(name = "顺序号")
    @ApiModelProperty(notes = "顺序号")
    private Integer seqNo;

    /**
     * 备注
     */
    @Excel(name = "备注")
    @ApiModelProperty(notes = "备注")
    private String remark;

    public Long getId() {
        return id;
    }

    /**
     * Typed Long, matching MachineConfig.id rather than MachineConfig's String machineId; nothing
     * here checks that such a machine exists.
     */
    public Long getMachineId() {
        return machineId;
    }

    public String getSorterId() {
        return sorterId;
    }

    public String getSorterName() {
        return sorterName;
    }

    public String getType() {
        return type;
    }

    /**
     * An Integer rather than an int, so an unset line number reads as null, and unboxing that null
     * into an int throws NullPointerException.
     */
    public Integer getLineNum() {
        return lineNum;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters store values unchanged; the same line number or sequence number appearing in several
     * rows is not detected here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMachineId(Long machineId) {
        this.machineId = machineId;
    }

    public void setSorterId(String sorterId) {
        this.sorterId = sorterId;
    }

    public void setSorterName(String sorterName) {
        this.sorterName = sorterName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Checks id, machineId, lineNum and seqNo before the string fields and stops at the first
     * mismatch. Integer.equals compares values, so two separately boxed 300s match even where ==
     * on them would not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SorterConfig)) return false;
        final SorterConfig other = (SorterConfig) o;
        // Lets the other object refuse equality through canEqual, so a subclass that overrides it
        // keeps the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$machineId = this.getMachineId();
        final Object other$machineId = other.getMachineId();
        if (this$machineId == null ? other$machineId != null : !this$machineId.equals(other$machineId)) return false;
        final Object this$lineNum = this.getLineNum();
        final Object other$lineNum = other.getLineNum();
        if (this$lineNum == null ? other$lineNum != null : !this$lineNum.equals(other$lineNum)) return false;
        final Object this$seqNo = this.getSeqNo();
        final Object other$seqNo = other.getSeqNo();
        if (this$seqNo == null ? other$seqNo != null : !this$seqNo.equals(other$seqNo)) return false;
        final Object this$sorterId = this.getSorterId();
        final Object other$sorterId = other.getSorterId();
        if (this$sorterId == null ? other$sorterId != null : !this$sorterId.equals(other$sorterId)) return false;
        final Object this$sorterName = this.getSorterName();
        final Object other$sorterName = other.getSorterName();
        if (this$sorterName == null ? other$sorterName != null : !this$sorterName.equals(other$sorterName))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SorterConfig;
    }

    /**
     * Uses the same multiply-by-59 fold over the fields equals checks, in the same order, with 43
     * standing in for a null. With id = 2L and everything else null, the first step gives 1 * 59 +
     * 2 = 61 and the second gives 61 * 59 + 43 = 3642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $machineId = this.getMachineId();
        result = result * PRIME + ($machineId == null ? 43 : $machineId.hashCode());
        final Object $lineNum = this.getLineNum();
        result = result * PRIME + ($lineNum == null ? 43 : $lineNum.hashCode());
        final Object $seqNo = this.getSeqNo();
        result = result * PRIME + ($seqNo == null ? 43 : $seqNo.hashCode());
        final Object $sorterId = this.getSorterId();
        result = result * PRIME + ($sorterId == null ? 43 : $sorterId.hashCode());
        final Object $sorterName = this.getSorterName();
        result = result * PRIME + ($sorterName == null ? 43 : $sorterName.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * Prints the eight declared fields as name=value pairs, with null for unset values and without
     * inherited fields.
     */
    public String toString() {
        return "SorterConfig(id=" + this.getId() + ", machineId=" + this.getMachineId() + ", sorterId=" + this.getSorterId() + ", sorterName=" + this.getSorterName() + ", type=" + this.getType() + ", lineNum=" + this.getLineNum() + ", seqNo=" + this.getSeqNo() + ", remark=" + this.getRemark() + ")";
    }
}
