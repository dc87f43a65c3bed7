package com.brameto.services.module.business.database.config;

import com.mybatisflex.core.datasource.DataSourceBuilder;
import com.mybatisflex.core.datasource.FlexDataSource;
import com.mybatisflex.spring.FlexSqlSessionFactoryBean;
import com.mybatisflex.spring.boot.MybatisFlexProperties;

import java.util.Map;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * MyBatis-Flex side of the post version: one FlexDataSource holding the key "master" (wcs_*
 * tables) and one key per machine database named in mapping.machineDsMap, each key's pool set
 * under mybatis-flex.datasource.&lt;key&gt;. DataSourceKey switches between them per thread.
 * Mapper beans are named by their full class name, since the MyBatis-Plus packages hold mappers
 * of the same simple names.
 */
@Configuration
@EnableConfigurationProperties(MybatisFlexProperties.class)
@MapperScan(basePackages = {"com.brameto.services.module.business.database.master",
        "com.brameto.services.module.business.database.sorter",
        "com.brameto.services.module.business.database.wheel"},
        annotationClass = Mapper.class,
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class,
        sqlSessionFactoryRef = "flexSqlSessionFactory")
public class FlexDataSourceConfig {

    public static final String MASTER_KEY = "master";

    @Bean(name = "flexDataSource")
    public FlexDataSource flexDataSource(MybatisFlexProperties properties, DsMappingConfig dsMappingConfig) {
        Map<String, Map<String, String>> settings = properties.getDatasource();
        // master is the default key and is always built. Startup fails if
        // mybatis-flex.datasource.master is missing.
        FlexDataSource flexDataSource = new FlexDataSource(MASTER_KEY, buildDataSource(settings, MASTER_KEY));
        // TreeSet drops duplicate keys, since several machines may share one database, and adds
        // the keys in sorted order.
        for (String key : new TreeSet<>(dsMappingConfig.getMachineDsMap().values())) {
            if (!MASTER_KEY.equals(key)) {
                // For example, the map {A→db1, B→db1, C→master} adds only db1, because master was
                // added above.
                flexDataSource.addDataSource(key, buildDataSource(settings, key));
            }
        }
        return flexDataSource;
    }

    private DataSource buildDataSource(Map<String, Map<String, String>> settings, String key) {
        // A missing datasource section and a missing key both end in the exception below, which
        // names the exact property prefix.
        Map<String, String> setting = settings == null ? null : settings.get(key);
        if (setting == null) {
            throw new IllegalStateException("No settings for data source key: mybatis-flex.datasource." + key);
        }
        return new DataSourceBuilder(setting).build();
    }

    @Bean(name = "flexSqlSessionFactory")
    public SqlSessionFactory flexSqlSessionFactory(@Qualifier("flexDataSource") DataSource dataSource) throws Exception {
        FlexSqlSessionFactoryBean factoryBean = new FlexSqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        return factoryBean.getObject();
    }

    /**
     * The JdbcTemplate of DbmUsedStatus: on the Flex data source, so DataSourceKey picks the
     * database of each query.
     */
    @Bean(name = "jdbcTemplate")
    public JdbcTemplate jdbcTemplate(@Qualifier("flexDataSource") DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }
}
