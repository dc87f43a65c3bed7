/*
 * Decodes a chute status frame from a line sorter. A big-endian unsigned 16-bit machine id at
 * offset 3 selects the sorter, and a second unsigned 16-bit count at offset 6 gives the number of
 * one-byte statuses that follow from offset 8. The statuses are joined with commas and passed to
 * MachineStatusManager.updateLineStatus under the key "Chute". Exceptions are logged and
 * swallowed.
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
public class LineChuteDecoder implements Decoder {
	
	private static final Logger log = LoggerFactory.getLogger(LineChuteDecoder.class); 

	@Resource
	private MachineStatusManager machineStatusManager;
	@Resource
	private SorterInfoManager sorterInfoManager;
	
	/**
	 * The machine id takes offsets 3 and 4, the one-byte running type 5, the count 6 and 7, and
	 * statuses start at 8.
	 */
	private static final int BUFFER_POSITION_MACHINE_ID = 0x03;
	private static final int RUNNING_TYPE_POSITION      = 0x05;
	private static final int RUNNING_NUM_POSITION       = 0x06;
	private static final int EACH_RUNNING_POSITION      = 0x08;

	@Override
	public String getName() {
		return "FrameCmd-0x89";
	}

	@Override
	public void doDecode(Channel channel, Object message) {
		try{
			byte[] content = (byte[])message;
			
			//Get MachineId
			int intMachineId = FrameUtils.getInstance().getUnsignedShortBigEndian(BUFFER_POSITION_MACHINE_ID, content);
			// The id becomes decimal text for the lookup: bytes 0x00 0x0C give "12".
			String machineId = String.valueOf(intMachineId);
			//Get Line Sorter
			LinesSorterInfo linesSorterInfo = this.sorterInfoManager.getLineSorterByMachineId(machineId);
			
			//Get RunningType
			int LinesType = (int)content[RUNNING_TYPE_POSITION];
			
			//Get the total num
			int totalStatus = FrameUtils.getInstance().getUnsignedShortBigEndian(RUNNING_NUM_POSITION, content);
			
			//buffer position
			int position = EACH_RUNNING_POSITION;
			
			//Decode Status
			StringBuilder strStatus = new StringBuilder();
			// Signed bytes: 0x80 is appended as -128. A count of 3 with bytes 2,0,1 builds
			// "2,0,1,".
			for (int i=1; i <= totalStatus; i++) {
				int intStatus = (int)content[position];
				strStatus.append(intStatus).append(",");
				position++;
			}
			
            // True only when at least one status was appended; the trailing comma is removed, so a
            // count of 0 sends no update.
            if (strStatus.length() >= 2) {
            	strStatus = new StringBuilder(strStatus.substring(0, strStatus.length() - 1));
            	this.renewStatus(strStatus.toString(), linesSorterInfo);
			}
            
		}
		catch(Exception ex){
			log.error("[LineStatusDecoder] Catch On Exception : {}", ex.getMessage());
		}
	}
	
	/**
	 * Passes the joined statuses, with the looked-up sorter, under the key "Chute".
	 */
	private void renewStatus(String strStatus,LinesSorterInfo linesSorterInfo){
		String key = "Chute";
		this.machineStatusManager.updateLineStatus(key, strStatus, linesSorterInfo);
	}
	
}
