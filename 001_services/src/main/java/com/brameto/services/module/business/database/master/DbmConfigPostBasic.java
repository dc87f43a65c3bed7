/*
 * Lists post basic configuration rows from the master data source, optionally narrowed to one key.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.query.QueryWrapper;
import com.brameto.services.module.business.database.master.ConfigPostBasic.entity.ConfigPostBasicEntity;
import com.brameto.services.module.business.database.master.ConfigPostBasic.services.IConfigPostBasicService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigPostBasic {

    @Resource
    private IConfigPostBasicService iConfigPostBasicService;

    /**
     * A null key adds no condition, so the whole table is returned; a non-null key filters on
     * equality with the basic key column.
     */
    public List<ConfigPostBasicEntity> queryBasicConfigInfo(String basicConfigKey){
        QueryWrapper queryWrapper = new QueryWrapper();
        if (basicConfigKey != null){
            queryWrapper.eq(ConfigPostBasicEntity::getBasicKey, basicConfigKey);
        }
        List<ConfigPostBasicEntity> configBasicEntitis = iConfigPostBasicService.list(queryWrapper);
        return configBasicEntitis;
    }

}
