package com.brameto.services.mapper.monitor;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.brameto.services.bean.domain.DeviceConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 设备配置Mapper接口
 *
 */
public interface DeviceConfigMapper extends BaseMapper<DeviceConfig>
{
    /**
     * 查询设备配置
     *
     * @param id 设备配置主键
     * @return 设备配置
     */
    DeviceConfig selectTmDeviceConfigById(Long id);

    /**
     * 查询设备配置列表
     *
     * @param tmDeviceConfig 设备配置
     * @return 设备配置集合
     */
    List<DeviceConfig> selectTmDeviceConfigList(DeviceConfig tmDeviceConfig);

    /**
     * 新增设备配置
     *
     * @param tmDeviceConfig 设备配置
     * @return 结果
     */
    int insertTmDeviceConfig(DeviceConfig tmDeviceConfig);

    /**
     * 修改设备配置
     *
     * @param tmDeviceConfig 设备配置
     * @return 结果
     */
    int updateTmDeviceConfig(DeviceConfig tmDeviceConfig);

    /**
     * 删除设备配置
     *
     * @param id 设备配置主键
     * @return 结果
     */
    int deleteTmDeviceConfigById(Long id);

    /**
     * 批量删除设备配置
     *
     * @param ids 需要删除的数据主键集合
     * @return 结果
     */
    int deleteTmDeviceConfigByIds(Long[] ids);

    /**
     * With a single unannotated argument MyBatis binds it to #{machineId} whatever its Java
     * name. Results are ordered by seq_no, so callers get devices in sequence.
     */
    @Select("select * from tm_device_config where dev_type='Carrier' and  machine_id=#{machineId} order by seq_no")
    List<DeviceConfig> listCarrier(String machineId);

    @Select("select * from tm_device_config where dev_type='PhysicalPos' and  machine_id=#{machineId} order by seq_no")
    List<DeviceConfig> listSlot(String machineId);

    @Select("select * from tm_device_config where dev_type='PhysicalPos' and  machine_id=#{machineId} and line_num=#{lineNum} order by seq_no")
    List<DeviceConfig> listSlotByLineNum(@Param("machineId") String machineId, @Param("lineNum") Integer lineNum);

    @Select("select * from tm_device_config where dev_type='Induct' and  machine_id=#{machineId} order by seq_no")
    List<DeviceConfig> listInduct(String machineId);

    /**
     * Both PlatObr and Obr types are returned together in one seq_no ordering.
     */
    @Select("select * from tm_device_config where (dev_type='PlatObr' or dev_type='Obr') and  machine_id=#{machineId} order by seq_no")
    List<DeviceConfig> listObr(String machineId);
}
