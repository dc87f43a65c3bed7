/*
 * Returns every post machine configuration row from the master data source through the injected
 * service, with no filtering.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;
import com.brameto.services.module.business.database.master.ConfigPostMachine.services.IConfigPostMachineService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigPostMachine {

    @Resource
    private IConfigPostMachineService iConfigPostMachineService;

    /**
     * The list comes straight from the service, so its order and size are whatever the service's
     * unconditioned list yields.
     */
    public List<ConfigPostMachineEntity> queryMachineConfigInfo(){
        List<ConfigPostMachineEntity> configMachineEntityList = iConfigPostMachineService.list();
        return configMachineEntityList;
    }

}
