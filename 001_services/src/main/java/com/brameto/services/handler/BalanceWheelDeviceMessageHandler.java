/*
 * Applies incoming balance wheel device messages to the shared state held by DeviceInfoManager.
 * onDeviceMessageReceived dispatches on the command byte. Each handler stores the new payload in a
 * per-line map keyed by the line number as a string. The heartbeat, line status and grid status
 * handlers also compare the new payload with the previous entry and mark changed keys in the
 * shared InnerState. Heartbeats also record the line's channel ID, which
 * BalanceWheelDeviceActionHandler needs before it can send anything to that line.
 */
package com.brameto.services.handler;

import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.model.InnerState;
import com.brameto.services.constant.BalanceWheelPayloadConst;
import com.brameto.services.helper.DeviceHelper;
import com.brameto.services.helper.SorterHelper;
import com.brameto.services.message.BalanceWheelDeviceMessage;
import com.brameto.services.message.balancewheel.EmergencyStopStatus;
import com.brameto.services.message.balancewheel.GridPosStatus;
import com.brameto.services.message.balancewheel.HeartBreak;
import com.brameto.services.message.balancewheel.LineStatus;
import com.brameto.services.message.balancewheel.OverheadDoorStatus;
import com.brameto.services.message.balancewheel.PhotoEletricStatus;
import com.brameto.services.message.balancewheel.RemoteIoCommStatus;
import com.brameto.services.server.MyServerHandler;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BalanceWheelDeviceMessageHandler {

	private static final Logger log = LoggerFactory.getLogger(BalanceWheelDeviceMessageHandler.class);

	@Resource
	private DeviceInfoManager deviceInfoManager;
	@Resource
	private DeviceHelper deviceHelper;
	@Resource
	private SorterHelper sorterHelper;

	/**
	 * 处理收到的摆轮设备消息。
	 */
	public void onDeviceMessageReceived(BalanceWheelDeviceMessage msg,
            							ChannelHandlerContext ctx) {
		// Each branch casts the payload to the class matching its command, so a payload of another
		// class would throw ClassCastException.
		byte command = msg.getCommand();
		if (command == BalanceWheelPayloadConst.HEART_BREAK) {  // 心跳包
			onHeartBreakReceived(msg, ctx);
		} else if (command == BalanceWheelPayloadConst.LINE_STATUS) {
			onLineStatusReceived(msg);
		} else if (command == BalanceWheelPayloadConst.EMERGENCY_STOP_STATUS) {
			onEmergencyStopStatusReceived(msg);
		} else if (command == BalanceWheelPayloadConst.OVERHEAD_DOOR_STATUS) {
			onOverheadDoorStatusReceived(msg);
		} else if (command == BalanceWheelPayloadConst.REMOTE_IO_COMM_STATUS) {
			onRemoteIoCommStatusReceived(msg);
		} else if (command == BalanceWheelPayloadConst.GRID_POS_STATUS) {
			onGridPosStatusReceived(msg);
		} else if (command == BalanceWheelPayloadConst.PHOTO_ELECTRIC_STATUS) {
			onPhotoEletricStatusReceived(msg);
		} else {
			// Unknown commands are only logged; no state is changed.
			log.error("不支持的摆轮设备消息命令字: {}。", command);
		}
	}

	/**
	 * 处理心跳包。
	 *
	 * 1) 更新心跳信息。
	 * 2) 更新分拣机工作状态。
	 *
	 * @param msg  消息。
	 * @param ctx  通道上下文对象。
	 */
	private void onHeartBreakReceived(BalanceWheelDeviceMessage msg,
			                          ChannelHandlerContext ctx) {
		// The channel entry is rewritten on every heartbeat, so after a reconnect the line points
		// at its newest channel.
		HeartBreak heartBreak = (HeartBreak) msg.getPayload();

		// 记录线体号对应的通道。
		MyServerHandler.CHANNEL_ID_MAP.put(String.valueOf(heartBreak.getLineNum()), ctx.channel().id());

		// 更新心跳信息。
		String lineNumString = String.valueOf(heartBreak.getLineNum());
		// The previous heartbeat is read before it is overwritten, because every comparison below
		// needs it.
		HeartBreak oldHeartBreak = deviceInfoManager.getBalanceWheelDeviceInfo().getHeartBreakMap()
				.get(lineNumString);
		deviceInfoManager.getBalanceWheelDeviceInfo().getHeartBreakMap().put(lineNumString, heartBreak);

		// 更新分拣机工作状态。
		InnerState innerState = deviceInfoManager.getBalanceWheelDeviceInfo().getInnerState();
		// No earlier heartbeat for this line is treated as a reboot, and only in this case is the
		// line key itself marked changed.
		if (null == oldHeartBreak) {
			log.debug("没有旧状态，视作分拣机重启。");
			innerState.setRebooted(true);
			innerState.setChanged(lineNumString, true);
		} else {
			// 系统状态发生了变化。
			if (oldHeartBreak.getSystemStatus() != heartBreak.getSystemStatus()) {
				// Status 1 sets the rebooted flag and status 2 sets the shutdown flag; neither
				// branch marks the line key changed.
				if (heartBreak.getSystemStatus() == 1) {
					log.info("分拣机在线。");
					innerState.setRebooted(true);
				} else if (heartBreak.getSystemStatus() == 2) {
					log.info("分拣机离线。");
					innerState.setShutdowned(true);
				} else {
					log.error("未知的分拣机状态: {}。", heartBreak.getSystemStatus());
				}
			} else {
				log.debug("分拣机状态没有变化: {}。", heartBreak.getSystemStatus());
			}
		}

		// Camera changes are detected only against an earlier heartbeat, so the first heartbeat
		// marks no OBR devices. A change marks the devId of every OBR configured on this line.
		if (null != oldHeartBreak && oldHeartBreak.getCameraStatus() != heartBreak.getCameraStatus()) {
			// 摄像头状态发生了变化。
			List<DeviceConfig> obrConfigs = deviceHelper.getBalanceWheelObrConfigList(heartBreak.getLineNum());
			if (CollectionUtils.isEmpty(obrConfigs)) {
				log.debug("此线体没有OBR。线体号: {}。", lineNumString);
			} else {
				for (DeviceConfig config : obrConfigs) {
					innerState.setChanged(config.getDevId(), true);
				}
			}
		}
	}

	/**
	 * 接收到线体状态，更新当前线体状态。
	 * @param msg  消息。
	 */
	private void onLineStatusReceived(BalanceWheelDeviceMessage msg) {
		LineStatus lineStatus = (LineStatus) msg.getPayload();
		// The Long form is used as the key for the belt wheel config lookup below; the status map
		// uses its string form.
		Long lineNumber = new Long(lineStatus.getLineNum());

		LineStatus oldLineStatus = deviceInfoManager.getBalanceWheelDeviceInfo().getLineStatusMap()
				.get(String.valueOf(lineNumber));
		// 更新最新的设备状态。
		deviceInfoManager.getBalanceWheelDeviceInfo().getLineStatusMap()
				.put(String.valueOf(lineNumber), lineStatus);

		// The first status of a line is only stored; changes are detected from the second message
		// on.
		if (null != oldLineStatus) {
			// 旧设备状态存在
			byte[] statusArr = lineStatus.getStatusArr();
			// The new status is already stored at this point, so the next message is compared
			// against this empty array.
			if (null == statusArr || statusArr.length == 0) {
				log.error("线体状态列表为空。线体号: {}。", lineNumber);
				return;
			}
			int length = statusArr.length;
			log.debug("线体状态长度为 {}。线体号: {}。", length, lineNumber);

			Map<Integer, DeviceConfig> lineBeltWheelConfigMap =
					deviceInfoManager.getBalanceWheelDeviceInfo()
							.getBeltWheelConfigMapWithLineNum().get(lineNumber);
			if (null == lineBeltWheelConfigMap) {
				log.warn("摆轮-皮带机定义为空。线体号: {}。", lineNumber);
				return;
			}

			InnerState innerState = deviceInfoManager.getBalanceWheelDeviceInfo().getInnerState();
			byte[] oldStatusArr = oldLineStatus.getStatusArr();
			// Only indexes of the new array are scanned, and index i maps to config number i + 1.
			// For example, a changed byte at index 0 marks the device configured as number 1.
			// Indexes beyond the old array's length count as changed.
			for (int index = 0; index < length; index++) {
				boolean hasOldStatus = null != oldStatusArr && index < oldStatusArr.length;
				if (!hasOldStatus || statusArr[index]
						!= oldStatusArr[index]) {
					// 设备状态发生了变化。
					log.debug("摆轮-皮带机状态已变化。变化前: {}, 变化后: {}。线体号: {}, 序号: {}。",
							hasOldStatus ? oldStatusArr[index] : null,
							statusArr[index],
							lineNumber, index + 1);
					DeviceConfig deviceConf = lineBeltWheelConfigMap.get(index + 1);
					if (null == deviceConf) {
						log.warn("找不到摆轮-皮带机的定义。线体号: {}, 序号: {}。",
								lineNumber, index + 1);
						// A missing config only skips that position; later positions are still
						// checked.
						continue;
					}
					innerState.setChanged(deviceConf.getDevId(), true);
				}
			}
		}
	}

	/**
	 * 接收到急停设备状态。更新其状态。
	 *
	 * @param msg  消息。
	 */
	private void onEmergencyStopStatusReceived(BalanceWheelDeviceMessage msg) {
		EmergencyStopStatus emergencyStopStatus = (EmergencyStopStatus) msg.getPayload();
		// Emergency stop, overhead door, remote IO and photoelectric statuses are stored without
		// change detection; a new message replaces the old one for that line.
		deviceInfoManager.getBalanceWheelDeviceInfo().getEmergencyStopStatusMap()
				.put(String.valueOf(emergencyStopStatus.getLineNum()), emergencyStopStatus);
	}

	/**
	 * 接收到吊门状态，更新吊门状态。
	 *
	 * @param msg  消息。
	 */
	private void onOverheadDoorStatusReceived(BalanceWheelDeviceMessage msg) {
		OverheadDoorStatus overheadDoorStatus = (OverheadDoorStatus) msg.getPayload();
		deviceInfoManager.getBalanceWheelDeviceInfo().getOverheadDoorStatusMap()
				.put(String.valueOf(overheadDoorStatus.getLineNum()), overheadDoorStatus);
	}

	/**
	 * 接收到IO节点通信状态，更新其状态。
	 *
	 * @param msg  消息。
	 */
	private void onRemoteIoCommStatusReceived(BalanceWheelDeviceMessage msg) {
		RemoteIoCommStatus remoteIoCommStatus = (RemoteIoCommStatus) msg.getPayload();
		deviceInfoManager.getBalanceWheelDeviceInfo().getRemoteIoCommStatusMap()
				.put(String.valueOf(remoteIoCommStatus.getLineNum()), remoteIoCommStatus);
	}

	/**
	 * 接收到格口状态，更新其状态。
	 *
	 * @param msg  消息。
	 */
	private void onGridPosStatusReceived(BalanceWheelDeviceMessage msg) {
		GridPosStatus gridPosStatus = (GridPosStatus) msg.getPayload();
		String lineNumString = String.valueOf(gridPosStatus.getLineNum());
		GridPosStatus oldGridPosStatus = deviceInfoManager.getBalanceWheelDeviceInfo().getGridPosStatusMap()
				.get(lineNumString);
		deviceInfoManager.getBalanceWheelDeviceInfo().getGridPosStatusMap()
				.put(lineNumString, gridPosStatus);

		InnerState innerState = deviceInfoManager.getBalanceWheelDeviceInfo().getInnerState();
		String sorterIdPrefix = lineNumString + ".";
		// On the first grid status every slot up to count is marked changed, whatever its status
		// byte.
		if (null == oldGridPosStatus) {
			// 首次接收到格口状态
			int count = gridPosStatus.getCount();
			log.debug("第一次接收到格口状态。数量为 {}。", count);
			for (int index = 0; index < count; index++) {
				String slotId = String.format("PP%04d", index + 1);

				String devId = sorterIdPrefix + slotId;
				innerState.setChanged(devId, true);
			}
		} else {
			int count = gridPosStatus.getCount();
			if (count != oldGridPosStatus.getCount()) {
				log.warn("格口数量有变化。原数量: {}, 目前数量: {}。", oldGridPosStatus.getCount(), count);
				// When the counts differ, the larger one is scanned, so slots that appeared or
				// disappeared are still visited.
				count = Math.max(count, oldGridPosStatus.getCount());
			}

			log.debug("接收到格口状态。数量为 {}。", count);
			byte[] statusArr = gridPosStatus.getStatusArr();
			byte[] oldStatusArr = oldGridPosStatus.getStatusArr();
			for (int index = 0; index < count; index++) {
				String slotId = String.format("PP%04d", index + 1);
				String devId = sorterIdPrefix + slotId;

				boolean hasStatus = null != statusArr && index < statusArr.length;
				boolean hasOldStatus = null != oldStatusArr && index < oldStatusArr.length;
				// Count may exceed either array's length. A slot present in only one array is
				// marked changed, and one present in neither is skipped.
				if (!hasStatus || !hasOldStatus) {
					if (hasStatus != hasOldStatus) {
						innerState.setChanged(devId, true);
					}
					continue;
				}

				byte status = statusArr[index];

				byte oldStatus = oldStatusArr[index];

				if (status != oldStatus) {
					log.debug("格口状态变化前: {}, 变化后: {}。", oldStatus, status);
					innerState.setChanged(devId, true);
				}
			}
		}
	}

	/**
	 * 接收到光电信号。
	 *
	 * @param msg  消息。
	 */
	private void onPhotoEletricStatusReceived(BalanceWheelDeviceMessage msg) {
		// Stored as the latest photoelectric status of the line, replacing any earlier one.
		PhotoEletricStatus photoEletricStatus = (PhotoEletricStatus) msg.getPayload();
		deviceInfoManager.getBalanceWheelDeviceInfo().getPhotoEletricStatusMap()
				.put(String.valueOf(photoEletricStatus.getLineNum()), photoEletricStatus);
	}

}
