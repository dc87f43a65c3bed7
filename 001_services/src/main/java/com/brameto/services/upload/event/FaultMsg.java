/*
 * Holds one fault report: status, level and description as text plus an Integer flag, on top of
 * the fields of AbstractDeviceMsg. DeviceEvent keeps these in its fault list, so equals and
 * hashCode here decide how that list compares. Equality and hashing cover only the four fields
 * declared here and never call the superclass, so two instances whose inherited values differ
 * still compare equal when these four fields match.
 */
package com.brameto.services.upload.event;

public class FaultMsg extends AbstractDeviceMsg {
    private String faultStatus;
    private String faultLevel;
    private String faultDescription;
    /**
     * Boxed Integer, so null is a value distinct from every number; equals and hashCode treat null
     * as matching only null.
     */
    private Integer evenFlag;

    public String getFaultStatus() {
        return this.faultStatus;
    }

    public String getFaultLevel() {
        return this.faultLevel;
    }

    public String getFaultDescription() {
        return this.faultDescription;
    }

    public Integer getEvenFlag() {
        return this.evenFlag;
    }

    public void setFaultStatus(String faultStatus) {
        this.faultStatus = faultStatus;
    }

    public void setFaultLevel(String faultLevel) {
        this.faultLevel = faultLevel;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public void setEvenFlag(Integer evenFlag) {
        this.evenFlag = evenFlag;
    }

    public String toString() {
        return "FaultMsg(faultStatus=" + this.getFaultStatus() + ", faultLevel=" + this.getFaultLevel() + ", faultDescription=" + this.getFaultDescription() + ", evenFlag=" + this.getEvenFlag() + ")";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FaultMsg)) {
            return false;
        } else {
            FaultMsg other = (FaultMsg)o;
            // Delegates to the other object's canEqual so that a subclass restricting equality to
            // its own type stays symmetric with this class.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // evenFlag is compared first with Integer.equals, which compares by value, so two
                // separately boxed 1s match. The strings that follow use String.equals, which is
                // case-sensitive, so a level of "High" and one of "high" make two faults unequal.
                Object this$evenFlag = this.getEvenFlag();
                Object other$evenFlag = other.getEvenFlag();
                if (this$evenFlag == null) {
                    if (other$evenFlag != null) {
                        return false;
                    }
                } else if (!this$evenFlag.equals(other$evenFlag)) {
                    return false;
                }

                Object this$faultStatus = this.getFaultStatus();
                Object other$faultStatus = other.getFaultStatus();
                if (this$faultStatus == null) {
                    if (other$faultStatus != null) {
                        return false;
                    }
                } else if (!this$faultStatus.equals(other$faultStatus)) {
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

                Object this$faultDescription = this.getFaultDescription();
                Object other$faultDescription = other.getFaultDescription();
                if (this$faultDescription == null) {
                    if (other$faultDescription != null) {
                        return false;
                    }
                } else if (!this$faultDescription.equals(other$faultDescription)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof FaultMsg;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $evenFlag = this.getEvenFlag();
        // Fields are mixed in the same order equals checks them, each step being result*59 plus
        // the field's hash, or 43 for null. With every field null the four steps give 102, 6061,
        // 357642 and 21100921.
        result = result * 59 + ($evenFlag == null ? 43 : $evenFlag.hashCode());
        Object $faultStatus = this.getFaultStatus();
        result = result * 59 + ($faultStatus == null ? 43 : $faultStatus.hashCode());
        Object $faultLevel = this.getFaultLevel();
        result = result * 59 + ($faultLevel == null ? 43 : $faultLevel.hashCode());
        Object $faultDescription = this.getFaultDescription();
        result = result * 59 + ($faultDescription == null ? 43 : $faultDescription.hashCode());
        return result;
    }
}
