package com.brameto.services.common.utils.spring;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * spring工具类 方便在非spring管理环境中获取bean
 * The bean factory is taken as a BeanFactoryPostProcessor, before any ordinary bean is created,
 * so the lookups already work inside other beans' @PostConstruct.
 */
@Component
public final class SpringUtils implements BeanFactoryPostProcessor {
    /**
     * Static so the static getters can reach it. It is null until Spring calls
     * postProcessBeanFactory, so earlier calls throw NullPointerException.
     */
    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) throws BeansException {
        SpringUtils.beanFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) throws BeansException {
        // The cast is unchecked: a bean of another type fails only where the caller assigns the
        // result, with ClassCastException.
        return (T) beanFactory.getBean(name);
    }

    public static <T> T getBean(Class<T> clz) throws BeansException {
        // Throws when no bean, or more than one, matches the type.
        return beanFactory.getBean(clz);
    }

    public static Map<String, Object> getBeansWithAnnotation(Class<? extends Annotation> annotationType) throws BeansException {
        // The map is keyed by bean name.
        return beanFactory.getBeansWithAnnotation(annotationType);
    }
}
