/*
 * Decodes command 0x30 frames that carry one status byte per carrier from a cross-belt sorter,
 * identified by the sender's IP. The statuses are joined into a comma-separated string and handed
 * to MachineStatusManager under the key "Car"; frames from IPs without a known sorter are dropped.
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
public class CarStatusDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(CarStatusDecoder.class);

    @Resource
    private MachineStatusManager machineStatusManager;

    @Resource
    private SorterInfoManager sorterInfoManager;

    private static final int NUM_POSITION = 3;
    private static final int STATUS_BEGIN_POSITION = 5;

    @Override
    public String getName() {
        return "FrameCmd-0x30";
    }

    @Override
    public void doDecode(Channel channel, Object message) {
        try {
            InetSocketAddress socketAddress = (InetSocketAddress) channel.getRemoteAddress();
            String clientIP = socketAddress.getAddress().getHostAddress();
            // The sender's IP is the only link between the frame and a sorter; an address
            // SorterInfoManager does not know ends decoding here.
            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByIP(clientIP);
            if (crossSorterInfo == null) {
                return;
            }

            byte[] content = (byte[]) (byte[]) message;
            // 获取载体个数
            int totalStatus = FrameUtils.getInstance().getUnsignedShortBigEndian(NUM_POSITION, content);
            int position = STATUS_BEGIN_POSITION;
            // 格式化载体状态,一个字节表示一个载体状态
            StringBuilder strStatus = new StringBuilder();
            for (int i = 1; i <= totalStatus; i++) {
                // Each byte widens as a signed Java byte, so 0xFF is written as -1.
                int intStatus = content[position];
                strStatus.append(intStatus).append(",");
                position++;
            }
            // With a count of 3 and bytes 1, 0, 2 the builder holds "1,0,2," and the trailing
            // comma is cut to give "1,0,2"; a count of 0 leaves it empty and nothing is updated. A
            // count larger than the bytes present throws inside the loop, so no partial list
            // reaches the manager.
            if (strStatus.length() >= 2) {
                strStatus = new StringBuilder(strStatus.substring(0, strStatus.length() - 1));
                renewStatus(strStatus.toString(), crossSorterInfo);
            }
        } catch (Exception ex) {
            log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
        }
    }

    private void renewStatus(String strStatus, CrossSorterInfo crossSorterInfo) {
        String key = "Car";
        machineStatusManager.updateSorterStatus(key, strStatus, crossSorterInfo);
    }
}
