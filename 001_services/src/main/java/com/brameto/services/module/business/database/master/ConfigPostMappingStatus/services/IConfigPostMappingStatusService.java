package com.brameto.services.module.business.database.master.ConfigPostMappingStatus.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.master.ConfigPostMappingStatus.entity.ConfigPostMappingStatusEntity;

/**
 *  post映射状态 服务层。
 *
 */
public interface IConfigPostMappingStatusService extends IService<ConfigPostMappingStatusEntity> {

}
