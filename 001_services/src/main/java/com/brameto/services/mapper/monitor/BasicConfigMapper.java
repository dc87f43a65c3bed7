package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.BasicConfig;

import java.util.List;

/**
 * 基础配置Mapper接口
 *
 **/
public interface BasicConfigMapper extends BaseMapper<BasicConfig>
{
    /**
     * 查询基础配置
     *
     * @param id 基础配置主键
     * @return 基础配置
     */
    BasicConfig selectTmBasicConfigById(Long id);

    /**
     * 查询基础配置列表
     *
     * @param tmBasicConfig 基础配置
     * @return 基础配置集合
     */
    List<BasicConfig> selectTmBasicConfigList(BasicConfig tmBasicConfig);

    /**
     * 新增基础配置
     *
     * @param tmBasicConfig 基础配置
     * @return 结果
     */
    int insertTmBasicConfig(BasicConfig tmBasicConfig);

    /**
     * 修改基础配置
     *
     * @param tmBasicConfig 基础配置
     * @return 结果
     */
    int updateTmBasicConfig(BasicConfig tmBasicConfig);

    /**
     * 删除基础配置
     *
     * @param id 基础配置主键
     * @return 结果
     */
    int deleteTmBasicConfigById(Long id);

    /**
     * 批量删除基础配置
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmBasicConfigByIds(Long[] ids);
}
