/*
 * Upload data service. Each Tm* method passes its argument to UploadDataMapper and returns that
 * mapper's result, while ServiceImpl adds MyBatis-Plus IService methods over the same mapper. Save
 * stamps createTime and edit stamps updateTime on the passed entity before the mapper call.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.mapper.monitor.UploadDataMapper;
import com.brameto.services.service.UploadDataService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 上报数据Service实现类
 */
@Service
public class UploadDataServiceImpl extends ServiceImpl<UploadDataMapper, UploadData> implements UploadDataService {

    private final UploadDataMapper uploadDataMapper;

    public UploadDataServiceImpl(final UploadDataMapper uploadDataMapper) {
        this.uploadDataMapper = uploadDataMapper;
    }

    @Override
    public UploadData findTmUploadDataById(Long id) {
        return this.uploadDataMapper.selectTmUploadDataById(id);
    }

    @Override
    public List<UploadData> findTmUploadDataList(UploadData tmUploadData) {
        return this.uploadDataMapper.selectTmUploadDataList(tmUploadData);
    }

    @Override
    public int saveTmUploadData(UploadData tmUploadData) {
        tmUploadData.setCreateTime(DateUtils.getNowDate());
        return this.uploadDataMapper.insertTmUploadData(tmUploadData);
    }

    @Override
    public int editTmUploadData(UploadData tmUploadData) {
        // Because the stamp lands on the caller's entity, an object reused after an edit still
        // carries the new update time.
        tmUploadData.setUpdateTime(DateUtils.getNowDate());
        return this.uploadDataMapper.updateTmUploadData(tmUploadData);
    }

    @Override
    public int removeTmUploadDataByIds(Long[] ids) {
        // The ids array goes to the mapper unchanged, and the returned count is whatever that
        // mapper reports.
        return this.uploadDataMapper.deleteTmUploadDataByIds(ids);
    }
}
