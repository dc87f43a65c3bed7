/*
 * Spring service implementing the device config contract by inheriting ServiceImpl, which carries
 * out its save, query, update and remove operations through the injected ConfigDeviceMapper.
 */
package com.brameto.services.push.database.ConfigDevice.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;
import com.brameto.services.push.database.ConfigDevice.mapper.ConfigDeviceMapper;
import com.brameto.services.push.database.ConfigDevice.services.IConfigDeviceService;

import org.springframework.stereotype.Service;

@Service
public class ConfigDeviceServiceImpl extends ServiceImpl<ConfigDeviceMapper, ConfigDeviceEntity> implements IConfigDeviceService {

}
