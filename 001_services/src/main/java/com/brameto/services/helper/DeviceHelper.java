/*
 * Looks up DeviceConfig rows through DeviceConfigService with MyBatis-Plus lambda queries. The
 * per-sorter getters for dynamic scales, inducts and OBRs share one private query that filters by
 * device type, machine id and sorter id. The other getters filter by type alone, or by type and
 * line, across all machines. Each query sorts ascending by sequence number, after line number
 * where several lines are returned.
 */
package com.brameto.services.helper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.enums.DeviceClass;
import com.brameto.services.service.DeviceConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceHelper {
    private static final Logger log = LoggerFactory.getLogger(DeviceHelper.class);

    @Resource
    private DeviceConfigService deviceConfigService;

    public List<DeviceConfig> getDynamicScaleConfigList(Long machineId, String sorterId) {
        return getDeviceConfigList(machineId, sorterId, DeviceClass.DYNAMICSCALE.getCode());
    }

    public List<DeviceConfig> getInductConfigList(Long machineId, String sorterId) {
        return getDeviceConfigList(machineId, sorterId, DeviceClass.INDUCT.getCode());
    }

    public List<DeviceConfig> getObrConfigList(Long machineId, String sorterId) {
        return getDeviceConfigList(machineId, sorterId, DeviceClass.OBR.getCode());
    }

    /**
     * The three conditions are combined with AND, so a row must match the type code, the machine
     * id and the sorter id together; results come back ascending by seqNo.
     */
    private List<DeviceConfig> getDeviceConfigList(Long machineId, String sorterId, String deviceType) {
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, deviceType)
                .eq(DeviceConfig::getMachineId, machineId)
                .eq(DeviceConfig::getSorterId, sorterId)
                .orderByAsc(DeviceConfig::getSeqNo);
        return deviceConfigService.list(wrapper);
    }

    /**
     * Filters by line number and the OBR device type, so only OBR devices on that line are
     * returned.
     */
    public List<DeviceConfig> getBalanceWheelObrConfigList(short lineNum) {
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, DeviceClass.OBR.getCode())
                .eq(DeviceConfig::getLineNum, lineNum)
                .orderByAsc(DeviceConfig::getSeqNo);
        return deviceConfigService.list(wrapper);
    }

    public List<DeviceConfig> getWheelBeltConfigList() {
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, DeviceClass.WHEELBELT.getCode())
                .orderByAsc(DeviceConfig::getLineNum)
                .orderByAsc(DeviceConfig::getSeqNo);
        return deviceConfigService.list(wrapper);
    }

    /**
     * Physical positions are returned as slots, grouped by line in the same order as the wheel
     * belts.
     */
    public List<DeviceConfig> getSlotConfigList() {
        Wrapper<DeviceConfig> wrapper = Wrappers.<DeviceConfig>lambdaQuery()
                .eq(DeviceConfig::getDevType, DeviceClass.PHYSICALPOS.getCode())
                .orderByAsc(DeviceConfig::getLineNum)
                .orderByAsc(DeviceConfig::getSeqNo);
        return deviceConfigService.list(wrapper);
    }
}
