/*
 * Copies rows of the basic post-config table into the in-memory PostBasicConfigManager every five
 * seconds, starting one second after startup. Each pass reads the rows returned by
 * queryBasicConfigInfo(null) and picks a typed helper by the row key. The helper converts the
 * stored string, compares it with the manager's current value and calls the setter only when they
 * differ, logging the change. Rows with a null value or an unknown key leave the manager
 * untouched, and a failed pass is simply repeated on the next run.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.business.database.master.ConfigPostBasic.entity.ConfigPostBasicEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostBasic;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 同步上传模块基础配置接口
 *
 */
@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
@Slf4j
@Configuration
@EnableScheduling
public class SyncPostBasicConfigTask {

    @Resource
    private DbmConfigPostBasic dbmConfigPostBasic;

    @Resource
    private PostBasicConfigManager configManager;

    /**
     * 每5秒钟同步一次基础配置
     */
    @Scheduled(initialDelay = 1000, fixedDelay = 5000)
    public void doHandle() {
        try {
            doSyncBasicConfig();
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask.doHandle] Catch on exception:{}", e.getMessage());
        }
    }

    private void doSyncBasicConfig() {
        List<ConfigPostBasicEntity> list = dbmConfigPostBasic.queryBasicConfigInfo(null);
        for (ConfigPostBasicEntity entity : list) {
            String basicKey = entity.getBasicKey();
            String basicValue = entity.getBasicValue();
            // Null values are skipped, so the helpers never get a null string to convert. A null
            // key would throw on equals, and doHandle would log it, ending the pass for the
            // remaining rows.
            if (basicValue == null || basicKey.equals("none")) {
                continue;
            }
            // Keys are matched exactly and case-sensitively, so any other spelling reaches default
            // and is ignored. "uploadLimitCount" is camel case while the other keys use
            // underscores.
            switch (basicKey) {
                case "upload_tag_id":
                    syncStringConfig(basicValue, configManager::getUploadTagId, configManager::setUploadTagId, basicKey);
                    break;
                case "secret_key":
                    syncStringConfig(basicValue, configManager::getSecretKey, configManager::setSecretKey, basicKey);
                    break;
                case "upload_url_status":
                    syncStringConfig(basicValue, configManager::getUploadUrlStatus, configManager::setUploadUrlStatus, basicKey);
                    break;
                case "upload_url_data":
                    syncStringConfig(basicValue, configManager::getUploadUrlData, configManager::setUploadUrlData, basicKey);
                    break;
                case "upload_url_event":
                    syncStringConfig(basicValue, configManager::getUploadUrlEvent, configManager::setUploadUrlEvent, basicKey);
                    break;
                case "upload_url_log":
                    syncStringConfig(basicValue, configManager::getUploadUrlLog, configManager::setUploadUrlLog, basicKey);
                    break;
                case "upload_switch_status":
                    syncBooleanConfig(basicValue, configManager::isUploadSwitchStatus, configManager::setUploadSwitchStatus, basicKey);
                    break;
                case "upload_switch_data":
                    syncBooleanConfig(basicValue, configManager::isUploadSwitchData, configManager::setUploadSwitchData, basicKey);
                    break;
                case "upload_switch_event":
                    syncBooleanConfig(basicValue, configManager::isUploadSwitchEvent, configManager::setUploadSwitchEvent, basicKey);
                    break;
                case "upload_switch_log":
                    syncBooleanConfig(basicValue, configManager::isUploadSwitchLog, configManager::setUploadSwitchLog, basicKey);
                    break;
                case "uploadLimitCount":
                    syncIntConfig(basicValue, configManager::getUploadLimitCount, configManager::setUploadLimitCount, basicKey);
                    break;
                case "upload_data_test":
                    syncBooleanConfig(basicValue, configManager::isUploadDataTest, configManager::setUploadDataTest, basicKey);
                    break;
                default:
                    // 其他未知的 basicKey，忽略
                    break;
            }
        }
    }

    // 辅助方法：同步 String 类型的值
    private void syncStringConfig(String newValue, Supplier<String> getter, Consumer<String> setter, String configName) {
        // 密钥不写入日志
        String shownValue = "secret_key".equals(configName) ? "******" : newValue;
        // The masked text is only used in the log lines, so the setter still receives the real
        // secret.
        try {
            String currentValue = getter.get();
            // newValue is never null here, so a null current value counts as different and gets
            // set on the first pass.
            if (!Objects.equals(currentValue, newValue)) {
                log.info("[SyncBasicConfigTask] String value:{} Change.[current:{}]", configName, shownValue);
                setter.accept(newValue);
            }
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Invalid String value for {}: {}", configName, shownValue);
        }
    }

    // 辅助方法：同步 Boolean 类型的值
    private void syncBooleanConfig(String newValue, Supplier<Boolean> getter, Consumer<Boolean> setter, String configName) {
        try {
            // Only the exact lowercase string "true" gives true. "TRUE", "1" or "yes" become
            // false, so such a row turns the switch off instead of being logged as invalid.
            boolean boolValue = "true".equals(newValue);
            // If the getter returns null, unboxing throws; the catch below logs the row as invalid
            // and nothing is set.
            boolean currentValue = getter.get();
            if (currentValue != boolValue) {
                log.info("[SyncBasicConfigTask] Boolean value:{} Change.[current:{}]", configName, boolValue);
                setter.accept(boolValue);
            }
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Invalid Boolean value for {}: {}", configName, newValue);
        }
    }

    // 辅助方法：同步 Integer 类型的值
    private void syncIntConfig(String newValue, Supplier<Integer> getter, Consumer<Integer> setter, String configName) {
        try {
            // Parsing happens before the getter is read, so a bad string never reaches the
            // manager. For example, "12" with current 10 logs and sets 12, while "abc" or "12 "
            // throw and only the error is logged.
            int intValue = Integer.parseInt(newValue);
            int currentValue = getter.get();
            if (currentValue != intValue) {
                log.info("[SyncBasicConfigTask] int value: {} Change.[current:{}]", configName, intValue);
                setter.accept(intValue);
            }
        } catch (NumberFormatException e) {
            log.error("[SyncBasicConfigTask] Invalid integer value for {}: {}", configName, newValue);
        }
    }
}
