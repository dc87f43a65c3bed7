package com.brameto.services.push.database.ConfigSorter.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.push.database.ConfigSorter.entity.ConfigSorterEntity;

/**
 * <p>
 * 分拣机配置 服务类
 * </p>
 */
public interface IConfigSorterService extends IService<ConfigSorterEntity> {

}
