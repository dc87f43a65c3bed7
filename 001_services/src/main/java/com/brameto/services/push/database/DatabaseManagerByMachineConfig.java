/*
 * Reads machine configuration rows through the injected MyBatis-Plus service, optionally narrowed
 * to one machine.
 */
package com.brameto.services.push.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.brameto.services.push.database.ConfigMachine.entity.ConfigMachineEntity;
import com.brameto.services.push.database.ConfigMachine.services.IConfigMachineService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerByMachineConfig {

    @Resource
    private IConfigMachineService iConfigMachineService;

    public List<ConfigMachineEntity> queryAllConfig(String devId) {

        LambdaQueryWrapper<ConfigMachineEntity> queryWrapper = new LambdaQueryWrapper<>();
        // With devId null no condition is added and all rows come back; otherwise devId must equal
        // the machine id column.
        if (devId != null) {
            queryWrapper.eq(ConfigMachineEntity::getMachineId, devId);
        }
        return iConfigMachineService.list(queryWrapper);
    }
}
