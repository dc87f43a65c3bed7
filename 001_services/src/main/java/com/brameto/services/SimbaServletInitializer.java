package com.brameto.services;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

public class SimbaServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // Lets a WAR deployment in an external servlet container boot the same application as
        // main, with the same full-class-name bean name generator.
        return application.sources(SimbaApplication.class)
                .beanNameGenerator(FullyQualifiedAnnotationBeanNameGenerator.INSTANCE);
    }
}
