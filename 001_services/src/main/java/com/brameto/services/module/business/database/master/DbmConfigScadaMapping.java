/*
 * Looks up SCADA mapping configuration on the master data source, returning either the rows for
 * one SCADA id or the whole mapping table.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.query.QueryWrapper;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;
import com.brameto.services.module.business.database.master.ConfigMappingScada.services.IConfigMappingScadaService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigScadaMapping {

    @Resource
    private IConfigMappingScadaService iConfigMappingScadaService;

    /**
     * A null id skips the condition and lists everything; otherwise only rows whose SCADA id
     * equals the argument are returned.
     */
    public List<ConfigMappingScadaEntity> queryScadaConfigInfo(String scadaId){
        QueryWrapper queryWrapper = new QueryWrapper();
        if (scadaId != null){
            queryWrapper.eq(ConfigMappingScadaEntity::getScadaId, scadaId);
        }
        return iConfigMappingScadaService.list(queryWrapper);
    }


}
