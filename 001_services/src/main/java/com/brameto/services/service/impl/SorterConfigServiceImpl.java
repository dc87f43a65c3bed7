/*
 * Sorter configuration service. The Tm* methods delegate to SorterConfigMapper, with create or
 * update time stamped on save and edit, and both listSorter overloads end in the mapper's list
 * query. The one-argument overload forwards with a null line type, and the two-argument one turns
 * the machine code into a query-by-example entity.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.mapper.monitor.SorterConfigMapper;
import com.brameto.services.service.SorterConfigService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 分拣机配置Service实现类
 */
@Service
public class SorterConfigServiceImpl extends ServiceImpl<SorterConfigMapper, SorterConfig> implements SorterConfigService {

    private final SorterConfigMapper sorterConfigMapper;

    public SorterConfigServiceImpl(final SorterConfigMapper sorterConfigMapper) {
        this.sorterConfigMapper = sorterConfigMapper;
    }

    @Override
    public SorterConfig findTmSorterConfigById(Long id) {
        return this.sorterConfigMapper.selectTmSorterConfigById(id);
    }

    @Override
    public List<SorterConfig> findTmSorterConfigList(SorterConfig tmSorterConfig) {
        return this.sorterConfigMapper.selectTmSorterConfigList(tmSorterConfig);
    }

    @Override
    public int saveTmSorterConfig(SorterConfig tmSorterConfig) {
        tmSorterConfig.setCreateTime(DateUtils.getNowDate());
        return this.sorterConfigMapper.insertTmSorterConfig(tmSorterConfig);
    }

    @Override
    public int editTmSorterConfig(SorterConfig tmSorterConfig) {
        tmSorterConfig.setUpdateTime(DateUtils.getNowDate());
        return this.sorterConfigMapper.updateTmSorterConfig(tmSorterConfig);
    }

    @Override
    public int removeTmSorterConfigByIds(Long[] ids) {
        return this.sorterConfigMapper.deleteTmSorterConfigByIds(ids);
    }

    @Override
    public List<SorterConfig> listSorter(String machineId) {
        // Passing null reaches the same query as the two-argument form, with the line type left
        // unset on the query entity.
        return this.listSorter(machineId, null);
    }

    /**
     * 与 SorterHelper.listSorter 一致：分拣机表的 machine_id 是机器编码的数值；lineType 为空时不按线体类型过滤。
     */
    @Override
    public List<SorterConfig> listSorter(String machineId, String lineType) {
        // Only machineId and type are set on a fresh entity, and every other field stays unset;
        // e.g. ("0012", "IL") queries machine id 12 with type IL. A null or non-numeric machineId
        // throws NumberFormatException.
        SorterConfig query = new SorterConfig();
        query.setMachineId(Long.parseLong(machineId));
        query.setType(lineType);
        return this.findTmSorterConfigList(query);
    }
}
