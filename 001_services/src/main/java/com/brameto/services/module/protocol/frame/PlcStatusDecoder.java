/*
 * Decodes a frame from a cross sorter found by the sender's IP, stores the channel on that sorter,
 * then walks a chain of sections that each start with a one-byte count. It skips five sections,
 * and turns the OBR and gray-scanner sections into comma-separated status text. processStatusData
 * replaces any value outside 0 to 9 with 0. Non-empty results go to MachineStatusManager under the
 * keys "OBR" and "GrayScan", and any exception is logged and swallowed.
 */
package com.brameto.services.module.protocol.frame;

import com.brameto.common.decoder.Decoder;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;
import com.brameto.services.module.handler.master.MachineStatusManager;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;

import java.net.InetSocketAddress;

import javax.annotation.Resource;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NetFrameDecoder
public class PlcStatusDecoder implements Decoder {
	
	private static final Logger log = LoggerFactory.getLogger(PlcStatusDecoder.class); 

	@Resource
	private MachineStatusManager machineStatusManager;
	@Resource
	private SorterInfoManager sorterInfoManager;
	
	private static final int NUM_POSITION           = 0x03;
	private static final int STATUS_BEGIN_POSITION  = 0x05;

	@Override
	public String getName() {
		return "FrameCmd-0x35";
	}

	@Override
	public void doDecode(Channel channel, Object message) {
		try{
			byte[] content = (byte[])message;
			
			InetSocketAddress socketAddress = (InetSocketAddress)channel.getRemoteAddress();
			String clientIP = socketAddress.getAddress().getHostAddress();
			CrossSorterInfo crossSorterInfo = this.sorterInfoManager.getCrossSorterByIP(clientIP);
			if(crossSorterInfo == null){
				return;
			}
			// The channel is stored before parsing, so the sorter keeps the latest channel even if
			// a later read throws.
			crossSorterInfo.setChannel(channel);

			//buffer position
			int position = 0x06;
			
			//AP Status
			int intAPNumber = (int)content[position];
			// position points at a count byte, so skipping that byte and its count of entries
			// lands on the next count: a count of 2 at offset 6 moves position to 9.
			position = position + intAPNumber + 1;
			
			//Client Status
			int intClientNumber = (int)content[position];
			position = position + intClientNumber + 1;
			
			//CarPlc Status
			int intCarPlcNumber = (int)content[position];
			position = position + intCarPlcNumber + 1;
			
			//ChutePlc Status
			int intChutePlcNumber = (int)content[position];
			position = position + intChutePlcNumber + 1;
			
			//PlatePlc Status
			int intPlatPlcNumber = (int)content[position];
			position = position + intPlatPlcNumber + 1;
			
			//OBRPlc Status
			int intOBRPlcNumber = (int)content[position];
			// processStatusData starts from the count byte itself and steps forward before each
			// read, so with the count at 20 and a value of 3 it reads offsets 21 to 23.
			String strOBRStatus = this.processStatusData(content, intOBRPlcNumber, position);
			// position now sits on the last OBR byte, so the increment below moves it onto the
			// gray-scanner count byte.
			position += intOBRPlcNumber;
			
			//GrayScanner Status
			++position;
			int intGrayScannerStatusLength = (int)content[position];
			String strGrayScannerStatus = this.processStatusData(content, intGrayScannerStatusLength, position);
			position += intGrayScannerStatusLength;
			
            // An empty string only comes from a count of zero or less, and then that key is not
            // updated.
            if (!strOBRStatus.isEmpty()) {
            	this.renewObrStatus(strOBRStatus, crossSorterInfo);
			}
            if (!strGrayScannerStatus.isEmpty()) {
            	this.renewGrayStatus(strGrayScannerStatus, crossSorterInfo);
			}
			
		}
		catch(Exception ex){
			log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
		}
	}
	
	/**
	 * Reads loopLength bytes after startPos and maps each through checkStatus: bytes 3, 15, 1 give
	 * "3,0,1". A count of zero or less returns "".
	 */
	private String processStatusData(byte[] content, int loopLength, int startPos){
		if (loopLength <= 0) return "";
		
		StringBuilder sb = new StringBuilder();
        int currentPos = startPos;
        for (int n = 0; n < loopLength; ++n) {
            ++currentPos;
            int intStatusCache = (int)content[currentPos];
            
            boolean onlineStatus = this.checkStatus(intStatusCache);
            
            if(onlineStatus){
            	sb.append(intStatusCache).append(",");
            }
            else{
            	sb.append("0,");
            }
        }
        // Drops the trailing comma left by the loop.
        if(sb.length() >= 2){
        	sb.setLength(sb.length() - 1);
        }
        return sb.toString();
	}
	
	private void renewObrStatus(String strStatus,CrossSorterInfo crossSorterInfo){
		String key = "OBR";
		this.machineStatusManager.updateSorterStatus(key, strStatus, crossSorterInfo);
	}
	
	private void renewGrayStatus(String strStatus,CrossSorterInfo crossSorterInfo){
		String key = "GrayScan";
		this.machineStatusManager.updateSorterStatus(key, strStatus, crossSorterInfo);
	}
	
	
	
	/**
	 * True only for 0 through 9, because 0x0a is excluded: 9 is kept, while 10 and negative bytes
	 * such as -1 become 0 in processStatusData.
	 */
	private Boolean checkStatus(int intValueKey){
		boolean ret = false;
		try{
			if (intValueKey >= 0 && intValueKey < 0x0a){
				ret = true;
			}
		}
		catch(Exception ex){
			log.error("[PlcStatusDecoder] Error -- Exception : {}",String.valueOf(ex));
		}
		return ret;
	}
	
}
