/*
 * Marks a class whose bean NormalTimeTickTask ticks at the normal rate, provided the class also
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
 * Component turns an annotated class into a bean, and runtime retention lets the lookup by
 * annotation find it.
 */
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NormalTickHandler {

    /**
     * Monitored manager's name
     */
    String[] managerNames() default {};
}
