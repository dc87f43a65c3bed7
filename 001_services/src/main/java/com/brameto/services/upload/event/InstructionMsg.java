/*
 * Holds one instruction record: command, execution time, operator name and reason, all kept as
 * plain strings on top of AbstractDeviceMsg. DeviceEvent carries a list of these, and that list's
 * equals and hashCode rely on the ones here. Equality needs all four strings to match exactly or
 * be null together. Inherited state is never compared.
 */
package com.brameto.services.upload.event;

public class InstructionMsg extends AbstractDeviceMsg {
    private String command;
    /**
     * Kept as raw text and never parsed, so equals compares characters: the same moment written in
     * two formats makes two different instructions.
     */
    private String executionTime;
    private String operatorName;
    private String operationReason;

    public String getCommand() {
        return this.command;
    }

    public String getExecutionTime() {
        return this.executionTime;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public String getOperationReason() {
        return this.operationReason;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperationReason(String operationReason) {
        this.operationReason = operationReason;
    }

    /**
     * Null fields print as the word null, so an unset operator shows as operatorName=null.
     */
    public String toString() {
        return "InstructionMsg(command=" + this.getCommand() + ", executionTime=" + this.getExecutionTime() + ", operatorName=" + this.getOperatorName() + ", operationReason=" + this.getOperationReason() + ")";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof InstructionMsg)) {
            return false;
        } else {
            InstructionMsg other = (InstructionMsg)o;
            // Uses the other object's canEqual so equality stays symmetric if a subclass narrows
            // which types it accepts.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each field uses the same null-safe check. A null here matches only a null there,
                // otherwise String.equals decides, and the first mismatch returns false without
                // looking at the rest.
                Object this$command = this.getCommand();
                Object other$command = other.getCommand();
                if (this$command == null) {
                    if (other$command != null) {
                        return false;
                    }
                } else if (!this$command.equals(other$command)) {
                    return false;
                }

                Object this$executionTime = this.getExecutionTime();
                Object other$executionTime = other.getExecutionTime();
                if (this$executionTime == null) {
                    if (other$executionTime != null) {
                        return false;
                    }
                } else if (!this$executionTime.equals(other$executionTime)) {
                    return false;
                }

                Object this$operatorName = this.getOperatorName();
                Object other$operatorName = other.getOperatorName();
                if (this$operatorName == null) {
                    if (other$operatorName != null) {
                        return false;
                    }
                } else if (!this$operatorName.equals(other$operatorName)) {
                    return false;
                }

                Object this$operationReason = this.getOperationReason();
                Object other$operationReason = other.getOperationReason();
                if (this$operationReason == null) {
                    if (other$operationReason != null) {
                        return false;
                    }
                } else if (!this$operationReason.equals(other$operationReason)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof InstructionMsg;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $command = this.getCommand();
        // Same field order as equals, so equal objects hash alike. For example, with only command
        // set to a string whose hash is h and the rest null, the result is ((59+h)*59+43)*59+43,
        // then *59+43 once more, in int arithmetic that wraps on overflow.
        result = result * 59 + ($command == null ? 43 : $command.hashCode());
        Object $executionTime = this.getExecutionTime();
        result = result * 59 + ($executionTime == null ? 43 : $executionTime.hashCode());
        Object $operatorName = this.getOperatorName();
        result = result * 59 + ($operatorName == null ? 43 : $operatorName.hashCode());
        Object $operationReason = this.getOperationReason();
        result = result * 59 + ($operationReason == null ? 43 : $operationReason.hashCode());
        return result;
    }
}
