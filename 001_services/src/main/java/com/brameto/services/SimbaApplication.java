/*
 * Boots the Spring Boot service, scanning components under com.brameto.services and excluding
 * DataSource auto-configuration, so Boot builds no default DataSource from its properties. Once
 * startup finishes, it writes a banner to stdout and to the log.
 */
package com.brameto.services;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * 程序入口
 *
 */
@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class },scanBasePackages = "com.brameto.services")
public class SimbaApplication {
    private static final Logger log = LoggerFactory.getLogger(SimbaApplication.class);

    public static void main(String[] args) {
        // This is set before the application is built because devtools reads the property at
        // launch to decide whether to restart.
        System.setProperty("spring.devtools.restart.enabled", "false"); //关闭热部署
        // Classes of the same simple name live in several packages, so beans are named by their full class name.
        new SpringApplicationBuilder(SimbaApplication.class)
                .beanNameGenerator(FullyQualifiedAnnotationBeanNameGenerator.INSTANCE).run(args);
        // This is reached only after run returns with a started context, so a startup exception
        // skips the banner.
        StringBuilder print=new StringBuilder();
        print.append(" \n");
        print.append("(♥◠‿◠)ﾉﾞ Simba post upload manager Started successfully  ლ(´ڡ`ლ)ﾞ  \n");
		print.append( " \n");
		System.out.println(print);

		log.info(print.toString());

    }
}
