package com.brameto.services.module.business.database.wheel.RecordWheelOps.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

// Entity Class Compile.

/**
 * 操作类。
 */
@Table("tt_machine_ops_info")
public class RecordWheelOpsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键ID
     */
    @Id(keyType = KeyType.Auto)
    private String id;

    /**
     * 操作类型
     */
    @Column("ops_type")
    private int opsType;

    /**
     * 操作时间
     */
    @Column("ops_time")
    private Timestamp opsTime;

    public String getId() {
        return id;
    }

    public int getOpsType() {
        return opsType;
    }

    public Timestamp getOpsTime() {
        return opsTime;
    }

    /**
     * Returns this for chaining, e.g. new RecordWheelOpsEntity().setOpsType(1).setOpsTime(t).
     */
    public RecordWheelOpsEntity setId(String id) {
        this.id = id;
        return this;
    }

    public RecordWheelOpsEntity setOpsType(int opsType) {
        this.opsType = opsType;
        return this;
    }

    public RecordWheelOpsEntity setOpsTime(Timestamp opsTime) {
        this.opsTime = opsTime;
        return this;
    }

    @Override
    public String toString() {
        return "RecordWheelOpsEntity(id=" + this.getId() + ", opsType=" + this.getOpsType() + ", opsTime=" + this.getOpsTime() + ")";
    }

    /**
     * Compares opsType first, then id and opsTime, treating two nulls as equal. canEqual lets a
     * subclass decline equality so the relation stays symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecordWheelOpsEntity)) return false;
        RecordWheelOpsEntity other = (RecordWheelOpsEntity) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getOpsType() != other.getOpsType()) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$opsTime = this.getOpsTime();
        Object other$opsTime = other.getOpsTime();
        if (this$opsTime == null ? other$opsTime != null : !this$opsTime.equals(other$opsTime)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RecordWheelOpsEntity;
    }

    @Override
    public int hashCode() {
        // Folds each field into result with multiplier 59 and uses 43 for a null. For example,
        // opsType 1 with a null id and a null time gives 1*59+1=60, then 60*59+43=3583, then
        // 3583*59+43=211440.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getOpsType();
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $opsTime = this.getOpsTime();
        result = result * PRIME + ($opsTime == null ? 43 : $opsTime.hashCode());
        return result;
    }
}
