/*
 * Holds one row of table tt_jt_package_result as a mutable MyBatis-Plus entity, with each field
 * mapped to the column named in its annotation and the id left to the database's auto-increment.
 * Callers fill or change a row by chaining the setters, each of which returns the same instance,
 * and read it back through plain getters. toString, equals and hashCode all read fields through
 * the getters and cover every field. Two entities are therefore equal only when every column value
 * matches, id included. Because equality and hashing depend on mutable fields, changing a field
 * after the entity is put in a hash-based collection changes its hash code.
 */
package com.brameto.services.module.business.database.RecordPacketResult.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Binds the class to table tt_jt_package_result, so MyBatis-Plus does not derive a table name from
 * the class name. Each persisted field names its column explicitly, and some Java names differ
 * from their columns: code1 maps to Code1, code2 to Code2, code3 to Code3 and rookieTryCount to
 * RookieTryCount.
 */
@TableName(value = "tt_jt_package_result")
public class RecordPacketResultEntity implements Serializable {

    /**
     * Fixed serialization version for this Serializable type. Serialized forms written by one
     * build stay readable by another only while this value matches and the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 包裹号
     */
    @TableField("packageCode")
    private String packageCode;
    /**
     * 面单号
     */
    @TableField("billCode")
    private String billCode;
    /**
     * 包裹状态
     */
    @TableField("status")
    private Integer status;
    /**
     * 尝试掉格的次数
     */
    @TableField("tryCount")
    private Integer tryCount;
    /**
     * 掉格日期
     */
    @TableField("recordDate")
    private Timestamp recordDate;
    /**
     * 包裹重量
     */
    @TableField("weight")
    private Float weight;
    /**
     * 平台模式
     */
    @TableField("platMode")
    private String platMode;
    /**
     * 实配模式
     */
    @TableField("stoMode")
    private String stoMode;
    /**
     * 网点NO
     */
    @TableField("siteCode")
    private String siteCode;
    /**
     * 中转网点NO
     */
    @TableField("nextStaCode")
    private String nextStaCode;
    /**
     * 工号
     */
    @TableField("workNumber")
    private String workNumber;
    /**
     * 设备NO
     */
    @TableField("uuid")
    private String uuid;
    /**
     * 格口
     */
    @TableField("slotsContent")
    private String slotsContent;
    /**
     * 所落格口
     */
    @TableField("droppedSlot")
    private Integer droppedSlot;
    /**
     * 巷道id
     */
    @TableField("platId")
    private String platId;
    /**
     * 落格错误异常code
     */
    @TableField("dropErrorCode")
    private int dropErrorCode;

    /**
     * 服务端错误异常code
     */
    @TableField("serverErrorCode")
    private int serverErrorCode;

    /**
     * 服务端异常原因
     */
    @TableField("serverErrorReason")
    private String serverErrorReason;

    /**
     * 小车ID
     */
    @TableField("carId")
    private String carId;
    /**
     * 集包码
     */
    @TableField("Code1")
    private String code1;

    /**
     * 摆渡车号
     */
    @TableField("Code2")
    private String code2;

    /**
     * 集包号
     */
    @TableField("Code3")
    private String code3;

    /**
     * 扫描时间
     */
    @TableField("scanTime")
    private Timestamp scanTime;

    /**
     * 包裹上车时间
     */
    @TableField("packetOnTime")
    private Timestamp packetOnTime;

    /**
     * 圈数
     */
    @TableField("turnNumber")
    private Float turnNumber;

    /**
     * 层数
     */
    @TableField("layer")
    private int layer;

    /**
     * 上传标志符
     */
    @TableField("upload")
    private int upload;

    /**
     * 尝试上车的次数
     */
    @TableField("RookieTryCount")
    private int rookieTryCount;

    /**
     * 运行模式
     */
    @TableField("sortModel")
    private int sortModel;

    /**
     * 包号
     */
    @TableField("packName")
    private String packName;

    /**
     * 滑槽区RFID
     */
    @TableField("rfid")
    private String rfid;

    /**
     * 计划码
     */
    @TableField("planCode")
    private String planCode;

    /**
     * 格口码
     */
    @TableField("gridCode")
    private String gridCode;

    /**
     * Null on a new entity until an id is set or one is assigned for the row; IdType.AUTO leaves
     * id generation to the database's auto-increment column.
     */
    public Long getId() {
        return id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getBillCode() {
        return billCode;
    }

    /**
     * Wrapper type, so this can return null; unboxing the result into an int at the call site
     * would then throw NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Integer like status, so it may be null; a caller that counts up with getTryCount() + 1 on a
     * new entity unboxes null and throws.
     */
    public Integer getTryCount() {
        return tryCount;
    }

    public Timestamp getRecordDate() {
        return recordDate;
    }

    /**
     * Float wrapper that may be null; equals compares it with Float.equals rather than ==, which
     * affects NaN and signed zero (see equals).
     */
    public Float getWeight() {
        return weight;
    }

    public String getPlatMode() {
        return platMode;
    }

    public String getStoMode() {
        return stoMode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getNextStaCode() {
        return nextStaCode;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSlotsContent() {
        return slotsContent;
    }

    /**
     * May be null, unlike dropErrorCode below, which is a primitive.
     */
    public Integer getDroppedSlot() {
        return droppedSlot;
    }

    public String getPlatId() {
        return platId;
    }

    /**
     * Primitive int, so it is never null; a freshly constructed entity reports 0, and an unset
     * code looks the same as an explicit 0.
     */
    public int getDropErrorCode() {
        return dropErrorCode;
    }

    /**
     * Also a primitive with a default of 0, so it is never null.
     */
    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerErrorReason() {
        return serverErrorReason;
    }

    public String getCarId() {
        return carId;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode2() {
        return code2;
    }

    public String getCode3() {
        return code3;
    }

    public Timestamp getScanTime() {
        return scanTime;
    }

    public Timestamp getPacketOnTime() {
        return packetOnTime;
    }

    /**
     * Float wrapper that may be null; it is compared and hashed through Float's own equals and
     * hashCode.
     */
    public Float getTurnNumber() {
        return turnNumber;
    }

    /**
     * layer, upload, rookieTryCount and sortModel are all primitive ints that start at 0 and are
     * never null.
     */
    public int getLayer() {
        return layer;
    }

    public int getUpload() {
        return upload;
    }

    public int getRookieTryCount() {
        return rookieTryCount;
    }

    public int getSortModel() {
        return sortModel;
    }

    public String getPackName() {
        return packName;
    }

    public String getRfid() {
        return rfid;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getGridCode() {
        return gridCode;
    }

    /**
     * Every setter stores its argument as given, with no validation, and returns this. Several
     * assignments can therefore chain in one expression, e.g. new
     * RecordPacketResultEntity().setPackageCode(p).setStatus(1).setTryCount(0).
     */
    public RecordPacketResultEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public RecordPacketResultEntity setPackageCode(String packageCode) {
        this.packageCode = packageCode;
        return this;
    }

    public RecordPacketResultEntity setBillCode(String billCode) {
        this.billCode = billCode;
        return this;
    }

    /**
     * Accepts null; a null status stays null through getStatus, toString, equals and hashCode.
     */
    public RecordPacketResultEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public RecordPacketResultEntity setTryCount(Integer tryCount) {
        this.tryCount = tryCount;
        return this;
    }

    /**
     * Stores the caller's Timestamp reference itself. Timestamp is mutable, so later changes made
     * through that reference show up in this entity, including its equals and hashCode results.
     */
    public RecordPacketResultEntity setRecordDate(Timestamp recordDate) {
        this.recordDate = recordDate;
        return this;
    }

    /**
     * A null weight is kept as null, not turned into 0.
     */
    public RecordPacketResultEntity setWeight(Float weight) {
        this.weight = weight;
        return this;
    }

    public RecordPacketResultEntity setPlatMode(String platMode) {
        this.platMode = platMode;
        return this;
    }

    public RecordPacketResultEntity setStoMode(String stoMode) {
        this.stoMode = stoMode;
        return this;
    }

    public RecordPacketResultEntity setSiteCode(String siteCode) {
        this.siteCode = siteCode;
        return this;
    }

    public RecordPacketResultEntity setNextStaCode(String nextStaCode) {
        this.nextStaCode = nextStaCode;
        return this;
    }

    public RecordPacketResultEntity setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
        return this;
    }

    public RecordPacketResultEntity setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public RecordPacketResultEntity setSlotsContent(String slotsContent) {
        this.slotsContent = slotsContent;
        return this;
    }

    /**
     * Accepts null, unlike the int-typed setters further down.
     */
    public RecordPacketResultEntity setDroppedSlot(Integer droppedSlot) {
        this.droppedSlot = droppedSlot;
        return this;
    }

    public RecordPacketResultEntity setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    /**
     * Takes a primitive int, so passing a null Integer fails with NullPointerException at the call
     * site before this method runs.
     */
    public RecordPacketResultEntity setDropErrorCode(int dropErrorCode) {
        this.dropErrorCode = dropErrorCode;
        return this;
    }

    public RecordPacketResultEntity setServerErrorCode(int serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
        return this;
    }

    public RecordPacketResultEntity setServerErrorReason(String serverErrorReason) {
        this.serverErrorReason = serverErrorReason;
        return this;
    }

    public RecordPacketResultEntity setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public RecordPacketResultEntity setCode1(String code1) {
        this.code1 = code1;
        return this;
    }

    public RecordPacketResultEntity setCode2(String code2) {
        this.code2 = code2;
        return this;
    }

    public RecordPacketResultEntity setCode3(String code3) {
        this.code3 = code3;
        return this;
    }

    /**
     * Like setRecordDate, keeps the caller's mutable Timestamp rather than a copy.
     */
    public RecordPacketResultEntity setScanTime(Timestamp scanTime) {
        this.scanTime = scanTime;
        return this;
    }

    /**
     * Same reference handling as setScanTime.
     */
    public RecordPacketResultEntity setPacketOnTime(Timestamp packetOnTime) {
        this.packetOnTime = packetOnTime;
        return this;
    }

    /**
     * Wrapper parameter, so null is accepted and kept.
     */
    public RecordPacketResultEntity setTurnNumber(Float turnNumber) {
        this.turnNumber = turnNumber;
        return this;
    }

    public RecordPacketResultEntity setLayer(int layer) {
        this.layer = layer;
        return this;
    }

    public RecordPacketResultEntity setUpload(int upload) {
        this.upload = upload;
        return this;
    }

    /**
     * Primitive parameter; the Java name rookieTryCount maps to column RookieTryCount.
     */
    public RecordPacketResultEntity setRookieTryCount(int rookieTryCount) {
        this.rookieTryCount = rookieTryCount;
        return this;
    }

    public RecordPacketResultEntity setSortModel(int sortModel) {
        this.sortModel = sortModel;
        return this;
    }

    public RecordPacketResultEntity setPackName(String packName) {
        this.packName = packName;
        return this;
    }

    public RecordPacketResultEntity setRfid(String rfid) {
        this.rfid = rfid;
        return this;
    }

    public RecordPacketResultEntity setPlanCode(String planCode) {
        this.planCode = planCode;
        return this;
    }

    /**
     * Last of the chaining setters, all of which store the argument directly and return this.
     */
    public RecordPacketResultEntity setGridCode(String gridCode) {
        this.gridCode = gridCode;
        return this;
    }

    /**
     * Builds the text through the getters in field declaration order, in name=value form.
     */
    @Override
    public String toString() {
        // Null fields print as "null" and Timestamps use Timestamp.toString. Every field,
        // including serverErrorReason and rfid, appears in the output, so any log of this string
        // carries all stored values.
        return "RecordPacketResultEntity(id=" + this.getId() + ", packageCode=" + this.getPackageCode() + ", billCode=" + this.getBillCode() + ", status=" + this.getStatus() + ", tryCount=" + this.getTryCount() + ", recordDate=" + this.getRecordDate() + ", weight=" + this.getWeight() + ", platMode=" + this.getPlatMode() + ", stoMode=" + this.getStoMode() + ", siteCode=" + this.getSiteCode() + ", nextStaCode=" + this.getNextStaCode() + ", workNumber=" + this.getWorkNumber() + ", uuid=" + this.getUuid() + ", slotsContent=" + this.getSlotsContent() + ", droppedSlot=" + this.getDroppedSlot() + ", platId=" + this.getPlatId() + ", dropErrorCode=" + this.getDropErrorCode() + ", serverErrorCode=" + this.getServerErrorCode() + ", serverErrorReason=" + this.getServerErrorReason() + ", carId=" + this.getCarId() + ", code1=" + this.getCode1() + ", code2=" + this.getCode2() + ", code3=" + this.getCode3() + ", scanTime=" + this.getScanTime() + ", packetOnTime=" + this.getPacketOnTime() + ", turnNumber=" + this.getTurnNumber() + ", layer=" + this.getLayer() + ", upload=" + this.getUpload() + ", rookieTryCount=" + this.getRookieTryCount() + ", sortModel=" + this.getSortModel() + ", packName=" + this.getPackName() + ", rfid=" + this.getRfid() + ", planCode=" + this.getPlanCode() + ", gridCode=" + this.getGridCode() + ")";
    }

    /**
     * Field-by-field value equality that returns false at the first mismatch. Because id is
     * included, a stored row and an unsaved copy with otherwise identical values are not equal.
     */
    public boolean equals(final Object o) {
        // Shortcut for the same instance, which skips all field comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without throwing.
        if (!(o instanceof RecordPacketResultEntity)) return false;
        final RecordPacketResultEntity other = (RecordPacketResultEntity) o;
        // Asks the other object whether it accepts this type. A subclass that overrides canEqual
        // to accept only its own type then makes equality fail in both directions, keeping equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        // The primitive int fields are compared first with !=, which is cheap and needs no null
        // handling.
        if (this.getDropErrorCode() != other.getDropErrorCode()) return false;
        if (this.getServerErrorCode() != other.getServerErrorCode()) return false;
        if (this.getLayer() != other.getLayer()) return false;
        if (this.getUpload() != other.getUpload()) return false;
        if (this.getRookieTryCount() != other.getRookieTryCount()) return false;
        if (this.getSortModel() != other.getSortModel()) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe pattern used for every object field: both null counts as a match, exactly one
        // null is a mismatch, and otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$tryCount = this.getTryCount();
        final Object other$tryCount = other.getTryCount();
        if (this$tryCount == null ? other$tryCount != null : !this$tryCount.equals(other$tryCount)) return false;
        final Object this$weight = this.getWeight();
        final Object other$weight = other.getWeight();
        // Float.equals compares the floatToIntBits values, so two NaN weights are equal, while
        // 0.0f and -0.0f are not, unlike with ==.
        if (this$weight == null ? other$weight != null : !this$weight.equals(other$weight)) return false;
        final Object this$droppedSlot = this.getDroppedSlot();
        final Object other$droppedSlot = other.getDroppedSlot();
        if (this$droppedSlot == null ? other$droppedSlot != null : !this$droppedSlot.equals(other$droppedSlot))
            return false;
        final Object this$turnNumber = this.getTurnNumber();
        final Object other$turnNumber = other.getTurnNumber();
        // turnNumber is also a Float, with the same NaN and signed-zero rules as weight.
        if (this$turnNumber == null ? other$turnNumber != null : !this$turnNumber.equals(other$turnNumber))
            return false;
        final Object this$packageCode = this.getPackageCode();
        final Object other$packageCode = other.getPackageCode();
        if (this$packageCode == null ? other$packageCode != null : !this$packageCode.equals(other$packageCode))
            return false;
        final Object this$billCode = this.getBillCode();
        final Object other$billCode = other.getBillCode();
        if (this$billCode == null ? other$billCode != null : !this$billCode.equals(other$billCode)) return false;
        final Object this$recordDate = this.getRecordDate();
        final Object other$recordDate = other.getRecordDate();
        // Timestamp.equals also compares nanoseconds, so two timestamps with the same millisecond
        // but different nanos are unequal.
        if (this$recordDate == null ? other$recordDate != null : !this$recordDate.equals(other$recordDate))
            return false;
        final Object this$platMode = this.getPlatMode();
        final Object other$platMode = other.getPlatMode();
        if (this$platMode == null ? other$platMode != null : !this$platMode.equals(other$platMode)) return false;
        final Object this$stoMode = this.getStoMode();
        final Object other$stoMode = other.getStoMode();
        if (this$stoMode == null ? other$stoMode != null : !this$stoMode.equals(other$stoMode)) return false;
        final Object this$siteCode = this.getSiteCode();
        final Object other$siteCode = other.getSiteCode();
        if (this$siteCode == null ? other$siteCode != null : !this$siteCode.equals(other$siteCode)) return false;
        final Object this$nextStaCode = this.getNextStaCode();
        final Object other$nextStaCode = other.getNextStaCode();
        if (this$nextStaCode == null ? other$nextStaCode != null : !this$nextStaCode.equals(other$nextStaCode))
            return false;
        final Object this$workNumber = this.getWorkNumber();
        final Object other$workNumber = other.getWorkNumber();
        if (this$workNumber == null ? other$workNumber != null : !this$workNumber.equals(other$workNumber))
            return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        final Object this$slotsContent = this.getSlotsContent();
        final Object other$slotsContent = other.getSlotsContent();
        // Strings are compared with String.equals, which is case-sensitive with no trimming, so
        // "A1" and "a1 " differ.
        if (this$slotsContent == null ? other$slotsContent != null : !this$slotsContent.equals(other$slotsContent))
            return false;
        final Object this$platId = this.getPlatId();
        final Object other$platId = other.getPlatId();
        if (this$platId == null ? other$platId != null : !this$platId.equals(other$platId)) return false;
        final Object this$serverErrorReason = this.getServerErrorReason();
        final Object other$serverErrorReason = other.getServerErrorReason();
        if (this$serverErrorReason == null ? other$serverErrorReason != null : !this$serverErrorReason.equals(other$serverErrorReason))
            return false;
        final Object this$carId = this.getCarId();
        final Object other$carId = other.getCarId();
        if (this$carId == null ? other$carId != null : !this$carId.equals(other$carId)) return false;
        final Object this$code1 = this.getCode1();
        final Object other$code1 = other.getCode1();
        if (this$code1 == null ? other$code1 != null : !this$code1.equals(other$code1)) return false;
        final Object this$code2 = this.getCode2();
        final Object other$code2 = other.getCode2();
        if (this$code2 == null ? other$code2 != null : !this$code2.equals(other$code2)) return false;
        final Object this$code3 = this.getCode3();
        final Object other$code3 = other.getCode3();
        if (this$code3 == null ? other$code3 != null : !this$code3.equals(other$code3)) return false;
        final Object this$scanTime = this.getScanTime();
        final Object other$scanTime = other.getScanTime();
        // scanTime follows the same nanosecond-sensitive Timestamp comparison as recordDate.
        if (this$scanTime == null ? other$scanTime != null : !this$scanTime.equals(other$scanTime)) return false;
        final Object this$packetOnTime = this.getPacketOnTime();
        final Object other$packetOnTime = other.getPacketOnTime();
        if (this$packetOnTime == null ? other$packetOnTime != null : !this$packetOnTime.equals(other$packetOnTime))
            return false;
        final Object this$packName = this.getPackName();
        final Object other$packName = other.getPackName();
        if (this$packName == null ? other$packName != null : !this$packName.equals(other$packName)) return false;
        final Object this$rfid = this.getRfid();
        final Object other$rfid = other.getRfid();
        if (this$rfid == null ? other$rfid != null : !this$rfid.equals(other$rfid)) return false;
        final Object this$planCode = this.getPlanCode();
        final Object other$planCode = other.getPlanCode();
        if (this$planCode == null ? other$planCode != null : !this$planCode.equals(other$planCode)) return false;
        final Object this$gridCode = this.getGridCode();
        final Object other$gridCode = other.getGridCode();
        if (this$gridCode == null ? other$gridCode != null : !this$gridCode.equals(other$gridCode)) return false;
        // Reached only when every field matched.
        return true;
    }

    /**
     * Hook used by equals. A subclass that adds fields should override this and equals together so
     * that a base instance and a subclass instance never compare equal one way only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RecordPacketResultEntity;
    }

    /**
     * Mixes every field that equals compares, in the same order, so equal entities always produce
     * equal hashes. Each step computes result = result * 59 + fieldHash with int arithmetic that
     * silently wraps on overflow. For example, starting at 1 with dropErrorCode 2 gives 1 * 59 + 2
     * = 61, and serverErrorCode 0 then gives 61 * 59 + 0 = 3599.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Primitive ints add their raw value, so a negative code lowers the running result.
        result = result * PRIME + this.getDropErrorCode();
        result = result * PRIME + this.getServerErrorCode();
        result = result * PRIME + this.getLayer();
        result = result * PRIME + this.getUpload();
        result = result * PRIME + this.getRookieTryCount();
        result = result * PRIME + this.getSortModel();
        final Object $id = this.getId();
        // A null field adds 43. An id of 43L also hashes to 43, so a null id and id 43 contribute
        // the same amount; that only causes a collision, not a wrong result.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $tryCount = this.getTryCount();
        result = result * PRIME + ($tryCount == null ? 43 : $tryCount.hashCode());
        final Object $weight = this.getWeight();
        // Float.hashCode is based on floatToIntBits, which keeps it consistent with the
        // Float.equals check in equals.
        result = result * PRIME + ($weight == null ? 43 : $weight.hashCode());
        final Object $droppedSlot = this.getDroppedSlot();
        result = result * PRIME + ($droppedSlot == null ? 43 : $droppedSlot.hashCode());
        final Object $turnNumber = this.getTurnNumber();
        result = result * PRIME + ($turnNumber == null ? 43 : $turnNumber.hashCode());
        final Object $packageCode = this.getPackageCode();
        result = result * PRIME + ($packageCode == null ? 43 : $packageCode.hashCode());
        final Object $billCode = this.getBillCode();
        result = result * PRIME + ($billCode == null ? 43 : $billCode.hashCode());
        final Object $recordDate = this.getRecordDate();
        // Timestamp's hash ignores nanoseconds, so two timestamps that differ only in nanos hash
        // alike but are unequal, which the hashCode contract allows.
        result = result * PRIME + ($recordDate == null ? 43 : $recordDate.hashCode());
        final Object $platMode = this.getPlatMode();
        result = result * PRIME + ($platMode == null ? 43 : $platMode.hashCode());
        final Object $stoMode = this.getStoMode();
        result = result * PRIME + ($stoMode == null ? 43 : $stoMode.hashCode());
        final Object $siteCode = this.getSiteCode();
        result = result * PRIME + ($siteCode == null ? 43 : $siteCode.hashCode());
        final Object $nextStaCode = this.getNextStaCode();
        result = result * PRIME + ($nextStaCode == null ? 43 : $nextStaCode.hashCode());
        final Object $workNumber = this.getWorkNumber();
        result = result * PRIME + ($workNumber == null ? 43 : $workNumber.hashCode());
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $slotsContent = this.getSlotsContent();
        result = result * PRIME + ($slotsContent == null ? 43 : $slotsContent.hashCode());
        final Object $platId = this.getPlatId();
        result = result * PRIME + ($platId == null ? 43 : $platId.hashCode());
        final Object $serverErrorReason = this.getServerErrorReason();
        result = result * PRIME + ($serverErrorReason == null ? 43 : $serverErrorReason.hashCode());
        final Object $carId = this.getCarId();
        result = result * PRIME + ($carId == null ? 43 : $carId.hashCode());
        final Object $code1 = this.getCode1();
        result = result * PRIME + ($code1 == null ? 43 : $code1.hashCode());
        final Object $code2 = this.getCode2();
        result = result * PRIME + ($code2 == null ? 43 : $code2.hashCode());
        final Object $code3 = this.getCode3();
        result = result * PRIME + ($code3 == null ? 43 : $code3.hashCode());
        final Object $scanTime = this.getScanTime();
        result = result * PRIME + ($scanTime == null ? 43 : $scanTime.hashCode());
        final Object $packetOnTime = this.getPacketOnTime();
        result = result * PRIME + ($packetOnTime == null ? 43 : $packetOnTime.hashCode());
        final Object $packName = this.getPackName();
        result = result * PRIME + ($packName == null ? 43 : $packName.hashCode());
        final Object $rfid = this.getRfid();
        result = result * PRIME + ($rfid == null ? 43 : $rfid.hashCode());
        final Object $planCode = this.getPlanCode();
        result = result * PRIME + ($planCode == null ? 43 : $planCode.hashCode());
        final Object $gridCode = this.getGridCode();
        result = result * PRIME + ($gridCode == null ? 43 : $gridCode.hashCode());
        // The value depends on the current field values, so it changes whenever any setter changes
        // a field.
        return result;
    }
}
