/*
 * Binds the wincc.* properties into five beans. Each @Bean method returns an empty object, and
 * Spring Boot then fills it from the prefix named on that method. The three upload configs have
 * the same shape but are distinct types, so each can be injected by type without a qualifier.
 * WorkshopConfig has no fields, so nothing under wincc.workshop is bound into it.
 */
package com.brameto.services.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * WinCC上报配置：车间、厂商及三种上报的地址、最大重送间隔和最大重送次数，取自 wincc.* 配置项。
 */
@Configuration
public class WinccConfig {

    @Bean
    @ConfigurationProperties("wincc.workshop")
    public WorkshopConfig workshopConfig() {
        return new WorkshopConfig();
    }

    @Bean
    @ConfigurationProperties("wincc.manufacturer")
    public ManufacturerConfig manufacturerConfig() {
        return new ManufacturerConfig();
    }

    /**
     * Relaxed binding maps the kebab-case keys onto camelCase fields, e.g.
     * wincc.device-status.max-retry-count fills maxRetryCount.
     */
    @Bean
    @ConfigurationProperties("wincc.device-status")
    public DeviceStatusUploadConfig deviceStatusUploadConfig() {
        return new DeviceStatusUploadConfig();
    }

    @Bean
    @ConfigurationProperties("wincc.device-event")
    public DeviceEventUploadConfig deviceEventUploadConfig() {
        return new DeviceEventUploadConfig();
    }

    @Bean
    @ConfigurationProperties("wincc.sort-data")
    public SortDataUploadConfig sortDataUploadConfig() {
        return new SortDataUploadConfig();
    }

    /**
     * 车间
     */
    public static class WorkshopConfig {
    }

    /**
     * 厂商：标识和计算token的密钥
     */
    @Data
    public static class ManufacturerConfig {
        private String id;
        private String secretKey;
    }

    /**
     * 设备状态上报：地址、最大重送间隔（秒）、最大重送次数
     */
    @Data
    public static class DeviceStatusUploadConfig {
        private String url;
        /**
         * maxInterval and maxRetryCount are primitive ints, so an absent property leaves them at 0
         * rather than null.
         */
        private int maxInterval;
        private int maxRetryCount;
    }

    /**
     * 设备事件上报：地址、最大重送间隔（秒）、最大重送次数
     */
    @Data
    public static class DeviceEventUploadConfig {
        private String url;
        private int maxInterval;
        private int maxRetryCount;
    }

    /**
     * 分拣数据上报：地址、最大重送间隔（秒）、最大重送次数
     */
    @Data
    public static class SortDataUploadConfig {
        private String url;
        private int maxInterval;
        private int maxRetryCount;
    }
}
