/*
 * Thin CRUD service for basic configuration rows. Each Tm* method hands its argument straight to
 * BasicConfigMapper and returns that mapper's result, while the MyBatis-Plus ServiceImpl base adds
 * its generic IService operations over the same mapper. Save and edit differ from plain delegation
 * only in stamping a timestamp on the passed entity first.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.mapper.monitor.BasicConfigMapper;
import com.brameto.services.service.BasicConfigService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 基本配置Service实现类
 */
@Service
public class BasicConfigServiceImpl extends ServiceImpl<BasicConfigMapper, BasicConfig> implements BasicConfigService {

    private final BasicConfigMapper basicConfigMapper;

    public BasicConfigServiceImpl(final BasicConfigMapper basicConfigMapper) {
        this.basicConfigMapper = basicConfigMapper;
    }

    @Override
    public BasicConfig findTmBasicConfigById(Long id) {
        return this.basicConfigMapper.selectTmBasicConfigById(id);
    }

    @Override
    public List<BasicConfig> findTmBasicConfigList(BasicConfig tmBasicConfig) {
        return this.basicConfigMapper.selectTmBasicConfigList(tmBasicConfig);
    }

    @Override
    public int saveTmBasicConfig(BasicConfig tmBasicConfig) {
        // The create time is set on the caller's own object before the insert, so the caller still
        // sees it afterwards; save stamps only createTime and edit stamps only updateTime.
        tmBasicConfig.setCreateTime(DateUtils.getNowDate());
        return this.basicConfigMapper.insertTmBasicConfig(tmBasicConfig);
    }

    @Override
    public int editTmBasicConfig(BasicConfig tmBasicConfig) {
        tmBasicConfig.setUpdateTime(DateUtils.getNowDate());
        return this.basicConfigMapper.updateTmBasicConfig(tmBasicConfig);
    }

    @Override
    public int removeTmBasicConfigByIds(Long[] ids) {
        return this.basicConfigMapper.deleteTmBasicConfigByIds(ids);
    }
}
