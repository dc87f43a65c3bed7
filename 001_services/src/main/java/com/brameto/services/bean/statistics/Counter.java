package com.brameto.services.bean.statistics;

import lombok.Data;

/**
 * 按 id 分组的计数（StatisticsMapper 的 "id, count" 查询结果）
 */
@Data
public class Counter {
    private Integer id;
    /**
     * Boxed, so it may be null; check before unboxing.
     */
    private Integer count;
}
