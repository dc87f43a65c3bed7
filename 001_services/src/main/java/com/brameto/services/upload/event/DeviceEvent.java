/*
 * Carries a request body with two lists of device messages, instruction messages and fault
 * messages, on top of whatever AbstractRequestBody adds. Fields are set and read through plain
 * accessors. equals, hashCode and toString are built from these two lists alone, so two events are
 * equal when both lists are equal element by element in order, or both null.
 */
package com.brameto.services.upload.event;

import com.brameto.services.upload.AbstractRequestBody;

import java.util.List;

public class DeviceEvent extends AbstractRequestBody {
    private List<InstructionMsg> instructionListMsg;
    private List<FaultMsg> faultListMsg;

    public List<InstructionMsg> getInstructionListMsg() {
        return this.instructionListMsg;
    }

    public List<FaultMsg> getFaultListMsg() {
        return this.faultListMsg;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up here and
     * shift hashCode; don't mutate it while the event sits in a hash-based collection.
     */
    public void setInstructionListMsg(List<InstructionMsg> instructionListMsg) {
        this.instructionListMsg = instructionListMsg;
    }

    public void setFaultListMsg(List<FaultMsg> faultListMsg) {
        this.faultListMsg = faultListMsg;
    }

    public String toString() {
        return "DeviceEvent(instructionListMsg=" + this.getInstructionListMsg() + ", faultListMsg=" + this.getFaultListMsg() + ")";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceEvent)) {
            return false;
        } else {
            DeviceEvent other = (DeviceEvent)o;
            // Asks the other object's canEqual, not this one's, so a subclass that narrows
            // canEqual refuses equality from either side and equals stays symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$instructionListMsg = this.getInstructionListMsg();
                Object other$instructionListMsg = other.getInstructionListMsg();
                if (this$instructionListMsg == null) {
                    if (other$instructionListMsg != null) {
                        return false;
                    }
                } else if (!this$instructionListMsg.equals(other$instructionListMsg)) {
                    return false;
                }

                Object this$faultListMsg = this.getFaultListMsg();
                Object other$faultListMsg = other.getFaultListMsg();
                if (this$faultListMsg == null) {
                    if (other$faultListMsg != null) {
                        return false;
                    }
                } else if (!this$faultListMsg.equals(other$faultListMsg)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceEvent;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $instructionListMsg = this.getInstructionListMsg();
        // A null list adds 43 and an empty list adds 1, the List hash of no elements. With both
        // lists null the result is (1*59+43)*59+43 = 6061, and with both empty it is (1*59+1)*59+1
        // = 3541, so null and empty are told apart.
        result = result * 59 + ($instructionListMsg == null ? 43 : $instructionListMsg.hashCode());
        Object $faultListMsg = this.getFaultListMsg();
        result = result * 59 + ($faultListMsg == null ? 43 : $faultListMsg.hashCode());
        return result;
    }
}
