/*
 * Spring service bean that fulfils IConfigMappingScadaService entirely through the MyBatis-Flex
 * ServiceImpl base, which serves each generic IService call by delegating to
 * ConfigMappingScadaMapper; it adds no methods or state of its own.
 */
package com.brameto.services.module.business.database.master.ConfigMappingScada.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;
import com.brameto.services.module.business.database.master.ConfigMappingScada.mapper.ConfigMappingScadaMapper;
import com.brameto.services.module.business.database.master.ConfigMappingScada.services.IConfigMappingScadaService;

import org.springframework.stereotype.Service;

@Service
public class ConfigMappingScadaServiceImpl extends ServiceImpl<ConfigMappingScadaMapper, ConfigMappingScadaEntity>  implements IConfigMappingScadaService  {
}
