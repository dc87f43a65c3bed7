package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.ReceivedData;

import java.util.List;

/**
 * 待处理数据Mapper接口
 *
 */
public interface ReceivedDataMapper extends BaseMapper<ReceivedData>
{
    /**
     * 查询待处理数据
     *
     * @param id 待处理数据主键
     * @return 待处理数据
     */
    ReceivedData selectTmReceivedDataById(Long id);

    /**
     * 查询待处理数据列表
     *
     * @param tmReceivedData 待处理数据
     * @return 待处理数据集合
     */
    List<ReceivedData> selectTmReceivedDataList(ReceivedData tmReceivedData);

    /**
     * 新增待处理数据
     *
     * @param tmReceivedData 待处理数据
     * @return 结果
     */
    int insertTmReceivedData(ReceivedData tmReceivedData);

    /**
     * 修改待处理数据
     *
     * @param tmReceivedData 待处理数据
     * @return 结果
     */
    int updateTmReceivedData(ReceivedData tmReceivedData);

    /**
     * 删除待处理数据
     *
     * @param id 待处理数据主键
     * @return 结果
     */
    int deleteTmReceivedDataById(Long id);

    /**
     * 批量删除待处理数据
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmReceivedDataByIds(Long[] ids);
}
