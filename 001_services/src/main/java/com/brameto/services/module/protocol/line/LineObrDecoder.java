/*
 * Handles the line-sorter frame named "FrameCmd-0x86" by casting the message to a byte array and
 * doing nothing more. No sorter is looked up and no status is updated; a message that is not a
 * byte array throws ClassCastException, which is logged.
 */
package com.brameto.services.module.protocol.line;

import com.brameto.common.decoder.Decoder;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;
import com.brameto.services.module.handler.master.MachineStatusManager;
import com.brameto.services.module.handler.master.SorterInfoManager;

import javax.annotation.Resource;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NetFrameDecoder
public class LineObrDecoder implements Decoder {
	
	private static final Logger log = LoggerFactory.getLogger(LineObrDecoder.class); 

	@Resource
	private MachineStatusManager machineStatusManager;
	@Resource
	private SorterInfoManager sorterInfoManager;
	
	private static final int BUFFER_POSITION_MACHINE_ID = 0x03;
	private static final int RUNNING_NUM_POSITION       = 0x05;

	@Override
	public String getName() {
		return "FrameCmd-0x86";
	}

	@Override
	public void doDecode(Channel channel, Object message) {
		try{
			// The cast is the only operation, so a wrong message type is the only failure the
			// catch below sees here.
			byte[] content = (byte[])message;
			
		}
		catch(Exception ex){
			log.error("[LineObrDecoder] Catch On Exception : {}", ex.getMessage());
		}
	}
	
}
