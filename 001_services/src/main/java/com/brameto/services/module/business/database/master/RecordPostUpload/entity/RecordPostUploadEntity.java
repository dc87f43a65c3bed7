/*
 * Maps one row of the wcs_record_post_upload table, which holds an outgoing message's identifiers,
 * type and tag, request and response bodies, retry count and timestamps. The mybatis-flex @Table,
 * @Id and @Column annotations bind each field to its column, so mappers and services built on this
 * type read and write rows through it. Setters return the entity itself, so a caller can fill a
 * new row in one chained expression before saving it. equals and hashCode cover every field, the
 * auto key included, so two objects with the same content but different ids are unequal.
 */
package com.brameto.services.module.business.database.master.RecordPostUpload.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 记录推送实体类。<br/>
 */
@Table("wcs_record_post_upload")
public class RecordPostUploadEntity implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable as long as the field layout is
     * kept compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Auto key type means the database assigns the id; it stays null on a new entity until an
     * insert fills it in.
     */
    @Id(keyType = KeyType.Auto)
    private Long id;

    @Column("message_uuid")
    private String messageUuid;

    @Column("message_upload_flag")
    private String messageUploadFlag;

    /**
     * Primitive int, so an entity whose type was never set holds 0, not null, and equals and
     * hashCode always see a value here.
     */
    @Column(value = "message_type")
    private int messageType;
    @Column(value = "message_tag")
    private String messageTag;

    @Column(value = "request_body")
    private String requestBody;

    /**
     * Starts as an empty string rather than null, so a fresh entity already has a non-null
     * response body unless a caller sets null explicitly.
     */
    @Column(value = "response_body")
    private String responseBody = "";

    /**
     * Boxed Integer, so an unset count is null and not 0; code that increments it must handle that
     * case first.
     */
    @Column(value = "retry_count")
    private Integer retryCount;

    @Column(value = "create_time")
    private Timestamp createTime;

    @Column(value = "update_time")
    private Timestamp updateTime;

    public Long getId() {
        return this.id;
    }

    public String getMessageUuid() {
        return this.messageUuid;
    }

    public String getMessageUploadFlag() {
        return this.messageUploadFlag;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public String getMessageTag() {
        return this.messageTag;
    }

    public String getRequestBody() {
        return this.requestBody;
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public Timestamp getCreateTime() {
        return this.createTime;
    }

    public Timestamp getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Each setter assigns its field and returns this, which is what allows chained calls such as
     * new RecordPostUploadEntity().setMessageUuid(u).setRetryCount(0).
     */
    public RecordPostUploadEntity setId(final Long id) {
        this.id = id;
        return this;
    }

    public RecordPostUploadEntity setMessageUuid(final String messageUuid) {
        this.messageUuid = messageUuid;
        return this;
    }

    public RecordPostUploadEntity setMessageUploadFlag(final String messageUploadFlag) {
        this.messageUploadFlag = messageUploadFlag;
        return this;
    }

    public RecordPostUploadEntity setMessageType(final int messageType) {
        this.messageType = messageType;
        return this;
    }

    public RecordPostUploadEntity setMessageTag(final String messageTag) {
        this.messageTag = messageTag;
        return this;
    }

    public RecordPostUploadEntity setRequestBody(final String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RecordPostUploadEntity setResponseBody(final String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public RecordPostUploadEntity setRetryCount(final Integer retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RecordPostUploadEntity setCreateTime(final Timestamp createTime) {
        this.createTime = createTime;
        return this;
    }

    public RecordPostUploadEntity setUpdateTime(final Timestamp updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Prints every field in declaration order, including the full request and response bodies, so
     * log lines built from it grow with those bodies.
     */
    public String toString() {
        return "RecordPostUploadEntity(id=" + this.getId()
               + ", messageUuid=" + this.getMessageUuid()
               + ", messageUploadFlag=" + this.getMessageUploadFlag()
               + ", messageType=" + this.getMessageType()
               + ", messageTag=" + this.getMessageTag()
               + ", requestBody=" + this.getRequestBody()
               + ", responseBody=" + this.getResponseBody()
               + ", retryCount=" + this.getRetryCount()
               + ", createTime=" + this.getCreateTime()
               + ", updateTime=" + this.getUpdateTime() + ")";
    }

    /**
     * Field-wise equality: identity wins first, then the type check and the canEqual handshake,
     * then the int messageType, then each object field in turn, where two nulls count as equal and
     * a null against a non-null does not.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RecordPostUploadEntity)) {
            return false;
        } else {
            RecordPostUploadEntity other = (RecordPostUploadEntity) o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
            // equality, which keeps equals symmetric across the hierarchy.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getMessageType() != other.getMessageType()) {
                return false;
            } else {
                // The id takes part in equality, so an entity compared before and after an insert
                // (null id, then an assigned one) is not equal to itself as it was.
                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$retryCount = this.getRetryCount();
                Object other$retryCount = other.getRetryCount();
                if (this$retryCount == null) {
                    if (other$retryCount != null) {
                        return false;
                    }
                } else if (!this$retryCount.equals(other$retryCount)) {
                    return false;
                }

                Object this$messageUuid = this.getMessageUuid();
                Object other$messageUuid = other.getMessageUuid();
                if (this$messageUuid == null) {
                    if (other$messageUuid != null) {
                        return false;
                    }
                } else if (!this$messageUuid.equals(other$messageUuid)) {
                    return false;
                }

                Object this$messageUploadFlag = this.getMessageUploadFlag();
                Object other$messageUploadFlag = other.getMessageUploadFlag();
                if (this$messageUploadFlag == null) {
                    if (other$messageUploadFlag != null) {
                        return false;
                    }
                } else if (!this$messageUploadFlag.equals(other$messageUploadFlag)) {
                    return false;
                }

                Object this$messageTag = this.getMessageTag();
                Object other$messageTag = other.getMessageTag();
                if (this$messageTag == null) {
                    if (other$messageTag != null) {
                        return false;
                    }
                } else if (!this$messageTag.equals(other$messageTag)) {
                    return false;
                }

                Object this$requestBody = this.getRequestBody();
                Object other$requestBody = other.getRequestBody();
                if (this$requestBody == null) {
                    if (other$requestBody != null) {
                        return false;
                    }
                } else if (!this$requestBody.equals(other$requestBody)) {
                    return false;
                }

                Object this$responseBody = this.getResponseBody();
                Object other$responseBody = other.getResponseBody();
                if (this$responseBody == null) {
                    if (other$responseBody != null) {
                        return false;
                    }
                } else if (!this$responseBody.equals(other$responseBody)) {
                    return false;
                }

                Object this$createTime = this.getCreateTime();
                Object other$createTime = other.getCreateTime();
                if (this$createTime == null) {
                    if (other$createTime != null) {
                        return false;
                    }
                } else if (!this$createTime.equals(other$createTime)) {
                    return false;
                }

                Object this$updateTime = this.getUpdateTime();
                Object other$updateTime = other.getUpdateTime();
                if (this$updateTime == null) {
                    if (other$updateTime != null) {
                        return false;
                    }
                } else if (!this$updateTime.equals(other$updateTime)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for this type and any subclass; a subclass that adds fields should override it
     * so its instances stop matching plain entities.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RecordPostUploadEntity;
    }

    /**
     * Folds the same ten fields as equals into one int, so objects that are equal always get the
     * same hash. Each step multiplies by 59 and adds the field's hash, or 43 for a null.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // For messageType 2 this gives 1 * 59 + 2 = 61; a null id next gives 61 * 59 + 43 = 3642,
        // and so on through the remaining fields, with int overflow simply wrapping.
        result = result * 59 + this.getMessageType();
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $retryCount = this.getRetryCount();
        result = result * 59 + ($retryCount == null ? 43 : $retryCount.hashCode());
        Object $messageUuid = this.getMessageUuid();
        result = result * 59 + ($messageUuid == null ? 43 : $messageUuid.hashCode());
        Object $messageUploadFlag = this.getMessageUploadFlag();
        result = result * 59 + ($messageUploadFlag == null ? 43 : $messageUploadFlag.hashCode());
        Object $messageTag = this.getMessageTag();
        result = result * 59 + ($messageTag == null ? 43 : $messageTag.hashCode());
        Object $requestBody = this.getRequestBody();
        result = result * 59 + ($requestBody == null ? 43 : $requestBody.hashCode());
        Object $responseBody = this.getResponseBody();
        result = result * 59 + ($responseBody == null ? 43 : $responseBody.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * 59 + ($createTime == null ? 43 : $createTime.hashCode());
        Object $updateTime = this.getUpdateTime();
        result = result * 59 + ($updateTime == null ? 43 : $updateTime.hashCode());
        return result;
    }
}
