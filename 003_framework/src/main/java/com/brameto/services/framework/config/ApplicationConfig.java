/*
 * Spring configuration that turns on AspectJ auto-proxying with the current proxy exposed through
 * AopContext, and makes Jackson serialize dates in the JVM default time zone.
 */
package com.brameto.services.framework.config;

import java.util.TimeZone;

import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

@Configuration
@EnableAspectJAutoProxy(exposeProxy = true)
public class ApplicationConfig {
    // global time zone setup
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jacksonObjectMapperCustomization() {
        // The zone is read when the customizer runs, so it is the default in force when the
        // ObjectMapper is built.
        return jacksonObjectMapperBuilder ->
                jacksonObjectMapperBuilder.timeZone(TimeZone.getDefault());
    }
}
