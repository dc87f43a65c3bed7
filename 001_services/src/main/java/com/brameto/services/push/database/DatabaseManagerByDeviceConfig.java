/*
 * Reads device configuration rows through the injected MyBatis-Plus service, optionally narrowed
 * to one machine id.
 */
package com.brameto.services.push.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;
import com.brameto.services.push.database.ConfigDevice.services.IConfigDeviceService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerByDeviceConfig {

    @Resource
    private IConfigDeviceService iConfigDeviceService;

    public List<ConfigDeviceEntity> queryAllConfig(String machineId) {

        LambdaQueryWrapper<ConfigDeviceEntity> queryWrapper = new LambdaQueryWrapper<>();
        // A null machineId adds no condition, so the query returns every configuration row; any
        // other value, including an empty string, filters by equality.
        if (machineId != null) {
            queryWrapper.eq(ConfigDeviceEntity::getMachineId, machineId);
        }

        return iConfigDeviceService.list(queryWrapper);
    }
}
