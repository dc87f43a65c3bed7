/*
 * Decodes command 0x33 frames listing one emergency-stop status byte per stop for the sorter
 * matched by the sender's IP. Like the carrier and chute decoders it reads a count at offset 3 and
 * status bytes from offset 5, joins them with commas and hands the string to renewStatus.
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
public class EmergencyStatusDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(EmergencyStatusDecoder.class);

    @Resource
    private MachineStatusManager machineStatusManager;

    @Resource
    private SorterInfoManager sorterInfoManager;

    private static final int NUM_POSITION = 3;
    private static final int STATUS_BEGIN_POSITION = 5;

    @Override
    public String getName() {
        return "FrameCmd-0x33";
    }

    @Override
    public void doDecode(Channel channel, Object message) {
        try {
            InetSocketAddress socketAddress = (InetSocketAddress) channel.getRemoteAddress();
            String clientIP = socketAddress.getAddress().getHostAddress();
            // A sender without a registered sorter is ignored before any byte of the frame is
            // read.
            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByIP(clientIP);
            if (crossSorterInfo == null) {
                return;
            }

            byte[] content = (byte[]) (byte[]) message;
            // 获取急停个数
            int totalStatus = FrameUtils.getInstance().getUnsignedShortBigEndian(NUM_POSITION, content);
            int position = STATUS_BEGIN_POSITION;
            // 格式化急停状态,一个字节表示一个急停状态
            StringBuilder strStatus = new StringBuilder();
            for (int i = 1; i <= totalStatus; i++) {
                // One signed byte per stop, so 0xFE is written as -2.
                int intStatus = content[position];
                strStatus.append(intStatus).append(",");
                position++;
            }
            // A count of 0 leaves the builder empty and skips renewStatus; a count of 2 with bytes
            // 0, 1 produces "0,1". A count beyond the frame's end throws in the loop and is logged
            // by the catch.
            if (strStatus.length() >= 2) {
                strStatus = new StringBuilder(strStatus.substring(0, strStatus.length() - 1));
                renewStatus(strStatus.toString(), crossSorterInfo);
            }
        } catch (Exception ex) {
            log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
        }
    }

    private void renewStatus(String strStatus, CrossSorterInfo crossSorterInfo) {
        // 不处理急停
    }
}
