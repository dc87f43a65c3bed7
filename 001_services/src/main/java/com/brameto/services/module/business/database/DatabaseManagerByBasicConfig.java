/*
 * Reads and writes rows of the basic configuration table through the injected IConfigBasicService.
 * Conditions are built with MyBatis-Plus lambda wrappers, so they name entity getters rather than
 * column strings. A query can be narrowed to one key or return every row, and an update changes
 * only the value column of the rows whose key matches.
 */
package com.brameto.services.module.business.database;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.brameto.services.module.business.database.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.ConfigBasic.services.IConfigBasicService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DatabaseManagerByBasicConfig {
    @Resource
    private IConfigBasicService iConfigBasicService;

    /**
     * A null key adds no condition, so every row is returned. An empty string is not treated like
     * null: it adds basicKey = '' and matches only rows whose key is empty.
     */
    public List<ConfigBasicEntity> queryBasicConfigInfo(String basicConfigKey) {
        LambdaQueryWrapper<ConfigBasicEntity> queryWrapper = new LambdaQueryWrapper<>();

        if (basicConfigKey != null) {
            queryWrapper.eq(ConfigBasicEntity::getBasicKey, basicConfigKey);
        }
        return iConfigBasicService.list(queryWrapper);
    }

    /**
     * Returns false without touching the database when the key or the value is null or empty.
     * Otherwise it returns the service's update result.
     */
    public boolean updateBasicConfigInfo(String basicConfigKey, String basicConfigValue) {
        if (basicConfigKey == null || basicConfigKey.isEmpty()) {
            return false;
        }
        if (basicConfigValue == null || basicConfigValue.isEmpty()) {
            return false;
        }
        LambdaUpdateWrapper<ConfigBasicEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(ConfigBasicEntity::getBasicKey, basicConfigKey);
        // Only basicValue is set on this otherwise empty entity, which supplies the SET values.
        // Every row whose basicKey equals the argument is updated, so duplicate keys all change
        // together.
        ConfigBasicEntity taskSortInfoUpdate = new ConfigBasicEntity();
        taskSortInfoUpdate.setBasicValue(basicConfigValue);
        return iConfigBasicService.update(taskSortInfoUpdate, updateWrapper);
    }
}
