/*
 * Marks a class at runtime; because @Component is a meta-annotation, Spring component scanning can
 * register the class as a bean and locate it by this annotation.
 */
package com.brameto.services.framework.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Component
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NetJsonHandler {
    String[] managerNames() default {};
}
