/*
 * Marks a type to be read at runtime and, through its @Component meta-annotation, picked up as a
 * Spring bean. EventsMonitor collects beans carrying it and registers those implementing Event by
 * name.
 */
package com.brameto.services.framework.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * @desc : 事件消息实例
 */
@Component
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EventInstance {
    String[] managerNames() default {};
}
