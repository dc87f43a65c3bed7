/*
 * Maps device types to status translators found among Spring beans annotated with
 * StatusTranslator. The map is built once, on the first getTranslator call, under a lock on a
 * volatile field, and later calls only read it. Unknown or empty device types get
 * IStatusTranslator.DEFAULT.
 */
package com.brameto.services.helper;

import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.service.IStatusTranslator;
import com.brameto.services.service.translator.AbstractStatusTranslator;
import com.brameto.services.service.translator.StatusTranslator;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class StatusTranslatorHelper {
    private static final Logger log = LoggerFactory.getLogger(StatusTranslatorHelper.class);

    private volatile Map<String, IStatusTranslator> translators;

    public IStatusTranslator getTranslator(final String deviceType) {
        // 延迟初始化或线程安全的初始化
        if (translators == null) {
            synchronized (this) {
                if (translators == null) {
                    loadTranslators();
                }
            }
        }

        // Loading happens before this check, so even a first call with an empty type triggers it.
        if (StringUtils.isEmpty(deviceType)) {
            log.error("状态类型为空。");
            return IStatusTranslator.DEFAULT;
        }

        return translators.getOrDefault(deviceType, IStatusTranslator.DEFAULT);

    }

    private void loadTranslators() {
        // 先在局部映射中构建，完成后再赋给 translators
        Map<String, IStatusTranslator> loaded = new HashMap<>();
        try {
            Map<String, Object> beans = SpringUtils.getBeansWithAnnotation(StatusTranslator.class);
            if (beans.isEmpty()) {
                log.error("未找到任何翻译器。");
                translators = loaded;
                return;
            }
            log.info("翻译器数量: {}。", beans.size());
            // Beans that are not AbstractStatusTranslator, or that report no device type, are
            // skipped; if two report the same type, the one visited later in the bean map replaces
            // the earlier one.
            beans.forEach((key, value) -> {
                if (value instanceof AbstractStatusTranslator) {
                    AbstractStatusTranslator translator = (AbstractStatusTranslator) value;
                    String deviceType = translator.getDeviceType();

                    if (deviceType == null || deviceType.isEmpty()) {
                        log.warn("翻译器 {} 的设备类型为空，已跳过注册。", key);
                        return;
                    }

                    log.info("注册翻译器: {} -> {}", key, deviceType);
                    loaded.put(deviceType, translator);

                } else {
                    log.error("翻译器 {} 不是 AbstractStatusTranslator 的实例，已跳过注册。", key);
                }

            });
            translators = loaded;
        } catch (Exception e) {
            log.error("加载翻译器失败", e);
            // After a failure the field holds an empty map, so getTranslator never retries loading
            // and returns DEFAULT for every type.
            translators = new HashMap<>(); // 确保 translators 已初始化
        }
    }
}
