/*
 * Copies configuration rows from two database tables into the in-memory BasicConfigManger bean, so
 * values edited in the database take effect without a restart. Each run of doHandle syncs the
 * basic table first and then the sorter table. In each row, the key picks a getter/setter pair.
 * One of three typed helpers then parses the stored string, compares it with the current value,
 * and calls the setter only when they differ. Beans are fetched through SpringUtils on every run
 * rather than injected. Each change is logged, with the appSecret value masked.
 */
package com.brameto.services.module.handler.task;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.module.business.config.BasicConfigManger;
import com.brameto.services.module.business.database.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.ConfigSoterBasic.entity.ConfigSorterBasicEntity;
import com.brameto.services.module.business.database.DatabaseManagerByBasicConfig;
import com.brameto.services.module.business.database.DatabaseManagerBySorterBasicConfig;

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
    private static final Logger log = LoggerFactory.getLogger(SyncBasicConfigTask.class);

    /**
     * The first run is one second after startup, and each later run starts five seconds after the
     * previous one completes.
     */
    @Scheduled(initialDelay = 1000, fixedDelay = 5000)
    public void doHandle() {
        try {
            // Both syncs share one try block, so an exception escaping the basic-table sync skips
            // the sorter-table sync until the next run. Only the exception message is logged, not
            // the stack trace.
            try {
                // 1. 同步基本信息
                doSyncBasicConfig();
                doSyncSorterBasicConfig();
            } catch (Exception e) {
                log.error("[SyncBasicConfigTask.doHandle] Catch on exception:{}", e.getMessage());
            }
        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * Only the sortPlanCode key is handled here, and every other key falls through the switch
     * untouched. Unlike the basic-table sync, rows are not filtered for a null value before
     * syncStringConfig.
     */
    private void doSyncSorterBasicConfig() {
        DatabaseManagerBySorterBasicConfig databaseManagerBySorterBasicConfig = SpringUtils.getBean(DatabaseManagerBySorterBasicConfig.class);
        // The result is iterated directly, so the query must return a non-null list.
        List<ConfigSorterBasicEntity> list = databaseManagerBySorterBasicConfig.queryBasicConfigInfo(null);

        BasicConfigManger basicConfigManger = SpringUtils.getBean(BasicConfigManger.class);
        for (ConfigSorterBasicEntity entity : list) {
            String basicKey = entity.getBasicKey();
            switch (basicKey) {
                case "sortPlanCode":
                    syncStringConfig(entity.getBasicValue(), basicConfigManger::getSortPlanCode,
                            basicConfigManger::setSortPlanCode, entity.getBasicKey());
                    break;
            }
        }
    }

    /**
     * 同步基本配置信息
     */
    private void doSyncBasicConfig() {
        // 要同步的配置列表
        DatabaseManagerByBasicConfig databaseManagerByBasicConfig = SpringUtils.getBean(DatabaseManagerByBasicConfig.class);
        List<ConfigBasicEntity> list = databaseManagerByBasicConfig.queryBasicConfigInfo(null);

        BasicConfigManger basicConfigManger = SpringUtils.getBean(BasicConfigManger.class);

        for (ConfigBasicEntity configBasic : list) {
            String basicKey = configBasic.getBasicKey();
            String basicValue = configBasic.getBasicValue();
            // Rows with no value, or whose key is the literal "none", are skipped, so a null
            // stored value never reaches the typed helpers.
            if (basicValue == null || basicKey.equals("none")) continue;

            // Keys without a case are ignored. Labels must match the stored keys exactly,
            // including their mix of snake_case and camelCase spellings.
            switch (basicKey) {
                case "machine_code":
                    syncStringConfig(basicValue, basicConfigManger::getMachineCode,
                            basicConfigManger::setMachineCode, basicKey);
                    break;
                case "network_code":
                    syncStringConfig(basicValue, basicConfigManger::getNetworkCode,
                            basicConfigManger::setNetworkCode, basicKey);
                    break;
                case "account":
                    syncStringConfig(basicValue, basicConfigManger::getAccount,
                            basicConfigManger::setAccount, basicKey);
                    break;
                case "cross_mac":
                    syncStringConfig(basicValue, basicConfigManger::getCrossMac,
                            basicConfigManger::setCrossMac, basicKey);
                    break;
                case "appKey":
                    syncStringConfig(basicValue, basicConfigManger::getAppKey,
                            basicConfigManger::setAppKey, basicKey);
                    break;
                case "appSecret":
                    syncStringConfig(basicValue, basicConfigManger::getAppSecret,
                            basicConfigManger::setAppSecret, basicKey);
                    break;
                case "retry_number":
                    syncIntConfig(basicValue, basicConfigManger::getRetryNumber,
                            basicConfigManger::setRetryNumber, basicKey);
                    break;
                case "http_request_print_switch":
                    syncBooleanConfig(basicValue, basicConfigManger::isHttp_request_print_switch,
                            basicConfigManger::setHttp_request_print_switch, basicKey);
                    break;
                case "small_data_upload_url":
                    syncStringConfig(basicValue, basicConfigManger::getSmallDataUploadUrl,
                            basicConfigManger::setSmallDataUploadUrl, basicKey);
                    break;
                case "random_param":
                    syncStringConfig(basicValue, basicConfigManger::getRandom_param,
                            basicConfigManger::setRandom_param, basicKey);
                    break;
                case "is_data_upload":
                    syncBooleanConfig(basicValue, basicConfigManger::isDataUpload,
                            basicConfigManger::setDataUpload, basicKey);
                    break;
                case "upload_limit":
                    syncIntConfig(basicValue, basicConfigManger::getUploadLimit,
                            basicConfigManger::setUploadLimit, basicKey);
                    break;
            }
        }
    }

    /**
     * 同步字符串配置
     */
    private void syncStringConfig(String newValue,
                                  Supplier<String> getter,
                                  Consumer<String> setter,
                                  String configName) {
        // 密钥不写入日志
        String logValue = "appSecret".equals(configName) ? "******" : newValue;
        try {
            String orgValue = getter.get();

            // Objects.equals treats two nulls as equal, so the setter runs only on a real change.
            // For example, a current value of "A01" with a stored "A01" does nothing, while a
            // stored "A02" logs and sets "A02".
            if (!Objects.equals(orgValue, newValue)) {
                log.info("[SyncBasicConfigTask] String value:{} Change.[current:{}]", configName, logValue);
                setter.accept(newValue);
            }
        } catch (Exception e) {
            // The exception is logged with the possibly masked value and swallowed, so the
            // remaining rows in the loop still sync.
            log.error("[SyncBasicConfigTask] Invalid String value for {}: {}", configName, logValue);
        }
    }

    /**
     * 同步布尔型配置
     */
    private void syncBooleanConfig(String newValue,
                                   Supplier<Boolean> getter,
                                   Consumer<Boolean> setter,
                                   String configName) {
        try {
            // Only the exact lowercase string "true" yields true, and "TRUE", "1" or any other
            // text yields false. An unrecognised value therefore switches the setting off rather
            // than being rejected.
            boolean newValBoolean = "true".equals(newValue);

            boolean orgValue = getter.get();

            if (orgValue != newValBoolean) {
                log.info("[SyncBasicConfigTask] Boolean value:{} Change.[current:{}]", configName, newValBoolean);
                setter.accept(newValBoolean);
            }

        } catch (Exception e) {
            log.error("[SyncBasicConfigTask] Invalid Boolean value for {}: {}", configName, newValue);
        }
    }


    /**
     * 同步整型配置
     */
    private void syncIntConfig(String newValue,
                               Supplier<Integer> getter,
                               Consumer<Integer> setter,
                               String configName) {
        // Only NumberFormatException is caught below. Any other exception from the getter or
        // setter propagates to doHandle and ends the rest of that run.
        try {
            // parseInt accepts only an optional sign and decimal digits. " 5" or "5.0" throws
            // NumberFormatException, which is logged and leaves the current value in place; "7"
            // against a current 3 logs and sets 7.
            int newValInt = Integer.parseInt(newValue);

            int orgValue = getter.get();

            if (orgValue != newValInt) {
                log.info("[SyncBasicConfigTask] int value: {} Change.[current:{}]", configName, newValInt);
                setter.accept(newValInt);
            }

        } catch (NumberFormatException e) {
            log.error("[SyncBasicConfigTask] Invalid integer value for {}: {}", configName, newValue);
        }
    }

}
