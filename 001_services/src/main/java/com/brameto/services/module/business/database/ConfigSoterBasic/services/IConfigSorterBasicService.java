/*
 * Service contract for ConfigSorterBasicEntity that adds nothing to the generic CRUD and batch
 * operations of IService.
 */
package com.brameto.services.module.business.database.ConfigSoterBasic.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.module.business.database.ConfigSoterBasic.entity.ConfigSorterBasicEntity;

public interface IConfigSorterBasicService extends IService<ConfigSorterBasicEntity> {
}
