/*
 * Reads and updates sorter basic configuration rows through IConfigSorterBasicService. The entity
 * is matched on its basicKey and only its basicValue is written. The pattern matches the other
 * config managers: one optional-key lookup and one value update guarded against null or empty
 * input.
 */
package com.brameto.services.module.business.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.brameto.services.module.business.database.ConfigSoterBasic.entity.ConfigSorterBasicEntity;
import com.brameto.services.module.business.database.ConfigSoterBasic.services.IConfigSorterBasicService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerBySorterBasicConfig {
    @Resource
    private IConfigSorterBasicService iConfigSorterBasicService;

    /**
     * Passing null returns the whole table. An empty string becomes an equality condition on an
     * empty key and does not widen the query.
     */
    public List<ConfigSorterBasicEntity> queryBasicConfigInfo(String basicConfigKey) {
        LambdaQueryWrapper<ConfigSorterBasicEntity> queryWrapper = new LambdaQueryWrapper<>();

        if (basicConfigKey != null) {
            queryWrapper.eq(ConfigSorterBasicEntity::getBasicKey, basicConfigKey);
        }
        return iConfigSorterBasicService.list(queryWrapper);
    }

    /**
     * Returns false immediately if either argument is null or empty. Otherwise it reports the
     * service's update result for all rows with that key.
     */
    public boolean updateBasicConfigInfo(String basicConfigKey, String basicConfigValue) {
        if (basicConfigKey == null || basicConfigKey.isEmpty()) {
            return false;
        }
        if (basicConfigValue == null || basicConfigValue.isEmpty()) {
            return false;
        }
        LambdaUpdateWrapper<ConfigSorterBasicEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(ConfigSorterBasicEntity::getBasicKey, basicConfigKey);
        // Only basicValue is set on this fresh entity, and the wrapper's key condition chooses
        // which rows receive it.
        ConfigSorterBasicEntity taskSortInfoUpdate = new ConfigSorterBasicEntity();
        taskSortInfoUpdate.setBasicValue(basicConfigValue);
        return iConfigSorterBasicService.update(taskSortInfoUpdate, updateWrapper);
    }
}
