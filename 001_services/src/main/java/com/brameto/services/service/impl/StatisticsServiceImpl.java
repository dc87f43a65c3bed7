/*
 * Builds per-interval statistics messages for an upload feed from a sorting machine's database
 * schemas, and also offers basic CRUD on the statistics table. Each list method sets an end time
 * of lastTime plus the machine's data sending interval in seconds. It then asks StatisticsMapper
 * for grouped Counter rows in that window and joins them to devices configured through
 * SorterConfigService or DeviceConfigService by a sequence number, reporting zero where no row
 * matches. Balance-wheel machines are split into an IL line, read from the first extra schema, and
 * an SL line, read from the reference schema. Running times depend on whether the last operation
 * recorded in the machine's reference schema is OPS_START.
 */
package com.brameto.services.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.bean.domain.Statistics;
import com.brameto.services.bean.statistics.Counter;
import com.brameto.services.bean.statistics.CounterExt;
import com.brameto.services.bean.statistics.ObrCounter;
import com.brameto.services.bean.statistics.TableSpaceInfo;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.constant.WinccConstants;
import com.brameto.services.mapper.sorter.StatisticsMapper;
import com.brameto.services.service.DeviceConfigService;
import com.brameto.services.service.SorterConfigService;
import com.brameto.services.service.StatisticsService;
import com.brameto.services.upload.data.CarrierMsg;
import com.brameto.services.upload.data.InductMsg;
import com.brameto.services.upload.data.LinesMsg;
import com.brameto.services.upload.data.ObrMsg;
import com.brameto.services.upload.data.PhysicalPosMsg;
import com.brameto.services.upload.data.SorterMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * tm_Statistics的service实现类
 */
@Service
public class StatisticsServiceImpl extends ServiceImpl<StatisticsMapper, Statistics> implements StatisticsService {

	private static final Logger log = LoggerFactory.getLogger(StatisticsServiceImpl.class);
	/**
	 * Set only by the constructor; every query in this class goes through it.
	 */
	private StatisticsMapper statisticsMapper;
	@Resource
	private SorterConfigService sorterConfigService;
	@Resource
	private DeviceConfigService deviceConfigService;
	
	@Override
	public Statistics findTmStatisticsById(Long id) {
		return this.statisticsMapper.selectById(id);
	}

	@Override
	public List<Statistics> findTmStatisticsList(Statistics findParams) {
		LambdaQueryWrapper<Statistics> wrapper = new LambdaQueryWrapper<>();
		// Each filter is added only when its parameter is non-blank, so an all-blank findParams
		// matches every row.
		wrapper.eq(StrUtil.isNotBlank(findParams.getBasickey()), Statistics::getBasickey, findParams.getBasickey());
		wrapper.eq(StrUtil.isNotBlank(findParams.getBasicvalue()), Statistics::getBasicvalue, findParams.getBasicvalue());
		wrapper.eq(StrUtil.isNotBlank(findParams.getBasicdesc()), Statistics::getBasicdesc, findParams.getBasicdesc());
		return this.statisticsMapper.selectList(wrapper);
	}

	@Override
	public int saveTmStatistics(Statistics addParams) {
		Statistics tmStatistics = new Statistics();
		tmStatistics.setId(addParams.getId());
		tmStatistics.setBasickey(addParams.getBasickey());
		tmStatistics.setBasicvalue(addParams.getBasicvalue());
		tmStatistics.setBasicdesc(addParams.getBasicdesc());
		tmStatistics.setCreateTime(DateUtils.getNowDate());
		tmStatistics.setCreateTime(addParams.getCreateTime());
		tmStatistics.setUpdateTime(addParams.getUpdateTime());
		return this.statisticsMapper.insert(tmStatistics);
	}

	@Override
	public int editTmStatistics(Statistics tmStatistics) {
		// Stamps the update time before the update by primary key, overwriting any value the
		// caller put in.
		tmStatistics.setUpdateTime(DateUtils.getNowDate());
		return this.statisticsMapper.updateById(tmStatistics);
	}

	@Override
	public int removeTmStatisticsByIds(Long[] ids) {
		// Uses the mapper's own batch delete; the return is the affected-row count it reports.
		return this.statisticsMapper.deleteTmStatisticsByIds(ids);
	}
	
    /**
     * 删除tm_Statistics信息
     *
     * @param id tm_Statistics的id
     * @return 结果
     */
	@Override
	public int removeTmStatisticsById(Long id) {
		return this.statisticsMapper.deleteById(id);
	}
	

	@Override
	public List<SorterMsg> listSorterSortDataByMachine(MachineConfig machine, Date lastTime, int slotCount1, int slotCount2, boolean isBalanceWheel) {
		List<SorterMsg> list = new ArrayList<>();
		long intervalSeconds = machine.getDataSendingInterval();
		if (isBalanceWheel) {
			log.debug("TODO:machine.getExtraReferenceSchemas()"+machine.getExtraReferenceSchemas());
			// Only the first comma-separated extra schema is used; for "a,b" the IL line is read
			// from "a".
			String schema = machine.getExtraReferenceSchemas().split(",")[0];
			log.debug("TODO:schema: "+schema);
			list.addAll(forListSorterSortDataByMachine(machine, schema, lastTime, intervalSeconds, slotCount1,"IL"));
			schema = machine.getReferenceSchema();
			list.addAll(forListSorterSortDataByMachine(machine, schema, lastTime, intervalSeconds, slotCount2,"SL"));
		} else {
			// A null line type makes the helper use the single-layer queries and the fixed "ST01"
			// device.
			list = forListSorterSortDataByMachine(machine, machine.getReferenceSchema(), lastTime, intervalSeconds, slotCount1,null);
		}
		return list;
	}
	
	private List<SorterMsg> forListSorterSortDataByMachine(MachineConfig machine, String schema, Date lastTime, long intervalSeconds, int slotCount ,String lineType) {

		List<SorterMsg> list = new ArrayList<>();
		// The window is [lastTime, lastTime + interval); an interval of 60 gives an end time
		// 60,000 ms later.
		Date endTime = new Date(lastTime.getTime() + intervalSeconds * 1000);

		boolean isBalanceWheel = true;
		// Line type doubles as the mode switch: null or empty means a single-layer sorter,
		// anything else a balance-wheel line.
		if(StringUtils.isEmpty(lineType)) {
			isBalanceWheel = false;
		}
		
		//1. 上件（有物品经过光眼的总信息）
		List<Counter> passCounterList = null;
		if(isBalanceWheel) {
			passCounterList = this.statisticsMapper.listSorterPassSortDataForWheel(schema, lastTime, endTime);
			log.debug("passCounterList.size="+passCounterList.size());
		}else {
			passCounterList = this.statisticsMapper.listSorterPassSortData(schema, lastTime, endTime);
		}
		
		// Empty or null results are replaced by an empty list so the summing loops below just
		// yield zero.
		if (CollectionUtils.isEmpty(passCounterList)) {
			log.debug("无上件邮件");
			passCounterList = new ArrayList<>();
		}

		//2. 落格
		List<Counter> fallCounterList = null;
		if(isBalanceWheel) {
			fallCounterList = this.statisticsMapper.listSorterFallSortDataForWheel(schema, lastTime, endTime);
		}else {
			fallCounterList = this.statisticsMapper.listSorterFallSortData(schema, lastTime, endTime);
		}
		if (CollectionUtils.isEmpty(fallCounterList)) {
			log.debug("无落格邮件");
			fallCounterList = new ArrayList<>();
		}

		SorterMsg sorterMsg = new SorterMsg();
		// The device id is the line type code itself; any code other than "IL" is named as the
		// fine-sorting line.
		if(isBalanceWheel) {
			sorterMsg.setDevId(lineType);
			if("IL".equals(lineType)) {
				sorterMsg.setName("初分线");
			}else {
				sorterMsg.setName("细分线");
			}
		}else {
			sorterMsg.setDevId("ST01");
			sorterMsg.setName("单层分拣机");
		}
		int passCount = 0;
		Counter counter = null;
		
		// Pass count is the sum over all grouped rows, whatever their ids; rows with counts 30 and
		// 20 give 50.
		for(int j=0;j<passCounterList.size();j++) {
			counter = passCounterList.get(j);
			log.debug("TODO id={}, pass count={}", counter.getId(), counter.getCount());
			passCount += counter.getCount();
		}
		
		int fallCount = 0;
		for(int j=0;j<fallCounterList.size();j++) {
			counter = fallCounterList.get(j);
			log.debug("TODO id={}, fall count={}", counter.getId(), counter.getCount());
			fallCount += counter.getCount();
		}
		
		sorterMsg.setPassItemCount(passCount);
		sorterMsg.setFallItemCount(fallCount);
		
		// Half-fall counts exist only for the single-layer sorter; on wheel lines the field is
		// never set here.
		if (!isBalanceWheel) {
			//分拣机落槽半
			List<Counter> fallHalfCounterList = this.statisticsMapper.listSorterFallHalfSortData(schema, lastTime, endTime);
			if (CollectionUtils.isEmpty(fallHalfCounterList)) {
				fallHalfCounterList = new ArrayList<>();
			}
			int fallHalfCount = 0;
			for(int j=0;j<fallHalfCounterList.size();j++) {
				counter = fallHalfCounterList.get(j);
				fallHalfCount += counter.getCount();
			}
			sorterMsg.setFallHalfCount(fallHalfCount);
		}
		//内、外兜口数量
		sorterMsg.setPosTotalCount(slotCount);

		//经过OBR物品总数
		int obrPassPacketCount = 0;
		// OBR pass, read and reject totals are queried only for wheel lines; a single-layer sorter
		// reports zero for all three.
		if(isBalanceWheel) {
			List<Counter> obrPassPacketCounterList = this.statisticsMapper.listSorterObrPassSortData(schema, lastTime, endTime);
			if (CollectionUtils.isEmpty(obrPassPacketCounterList)) {
				obrPassPacketCounterList = new ArrayList<>();
			}
			for(int j=0;j<obrPassPacketCounterList.size();j++) {
				counter = obrPassPacketCounterList.get(j);
				obrPassPacketCount += counter.getCount();
			}
		}
		sorterMsg.setObrPassCount(obrPassPacketCount);
		
		//读到物品总数
		int obrRecognizedPacketCount = 0;
		if(isBalanceWheel) {
			List<Counter> obrRecognizedPacketCounterList = this.statisticsMapper.listSorterObrRecognizedSortData(schema, lastTime, endTime);
			if (CollectionUtils.isEmpty(obrRecognizedPacketCounterList)) {
				obrRecognizedPacketCounterList = new ArrayList<>();
			}
			for(int j=0;j<obrRecognizedPacketCounterList.size();j++) {
				counter = obrRecognizedPacketCounterList.get(j);
				obrRecognizedPacketCount += counter.getCount();
			}
		}
		sorterMsg.setObrReadCount(obrRecognizedPacketCount);
		
		//识别失败总数
		int obrRejectedPacketCount = 0;
		if(isBalanceWheel) {
			List<Counter> obrRejectPacketCounterList = this.statisticsMapper.listSorterObrRejectedSortData(schema, lastTime, endTime);
			if (CollectionUtils.isEmpty(obrRejectPacketCounterList)) {
				obrRejectPacketCounterList = new ArrayList<>();
			}
			for(int j=0;j<obrRejectPacketCounterList.size();j++) {
				counter = obrRejectPacketCounterList.get(j);
				obrRejectedPacketCount += counter.getCount();
			}
		}
		// The OBR reject total is reported in the accept-unread field.
		sorterMsg.setAcceptUnreadCount(obrRejectedPacketCount);
		

		int trashPacketCount = 0;
		int noInfoPacketCount = 0;
		int noPhysicalPacketCount = 0;
		int maxCirclePacketCount = 0;
		int otherTrashPacketCount = 0;
		int lostPacketCount = 0;

		//拒分总数
		List<Counter> packetCounterList = null;
		// Rejected packets grouped by reason id; the same query is used in both modes.
		packetCounterList = this.statisticsMapper.listPacketOffSortData(schema, lastTime, endTime);
		
		if (CollectionUtils.isEmpty(packetCounterList)) {
			packetCounterList = new ArrayList<>();
		}

		for (Counter c : packetCounterList) {
			Integer id = c.getId();
			// Rows with no reason or reason 0 are left out of the total as well as every bucket.
			if (id == null || id == 0) {
				continue;
			}
			// Every other reason adds to the total; reasons 1, 5, 11 and 6 also fill their own
			// field and the rest are summed as "other", so the total equals those four plus
			// "other".
			trashPacketCount += c.getCount();
			if (id.equals(1)) {
				//无信息
				noInfoPacketCount = c.getCount();
			} else if (id.equals(5)) {
				maxCirclePacketCount = c.getCount();
			} else if (id.equals(11)) {
				noPhysicalPacketCount = c.getCount();
			} else if (id.equals(6)) {
				lostPacketCount = c.getCount();
			} else {
				otherTrashPacketCount += c.getCount();
			}
		}

		sorterMsg.setAcceptItemCount(trashPacketCount);
		sorterMsg.setAcceptNoinfoCount(noInfoPacketCount);
		sorterMsg.setAcceptNoposCount(noPhysicalPacketCount);
		sorterMsg.setAcceptOtherCount(otherTrashPacketCount);
		sorterMsg.setAcceptTolockCount(maxCirclePacketCount);//超转
		sorterMsg.setLostItemCount(lostPacketCount);

		// Run state is always read from the machine's reference schema, even when this call
		// handles the IL line from an extra schema.
		Integer lastOps = this.statisticsMapper.getMachineLastOps(machine.getReferenceSchema());
		Date startedTime = null;
		// A start time is looked up only when the last operation is OPS_START; a null start time
		// below means the machine counts as stopped.
		if (lastOps != null && lastOps == WinccConstants.OPS_START) {
			//分拣机开机状态下才获取开机时间
			startedTime = this.statisticsMapper.getMachineStartedTimePro(machine.getReferenceSchema(), 1);
		}

		List<CounterExt> packetCounterInMinuteList = null;
		// One row per minute with rejections, used both for the peak rate and to estimate
		// effective running seconds.
		packetCounterInMinuteList = this.statisticsMapper.listPacketOffInMinuteSortData(schema, lastTime, endTime);
		if (CollectionUtils.isEmpty(packetCounterInMinuteList)) {
			packetCounterInMinuteList = new ArrayList<>();
		}
		int maxPacketCount=0;
		CounterExt counterExt = null;
		// Keeps the largest per-minute count; rows of 40, 95 and 60 give 95.
		for(int j=0;j<packetCounterInMinuteList.size();j++) {
			
			counterExt = packetCounterInMinuteList.get(j);
			maxPacketCount = Math.max(counterExt.getCount(), maxPacketCount);
		}
		// A running machine is credited with the whole sending interval, not with the time since
		// start.
		if (startedTime == null) {
			//分拣机关机状态下运行时长为0
			sorterMsg.setRunningTime(0);
		} else {
			//开机状态下运行时长按发送周期计
			sorterMsg.setRunningTime(machine.getDataSendingInterval().intValue());
		}

		// Each minute row counts as 60 seconds, capped by running time: 3 rows give 180 s, which a
		// 120 s interval cuts to 120.
		int seconds = packetCounterInMinuteList.size() * 60;

		if (seconds > sorterMsg.getRunningTime()) {
			seconds = sorterMsg.getRunningTime();
		}

		if (startedTime == null) {
			//分拣机关机状态下有效运行时间为0
			sorterMsg.setEffectiveRunningTime(0);
		} else {
			sorterMsg.setEffectiveRunningTime(seconds);
		}

		// Guards the division; a stopped machine has running time 0, so seconds is 0 here too.
		if ((passCount == 0) || (seconds == 0)) {
			sorterMsg.setAverageEfficiency(0);
		} else {
			// Items per hour: 500 items over 300 s gives 3600*500/300 = 6000; the long cast keeps
			// 3600*passCount from overflowing int.
			sorterMsg.setAverageEfficiency((int)((3600 * (long)passCount) / seconds));
		}

		// Peak items per hour from the busiest minute: 95 per minute gives 5700.
		int maxPeakEfficiency = maxPacketCount * 60;
		sorterMsg.setMaxPeakEfficiency(maxPeakEfficiency);
		list.add(sorterMsg);
		return list;
	}
	
	@Override
	public List<LinesMsg> listLinesSortDataByMachine(MachineConfig machine, Date lastTime) {
		List<LinesMsg> list = new ArrayList<>();
		list.addAll(forListLinesSortDataByMachine(machine, lastTime, machine.getExtraReferenceSchemas().split(",")[0],"IL"));
		list.addAll(forListLinesSortDataByMachine(machine, lastTime, machine.getReferenceSchema(),"SL"));
		return list;
	}
	
	private List<LinesMsg> forListLinesSortDataByMachine(MachineConfig machine, Date lastTime, String schema,String lineType) {

		List<LinesMsg> list = new ArrayList<>();

		// Sorters are filtered by machine and line type; with none configured the line yields no
		// messages.
		List<SorterConfig> sorterList = this.sorterConfigService.listSorter(machine.getMachineId(),lineType);
		if (CollectionUtils.isEmpty(sorterList)) {
			log.error("没有配置分拣机（矩阵线体）。分拣机编码: {}。", machine.getMachineId());
			return list;
		}

		Date endTime = new Date(lastTime.getTime() + machine.getDataSendingInterval() * 1000);

		List<Counter> passCounterList = null;
		passCounterList = this.statisticsMapper.listSorterPassSortDataForWheel(schema, lastTime, endTime);
		
		if (CollectionUtils.isEmpty(passCounterList)) {
			passCounterList = new ArrayList<>();
		}
		// Counters are keyed by id; if the query returned the same id twice, the later row wins.
		Map<Integer, Counter> counterMap = new HashMap<>();
		for (Counter c : passCounterList) {
			counterMap.put(c.getId(), c);
		}

		// As for the sorter, run state comes from the reference schema for both lines, and here
		// the plain start-time query is used.
		Integer lastOps = this.statisticsMapper.getMachineLastOps(machine.getReferenceSchema());

		Date startedTime = null;
		if (lastOps != null && lastOps == WinccConstants.OPS_START) {
			//线体开机状态下才获取开机时间
			startedTime = this.statisticsMapper.getMachineStartedTime(machine.getReferenceSchema());
		}

		for (SorterConfig sorter : sorterList) {
			LinesMsg sorterMsg = new LinesMsg();
			sorterMsg.setDevId(sorter.getSorterId());
			sorterMsg.setName(sorter.getSorterName());
			sorterMsg.setType(lineType);
			int passCount = 0;
			// A sorter is matched to counters by its sequence number; a sorter with no row reports
			// 0 items.
			Counter counter = counterMap.get(sorter.getSeqNo());
			if (counter != null) {
				passCount = counter.getCount();
			}
			sorterMsg.setSortItemCount(passCount);

			// Both running and effective time are the full sending interval when running, and 0
			// when stopped.
			if (startedTime == null) {
				//线体关机状态下运行时长为0
				sorterMsg.setRunningTime(0L);
			} else {
				sorterMsg.setRunningTime(machine.getDataSendingInterval());
			}

			if (startedTime == null) {
				//线体关机状态下有效运行时间为0
				sorterMsg.setEffectiveRunningTime(0L);
			} else {
				sorterMsg.setEffectiveRunningTime(machine.getDataSendingInterval());
			}
			list.add(sorterMsg);
		}
		return list;
	}
	

	@Override
	public List<CarrierMsg> listCarrierSortDataByMachine(MachineConfig machine, Date lastTime) {
		List<CarrierMsg> list = new ArrayList<>();

		// Carrier devices come from configuration, so every configured carrier gets a message even
		// with no traffic.
		List<DeviceConfig> carrierList = this.deviceConfigService.listCarrier(machine);
		if (CollectionUtils.isEmpty(carrierList)) {
			log.error("没有配置小车。分拣机编码: {}。", machine.getMachineId());
			return list;
		}

		Date endTime = new Date(lastTime.getTime() + machine.getDataSendingInterval() * 1000);

		List<Counter> counterList = this.statisticsMapper.listCarrierSortData(machine.getReferenceSchema(), lastTime, endTime);
		if (CollectionUtils.isEmpty(counterList)) {
			counterList = new ArrayList<>();
		}
		Map<Integer, Counter> counterMap = new HashMap<>();
		for (Counter c : counterList) {
			counterMap.put(c.getId(), c);
		}

		for (DeviceConfig carrier : carrierList) {
			CarrierMsg carrierMsg = new CarrierMsg();
			carrierMsg.setDevId(carrier.getDevId());
			carrierMsg.setName(carrier.getDevName());
			int count = 0;
			// Carriers join to counter ids by their extra sequence number, not by dev id.
			Counter counter = counterMap.get(carrier.getExtraSeqNo());
			if (counter != null) {
				count = counter.getCount();
			}
			carrierMsg.setPassItemCount(count);
			list.add(carrierMsg);
		}
		return list;
	}

	@Override
	public List<PhysicalPosMsg> listSlotSortDataByMachine(MachineConfig machine, Date lastTime) {
		List<PhysicalPosMsg> allList = new ArrayList<>();

		List<PhysicalPosMsg> list = forListSlotSortDataByMachine(machine, machine.getReferenceSchema(), lastTime);
		if (CollectionUtils.isNotEmpty(list)) {
			allList.addAll(list);
		}
		
		// Any machine type other than "Sorter" also reads slots from the extra schemas; the whole
		// extra schema string is passed here, not split on commas.
		if (!"Sorter".equals(machine.getType())) {
			list = forListSlotSortDataByMachine(machine, machine.getExtraReferenceSchemas(), lastTime);
			if (CollectionUtils.isNotEmpty(list)) {
				allList.addAll(list);
			}
		}
		return allList;
	}
	
	private List<PhysicalPosMsg> forListSlotSortDataByMachine(MachineConfig machine, String schema, Date lastTime) {

		List<PhysicalPosMsg> allList = new ArrayList<>();

		// Unlike the line query, sorters here are listed for the machine without a line type.
		List<SorterConfig> sorterList = this.sorterConfigService.listSorter(machine.getMachineId());
		if (CollectionUtils.isEmpty(sorterList)) {
			log.error("没有配置分拣机。分拣机编码: {}。", machine.getMachineId());
			return allList;
		}
		log.debug("分拣机数量为: {}", sorterList.size());
		for (SorterConfig sorter : sorterList) {
			// One list per sorter; a sorter with no configured slots contributes nothing and is
			// only logged.
			List<PhysicalPosMsg> list = forListSlotSortDataBySorter(machine, schema, sorter, lastTime);
			if (CollectionUtils.isEmpty(list)) {
				log.debug("格口分拣数据统计结果为空。分拣机编码: {}, 分拣机id: {}。", machine.getMachineId(), sorter.getSeqNo());
			} else {
				allList.addAll(list);
			}
		}
		return allList;
	}

	private List<PhysicalPosMsg> forListSlotSortDataBySorter(MachineConfig machine, String schema, SorterConfig sorter, Date lastTime) {
		List<PhysicalPosMsg> list = new ArrayList<>();

		List<DeviceConfig> slotList = this.deviceConfigService.listSlot(sorter);
		if (CollectionUtils.isEmpty(slotList)) {
			log.error("没有配置格口。分拣机编码: {}, 分拣机id: {}。", machine.getMachineId(), sorter.getSorterId());
			return list;
		}
		log.debug("slotList.size="+slotList.size());

		Date endTime = new Date(lastTime.getTime() + machine.getDataSendingInterval() * 1000);

		// The slot query takes only schema and window, not the sorter, so each sorter reruns it
		// and picks its own slots by extra sequence number.
		List<Counter> counterList = this.statisticsMapper.listSlotSortData(schema, lastTime, endTime);
		if (CollectionUtils.isEmpty(counterList)) {
			counterList = new ArrayList<>();
		}
		log.debug("counterList.size="+counterList.size());
		
		Map<Integer, Counter> counterMap = new HashMap<>();
		for (Counter c : counterList) {
			counterMap.put(c.getId(), c);
		}

		PhysicalPosMsg slotMsg = null;
		for (DeviceConfig slot : slotList) {
			slotMsg = new PhysicalPosMsg();
			slotMsg.setDevId(slot.getDevId());
			slotMsg.setName(slot.getDevName());
			int count = 0;
			Counter counter = counterMap.get(slot.getExtraSeqNo());
			if (counter != null) {
				count = counter.getCount();
			}
			slotMsg.setFallItemCount(count);
			list.add(slotMsg);
		}
		return list;
	}
	

	@Override
	public List<InductMsg> listInductSortDataByMachine(MachineConfig machine, Date lastTime) {
		List<InductMsg> list = new ArrayList<>();

		List<DeviceConfig> inductList = this.deviceConfigService.listInduct(machine);
		if (CollectionUtils.isEmpty(inductList)) {
			log.error("没有配置供件台。分拣机编码: {}。", machine.getMachineId());
			return list;
		}

		Date endTime = new Date(lastTime.getTime() + machine.getDataSendingInterval() * 1000);

		List<Counter> counterList = this.statisticsMapper.listInductSortData(machine.getReferenceSchema(), lastTime, endTime);
		if (CollectionUtils.isEmpty(counterList)) {
			counterList = new ArrayList<>();
		}
		Map<Integer, Counter> counterMap = new HashMap<>();
		for (Counter c : counterList) {
			counterMap.put(c.getId(), c);
		}

		for (DeviceConfig induct : inductList) {
			InductMsg inductMsg = new InductMsg();
			inductMsg.setDevId(induct.getDevId());
			inductMsg.setName(induct.getDevName());
			int count = 0;
			Counter counter = counterMap.get(induct.getExtraSeqNo());
			if (counter != null) {
				count = counter.getCount();
			}
			inductMsg.setInductItemCount(count);
			
			//有供件时工位运行时间按整个发送周期计
			Integer inductTime = 0;
			// A station that inducted anything is credited with the whole interval, and an idle
			// one with zero.
			if(count >0 ) {
				inductTime = (int) machine.getDataSendingInterval().longValue();
			}
			inductMsg.setInductTime(inductTime);
			
			Integer inductRate = 0;
			if (count > 0) {
				if (inductTime > 0) {
					// Items per hour over the interval: 50 items in 60 s gives 3600*50/60 = 3000.
					inductRate = 3600 * count / inductTime;
				} else {
					log.error("效率统计异常。分拣机编码:{}, 供件台号: {}, 开始时间: {}, 结束时间: {}",machine.getMachineId(),induct.getDevId(),lastTime,endTime);
				}
			}
			
			inductMsg.setInductRate(inductRate);
			list.add(inductMsg);
		}
		return list;
	}

	@Override
	public List<ObrMsg> listObrSortDataByMachine(MachineConfig machine, Date lastTime) {

		List<ObrMsg> allList = new ArrayList<>();
		
		log.debug("machine.getReferenceSchema()="+machine.getReferenceSchema());
		List<ObrMsg> list = forListObrSortDataByMachine(machine, machine.getReferenceSchema(), lastTime);
		if (CollectionUtils.isNotEmpty(list)) {
			allList.addAll(list);
		}
		
		// Only the "BalanceWheel" type also reads OBR data from the extra schemas, again as one
		// unsplit string.
		if ("BalanceWheel".equals(machine.getType())) {
			list = forListObrSortDataByMachine(machine, machine.getExtraReferenceSchemas(), lastTime);
			if (CollectionUtils.isNotEmpty(list)) {
				allList.addAll(list);
			}
		}
		
		return allList;
	}

	private List<ObrMsg> forListObrSortDataByMachine(MachineConfig machine, String schema, Date lastTime) {
		List<ObrMsg> list = new ArrayList<>();

		// The same OBR device list is used for each schema, so a wheel machine reports every OBR
		// once per schema.
		List<DeviceConfig> obrList = this.deviceConfigService.listObr(machine);
		if (CollectionUtils.isEmpty(obrList)) {
			log.error("没有配置OBR。分拣机编码: {}。", machine.getMachineId());
			return list;
		}

		Date endTime = new Date(lastTime.getTime() + machine.getDataSendingInterval() * 1000);

		List<ObrCounter> counterList;
		// The machine type picks both the mapper query and, below, how each OBR is keyed.
		if ("BalanceWheel".equals(machine.getType())) {
			counterList = this.statisticsMapper.listObrPassSortDataForBalanceWheel(schema, lastTime, endTime);
		} else {
			counterList = this.statisticsMapper.listObrPassSortDataForSorter(schema, lastTime, endTime);
		}
		// OBR counter ids are strings, so device numbers are turned into strings before lookup.
		Map<String, ObrCounter> counterMap = new HashMap<>();
		for (ObrCounter c : counterList) {
			counterMap.put(c.getId(), c);
		}

		for (DeviceConfig obr : obrList) {
			ObrMsg obrMsg = new ObrMsg();
			obrMsg.setDevId(obr.getDevId());
			obrMsg.setName(obr.getDevName());
			int count = 0;
			int readCount = 0;
			String key;
			// On a balance wheel an OBR is matched by line number; otherwise it is matched by
			// sequence number.
			if ("BalanceWheel".equals(machine.getType())) {
				key = String.valueOf(obr.getLineNum());
			} else {
				key = String.valueOf(obr.getSeqNo());
			}
			ObrCounter counter = counterMap.get(key);
			if (counter != null) {
				count = counter.getTotalCount();
				readCount = counter.getRecognizedCount();
				// Read count is capped at pass count so the rate never goes above 100 percent.
				if(readCount > count) {
					readCount = count;
				}
			}
			obrMsg.setPassItemCount(count);
			obrMsg.setReadItemCount(readCount);

			float rate = 0.0f;
			if (count > 0) {
				// Rate is the read fraction, reported as a percentage: 45 read of 50 passed gives
				// 0.9, sent as 90.0.
				rate = (float)readCount / count;
			}
			// With no items passed, the rate stays at 0.
			obrMsg.setRecognitionRate(rate * 100);
			list.add(obrMsg);
		}
		return list;
	}
	
	@Override
	public TableSpaceInfo getTableSpaceInfo(String schema) {
		// Passes the schema straight to the mapper; the result is whatever it returns.
		return this.statisticsMapper.getTableSpaceInfo(schema);
	}

	public StatisticsServiceImpl(final StatisticsMapper statisticsMapper,
			SorterConfigService sorterConfigService, DeviceConfigService deviceConfigService) {
		this.statisticsMapper = statisticsMapper;
		this.sorterConfigService = sorterConfigService;
		this.deviceConfigService = deviceConfigService;
	}
}
