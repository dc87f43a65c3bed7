/*
 * Generic stream helpers that count list elements whose extracted field equals a value, count the
 * distinct values of a field, and bucket timestamps per minute. Each takes a getter function, so
 * the caller picks the field, and a null list, null getter or null element yields zero or an empty
 * list rather than an exception.
 */
package com.brameto.services.module.handler.post.util;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * @description : 分拣数据统计 Util
 */
public class SorterDataStatisticsUtil {

    /**
     * 通用：命中特征数
     */
    public static <T, V> int countFieldEqualsValue(List<T> dataList, Function<T, V> fieldGetter, V value) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        if (fieldGetter == null) {
            return 0;
        }

        // Null elements are dropped before the getter runs, but null field values stay and are
        // compared with Objects.equals, so passing a null value counts the elements whose field is
        // null.
        long count = dataList.stream()
                .filter(Objects::nonNull)
                .map(fieldGetter)
                .filter(fieldValue -> Objects.equals(fieldValue, value))
                .count();
        return (int) count;
    }

    public static <T, V> int getFieldGroupCount(List<T> dataList, Function<T, V> fieldGetter) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        if (fieldGetter == null) {
            return 0;
        }

        // Unlike the matching count, null field values are dropped here, and distinct relies on
        // the field type's equals and hashCode.
        long distinctCount = dataList.stream()
                .filter(Objects::nonNull)
                .map(fieldGetter)
                .filter(Objects::nonNull)
                .distinct()
                .count();
        return (int) distinctCount;
    }

    /**
     * 通用：按分钟分组统计
     *
     * @param <T>        数据元素类型
     * @param dataList   源数据列表
     * @return 每分钟的统计数量列表
     */
    public static <T> List<Integer> countByMinute(List<T> dataList,  Function<T, Timestamp> timeGetter) {
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }

        if (timeGetter == null) {
            return new ArrayList<>();
        }

        // Builds a map from minute start to element count; only the counts are returned, in that
        // map's iteration order, which groupingBy does not tie to time, and minutes with no data
        // get no entry.
        Map<Long, Long> minuteCountMap = dataList.stream()
                .filter(Objects::nonNull)
                .map(timeGetter)
                .filter(Objects::nonNull)
                .map(timestamp -> {
                    long timeInMs = timestamp.getTime();
                    // Floors to the start of the minute: 150000 ms becomes 120000, so every time
                    // within one minute shares a bucket.
                    return (timeInMs / (60 * 1000)) * (60 * 1000);
                })
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));


        // 将 Map<时间戳, 数量> 转换为 List<数量>
        return minuteCountMap.values().stream()
                .map(Long::intValue)
                .collect(Collectors.toList());
    }
}
