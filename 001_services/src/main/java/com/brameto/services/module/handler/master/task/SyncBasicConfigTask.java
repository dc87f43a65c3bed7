/*
 * Every five seconds after a one-second start delay, reads all basic configuration rows from the
 * database and copies changed values into the shared BasicConfigManager bean. doHandle runs
 * doSyncBasicConfig, which sends each recognized key to a typed helper. The helper reads the
 * manager's current value through a getter, compares it with the stored text, and calls the setter
 * and logs only when they differ. Keys without a case in the switch are ignored, so a new setting
 * needs both a case here and accessors on the manager.
 */
package com.brameto.services.module.handler.master.task;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.module.business.config.BasicConfigManager;
import com.brameto.services.module.business.database.master.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.master.DbmConfigBasic;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class SyncBasicConfigTask {

    // 日志
    private final static Logger log = LoggerFactory.getLogger(SyncBasicConfigTask.class);

    /**
     * fixedDelay counts 5000 ms from the end of the previous run, so a slow query delays the next
     * run rather than overlapping it.
     */
    @Scheduled(initialDelay = 1000L, fixedDelay = 5000L)
    public void doHandle() {
        try {
            // Any exception from the query or the loop ends this cycle; it is logged with its
            // message only, and the next scheduled run tries again.
            try {
                doSyncBasicConfig();
            }catch(Exception e) {
                log.error("[SyncBasicConfigTask.doHandle] Catch on exception:{}", e.getMessage());
            }
        }catch(Exception e) {
            log.error("[SyncBasicConfigTask] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * 同步系统基本配置
     */
    private void doSyncBasicConfig() {
        // 查询数据
        List<ConfigBasicEntity> list = SpringUtils.getBean(DbmConfigBasic.class).queryBasicConfigInfo(null);

        // Both beans are looked up through SpringUtils on each run instead of being injected into
        // this class.
        BasicConfigManager configManager = SpringUtils.getBean(BasicConfigManager.class);

        // 遍历查询结果，逐个进行处理和输出
        for (ConfigBasicEntity entity : list) {
            String basicKey = entity.getBasicKey();
            String basicValue = entity.getBasicValue();
            // Rows with a null value, or with the key "none", are skipped, so the manager keeps
            // whatever value it already holds for them.
            if (basicValue != null && !basicKey.equals("none")) {
                switch (basicKey) {
                    case "random_param":
                        // The getter and setter are passed as method references, so each helper
                        // can compare and assign without knowing which setting it handles.
                        syncStringConfig(basicValue, configManager::getRandomParam, configManager::setRandomParam, basicKey);
                        break;
                    case "http_request_print_switch":
                        syncBooleanConfig(basicValue, configManager::isHttpRequestPrintSwitch, configManager::setHttpRequestPrintSwitch, basicKey);
                        break;
                    case "retry_number":
                        syncIntConfig(basicValue, configManager::getRetryNumber, configManager::setRetryNumber, basicKey);
                        break;
                    case "scada_data_get_switch":
                        syncBooleanConfig(basicValue, configManager::isScadaDataGetSwitch, configManager::setScadaDataGetSwitch, basicKey);
                        break;
                    case "scada_data_url":
                        syncStringConfig(basicValue, configManager::getScadaDataUrl, configManager::setScadaDataUrl, basicKey);
                        break;
                    case "scada_login_url":
                        syncStringConfig(basicValue, configManager::getScadaLoginUrl, configManager::setScadaLoginUrl, basicKey);
                        break;
                    case "scada_login_user":
                        syncStringConfig(basicValue, configManager::getScadaLoginUser, configManager::setScadaLoginUser, basicKey);
                        break;
                    case "scada_login_password":
                        syncStringConfig(basicValue, configManager::getScadaLoginPassword, configManager::setScadaLoginPassword, basicKey);
                        break;
                    case "scada_data_print":
                        syncBooleanConfig(basicValue, configManager::isScadaDataPrintSwitch, configManager::setScadaDataPrintSwitch, basicKey);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * String 参数同步
     * @param newValue
     * @param getter
     * @param setter
     * @param configName
     */
    private void syncStringConfig(String newValue, java.util.function.Supplier<String> getter,
                                  java.util.function.Consumer<String> setter, String configName) {
        // 密码类配置不输出明文
        String shownValue = configName.contains("password") ? "******" : newValue;
        // For keys containing "password", such as scada_login_password, both log lines print
        // "******" instead of the value.
        try {
            String currentValue = getter.get();
            if (!Objects.equals(currentValue, newValue)) {
                // The value logged as current is the new value from the database, after masking.
                log.info("[SyncBasicConfigTask] String value:{} Change.[current:{}]", configName, shownValue);
                setter.accept(newValue);
            }
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Invalid String value for {}: {}", configName, shownValue);
        }
    }

    /**
     * Boolean 参数同步
     * @param newValue
     * @param getter
     * @param setter
     * @param configName
     */
    private void syncBooleanConfig(String newValue, java.util.function.Supplier<Boolean> getter,
                                   java.util.function.Consumer<Boolean> setter, String configName) {
        try {
            // Only the exact text "true" gives true; "TRUE", "1" or "yes" all give false, so a
            // stored "True" turns an enabled switch off.
            boolean boolValue = "true".equals(newValue);
            // Unboxing a null from the getter throws NullPointerException, which the catch below
            // logs, leaving the setting unchanged.
            boolean currentValue = getter.get();
            if (currentValue != boolValue) {
                log.info("[SyncBasicConfigTask] Boolean value:{} Change.[current:{}]", configName, boolValue);
                setter.accept(boolValue);
            }
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Invalid Boolean value for {}: {}", configName, newValue);
        }
    }

    /**
     * int 类型参数同步
     * @param newValue
     * @param getter
     * @param setter
     * @param configName
     */
    private void syncIntConfig(String newValue, java.util.function.Supplier<Integer> getter,
                               java.util.function.Consumer<Integer> setter, String configName) {
        try {
            // For example, "3" parses to 3, while "abc" or " 3" throws NumberFormatException,
            // which is logged and the old value is kept.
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
