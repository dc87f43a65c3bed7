/*
 * Contract each device payload keeps — byte encoding, decoding, length and command — plus a shared
 * name-to-decoder-class registry.
 */
package com.brameto.services.message;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备消息的Payload字段
 *
 */
public interface IPayload {
	
	public static final Map<String, Class<?>> decoderMap = new HashMap<>();

	ByteBuffer encode();
	void decode(byte[] buf);
	int length();
	byte getCommand();

	public static void registerDecoder(String name, Class<?> decoderClass) {
		decoderMap.put(name, decoderClass);
	}

}
