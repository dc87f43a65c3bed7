package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.BasicConfig;

import java.util.List;

/**
 * 基本配置Service接口
 */
public interface BasicConfigService extends IService<BasicConfig> {

    /**
     * 查询基本配置
     */
    BasicConfig findTmBasicConfigById(Long id);

    /**
     * 查询基本配置列表（按查询对象中非空的字段过滤）
     */
    List<BasicConfig> findTmBasicConfigList(BasicConfig tmBasicConfig);

    /**
     * 新增基本配置
     */
    int saveTmBasicConfig(BasicConfig tmBasicConfig);

    /**
     * 修改基本配置
     */
    int editTmBasicConfig(BasicConfig tmBasicConfig);

    /**
     * 批量删除基本配置
     */
    int removeTmBasicConfigByIds(Long[] ids);
}
