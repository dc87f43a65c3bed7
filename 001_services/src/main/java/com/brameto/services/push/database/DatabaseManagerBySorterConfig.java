/*
 * Reads sorter configuration rows through the injected MyBatis-Plus service, optionally narrowed
 * to one sorter.
 */
package com.brameto.services.push.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.brameto.services.push.database.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.push.database.ConfigSorter.services.IConfigSorterService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerBySorterConfig {

    @Resource
    private IConfigSorterService iConfigSorterService;

    public List<ConfigSorterEntity> queryAllConfig(String devId) {
        LambdaQueryWrapper<ConfigSorterEntity> queryWrapper = new LambdaQueryWrapper<>();
        // A null devId returns every sorter row; a non-null value, even an empty one, is compared
        // for equality with the sorter id.
        if (devId != null) {
            queryWrapper.eq(ConfigSorterEntity::getSorterId, devId);
        }
        return iConfigSorterService.list(queryWrapper);
    }
}
