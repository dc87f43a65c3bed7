/*
 * Handles a keep-alive frame from a line sorter identified by the big-endian unsigned 16-bit
 * machine id at offset 3. It stores byte 7 as the sorter status and stamps the receive time with
 * the current milliseconds. It then sends byte 5 to MachineStatusManager.updateLineStatus under
 * the key "OBR". An unknown machine id is logged and the frame dropped, and exceptions are logged
 * and swallowed.
 */
package com.brameto.services.module.protocol.line;

import com.brameto.common.decoder.Decoder;
import com.brameto.common.utils.FrameUtils;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;
import com.brameto.services.module.handler.master.MachineStatusManager;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.LinesSorterInfo;

import javax.annotation.Resource;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NetFrameDecoder
public class LineKeepAliveDecoder implements Decoder {
	
	private static final Logger log = LoggerFactory.getLogger(LineKeepAliveDecoder.class); 

	@Resource
	private MachineStatusManager machineStatusManager;
	@Resource
	private SorterInfoManager sorterInfoManager;
	
	private static final int BUFFER_POSITION_MACHINE_ID = 0x03;
	private static final int SYS_STATUS_POSITION        = 0x05;

	@Override
	public String getName() {
		return "FrameCmd-0x80";
	}

	@Override
	public void doDecode(Channel channel, Object message) {
		try{
			byte[] content = (byte[])message;
			
			//Get MachineId
			int intMachineId = FrameUtils.getInstance().getUnsignedShortBigEndian(BUFFER_POSITION_MACHINE_ID, content);
			String machineId = String.valueOf(intMachineId);
			//Get Line Sorter
			LinesSorterInfo linesSorterInfo = this.sorterInfoManager.getLineSorterByMachineId(machineId);
			// Without a sorter there is nowhere to record the status, so decoding stops here after
			// logging the id.
			if(linesSorterInfo == null){
				log.error("[LineStatusDecoder] Can not find sorter by machineId : {}", machineId);
				return;
			}
			
			int LinesStatus = (int)content[7];
			// Byte 7 is signed, so 0xFF is stored as -1; the status and timestamp are set before
			// the OBR update below.
			linesSorterInfo.setSorterStatus(LinesStatus);
			linesSorterInfo.setLastReceiveTime(System.currentTimeMillis());
			
			int obrStatus = (int)content[SYS_STATUS_POSITION];
			// A single status becomes a one-value string such as "3", matching the comma-separated
			// form used for lists.
			String obrStatusStr = String.valueOf(obrStatus);
			this.renewStatus(obrStatusStr,linesSorterInfo);
			
		}
		catch(Exception ex){
			log.error("[LineStatusDecoder] Catch On Exception : {}", ex.getMessage());
		}
	}
	
	/**
	 * Sends the single value under the key "OBR".
	 */
	private void renewStatus(String strStatus,LinesSorterInfo linesSorterInfo){
		String key = "OBR";
		this.machineStatusManager.updateLineStatus(key, strStatus, linesSorterInfo);
	}
}
