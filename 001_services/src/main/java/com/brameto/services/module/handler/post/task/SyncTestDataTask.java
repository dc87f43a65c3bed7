/*
 * When the upload_data_test switch is on, writes synthetic packet-drop records into the sorter and
 * wheel record tables every ten seconds, starting half a second after startup. Each pass lists the
 * devices, looks up each one's machine type and sends "sorter" machines to
 * createSorterLocationData and "wheel" machines to createWheelLocationData. Those methods build
 * normal rows plus five abnormal rows with one shared timestamp and save them through
 * DbmRecordSorter or DbmRecordWheel. Failures are caught per machine, so one bad device does not
 * stop the others.
 */
package com.brameto.services.module.handler.post.task;

import com.brameto.services.module.business.database.master.ConfigPostMachineDeviceList.entity.ConfigPostMachineDeviceListEntity;
import com.brameto.services.module.business.database.sorter.DbmRecordSorter;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;
import com.brameto.services.module.business.database.wheel.DbmRecordWheel;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;
import com.brameto.services.module.util.UUIDUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 创建测试数据
 */

@Slf4j
@Configuration
@EnableScheduling
public class SyncTestDataTask {
	/**
	 * Its isUploadDataTest flag gates every pass. The basic-config sync sets it from the
	 * upload_data_test row.
	 */
	@Resource
	private PostBasicConfigManager postBasicConfigManager;
	@Resource
	private PostDeviceManager postDeviceManager;
	@Resource
	private DbmRecordSorter dbmRecordSorter;
	@Resource
	private DbmRecordWheel dbmRecordWheel;

	// 10秒1次
	@Scheduled(initialDelay = 500, fixedDelay = 10000)
	public void doHandle() {
		// There is no try here, so an exception from the switch or device-list lookup goes to the
		// Spring scheduler instead of this class's log.
		doHandleData();
	}

	// 构造数据
	private void doHandleData() {
		// 验证测试开关
		if (!postBasicConfigManager.isUploadDataTest()) {
			// With the switch off, the pass ends before any logging or database work, so no test
			// rows are written.
			return;
		}
		// The same message is written at debug, info and error level, so it appears even when only
		// error output is kept.
		String info = "[SyncTestDataTask.doHandleData] 测试模式开启中: 开始生成测试数据!";
		log.debug(info);
		log.info(info);
		log.error(info);

		// 取所有需要构造数据的设备列表
		List<String> machineList = postDeviceManager.getAllDeviceTypeList();
		if (machineList == null || machineList.isEmpty()) {
			return;
		}
		// 循环处理设备列表
		for (String machineCode : machineList) {
				// This try sits inside the loop, so a failed lookup for one machine does not skip
				// the remaining machines. The error is logged with its stack trace.
				try {
					String machineType = postDeviceManager.getMachineTypeByID(machineCode);
					// Machines with no type are skipped silently. Types other than exactly
					// "sorter" or "wheel" are logged as errors and skipped.
					if (machineType == null || machineType.isEmpty()) {
						continue;
					}
					switch (machineType) {
						case "sorter":
							createSorterLocationData(machineCode);
							break;
						case "wheel":
							createWheelLocationData(machineCode);
							break;
						default:
							log.error("[doHandleData] 不支持的类型 error: machineType is not sorter or wheel!");
					}
				} catch (Exception e) {
					log.error("[doHandleData] error", e);
				}


		}
	}

	/**
	 * 构造分拣落格数据
	 * @param machineCode 设备编码
	 */
	public void createWheelLocationData(String machineCode) {
		// Only entries in the group named "Lines" (any case) are used, and each entry gets its own
		// batch of 5 normal and 5 abnormal rows tagged with its mapping sorter id. Each batch is
		// saved in one call, so a machine with three Lines entries writes 30 rows per pass.
		try {
			// 获取上传设备列表
			ConcurrentHashMap<String, List<ConfigPostMachineDeviceListEntity>> deviceList = postDeviceManager.getDeviceInfoByMachineCode(machineCode);
			if (deviceList == null || deviceList.isEmpty()) {
				return;
			}

			// 迭代设备分组
			for (String uploadDevGroup : deviceList.keySet()) {

				List<ConfigPostMachineDeviceListEntity> list = deviceList.get(uploadDevGroup);

				// 只处理lines
				if (uploadDevGroup.equalsIgnoreCase("Lines")) {
					for (ConfigPostMachineDeviceListEntity entity : list) {

						String platId = entity.getMappingSorterId();

						// 创建测试列表数据
						List<RecordWheelPaketOffEntity> dataList = new ArrayList<>();

						// 用于存储当前时间的时间戳
						long currentTime = System.currentTimeMillis();
						// A fresh timestamp is taken per entry, so all rows in one batch share the
						// same time.
						Timestamp currentTimestamp = new Timestamp(currentTime);

						// 生成正常数据
						generateNormalWheelData(platId, dataList, currentTimestamp);

						// 添加异常数据
						addAbnormalWheelData(platId, dataList, currentTimestamp);

						// 将数据保存到数据库
						dbmRecordWheel.saveWheelListToDatabase(machineCode, dataList);
					}
				}
			}
		} catch (Exception e) {
			log.error("[createSorterLocationData] 生成/保存分拣落格数据异常，设备编码：{}，异常信息：{}", machineCode, e.getMessage(), e);
		}
	}




	/**
	 * 构造分拣落格数据
	 * @param machineCode 设备编码
	 */
	public void createSorterLocationData(String machineCode) {
		// One batch is built per sorter machine per pass, whatever its configured groups: 10
		// normal plus 5 abnormal rows, 15 in all, saved under the machine code.
		try {
			// 创建测试列表数据
			List<RecordSorterPaketOffEntity> dataList = new ArrayList<>();

			// 用于存储当前时间的时间戳
			long currentTime = System.currentTimeMillis();
			Timestamp currentTimestamp = new Timestamp(currentTime);

			// 生成正常数据
			generateNormalSorterData(dataList, currentTimestamp);

			// 添加异常数据
			addAbnormalSorterData(dataList, currentTimestamp);

			// 将数据保存到数据库
			dbmRecordSorter.saveSorterListToDatabase(machineCode, dataList);
		} catch (Exception e) {
			log.error("[createSorterLocationData] 生成/保存分拣落格数据异常，设备编码：{}，异常信息：{}", machineCode, e.getMessage(), e);
		}
	}

	/**
	 * 构造分拣正常数据
	 *
	 * @param dataList          数据列表
	 * @param currentTimestamp  当前时间戳
	 */
	private void generateNormalSorterData(List<RecordSorterPaketOffEntity> dataList, Timestamp currentTimestamp) {
		// Normal rows use car ids and plat ids 1 to 10 and drop to slot 1 with both error codes 0.
		// turnNumber alternates starting at 1: i=0 gives 1, i=1 gives 0, i=2 gives 1.
		for (int i = 0; i < 10; i++) {
			int turnNumber = (i % 2 == 0) ? 1 : 0;

			RecordSorterPaketOffEntity normalEntity = new RecordSorterPaketOffEntity();
			normalEntity.setId(UUIDUtils.createTimeUUID());
			normalEntity.setCarId(i + 1);
			normalEntity.setPlatId(String.valueOf(i + 1));
			normalEntity.setDroppedSlot(1);
			normalEntity.setObrNo(1);
			normalEntity.setPlatId(String.valueOf(i + 1));
			normalEntity.setTurnNumber(turnNumber);
			normalEntity.setErrorCodeSvr(0);
			normalEntity.setErrorCodePlc(0);
			normalEntity.setPacketScanTime(currentTimestamp);
			normalEntity.setPacketOffTime(currentTimestamp);

			dataList.add(normalEntity);
		}
	}

	/**
	 * 构造分拣异常数据
	 *
	 * @param dataList          数据列表
	 * @param currentTimestamp  当前时间戳
	 */
	private void addAbnormalSorterData(List<RecordSorterPaketOffEntity> dataList, Timestamp currentTimestamp) {
		// 构造异常数据 1
		RecordSorterPaketOffEntity abnormalEntity1 = buildAbnormalEntity(1, currentTimestamp);
		dataList.add(abnormalEntity1);

		// 构造异常数据 3
		RecordSorterPaketOffEntity abnormalEntity2 = buildAbnormalEntity(3, currentTimestamp);
		dataList.add(abnormalEntity2);

		// 构造异常数据 5
		RecordSorterPaketOffEntity abnormalEntity3 = buildAbnormalEntity(5, currentTimestamp);
		dataList.add(abnormalEntity3);

		// 构造异常数据 6
		RecordSorterPaketOffEntity abnormalEntity4 = buildAbnormalEntity(6, currentTimestamp);
		dataList.add(abnormalEntity4);

		// 构造异常数据 11
		RecordSorterPaketOffEntity abnormalEntity5 = buildAbnormalEntity(11, currentTimestamp);
		dataList.add(abnormalEntity5);
	}

	/**
	 * 构造分拣异常单个数据
	 *
	 * @param errorCode        异常编号
	 * @param currentTimestamp 当前时间戳
	 * @return RecordSorterPaketOffEntity
	 */
	private RecordSorterPaketOffEntity buildAbnormalEntity(int errorCode, Timestamp currentTimestamp) {
		// Every abnormal sorter row uses car 1, plat "1", slot 2 and turnNumber 0. The given code
		// goes into both the server and PLC error fields, so the five rows (codes 1, 3, 5, 6, 11)
		// differ only in code and id.
		RecordSorterPaketOffEntity entity = new RecordSorterPaketOffEntity();
		entity.setId(UUIDUtils.createTimeUUID());
		entity.setCarId(1);
		entity.setPlatId("1");
		entity.setDroppedSlot(2);
		entity.setObrNo(1);
		entity.setTurnNumber(0);
		entity.setErrorCodeSvr(errorCode);
		entity.setErrorCodePlc(errorCode);
		entity.setPacketScanTime(currentTimestamp);
		entity.setPacketOffTime(currentTimestamp);

		return entity;
	}

	/**
	 * 构造分拣落格正常数据
	 *
	 * @param platId           平台码
	 * @param dataList         数据列表
	 * @param currentTimestamp 当前时间戳
	 */
	private void generateNormalWheelData(String platId, List<RecordWheelPaketOffEntity> dataList, Timestamp currentTimestamp) {
		// Normal wheel rows take slots 50 to 54 (50 + i), with obrNo 0 and both error codes 0.
		for (int i = 0; i < 5; i++) {
			int turnNumber = (i % 2 == 0) ? 1 : 0;

			RecordWheelPaketOffEntity normalEntity = new RecordWheelPaketOffEntity();
			normalEntity.setId(UUIDUtils.createTimeUUID());
			int slot = 50 + i;
			normalEntity.setSorterId(platId);
			normalEntity.setDroppedSlot(slot);
			normalEntity.setObrNo(0);
			normalEntity.setErrorCodeSVR(0);
			normalEntity.setErrorCodePLC(0);
			normalEntity.setPacketOffTime(currentTimestamp);

			dataList.add(normalEntity);
		}
	}

	/**
	 * 构造分拣表格异常数据
	 *
	 * @param platId           平台码
	 * @param dataList         数据列表
	 * @param currentTimestamp 当前时间戳
	 */
	private void addAbnormalWheelData(String platId, List<RecordWheelPaketOffEntity> dataList, Timestamp currentTimestamp) {
		// 构造异常数据 1
		RecordWheelPaketOffEntity abnormalEntity1 = buildAbnormalWheelEntity(platId, 1, currentTimestamp);
		dataList.add(abnormalEntity1);

		// 构造异常数据 3
		RecordWheelPaketOffEntity abnormalEntity2 = buildAbnormalWheelEntity(platId, 3, currentTimestamp);
		dataList.add(abnormalEntity2);

		// 构造异常数据 5
		RecordWheelPaketOffEntity abnormalEntity3 = buildAbnormalWheelEntity(platId, 5, currentTimestamp);
		dataList.add(abnormalEntity3);

		// 构造异常数据 6
		RecordWheelPaketOffEntity abnormalEntity4 = buildAbnormalWheelEntity(platId, 6, currentTimestamp);
		dataList.add(abnormalEntity4);

		// 构造异常数据 11
		RecordWheelPaketOffEntity abnormalEntity5 = buildAbnormalWheelEntity(platId, 11, currentTimestamp);
		dataList.add(abnormalEntity5);
	}

	/**
	 * 构造分拣异常单个数据
	 *
	 * @param platId           平台码
	 * @param errorCode        错误编码
	 * @param currentTimestamp 当前时间戳
	 * @return RecordWheelPaketOffEntity
	 */
	private RecordWheelPaketOffEntity buildAbnormalWheelEntity(String platId, int errorCode, Timestamp currentTimestamp) {
		// Abnormal wheel rows all drop to slot 255 with obrNo 0 and put the given code in both the
		// SVR and PLC error fields. With codes 1, 3, 5, 6 and 11, each batch holds five such rows.
		RecordWheelPaketOffEntity entity = new RecordWheelPaketOffEntity();
		entity.setId(UUIDUtils.createTimeUUID());
		entity.setSorterId(platId);
		entity.setDroppedSlot(255);
		entity.setObrNo(0);
		entity.setErrorCodeSVR(errorCode);
		entity.setErrorCodePLC(errorCode);
		entity.setPacketOffTime(currentTimestamp);

		return entity;
	}
}
