/*
 * Describes one sorter log entry: device identity and class, log id, content and time, and fault
 * level with occurrence, recovery and duration. Unlike the message types in the event package it
 * extends nothing, so its ten declared fields are its whole state. LogMessage holds a list of
 * these. Every field takes part in equals and hashCode, so two entries match only when all ten
 * agree.
 */
package com.brameto.services.upload.log;

public class SorterLogMsg {
    private String devId;
    private String name;
    /**
     * Compared like every other field rather than used as a key on its own, so two entries with
     * the same logId but different content are unequal.
     */
    private String logId;
    private String logContent;
    /**
     * All times here are raw strings and are never parsed, so comparisons are textual and the same
     * instant written two ways counts as two values.
     */
    private String logTime;
    private String deviceClass;
    private String faultLevel;
    private String faultOccurrenceTime;
    private String faultRecoveryTime;
    /**
     * The only numeric field. Nothing in this class checks it against the occurrence and recovery
     * times, so callers must keep it consistent with them.
     */
    private Integer faultDurationTime;

    public String getDevId() {
        return this.devId;
    }

    public String getName() {
        return this.name;
    }

    public String getLogId() {
        return this.logId;
    }

    public String getLogContent() {
        return this.logContent;
    }

    public String getLogTime() {
        return this.logTime;
    }

    public String getDeviceClass() {
        return this.deviceClass;
    }

    public String getFaultLevel() {
        return this.faultLevel;
    }

    public String getFaultOccurrenceTime() {
        return this.faultOccurrenceTime;
    }

    public String getFaultRecoveryTime() {
        return this.faultRecoveryTime;
    }

    public Integer getFaultDurationTime() {
        return this.faultDurationTime;
    }

    /**
     * Setters only assign. No field is validated, so null or empty strings are stored as given.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setFaultLevel(String faultLevel) {
        this.faultLevel = faultLevel;
    }

    public void setFaultOccurrenceTime(String faultOccurrenceTime) {
        this.faultOccurrenceTime = faultOccurrenceTime;
    }

    public void setFaultRecoveryTime(String faultRecoveryTime) {
        this.faultRecoveryTime = faultRecoveryTime;
    }

    public void setFaultDurationTime(Integer faultDurationTime) {
        this.faultDurationTime = faultDurationTime;
    }

    /**
     * Checks faultDurationTime first, then the nine strings in declaration order. The first
     * mismatch returns false, so the order affects only how soon a difference is found, not the
     * outcome.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SorterLogMsg)) {
            return false;
        } else {
            SorterLogMsg other = (SorterLogMsg)o;
            // Asks the other object's canEqual so a narrowing subclass refuses equality from both
            // sides.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$faultDurationTime = this.getFaultDurationTime();
                Object other$faultDurationTime = other.getFaultDurationTime();
                // A null duration matches only a null one. Integer.equals compares by value, so 0
                // and null differ while two separately boxed 30s match.
                if (this$faultDurationTime == null) {
                    if (other$faultDurationTime != null) {
                        return false;
                    }
                } else if (!this$faultDurationTime.equals(other$faultDurationTime)) {
                    return false;
                }

                // Strings from here on follow the same null-safe pattern; String.equals is
                // case-sensitive, so device ids differing only in case are different entries.
                Object this$devId = this.getDevId();
                Object other$devId = other.getDevId();
                if (this$devId == null) {
                    if (other$devId != null) {
                        return false;
                    }
                } else if (!this$devId.equals(other$devId)) {
                    return false;
                }

                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                Object this$logId = this.getLogId();
                Object other$logId = other.getLogId();
                if (this$logId == null) {
                    if (other$logId != null) {
                        return false;
                    }
                } else if (!this$logId.equals(other$logId)) {
                    return false;
                }

                Object this$logContent = this.getLogContent();
                Object other$logContent = other.getLogContent();
                if (this$logContent == null) {
                    if (other$logContent != null) {
                        return false;
                    }
                } else if (!this$logContent.equals(other$logContent)) {
                    return false;
                }

                Object this$logTime = this.getLogTime();
                Object other$logTime = other.getLogTime();
                if (this$logTime == null) {
                    if (other$logTime != null) {
                        return false;
                    }
                } else if (!this$logTime.equals(other$logTime)) {
                    return false;
                }

                Object this$deviceClass = this.getDeviceClass();
                Object other$deviceClass = other.getDeviceClass();
                if (this$deviceClass == null) {
                    if (other$deviceClass != null) {
                        return false;
                    }
                } else if (!this$deviceClass.equals(other$deviceClass)) {
                    return false;
                }

                Object this$faultLevel = this.getFaultLevel();
                Object other$faultLevel = other.getFaultLevel();
                if (this$faultLevel == null) {
                    if (other$faultLevel != null) {
                        return false;
                    }
                } else if (!this$faultLevel.equals(other$faultLevel)) {
                    return false;
                }

                Object this$faultOccurrenceTime = this.getFaultOccurrenceTime();
                Object other$faultOccurrenceTime = other.getFaultOccurrenceTime();
                if (this$faultOccurrenceTime == null) {
                    if (other$faultOccurrenceTime != null) {
                        return false;
                    }
                } else if (!this$faultOccurrenceTime.equals(other$faultOccurrenceTime)) {
                    return false;
                }

                Object this$faultRecoveryTime = this.getFaultRecoveryTime();
                Object other$faultRecoveryTime = other.getFaultRecoveryTime();
                if (this$faultRecoveryTime == null) {
                    if (other$faultRecoveryTime != null) {
                        return false;
                    }
                } else if (!this$faultRecoveryTime.equals(other$faultRecoveryTime)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * If a subclass overrides this to accept only its own type, its instances and plain
     * SorterLogMsg instances become unequal in both directions, because equals consults the other
     * side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SorterLogMsg;
    }

    /**
     * Follows the equals order with multiplier 59 and 43 for each null. With all ten fields null
     * it runs 102, 6061, 357642, 21100921, 1244954382 and then overflows at the sixth step. Java
     * int multiplication wraps silently, so the value stays deterministic and equal entries still
     * hash alike.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $faultDurationTime = this.getFaultDurationTime();
        result = result * 59 + ($faultDurationTime == null ? 43 : $faultDurationTime.hashCode());
        Object $devId = this.getDevId();
        result = result * 59 + ($devId == null ? 43 : $devId.hashCode());
        Object $name = this.getName();
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        Object $logId = this.getLogId();
        result = result * 59 + ($logId == null ? 43 : $logId.hashCode());
        Object $logContent = this.getLogContent();
        result = result * 59 + ($logContent == null ? 43 : $logContent.hashCode());
        Object $logTime = this.getLogTime();
        result = result * 59 + ($logTime == null ? 43 : $logTime.hashCode());
        Object $deviceClass = this.getDeviceClass();
        result = result * 59 + ($deviceClass == null ? 43 : $deviceClass.hashCode());
        Object $faultLevel = this.getFaultLevel();
        result = result * 59 + ($faultLevel == null ? 43 : $faultLevel.hashCode());
        Object $faultOccurrenceTime = this.getFaultOccurrenceTime();
        result = result * 59 + ($faultOccurrenceTime == null ? 43 : $faultOccurrenceTime.hashCode());
        Object $faultRecoveryTime = this.getFaultRecoveryTime();
        result = result * 59 + ($faultRecoveryTime == null ? 43 : $faultRecoveryTime.hashCode());
        return result;
    }

    /**
     * Lists fields in declaration order, unlike equals and hashCode, which start with
     * faultDurationTime; nulls print as the word null.
     */
    public String toString() {
        return "SorterLogMsg(devId=" + this.getDevId() + ", name=" + this.getName() + ", logId=" + this.getLogId() + ", logContent=" + this.getLogContent() + ", logTime=" + this.getLogTime() + ", deviceClass=" + this.getDeviceClass() + ", faultLevel=" + this.getFaultLevel() + ", faultOccurrenceTime=" + this.getFaultOccurrenceTime() + ", faultRecoveryTime=" + this.getFaultRecoveryTime() + ", faultDurationTime=" + this.getFaultDurationTime() + ")";
    }
}
