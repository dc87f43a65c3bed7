/*
 * Turns a count of read SKUs against a total into a percentage rounded to two decimal places.
 */
package com.brameto.services.module.handler.post.util;

/**
 * @description : 数据编号工具类
 */
public class DataNumUtil {

    /**
     * 计算识别率
     */
    public static float calculateRecognitionRate(int skuReadCount, int skuCount) {
        try {
            if (skuCount == 0) {
                return 0.00F;
            } else {
                float rate = ((float) skuReadCount / (float) skuCount) * 100;
                // Rounding runs through hundredths: 2 of 3 gives 66.666…, times 100 rounds to
                // 6667, divided back gives 66.67.
                return Math.round((rate) * 100) / 100.0F;
            }
        } catch (Exception ex) {
        }
        return 0.00F;

    }

}
