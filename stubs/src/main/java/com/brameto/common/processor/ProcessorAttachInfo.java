// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.processor;

/**
 * Attached to a channel when it connects: when, and which processor serves it.
 */
public class ProcessorAttachInfo {
    private long connectedTime;
    private String processorType;

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setProcessorType(String processorType) {
        this.processorType = processorType;
    }
}
