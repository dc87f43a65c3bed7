package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.UploadData;

import java.util.List;

/**
 * 上传数据Mapper接口
 *
 */
public interface UploadDataMapper extends BaseMapper<UploadData>
{
    /**
     * 查询上传数据
     *
     * @param id 上传数据主键
     * @return 上传数据
     */
    UploadData selectTmUploadDataById(Long id);

    /**
     * 查询上传数据列表
     *
     * @param uploadData 上传数据
     * @return 上传数据集合
     */
    List<UploadData> selectTmUploadDataList(UploadData uploadData);

    /**
     * 新增上传数据
     *
     * @param tmUploadData 上传数据
     * @return 结果
     */
    int insertTmUploadData(UploadData tmUploadData);

    /**
     * 修改上传数据
     *
     * @param tmUploadData 上传数据
     * @return 结果
     */
    int updateTmUploadData(UploadData tmUploadData);

    /**
     * 删除上传数据
     *
     * @param id 上传数据主键
     * @return 结果
     */
    int deleteTmUploadDataById(Long id);

    /**
     * 批量删除上传数据
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmUploadDataByIds(Long[] ids);
}
