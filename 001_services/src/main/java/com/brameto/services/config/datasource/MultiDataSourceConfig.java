/*
 * Declares two Druid connection pools as Spring beans, each bound to its own property prefix under
 * spring.datasource.druid.
 */
package com.brameto.services.config.datasource;

import com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceBuilder;

import javax.sql.DataSource;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class MultiDataSourceConfig {

    /**
     * Primary, so an unqualified DataSource injection gets the monitor pool instead of failing on
     * two candidates.
     */
    @Primary
    @Bean(name = "monitorDataSource")
    @ConfigurationProperties("spring.datasource.druid.monitor-data-source")
    public DataSource monitorDataSource() {
        // The builder yields an unconfigured pool; @ConfigurationProperties then binds URL,
        // credentials and pool settings onto it.
        return DruidDataSourceBuilder.create().build();
    }

    @Bean(name = "sorterDataSource")
    @ConfigurationProperties("spring.datasource.druid.sorter-data-source")
    public DataSource sorterDataSource() {
        return DruidDataSourceBuilder.create().build();
    }
}
