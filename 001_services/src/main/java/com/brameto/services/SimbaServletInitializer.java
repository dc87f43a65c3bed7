package com.brameto.services;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class SimbaServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // Lets a WAR deployment in an external servlet container boot the same application as
        // main, but without the custom bean name generator set there.
        return application.sources(SimbaApplication.class);
    }
}
