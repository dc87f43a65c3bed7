package com.brameto.services.module.handler.post.bean;

import lombok.Data;

@Data
public class SorterDataInfo {
    private String name;

    private String devId; // Device ID

    /**
     * Every counter starts at 0, so a report that never sets a field still sends zero rather than
     * leaving it unset.
     */
    private int runningTime = 0; // Running time

    private int obrPassCount = 0; // OBR pass count
    private int obrReadCount = 0; // OBR read count
    private int fallHalfCount = 0; // Half-fallen item count
    private int fallItemCount = 0; // Fallen item count
    private int lostItemCount = 0; // Lost item count
    private int passItemCount = 0; // Passed item count

    private int posTotalCount = 0; // Total number

    private int acceptItemCount = 0; // Loading quantity
    private int acceptNoposCount = 0; // Accepted without position
    private int acceptOtherCount = 0; // other
    private int acceptNoinfoCount = 0; // Accepted without information
    private int acceptTolockCount = 0; // Accepted to lock
    private int acceptUnreadCount = 0; // Accepted unread

    private int averageEfficiency = 0; // Average efficiency
    private int maxPeakEfficiency = 0; // Peak efficiency
    private int effectiveRunningTime = 0; // Effective running time
}
