/*
 * Holds one row of the MyBatis-Plus table tm_machine_config: a sorting machine's code, name,
 * vendor and type, the schema names and machine ID it points to, a running speed limit, four push
 * intervals in seconds, and the IP address it reports from. Every field is set and read through
 * plain accessors that do no checks. equals, hashCode and toString all read the same fifteen
 * declared fields through those getters. Fields inherited from WinccBaseEntity take no part in
 * them, so two rows that differ only in inherited fields compare equal and hash alike.
 */
package com.brameto.services.bean.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.brameto.services.common.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

/**
 * 分拣机配置
 *
 */

@TableName("tm_machine_config")
public class MachineConfig extends WinccBaseEntity {
    /**
     * Fixed serialization version, so adding or reordering fields does not by itself change the
     * value Java serialization checks when it reads an instance back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of the row and the first field equals compares, so rows with different IDs are
     * told apart before any string is examined; a null ID matches only another null ID.
     */
    @ApiModelProperty(notes = "$column.columnComment")
    private Long id;

    /**
     * 分拣机编码
     */
    @Excel(name = "分拣机编码")
    @ApiModelProperty(notes = "分拣机编码")
    private String machineId;

    /**
     * 分拣机名称
     */
    @Excel(name = "分拣机名称")
    @ApiModelProperty(notes = "分拣机名称")
    private String machineName;

    /**
     * 分拣机厂商标识
     */
    @Excel(name = "分拣机厂商标识")
    @ApiModelProperty(notes = "分拣机厂商标识")
    private String manufacturerId;

    /**
     * 分拣机类型
     */
    @Excel(name = "分拣机类型")
    @ApiModelProperty(notes = "分拣机类型")
    private String type;

    /**
     * 指向数据库名称
     */
    @Excel(name = "指向数据库名称")
    @ApiModelProperty(notes = "指向数据库名称")
    private String referenceSchema;

    /**
     * 更多的数据库名称
     */
    @Excel(name = "更多的数据库名称")
    @ApiModelProperty(notes = "更多的数据库名称")
    private String extraReferenceSchemas;

    /**
     * 指向的机器ID
     */
    @Excel(name = "指向的机器ID")
    @ApiModelProperty(notes = "指向的机器ID")
    private Long referenceId;

    /**
     * 分拣机主环运行速度上限
     */
    @Excel(name = "分拣机主环运行速度上限", readConverterExp = "米=/秒")
    @ApiModelProperty(notes = "分拣机主环运行速度上限（米/秒）")
    private Long runningSpeedLimit;

    /**
     * 分拣处理数据推送间隔
     */
    @Excel(name = "分拣处理数据推送间隔", readConverterExp = "秒=")
    @ApiModelProperty(notes = "分拣处理数据推送间隔（秒）")
    private Long dataSendingInterval;

    /**
     * 设备状态数据推送间隔
     */
    @Excel(name = "设备状态数据推送间隔", readConverterExp = "秒=")
    @ApiModelProperty(notes = "设备状态数据推送间隔（秒）")
    private Long statusSendingInterval;

    /**
     * 设备消息推送间隔
     */
    @Excel(name = "设备消息推送间隔", readConverterExp = "秒=")
    @ApiModelProperty(notes = "设备消息推送间隔（秒）")
    private Long eventSendingInterval;

    /**
     * 日志数据推送间隔
     */
    @Excel(name = "日志数据推送间隔", readConverterExp = "秒=")
    @ApiModelProperty(notes = "日志数据推送间隔（秒）")
    private Long logSendingInterval;

    /**
     * 上报源IP
     */
    @Excel(name = "上报源IP")
    @ApiModelProperty(notes = "上报源IP")
    private String plcIp;

    /**
     * 备注
     */
    @Excel(name = "备注")
    @ApiModelProperty(notes = "备注")
    private String remark;

    /**
     * Getters return the stored reference as is. equals, hashCode and toString call them rather
     * than reading the fields directly, so a subclass that overrides a getter also changes those
     * results.
     */
    public Long getId() {
        return id;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    /**
     * Free-form text; nothing in this class limits it to a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public String getReferenceSchema() {
        return referenceSchema;
    }

    /**
     * Held as a single string; this class does not split or parse it into several schema names.
     */
    public String getExtraReferenceSchemas() {
        return extraReferenceSchemas;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    /**
     * Whole metres per second according to the field notes, held as a Long, so it carries no
     * fractional part.
     */
    public Long getRunningSpeedLimit() {
        return runningSpeedLimit;
    }

    /**
     * The four interval getters return seconds according to their field notes. A null means the
     * value was never set, which equals treats as different from zero.
     */
    public Long getDataSendingInterval() {
        return dataSendingInterval;
    }

    public Long getStatusSendingInterval() {
        return statusSendingInterval;
    }

    public Long getEventSendingInterval() {
        return eventSendingInterval;
    }

    public Long getLogSendingInterval() {
        return logSendingInterval;
    }

    public String getPlcIp() {
        return plcIp;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters store the argument unchanged, with no range or null check, so zero, negative or null
     * values pass straight through; any limits on speeds or intervals have to be applied before
     * calling them.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReferenceSchema(String referenceSchema) {
        this.referenceSchema = referenceSchema;
    }

    public void setExtraReferenceSchemas(String extraReferenceSchemas) {
        this.extraReferenceSchemas = extraReferenceSchemas;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public void setRunningSpeedLimit(Long runningSpeedLimit) {
        this.runningSpeedLimit = runningSpeedLimit;
    }

    public void setDataSendingInterval(Long dataSendingInterval) {
        this.dataSendingInterval = dataSendingInterval;
    }

    public void setStatusSendingInterval(Long statusSendingInterval) {
        this.statusSendingInterval = statusSendingInterval;
    }

    public void setEventSendingInterval(Long eventSendingInterval) {
        this.eventSendingInterval = eventSendingInterval;
    }

    public void setLogSendingInterval(Long logSendingInterval) {
        this.logSendingInterval = logSendingInterval;
    }

    public void setPlcIp(String plcIp) {
        this.plcIp = plcIp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Compares the fifteen declared fields one at a time, the numeric ones first, and returns
     * false at the first mismatch; two nulls count as equal, and null against a value counts as
     * different. Every field feeds both equals and hashCode, so changing any of them on an
     * instance stored in a HashSet, or used as a HashMap key, leaves it filed under its old hash.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MachineConfig)) return false;
        final MachineConfig other = (MachineConfig) o;
        // Asks the other object whether it accepts this one as well. A subclass that overrides
        // canEqual can then refuse equality with a plain MachineConfig, which keeps a.equals(b)
        // and b.equals(a) in agreement.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe check used for every field: when this side is null it fails only if the other
        // side is non-null; otherwise Long.equals compares values, so two separately boxed 500L
        // values still match.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$referenceId = this.getReferenceId();
        final Object other$referenceId = other.getReferenceId();
        if (this$referenceId == null ? other$referenceId != null : !this$referenceId.equals(other$referenceId))
            return false;
        final Object this$runningSpeedLimit = this.getRunningSpeedLimit();
        final Object other$runningSpeedLimit = other.getRunningSpeedLimit();
        if (this$runningSpeedLimit == null ? other$runningSpeedLimit != null : !this$runningSpeedLimit.equals(other$runningSpeedLimit))
            return false;
        final Object this$dataSendingInterval = this.getDataSendingInterval();
        final Object other$dataSendingInterval = other.getDataSendingInterval();
        if (this$dataSendingInterval == null ? other$dataSendingInterval != null : !this$dataSendingInterval.equals(other$dataSendingInterval))
            return false;
        final Object this$statusSendingInterval = this.getStatusSendingInterval();
        final Object other$statusSendingInterval = other.getStatusSendingInterval();
        if (this$statusSendingInterval == null ? other$statusSendingInterval != null : !this$statusSendingInterval.equals(other$statusSendingInterval))
            return false;
        final Object this$eventSendingInterval = this.getEventSendingInterval();
        final Object other$eventSendingInterval = other.getEventSendingInterval();
        if (this$eventSendingInterval == null ? other$eventSendingInterval != null : !this$eventSendingInterval.equals(other$eventSendingInterval))
            return false;
        final Object this$logSendingInterval = this.getLogSendingInterval();
        final Object other$logSendingInterval = other.getLogSendingInterval();
        if (this$logSendingInterval == null ? other$logSendingInterval != null : !this$logSendingInterval.equals(other$logSendingInterval))
            return false;
        final Object this$machineId = this.getMachineId();
        final Object other$machineId = other.getMachineId();
        if (this$machineId == null ? other$machineId != null : !this$machineId.equals(other$machineId)) return false;
        final Object this$machineName = this.getMachineName();
        final Object other$machineName = other.getMachineName();
        if (this$machineName == null ? other$machineName != null : !this$machineName.equals(other$machineName))
            return false;
        final Object this$manufacturerId = this.getManufacturerId();
        final Object other$manufacturerId = other.getManufacturerId();
        if (this$manufacturerId == null ? other$manufacturerId != null : !this$manufacturerId.equals(other$manufacturerId))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$referenceSchema = this.getReferenceSchema();
        final Object other$referenceSchema = other.getReferenceSchema();
        if (this$referenceSchema == null ? other$referenceSchema != null : !this$referenceSchema.equals(other$referenceSchema))
            return false;
        final Object this$extraReferenceSchemas = this.getExtraReferenceSchemas();
        final Object other$extraReferenceSchemas = other.getExtraReferenceSchemas();
        if (this$extraReferenceSchemas == null ? other$extraReferenceSchemas != null : !this$extraReferenceSchemas.equals(other$extraReferenceSchemas))
            return false;
        final Object this$plcIp = this.getPlcIp();
        final Object other$plcIp = other.getPlcIp();
        if (this$plcIp == null ? other$plcIp != null : !this$plcIp.equals(other$plcIp)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        return true;
    }

    /**
     * Type check called on the other object from equals. A subclass that adds fields to equality
     * would override it so that plain MachineConfig instances are rejected.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MachineConfig;
    }

    /**
     * Folds the same fifteen fields equals uses, in the same order, as result = result * 59 + h,
     * using 43 for a null, so equal objects always produce equal hashes. With id = 1L and
     * everything else null, the first step gives 1 * 59 + 1 = 60 and the next gives 60 * 59 + 43 =
     * 3583. int arithmetic wraps silently over the later rounds.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $referenceId = this.getReferenceId();
        result = result * PRIME + ($referenceId == null ? 43 : $referenceId.hashCode());
        final Object $runningSpeedLimit = this.getRunningSpeedLimit();
        result = result * PRIME + ($runningSpeedLimit == null ? 43 : $runningSpeedLimit.hashCode());
        final Object $dataSendingInterval = this.getDataSendingInterval();
        result = result * PRIME + ($dataSendingInterval == null ? 43 : $dataSendingInterval.hashCode());
        final Object $statusSendingInterval = this.getStatusSendingInterval();
        result = result * PRIME + ($statusSendingInterval == null ? 43 : $statusSendingInterval.hashCode());
        final Object $eventSendingInterval = this.getEventSendingInterval();
        result = result * PRIME + ($eventSendingInterval == null ? 43 : $eventSendingInterval.hashCode());
        final Object $logSendingInterval = this.getLogSendingInterval();
        result = result * PRIME + ($logSendingInterval == null ? 43 : $logSendingInterval.hashCode());
        final Object $machineId = this.getMachineId();
        result = result * PRIME + ($machineId == null ? 43 : $machineId.hashCode());
        final Object $machineName = this.getMachineName();
        result = result * PRIME + ($machineName == null ? 43 : $machineName.hashCode());
        final Object $manufacturerId = this.getManufacturerId();
        result = result * PRIME + ($manufacturerId == null ? 43 : $manufacturerId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $referenceSchema = this.getReferenceSchema();
        result = result * PRIME + ($referenceSchema == null ? 43 : $referenceSchema.hashCode());
        final Object $extraReferenceSchemas = this.getExtraReferenceSchemas();
        result = result * PRIME + ($extraReferenceSchemas == null ? 43 : $extraReferenceSchemas.hashCode());
        final Object $plcIp = this.getPlcIp();
        result = result * PRIME + ($plcIp == null ? 43 : $plcIp.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * Lists the fifteen declared fields in declaration order as name=value pairs, printing null
     * for unset ones; inherited fields are left out.
     */
    public String toString() {
        return "MachineConfig(id=" + this.getId() + ", machineId=" + this.getMachineId() + ", machineName=" + this.getMachineName() + ", manufacturerId=" + this.getManufacturerId() + ", type=" + this.getType() + ", referenceSchema=" + this.getReferenceSchema() + ", extraReferenceSchemas=" + this.getExtraReferenceSchemas() + ", referenceId=" + this.getReferenceId() + ", runningSpeedLimit=" + this.getRunningSpeedLimit() + ", dataSendingInterval=" + this.getDataSendingInterval() + ", statusSendingInterval=" + this.getStatusSendingInterval() + ", eventSendingInterval=" + this.getEventSendingInterval() + ", logSendingInterval=" + this.getLogSendingInterval() + ", plcIp=" + this.getPlcIp() + ", remark=" + this.getRemark() + ")";
    }
}
