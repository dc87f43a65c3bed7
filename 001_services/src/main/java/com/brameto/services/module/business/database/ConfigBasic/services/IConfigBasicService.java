/*
 * Service contract for ConfigBasicEntity that exposes only the generic CRUD and batch operations
 * inherited from IService.
 */
package com.brameto.services.module.business.database.ConfigBasic.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.module.business.database.ConfigBasic.entity.ConfigBasicEntity;

public interface IConfigBasicService extends IService<ConfigBasicEntity> {
}
