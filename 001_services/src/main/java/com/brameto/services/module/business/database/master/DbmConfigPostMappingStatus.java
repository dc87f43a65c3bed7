/*
 * Loads every post mapping status row from the master data source through the injected service's
 * unconditioned list call.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.ConfigPostMappingStatusEntity;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.services.IConfigPostMappingStatusService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigPostMappingStatus {

    @Resource
    private IConfigPostMappingStatusService iConfigPostMappingStatusService;

    /**
     * No filter is built, so the result holds the entire table.
     */
    public List<ConfigPostMappingStatusEntity> queryMachineConfigInfo(){
        List<ConfigPostMappingStatusEntity> postMappingStatusEntityList = iConfigPostMappingStatusService.list();
        return postMappingStatusEntityList;
    }

}
