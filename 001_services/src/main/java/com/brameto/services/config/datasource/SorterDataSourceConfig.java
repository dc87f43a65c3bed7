/*
 * Wires MyBatis-Plus to the sorter pool: a session factory over that pool and its XML mappers, a
 * session template over the factory, and a transaction manager on the same pool. Mapper interfaces
 * in the sorter package are bound to that template by bean name, so their SQL runs against the
 * sorter pool rather than the primary monitor pool.
 */
package com.brameto.services.config.datasource;

import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@Configuration
@MapperScan(basePackages = {"com.brameto.services.mapper.sorter"},
        sqlSessionTemplateRef = "sorterSqlSessionTemplate")
public class SorterDataSourceConfig {

    @Bean(name = "sorterSqlSessionFactory")
    public SqlSessionFactory sorterSqlSessionFactory(@Qualifier("sorterDataSource") DataSource dataSource)
            throws Exception {
        final MybatisSqlSessionFactoryBean factoryBean = new MybatisSqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        // Picks up every file ending in Mapper.xml under classpath mapper/sorterdb, at any folder
        // depth.
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath:mapper/sorterdb/**/*Mapper.xml"));
        return factoryBean.getObject();
    }

    // Commits and rolls back on the sorter pool only; the monitor pool is not covered by this
    // manager.
    @Bean(name = "sorterTransactionManager")
    public DataSourceTransactionManager sorterTransactionManager(@Qualifier("sorterDataSource") DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    // This bean name must match sqlSessionTemplateRef in @MapperScan above, or the sorter mappers
    // cannot be created.
    @Bean(name = "sorterSqlSessionTemplate")
    public SqlSessionTemplate sorterSqlSessionTemplate(@Qualifier("sorterSqlSessionFactory") SqlSessionFactory sqlSessionFactory)
            throws Exception {
        return new SqlSessionTemplate(sqlSessionFactory);
    }
}
