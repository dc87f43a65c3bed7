/*
 * Reads and updates basic key/value configuration rows on the master data source. Reads go through
 * the injected config service, and writes go through a MyBatis-Flex update chain.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.query.QueryWrapper;
import com.mybatisflex.core.update.UpdateChain;
import com.brameto.services.module.business.database.master.ConfigBasic.entity.ConfigBasicEntity;
import com.brameto.services.module.business.database.master.ConfigBasic.services.IConfigBasicService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmConfigBasic {

    @Resource
    private IConfigBasicService iConfigBasicService;

    /**
     * Passing null leaves the wrapper without conditions, so all rows are listed; otherwise rows
     * are matched on the key.
     */
    public List<ConfigBasicEntity> queryBasicConfigInfo(String basicConfigKey){
        QueryWrapper queryWrapper = new QueryWrapper();
        if (basicConfigKey != null){
            queryWrapper.eq(ConfigBasicEntity::getBasicKey, basicConfigKey);
        }
        List<ConfigBasicEntity> configBasicEntityList = iConfigBasicService.list(queryWrapper);
        return configBasicEntityList;
    }



    /**
     * Sets the value on every row whose key matches and returns whether the update reported
     * success. A blank key or blank value returns false without touching the database.
     */
    public boolean updateBasicConfigInfo(String basicConfigKey, String basicConfigValue){

        if (StringUtils.isBlank(basicConfigKey) || StringUtils.isBlank(basicConfigValue)) {
            return false;
        }
        return UpdateChain
                .of(ConfigBasicEntity.class)
                .set(ConfigBasicEntity::getBasicValue, basicConfigValue)
                .where(ConfigBasicEntity::getBasicKey).eq(basicConfigKey)
                .update();
    }




}
