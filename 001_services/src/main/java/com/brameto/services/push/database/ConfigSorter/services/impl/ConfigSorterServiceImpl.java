package com.brameto.services.push.database.ConfigSorter.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.push.database.ConfigSorter.entity.ConfigSorterEntity;
import com.brameto.services.push.database.ConfigSorter.mapper.ConfigSorterMapper;
import com.brameto.services.push.database.ConfigSorter.services.IConfigSorterService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 分拣机配置 服务实现类
 * </p>
 */
@Service
public class ConfigSorterServiceImpl extends ServiceImpl<ConfigSorterMapper, ConfigSorterEntity> implements IConfigSorterService {

}
