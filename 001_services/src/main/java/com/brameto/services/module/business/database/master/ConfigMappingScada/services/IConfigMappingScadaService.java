/*
 * Service contract for ConfigMappingScadaEntity that adds nothing beyond the generic MyBatis-Flex
 * IService operations.
 */
package com.brameto.services.module.business.database.master.ConfigMappingScada.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;

public interface IConfigMappingScadaService extends IService<ConfigMappingScadaEntity> {
}
