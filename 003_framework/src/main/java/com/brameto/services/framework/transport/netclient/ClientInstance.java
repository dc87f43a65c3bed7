/*
 * Runtime annotation that also marks the class as a Spring component. It carries an optional list
 * of manager names, which is empty by default.
 */
package com.brameto.services.framework.transport.netclient;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ClientInstance {
     String[] managerNames() default {};
}
