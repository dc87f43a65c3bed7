package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.UploadData;

import java.util.List;

/**
 * 上报数据Service接口
 */
public interface UploadDataService extends IService<UploadData> {

    /**
     * 查询上报数据
     */
    UploadData findTmUploadDataById(Long id);

    /**
     * 查询上报数据列表（按查询对象中非空的字段过滤）
     */
    List<UploadData> findTmUploadDataList(UploadData tmUploadData);

    /**
     * 新增上报数据
     */
    int saveTmUploadData(UploadData tmUploadData);

    /**
     * 修改上报数据
     */
    int editTmUploadData(UploadData tmUploadData);

    /**
     * 批量删除上报数据
     */
    int removeTmUploadDataByIds(Long[] ids);
}
