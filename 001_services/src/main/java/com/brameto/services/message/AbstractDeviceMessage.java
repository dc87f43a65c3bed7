/*
 * Base of framed device messages: subclasses supply encode, decode and length, while this class
 * keeps the header fields and a payload. Payload decoders live in IPayload.decoderMap, keyed by
 * the command number as a string. registerPayloads fills that map by loading each listed class so
 * its static block registers it. It has to run before parsePayload, which otherwise finds no class
 * and returns null. Building a message from a payload copies the payload's command into the
 * header.
 */
package com.brameto.services.message;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备消息。
 * Frame: 2-byte length, sender, receiver, command, payload, then the 2-byte eof CR LF, which the
 * gateway's frame decoder strips before decode sees the bytes.
 */
public abstract class AbstractDeviceMessage {
	private static final Logger log = LoggerFactory.getLogger(AbstractDeviceMessage.class);

	/**
	 * Payload classes that register themselves in IPayload's registry when loaded; InductChcek and
	 * InductChcekResultOp share command 97, the later one stays registered.
	 */
	private static final String[] PAYLOAD_CLASSES = {
			"sorter.CarrierLocation", "sorter.CarrierLockOp", "sorter.CarrierMoveOp", "sorter.CarrierStatus",
			"sorter.ElectricMotorStatus", "sorter.EmergencyStopStatus", "sorter.GridPositionOp", "sorter.GridPosStatus",
			"sorter.HeartBreak", "sorter.InductChcek", "sorter.InductChcekResultOp", "sorter.InductDeletion",
			"sorter.InductStatus", "sorter.PlcStatus", "sorter.SysControlOp", "sorter.SysStatusChangeOp",
			"sorter.SysStatusUploadConfigOp", "sorter.TimeSyncOp",
			"balancewheel.EmergencyStopStatus", "balancewheel.GridPosStatus", "balancewheel.HeartBreak",
			"balancewheel.LineStatus", "balancewheel.OverheadDoorStatus", "balancewheel.PhotoEletricStatus",
			"balancewheel.RemoteIoCommStatus", "balancewheel.SysStatusChange",
	};

	protected byte sender;
	protected byte receiver;
	protected byte command;
	protected IPayload payload;
	protected short eof = 0x0d0a;

	public AbstractDeviceMessage() {
	}

	public AbstractDeviceMessage(IPayload payload) {
		this.payload = payload;
		this.command = payload.getCommand();
	}

	public abstract ByteBuffer encode();

	public abstract boolean decode(byte[] buf);

	public abstract short length();

	/**
	 * 加载所有Payload类，使其静态块向IPayload注册解码器。
	 */
	public static void registerPayloads() {
		for (String name : PAYLOAD_CLASSES) {
			try {
				// Class.forName initializes the class, which runs its static registration. A name
				// missing from the package is logged and skipped, so the remaining classes still
				// load.
				Class.forName(AbstractDeviceMessage.class.getPackage().getName() + "." + name);
			} catch (ClassNotFoundException e) {
				log.error("无法加载消息类: {}。", name);
			}
		}
		log.info("已注册的消息解码器数量: {}。", IPayload.decoderMap.size());
	}

	/**
	 * 按命令字查找注册的Payload类并解码；未注册的命令字返回null。
	 */
	protected IPayload parsePayload(short command, byte[] bytes) {
		// The key is the decimal text of the command, e.g. command 97 looks up "97".
		Class<?> payloadClass = IPayload.decoderMap.get(String.valueOf(command));
		if (payloadClass == null) {
			log.error("不支持的命令字: {}。", command);
			return null;
		}
		IPayload p;
		try {
			// Each call builds a fresh instance through the no-argument constructor, so every
			// registered payload class needs one. A reflection failure becomes an
			// IllegalStateException rather than a null result.
			p = (IPayload) payloadClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("无法生成消息实例: " + payloadClass.getName(), e);
		}
		p.decode(bytes);
		return p;
	}

	public byte getSender() {
		return sender;
	}

	public void setSender(byte sender) {
		this.sender = sender;
	}

	public byte getReceiver() {
		return receiver;
	}

	public void setReceiver(byte receiver) {
		this.receiver = receiver;
	}

	public byte getCommand() {
		return command;
	}

	public IPayload getPayload() {
		return payload;
	}
}
