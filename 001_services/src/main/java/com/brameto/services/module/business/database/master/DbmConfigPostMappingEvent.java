/*
 * Loads the full set of post mapping event rows from the master data source. The single query
 * method delegates straight to the injected service's unconditioned list call.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.entity.ConfigPostMappingEventEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingEvent.services.IConfigPostMappingEventService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigPostMappingEvent {

    @Resource
    private IConfigPostMappingEventService iConfigMappingEventService;

    public List<ConfigPostMappingEventEntity> queryMachineConfigInfo(String basicConfigKey){
        return iConfigMappingEventService.list();
    }



}
