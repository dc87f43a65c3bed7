/*
 * Lists and edits sorter configurations by id or by query object. listSorter selects the sorter
 * lines that belong to one machine.
 */
package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.SorterConfig;

import java.util.List;

/**
 * 分拣机配置Service接口
 */
public interface SorterConfigService extends IService<SorterConfig> {

    /**
     * 查询分拣机配置
     */
    SorterConfig findTmSorterConfigById(Long id);

    /**
     * 查询分拣机配置列表（按查询对象中非空的字段过滤）
     */
    List<SorterConfig> findTmSorterConfigList(SorterConfig tmSorterConfig);

    /**
     * 新增分拣机配置
     */
    int saveTmSorterConfig(SorterConfig tmSorterConfig);

    /**
     * 修改分拣机配置
     */
    int editTmSorterConfig(SorterConfig tmSorterConfig);

    /**
     * 批量删除分拣机配置
     */
    int removeTmSorterConfigByIds(Long[] ids);

    /**
     * 机器的分拣机（线体）列表；machineId 为机器编码（十进制数字）
     */
    List<SorterConfig> listSorter(String machineId);

    /**
     * The two-argument form narrows listSorter to one line type, such as the IL or SL codes held
     * in tm_sorter_config.type.
     */
    List<SorterConfig> listSorter(String machineId, String lineType);
}
