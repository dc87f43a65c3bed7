/*
 * Holds one sorter's counters for an upload: fall, position, OBR scan, accepted-item totals with
 * their breakdown, lost items, running times and efficiencies, added to the fields inherited from
 * AbstractDeviceMsg.
 */
package com.brameto.services.upload.data;

import lombok.Data;

/**
 * Lombok builds accessors, equals and hashCode from these fields only, so two messages differing
 * just in inherited fields compare equal; every counter is a boxed Integer and stays null until
 * set.
 */
@Data
public class SorterMsg extends AbstractDeviceMsg{

    /**
     * 落格总数
     */
    private Integer fallItemCount;

    /**
     * 落格半钟数
     */
    private Integer fallHalfCount;

    /**
     * 位置总数
     */
    private Integer posTotalCount;

    /**
     * OBR扫描总数
     */
    private Integer obrPassCount;

    /**
     * OBR扫描读取总数
     */
    private Integer obrReadCount;

    /**
     * 分拣总数
     */
    private Integer acceptItemCount;

    /**
     * 未读
     */
    private Integer acceptUnreadCount;

    /**
     * 无信息
     */
    private Integer acceptNoinfoCount;

    /**
     * 无位置
     */
    private Integer acceptNoposCount;

    /**
     * 到锁
     */
    private Integer acceptTolockCount;

    /**
     * 其它
     */
    private Integer acceptOtherCount;

    /**
     * lost
     */
    private Integer lostItemCount;

    /**
     * running time
     */
    private Integer runningTime;

    /**
     *  effective running time
     */
    private Integer effectiveRunningTime;

    /**
     * 平均效率
     */
    private Integer averageEfficiency;

    /**
     * 峰值效率
     */
    private Integer maxPeakEfficiency;
}
