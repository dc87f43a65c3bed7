package com.brameto.services.config.datasource;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;
import com.github.pagehelper.PageInterceptor;

import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * The MyBatis-Plus mappers on the primary monitor data source. Mapper beans are named by their full
 * class name, as SimbaApplication names every bean, so they do not clash with the MyBatis-Flex
 * mappers of the same simple name. Only MyBatis-Plus mappers are taken, not the service interfaces
 * beside them.
 */
@Configuration
@MapperScan(basePackages = {"com.brameto.services.module.business.database.ConfigBasic",
        "com.brameto.services.module.business.database.ConfigSoterBasic",
        "com.brameto.services.module.business.database.RecordPacketResult",
        "com.brameto.services.module.business.database.RecordScan",
        "com.brameto.services.mapper.monitor",
        "com.brameto.services.push.database"},
        markerInterface = BaseMapper.class,
        sqlSessionTemplateRef = "monitorSqlSessionTemplate",
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class MonitorDataSourceConfig {

    // Built on the monitorDataSource bean only. The Flex mappers use flexSqlSessionFactory, so the
    // two mapper sets never share a session or transaction.
    @Bean(name = "monitorSqlSessionFactory")
    public SqlSessionFactory monitorSqlSessionFactory(@Qualifier("monitorDataSource") DataSource dataSource)
            throws Exception {
        final MybatisSqlSessionFactoryBean factoryBean = new MybatisSqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        // classpath*: also searches jars. Only files ending in Mapper.xml under mapper/monitor are
        // loaded, so an XML file named otherwise is ignored.
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/monitor/**/*Mapper.xml"));
        // PageHelper: the gateway's list routes page the next query after BaseController.startPage.
        final PageInterceptor pageInterceptor = new PageInterceptor();
        // PageInterceptor sets up its dialect in setProperties, so this call is needed even with
        // no properties. Without it, paged queries fail.
        pageInterceptor.setProperties(new Properties());
        factoryBean.setPlugins(pageInterceptor);
        // getObject builds the factory from the data source, mapper XML and plugin set above.
        // Settings changed after this point do not apply.
        return factoryBean.getObject();
    }

    @Bean(name = "monitorSqlSessionTemplate")
    public SqlSessionTemplate monitorSqlSessionTemplate(@Qualifier("monitorSqlSessionFactory") SqlSessionFactory sqlSessionFactory) {
        return new SqlSessionTemplate(sqlSessionFactory);
    }
}
