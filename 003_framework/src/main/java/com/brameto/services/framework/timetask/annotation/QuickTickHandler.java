/*
 * Marks a class whose bean QuickTimeTickTask ticks at the quick rate, provided the class also
 * implements TimeTickListener.
 */
package com.brameto.services.framework.timetask.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Component makes each annotated class a bean, and runtime retention keeps the annotation visible
 * to the lookup by annotation.
 */
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QuickTickHandler {
    /**
     * Monitored manager's name
     */
    String[] managerNames() default {};
}
