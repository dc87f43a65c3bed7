/*
 * Reads and updates the basic configuration table through IConfigBasicService. The logic is the
 * same as the basic config manager: a lookup by an optional key and a value-only update by key.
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
public class DatabaseManagerByRecordScanInfo {
    @Resource
    private IConfigBasicService iConfigBasicService;

    /**
     * A null key returns every row. An empty string adds the condition basicKey = '' rather than
     * being skipped.
     */
    public List<ConfigBasicEntity> queryBasicConfigInfo(String basicConfigKey) {
        LambdaQueryWrapper<ConfigBasicEntity> queryWrapper = new LambdaQueryWrapper<>();
        if (basicConfigKey != null) {
            queryWrapper.eq(ConfigBasicEntity::getBasicKey, basicConfigKey);
        }
        return iConfigBasicService.list(queryWrapper);
    }

    /**
     * A null or empty key or value returns false before any query is built.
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
        // Only basicValue is populated here, and this entity is the source of the SET values.
        // Every row that matches the key is updated, so duplicate keys all receive the new value.
        ConfigBasicEntity taskSortInfoUpdate = new ConfigBasicEntity();
        taskSortInfoUpdate.setBasicValue(basicConfigValue);
        return iConfigBasicService.update(taskSortInfoUpdate, updateWrapper);
    }
}
