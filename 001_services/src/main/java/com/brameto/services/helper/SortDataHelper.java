/*
 * Builds one periodic sort-data upload record per sorter machine and queues it for sending.
 * createForMachine keeps a per-machine window start in the BasicConfig table. Once the machine's
 * sending interval has elapsed since that start, it calls createSortData. That method asks
 * StatisticsService for sorter, slot, OBR and type-specific figures since the window start and
 * saves them as a signed JSON UploadData in INIT status. Slot counts passed to the sorter
 * statistics come from live device state in DeviceInfoManager, read differently for wheel and
 * cross-belt sorters.
 */
package com.brameto.services.helper;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.BalanceWheelDeviceInfo;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.SorterDeviceInfo;
import com.brameto.services.common.utils.DateUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.RequestType;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.message.sorter.GridPosStatus;
import com.brameto.services.service.BasicConfigService;
import com.brameto.services.service.StatisticsService;
import com.brameto.services.service.UploadDataService;
import com.brameto.services.upload.data.CarrierMsg;
import com.brameto.services.upload.data.InductMsg;
import com.brameto.services.upload.data.LinesMsg;
import com.brameto.services.upload.data.ObrMsg;
import com.brameto.services.upload.data.PhysicalPosMsg;
import com.brameto.services.upload.data.SortData;
import com.brameto.services.upload.data.SorterMsg;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SortDataHelper {

    private static final Logger log = LoggerFactory.getLogger(SortDataHelper.class);

    @Resource
    private BasicConfigService basicConfigService;

    @Resource
    private WinccConfig.WorkshopConfig workshopConfig;

    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;

    @Resource
    private WinccConfig.DeviceStatusUploadConfig uploadConfig;

    @Resource
    private UploadDataService uploadDataService;

    @Resource
    private UploadDataHelper uploadDataHelper;

    @Resource
    private StatisticsService statisticsService;

    @Resource
    private MachineHelper machineHelper;

    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * 根据机器配置创建分拣数据
     *
     * @param machineConfig 机器配置
     */
    public void createForMachine(MachineConfig machineConfig) {
        // The key includes the machine id, so each machine keeps its own schedule; getLastTime
        // returns null when the row is missing, its value is empty or it does not parse.
        Date lastTime = getLastTime("lastSortDataCreationTime-" + machineConfig.getMachineId());

        if (lastTime == null) {
            // With no stored time the window is taken to start one interval before now, so the
            // first call creates data at once; e.g. a 60 s interval at 10:05:00 gives a start of
            // 10:04:00.
            lastTime = new Date(new Date().getTime() - machineConfig.getDataSendingInterval().longValue() * 1000);
        } else {
            // Until at least one interval has passed since the stored start, nothing is created or
            // written.
            if (!isTimePassed(lastTime, machineConfig.getDataSendingInterval())) {
                log.debug("间隔或周期未到。分拣机编码: {}, 上次时间: {}。", machineConfig.getMachineId(), lastTime);
                return;
            }
        }

        log.debug("间隔或周期已到。分拣机编码: {}, 上次时间: {}。", machineConfig.getMachineId(), lastTime);
        createSortData(machineConfig, lastTime);

        // The next start advances from the old start by exactly one interval, not to now, so
        // windows stay contiguous. E.g. with a 60 s interval, a stored 10:00:00 and a call at
        // 10:02:30, data is built from 10:00:00 and 10:01:00 is stored, so the next call fires at
        // once and catches up one step at a time.
        Date newTime = new Date(lastTime.getTime() + machineConfig.getDataSendingInterval().longValue() * 1000);
        updateLastTime("lastSortDataCreationTime-" + machineConfig.getMachineId(), newTime);
        log.debug("此次分拣数据生成时间: {}。分拣机编码: {}", newTime, machineConfig.getMachineId());

    }

    /**
     * 对机器生成分拣数据并保存
     *
     * @param machine  机器配置
     * @param lastTime 上次生成时间
     */
    private void createSortData(MachineConfig machine, Date lastTime) {
        log.debug("分拣机编码: {}。", machine.getMachineId());
        Date now = new Date();

        UploadData data = new UploadData();
        SortData sortData = new SortData();
        sortData.setSorterId(machine.getMachineId());
        sortData.setSorterName(machine.getMachineName());
        // Collection time and request time both come from this single now, not from the window
        // start.
        String collectTimeStr = DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss");
        sortData.setCollectTime(collectTimeStr);
        sortData.setRequestInterval(machine.getDataSendingInterval().intValue());

        // For wheel sorters the two counts are the IL and SL slot totals; for cross-belt sorters
        // only the first is filled and the second stays 0.
        int slotCount1 = 0, slotCount2 = 0;
        if (machineHelper.isSorterTypeOfWheel(machine)) {
            slotCount1 = getBalanceWheelSlotCount(machine, "IL");
            slotCount2 = getBalanceWheelSlotCount(machine, "SL");
        } else {
            slotCount1 = getSorterSlotCount(machine);
        }

        log.debug("分拣机数据开始");
        boolean isBalanceWheel = machineHelper.isSorterTypeOfWheel(machine);
        List<SorterMsg> sorterListMsg = statisticsService.listSorterSortDataByMachine(machine, lastTime, slotCount1, slotCount2, isBalanceWheel);
        sortData.setSorterListMsg(sorterListMsg);

        log.debug("小车数据开始");
        // Carrier and induct figures are gathered only for cross-belt sorters; for wheel sorters
        // induct is sent as an empty list while carrier is left unset.
        if (!machineHelper.isSorterTypeOfWheel(machine)) {
            List<CarrierMsg> carrierListMsg = statisticsService.listCarrierSortDataByMachine(machine, lastTime);
            sortData.setCarrierListMsg(carrierListMsg);
        }

        log.debug("格口数据开始");
        List<PhysicalPosMsg> physicalPosListMsg = statisticsService.listSlotSortDataByMachine(machine, lastTime);
        sortData.setPhysicalPosListMsg(physicalPosListMsg);

        log.debug("供件台数据开始");
        List<InductMsg> inductListMsg = new ArrayList<InductMsg>();
        if (!machineHelper.isSorterTypeOfWheel(machine)) {
            inductListMsg = statisticsService.listInductSortDataByMachine(machine, lastTime);
        }
        sortData.setInductListMsg(inductListMsg);

        log.debug("OBR数据开始");
        List<ObrMsg> obrListMsg = statisticsService.listObrSortDataByMachine(machine, lastTime);
        sortData.setObrListMsg(obrListMsg);

        // Lines figures, and an always-empty wheel-belt list, are added only for wheel sorters.
        if (machineHelper.isSorterTypeOfWheel(machine)) {
            List<LinesMsg> linesListMsg = statisticsService.listLinesSortDataByMachine(machine, lastTime);
            sortData.setLinesListMsg(linesListMsg);
        }

        if (machineHelper.isSorterTypeOfWheel(machine)) {
            sortData.setWheelBeltListMsg(new ArrayList<>());
        }

        // 设置分拣数据为 JSON 格式
        data.setRequestBody(JSON.toJSONString(sortData));
        data.setFormat("JSON");
        data.setMachineId(machine.getMachineId());
        data.setManufacturerId(manufacturerConfig.getId());

        // Hutool's toString(true) gives the UUID without hyphens; the same id is stored and fed
        // into the token.
        String requestId = UUID.randomUUID(true).toString(true);
        String requestTimeStr = TokenUtils.formatDate(now);
        data.setRequestId(requestId);

        // The stored request time is parsed from the same string the token is computed over.
        data.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));

        // New records start in INIT, one of the two statuses getSortDataList selects.
        data.setStatus(UploadDataStatus.INIT.getCode());

        String token = TokenUtils.getToken(requestId, requestTimeStr, manufacturerConfig.getSecretKey());
        data.setToken(token);

        data.setType(RequestType.SORT_DATA.getCode());
        data.setResponse("{}");

        data.setRequestBody(JSON.toJSONString(sortData));
        uploadDataService.saveTmUploadData(data);

    }

    /**
     * 根据机器交叉带分拣机的格口数量
     *
     * @param machine 机器配置
     * @return 格口数量
     */
    private int getSorterSlotCount(MachineConfig machine) {
        int count = 0;
        // Keys of this map are PLC IP strings; a key matches the machine when it starts with the
        // machine's configured PLC IP.
        Map<String, SorterDeviceInfo> sorterMap = deviceInfoManager.getSorterDeviceInfoMap();
        if (sorterMap == null || sorterMap.isEmpty()) {
            log.debug("尚无交叉带分拣机连接。");
            return 0;
        }

        log.debug("交叉带分拣机数量为: {}。", sorterMap.size());
        // Only the first matching key in the map's iteration order is used; if no key matches, 0
        // is returned.
        for (String plcIp : sorterMap.keySet()) {
            if (!plcIp.startsWith(machine.getPlcIp())) {
                continue;
            }
            SorterDeviceInfo sorter = sorterMap.get(plcIp);

            GridPosStatus slots = sorter.getGridPosStatus();
            // A matched sorter that has not yet reported slot status yields 0 rather than falling
            // through to another key.
            if (slots == null) {
                log.debug("交叉带分拣机尚无格口状态信息。交叉带分拣机编码: {}, 名称: {}", machine.getMachineId(), machine.getMachineName());
                return 0;
            }
            count = slots.getCount();
            break;
        }

        return count;

    }

    /**
     * 根据机器矩阵分拣机的格口数量
     *
     * @param machine  机器配置
     * @param lineType 线体类型（IL 或 SL）
     * @return 格口数量
     */
    private int getBalanceWheelSlotCount(MachineConfig machine, String lineType) {
        BalanceWheelDeviceInfo sorterDeviceInfo = deviceInfoManager.getBalanceWheelDeviceInfo();
        Map<String, com.brameto.services.message.balancewheel.GridPosStatus> slotStatusMap = sorterDeviceInfo.getGridPosStatusMap();

        if (slotStatusMap == null || slotStatusMap.isEmpty()) {
            log.debug("获取格口数量。尚无矩阵分拣机连接。");
            return 0;
        }

        log.debug("格口状态映射表大小: {}。", slotStatusMap.size());

        int countIl = 0, countSl = 0;
        for (String lineNumStr : slotStatusMap.keySet()) {
            log.debug("TODO 线体号: {}", lineNumStr);
            com.brameto.services.message.balancewheel.GridPosStatus slotStatus = slotStatusMap.get(lineNumStr);
            // Every key must parse as an integer, or NumberFormatException leaves this method.
            int lineNum = Integer.parseInt(lineNumStr);
            if (slotStatus == null) {
                log.debug("线体尚未连接。线体号: {}。", lineNum);
                continue;
            }

            // 线体号 10 至 17 计入 SL，其余计入 IL
            if (lineNum > 9 && lineNum < 18) {
                log.debug("线体 {} 格口状数量为 {}。", lineNum, slotStatus.getCount());
                countSl += slotStatus.getCount();
                continue;
            }

            log.debug("线体 {} 格口状数量为 {}。", lineNum, slotStatus.getCount());
            countIl += slotStatus.getCount();
        }

        // Any lineType other than IL, in any letter case, returns the SL total.
        if ("IL".equalsIgnoreCase(lineType)) {
            return countIl;
        } else {
            return countSl;
        }

    }

    /**
     * Expects the same yyyy-MM-dd HH:mm:ss format that updateLastTime writes; a parse failure is
     * logged and treated like a missing value.
     */
    private Date getLastTime(String key) {
        Wrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaQuery()
                .eq(BasicConfig::getBasickey, key);
        BasicConfig config = basicConfigService.getOne(wrapper);

        if (config == null) {
            log.info("上次时间未配置: {}。", key);
            return null;
        }
        String value = config.getBasicvalue();
        if (StringUtils.isEmpty(value)) {
            log.info("上次时间未配置: {}。", key);
            return null;
        }

        try {
            Date lastTime = DateUtils.dateTime("yyyy-MM-dd HH:mm:ss", value);
            return lastTime;
        } catch (Exception e) {
            log.error("日期转换错误: {}。", value);
            log.debug(e.getMessage(), e);
        }

        return null;
    }

    /**
     * 对指定时间判断是否过期指定的秒数。
     *
     * @param time           起始时间
     * @param expiredSeconds 过期秒数
     * @return true 如果已过期
     */
    private boolean isTimePassed(@NotNull Date time, long expiredSeconds) {
        // Elapsed milliseconds are compared with the interval scaled to milliseconds; exactly one
        // interval counts as passed.
        long diffMillSeconds = System.currentTimeMillis() - time.getTime();
        return (diffMillSeconds >= expiredSeconds * 1000);
    }

    /**
     * Writes the time in the format getLastTime parses, changing only rows whose key equals the
     * given key.
     */
    private void updateLastTime(String key, Date lastTime) {
        Wrapper<BasicConfig> wrapper = Wrappers.<BasicConfig>lambdaUpdate()
                .set(BasicConfig::getBasicvalue, DateFormatUtils.format(lastTime, "yyyy-MM-dd HH:mm:ss"))
                .eq(BasicConfig::getBasickey, key);
        basicConfigService.update(wrapper);
    }

    /**
     * Selects pending sort-data uploads for one machine, with status INIT or RETRYING, ordered by
     * status then id, at most 100 rows via a raw limit clause appended to the SQL.
     */
    private List<UploadData> getSortDataList(MachineConfig machine) {

        Collection<String> statusList = Arrays.asList(new String[]{UploadDataStatus.INIT.getCode(), UploadDataStatus.RETRYING.getCode()});

        Wrapper<UploadData> query = Wrappers.<UploadData>lambdaQuery()
                .in(UploadData::getStatus, statusList)
                .eq(UploadData::getMachineId, machine.getMachineId())
                .eq(UploadData::getType, RequestType.SORT_DATA.getCode())
                .orderByAsc(UploadData::getStatus)
                .orderByAsc(UploadData::getId)
                .last(" limit 100");

        List<UploadData> list = uploadDataService.list(query);
        return list;
    }

}
