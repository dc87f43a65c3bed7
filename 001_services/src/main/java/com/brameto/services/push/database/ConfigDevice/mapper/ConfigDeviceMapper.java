/*
 * Gives CRUD queries on tm_device_config rows through inherited BaseMapper methods, and @Mapper
 * registers it with MyBatis.
 */
package com.brameto.services.push.database.ConfigDevice.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConfigDeviceMapper extends BaseMapper<ConfigDeviceEntity> {
}
