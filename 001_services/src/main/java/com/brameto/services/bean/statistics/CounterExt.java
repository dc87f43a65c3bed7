package com.brameto.services.bean.statistics;

import lombok.Data;

/**
 * 按字符串 id（如分钟 "yyyy-MM-dd HH:mm"）分组的计数
 */
@Data
public class CounterExt {
    /**
     * Text key. For the "yyyy-MM-dd HH:mm" pattern, string order equals time order.
     */
    private String id;
    private Integer count;
}
