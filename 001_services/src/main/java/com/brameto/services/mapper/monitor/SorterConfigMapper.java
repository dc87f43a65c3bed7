package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.SorterConfig;

import java.util.List;

/**
 * 分拣机配置Mapper接口
 *
 */
public interface SorterConfigMapper extends BaseMapper<SorterConfig>
{
    /**
     * 查询
     *
     * @param id 主键
     * @return 分拣机配置
     */
    SorterConfig selectTmSorterConfigById(Long id);

    /**
     * 查询列表
     *
     * @param tmSorterConfig 分拣机配置
     * @return 集合
     */
    List<SorterConfig> selectTmSorterConfigList(SorterConfig tmSorterConfig);

    /**
     * 新增
     *
     * @param tmSorterConfig 分拣机配置
     * @return 结果
     */
    int insertTmSorterConfig(SorterConfig tmSorterConfig);

    /**
     * 修改
     *
     * @param tmSorterConfig 分拣机配置
     * @return 结果
     */
    int updateTmSorterConfig(SorterConfig tmSorterConfig);

    /**
     * 删除
     *
     * @param id 主键
     * @return 结果
     */
    int deleteTmSorterConfigById(Long id);

    /**
     * 批量删除
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmSorterConfigByIds(Long[] ids);
}
