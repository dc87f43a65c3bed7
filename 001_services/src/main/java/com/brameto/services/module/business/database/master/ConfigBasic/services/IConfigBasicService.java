package com.brameto.services.module.business.database.master.ConfigBasic.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigBasic.entity.ConfigBasicEntity;

/**
 * 服务层。
 *
 */
public interface IConfigBasicService extends IService<ConfigBasicEntity> {

}
