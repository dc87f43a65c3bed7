/*
 * Carries a request body that reports sorter log entries for an organisation code together with a
 * request interval, on top of AbstractRequestBody. The list holds SorterLogMsg entries, whose own
 * equals and hashCode decide how two lists compare. equals and hashCode both use all three fields,
 * in the order interval, code, list.
 */
package com.brameto.services.upload.log;

import com.brameto.services.upload.AbstractRequestBody;

import java.util.List;

public class LogMessage extends AbstractRequestBody {
    private String orgCode;
    /**
     * Boxed so the value can be absent; equality treats null as matching only null and otherwise
     * compares by numeric value.
     */
    private Integer requestInterval;
    private List<SorterLogMsg> sorterLogListMsg;

    public String getOrgCode() {
        return this.orgCode;
    }

    public Integer getRequestInterval() {
        return this.requestInterval;
    }

    public List<SorterLogMsg> getSorterLogListMsg() {
        return this.sorterLogListMsg;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setRequestInterval(Integer requestInterval) {
        this.requestInterval = requestInterval;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list later alter
     * this message's equality and hash.
     */
    public void setSorterLogListMsg(List<SorterLogMsg> sorterLogListMsg) {
        this.sorterLogListMsg = sorterLogListMsg;
    }

    public String toString() {
        return "LogMessage(orgCode=" + this.getOrgCode() + ", requestInterval=" + this.getRequestInterval() + ", sorterLogListMsg=" + this.getSorterLogListMsg() + ")";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LogMessage)) return false;
        final LogMessage other = (LogMessage)o;
        // Consults the other object's canEqual so equality stays symmetric when a subclass
        // restricts it.
        if (!other.canEqual((Object)this)) return false;
        final Object this$requestInterval = this.getRequestInterval();
        final Object other$requestInterval = other.getRequestInterval();
        // The ternary form is the null-safe check: null here requires null there, otherwise equals
        // on this side decides.
        if (this$requestInterval == null ? other$requestInterval != null : !this$requestInterval.equals(other$requestInterval)) return false;
        final Object this$orgCode = this.getOrgCode();
        final Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
        final Object this$sorterLogListMsg = this.getSorterLogListMsg();
        final Object other$sorterLogListMsg = other.getSorterLogListMsg();
        if (this$sorterLogListMsg == null ? other$sorterLogListMsg != null : !this$sorterLogListMsg.equals(other$sorterLogListMsg)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LogMessage;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $requestInterval = this.getRequestInterval();
        result = result * PRIME + ($requestInterval == null ? 43 : $requestInterval.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        final Object $sorterLogListMsg = this.getSorterLogListMsg();
        // With all three fields null the result is 357642. Setting only the list to an empty one
        // changes its term from 43 to 1, giving (102*59+43)*59+1 = 357600.
        result = result * PRIME + ($sorterLogListMsg == null ? 43 : $sorterLogListMsg.hashCode());
        return result;
    }
}
