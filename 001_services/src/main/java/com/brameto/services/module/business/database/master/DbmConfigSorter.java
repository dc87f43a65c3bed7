/*
 * Lists all sorter configuration rows from the master data source through the injected sorter
 * service.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.brameto.services.module.business.database.master.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.module.business.database.master.ConfigSorter.services.IConfigSorterService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigSorter {

    @Resource
    private IConfigSorterService iConfigSorterService;

    /**
     * No query conditions are applied, so each configured sorter row is returned.
     */
    public List<ConfigSorterEntity> queryMachnieList() {
        List<ConfigSorterEntity> configSorterEntities = iConfigSorterService.list();

        return configSorterEntities;
    }
}
