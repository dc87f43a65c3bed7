/*
 * Decodes a status frame from a cross sorter: the sender's IP selects the sorter, a big-endian
 * unsigned 16-bit count at offset 3 gives how many one-byte statuses follow from offset 5, and
 * they are joined as comma-separated text and passed to MachineStatusManager under the key "Plat".
 * Frames from an unknown IP are dropped, and any exception is logged and swallowed.
 */
package com.brameto.services.module.protocol.frame;

import com.brameto.common.decoder.Decoder;
import com.brameto.common.utils.FrameUtils;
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
public class PlatStatusDecoder implements Decoder {
	
	private static final Logger log = LoggerFactory.getLogger(PlatStatusDecoder.class); 

	@Resource
	private MachineStatusManager machineStatusManager;
	@Resource
	private SorterInfoManager sorterInfoManager;
	
	/**
	 * The count occupies offsets 3 and 4, so the first status byte sits right after it at 5.
	 */
	private static final int NUM_POSITION           = 0x03;
	private static final int STATUS_BEGIN_POSITION  = 0x05;

	@Override
	public String getName() {
		return "FrameCmd-0x32";
	}

	@Override
	public void doDecode(Channel channel, Object message) {
		try{
			InetSocketAddress socketAddress = (InetSocketAddress)channel.getRemoteAddress();
			String clientIP = socketAddress.getAddress().getHostAddress();
			CrossSorterInfo crossSorterInfo = this.sorterInfoManager.getCrossSorterByIP(clientIP);
			// No sorter is registered for this IP, so the frame is ignored without logging.
			if(crossSorterInfo == null){
				return;
			}
			
			byte[] content = (byte[])message;
			
			//get the total num
			int totalStatus = FrameUtils.getInstance().getUnsignedShortBigEndian(NUM_POSITION, content);
			
			//buffer position
			int position = STATUS_BEGIN_POSITION;
			
			//Decode Status
			StringBuilder strStatus = new StringBuilder();
			// Each status is a signed byte, so 0x80 becomes -128; for a count of 3 and bytes 1,0,2
			// the builder holds "1,0,2,". A count larger than the array throws, and the catch
			// below logs it.
			for (int i=1; i <= totalStatus; i++) {
				int intStatus = (int)content[position];
				strStatus.append(intStatus).append(",");
				position++;
			}
			
			
            // Only true once at least one status has been appended; cutting the last character
            // drops the trailing comma, giving "1,0,2". A count of 0 sends no update.
            if (strStatus.length() >= 2) {
            	strStatus = new StringBuilder(strStatus.substring(0, strStatus.length() - 1));
            	this.renewStatus(strStatus.toString(), crossSorterInfo);
			}
			
		}
		catch(Exception ex){
			log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
		}
	}
	
	/**
	 * Passes the joined statuses on under the key "Plat".
	 */
	private void renewStatus(String strStatus,CrossSorterInfo crossSorterInfo){
		String key = "Plat";
		this.machineStatusManager.updateSorterStatus(key, strStatus, crossSorterInfo);
	}
	
}
