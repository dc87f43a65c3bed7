package com.brameto.services.module.business.database.master.ConfigSorter.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigSorter.entity.ConfigSorterEntity;

/**
 * 分拣机实体层服务
 *
 */
public interface IConfigSorterService extends IService<ConfigSorterEntity> {
}
