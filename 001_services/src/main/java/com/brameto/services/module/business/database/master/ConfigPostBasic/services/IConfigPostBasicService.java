/*
 * Service contract for ConfigPostBasicEntity, relying only on the generic MyBatis-Flex IService
 * operations.
 */
package com.brameto.services.module.business.database.master.ConfigPostBasic.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigPostBasic.entity.ConfigPostBasicEntity;

public interface IConfigPostBasicService extends IService<ConfigPostBasicEntity> {
}
