/*
 * Declares the device config service, adding nothing beyond the generic MyBatis-Plus IService
 * operations.
 */
package com.brameto.services.push.database.ConfigDevice.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.push.database.ConfigDevice.entity.ConfigDeviceEntity;

public interface IConfigDeviceService extends IService<ConfigDeviceEntity> {
}
