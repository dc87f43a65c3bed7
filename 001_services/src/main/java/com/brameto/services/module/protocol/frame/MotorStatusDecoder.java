/*
 * Decodes command 0x34 frames carrying one status byte per electric motor for the sorter matched
 * by the sender's IP. The statuses are joined into a comma-separated string and sent to
 * MachineStatusManager under the key "ElectricMotor"; frames from unknown addresses are skipped.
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
public class MotorStatusDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(MotorStatusDecoder.class);

    @Resource
    private MachineStatusManager machineStatusManager;

    @Resource
    private SorterInfoManager sorterInfoManager;

    private static final int NUM_POSITION = 3;

    private static final int STATUS_BEGIN_POSITION = 5;

    @Override
    public String getName() {
        return "FrameCmd-0x34";
    }

    @Override
    public void doDecode(Channel channel, Object message) {
        try {
            InetSocketAddress socketAddress = (InetSocketAddress) channel.getRemoteAddress();
            String clientIP = socketAddress.getAddress().getHostAddress();
            // Resolving the sorter comes first, so an unregistered sender costs no parsing.
            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByIP(clientIP);
            if (crossSorterInfo == null) {
                return;
            }

            byte[] content = (byte[]) (byte[]) message;

            // Motor count read from offset 3; status bytes begin at offset 5.
            int totalStatus = FrameUtils.getInstance().getUnsignedShortBigEndian(NUM_POSITION, content);

            int position = STATUS_BEGIN_POSITION;

            StringBuilder strStatus = new StringBuilder();
            for (int i = 1; i <= totalStatus; i++) {
                // The byte is widened with its sign, so values from 0x80 upward become negative in
                // the output.
                int intStatus = (int) content[position];
                strStatus.append(intStatus).append(",");
                position++;
            }
            // For a count of 3 with bytes 1, 1, 0 this sends "1,1,0"; a count of 0 sends nothing.
            // A count that runs past the frame throws in the loop, so the manager never receives a
            // partial list.
            if (strStatus.length() >= 2) {
                strStatus = new StringBuilder(strStatus.substring(0, strStatus.length() - 1));

                renewStatus(strStatus.toString(), crossSorterInfo);
            }

        } catch (Exception ex) {
            log.error("[EchoDecoder] Catch On Exception : {}", ex.getMessage());
        }
    }

    private void renewStatus(String strStatus, CrossSorterInfo crossSorterInfo) {
        String key = "ElectricMotor";
        machineStatusManager.updateSorterStatus(key, strStatus, crossSorterInfo);
    }
}
