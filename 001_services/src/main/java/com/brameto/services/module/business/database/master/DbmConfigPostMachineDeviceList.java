/*
 * Fetches post machine device list rows from the master data source, either for one machine code
 * or for all machines.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.query.QueryWrapper;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.services.IConfigPostMachineDeviceListService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigPostMachineDeviceList {

    @Resource
    private IConfigPostMachineDeviceListService iConfigMachineDeviceListService;

    /**
     * With a null machine code the wrapper stays empty and every machine's devices come back; any
     * other value restricts the rows to that machine code.
     */
    public List<ConfigPostMachineDeviceListEntity> queryMachineConfigInfo(String machineCode) {
        QueryWrapper queryWrapper = new QueryWrapper();
        if(machineCode != null){
            queryWrapper.eq(ConfigPostMachineDeviceListEntity::getMachineCode, machineCode);
        }
        List<ConfigPostMachineDeviceListEntity> configMachineDeviceListEntityList = iConfigMachineDeviceListService.list(queryWrapper);
        return configMachineDeviceListEntityList;
    }
}
