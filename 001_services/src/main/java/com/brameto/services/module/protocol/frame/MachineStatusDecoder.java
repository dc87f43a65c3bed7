/*
 * Decodes command 0x36 frames reporting a sorter's overall state and writes the results onto the
 * CrossSorterInfo found by the sender's IP. Status and model come from single bytes and speed from
 * a two-byte field; frames of at least 25 bytes also carry run miles and eight electrical
 * readings, which are scaled to real units, while shorter frames get fixed defaults. The channel
 * and receive time are stored on every frame that decodes without error, so they follow the latest
 * frame from that sorter.
 */
package com.brameto.services.module.protocol.frame;

import com.brameto.common.decoder.Decoder;
import com.brameto.common.utils.FrameUtils;
import com.brameto.services.framework.business.annotation.NetFrameDecoder;
import com.brameto.services.module.handler.master.SorterInfoManager;
import com.brameto.services.module.handler.master.bean.CrossSorterInfo;

import java.net.InetSocketAddress;

import javax.annotation.Resource;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NetFrameDecoder
public class MachineStatusDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(MachineStatusDecoder.class);

    /**
     * 分拣机状态(0x3)( 1字节,unsignedbyte,0-255)
     */
    private static final int SORTER_STATUS = 3;

    /**
     * 分拣机型号(4字节,unsignedchar,0-255)
     */
    private static final int SORTER_MODEL = 4;

    /**
     * 分拣机速度(mm/s) (5字节,  unsigshort, 2字节, 0-65535)
     */
    private static final int SORTER_SPEED = 5;

    /**
     * 行进里程
     */
    private static final int RUN_MILES = 7;

    @Resource
    private SorterInfoManager sorterInfoManager;

    @Override
    public String getName() {
        return "FrameCmd-0x36";
    }

    @Override
    public void doDecode(Channel channel, Object message) {
        try {
            byte[] content = (byte[]) (byte[]) message;
            InetSocketAddress socketAddress = (InetSocketAddress) channel.getRemoteAddress();
            String clientIP = socketAddress.getAddress().getHostAddress();


            CrossSorterInfo crossSorterInfo = sorterInfoManager.getCrossSorterByIP(clientIP);
            if (crossSorterInfo == null) {
                return;
            }
            int sorterStatus = (int) content[SORTER_STATUS];
            int sorterModel = (int) content[SORTER_MODEL];
            // Speed arrives in mm/s and is divided by 1000 below, so 1500 becomes 1.5.
            double dSpeed = FrameUtils.getInstance().getUnsignedShortBigEndian(SORTER_SPEED, content);

            dSpeed = dSpeed / 1000;
            // The extended block runs from offset 7 to 24 as nine two-byte fields (run miles,
            // three voltages, electric, powers W, Q and S, power factor), so offset 24 is the last
            // byte read and 25 is the minimum length.
            if (content.length >= 25) {
                //row miles
                int Position = RUN_MILES;
                int runMiles = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //vol A
                int voltageA = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //vol B
                int voltageB = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //vol C
                int voltageC = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //Electric
                int electric = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //Power W
                int powerW = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //Power Q
                int powerQ = getShortBigEndian(Position, content);
                Position += 2;

                //Power S
                int powerS = FrameUtils.getInstance().getUnsignedShortBigEndian(Position, content);
                Position += 2;

                //Power Factor
                int powerFactor = getShortBigEndian(Position, content);
                Position += 2;

                //换算实际值
                //VA
                double doubleVoltageA = voltageA;
                // Voltages are in tenths: a raw 2205 becomes 220.5.
                doubleVoltageA = doubleVoltageA / 10;

                //VB
                double doubleVoltageB = voltageB;
                doubleVoltageB = doubleVoltageB / 10;

                //VC
                double doubleVoltageC = voltageC;
                doubleVoltageC = doubleVoltageC / 10;

                //Electric
                double doubleElectric = electric;
                // Electric and the W, Q and S powers are in hundredths: a raw 1234 becomes 12.34.
                doubleElectric = doubleElectric / 100;

                //Power W
                double doublePowerW = powerW;
                doublePowerW = doublePowerW / 100;

                //Power Q
                double doublePowerQ = powerQ;
                doublePowerQ = doublePowerQ / 100;

                //Power S
                double doublePowerS = powerS;
                doublePowerS = doublePowerS / 100;

                //PowerFactor
                double doublePowerFactor = powerFactor;
                // The power factor is divided by 10, not 100, so a raw -5 becomes -0.5.
                doublePowerFactor = doublePowerFactor / 10;
                
                crossSorterInfo.setRunMiles(runMiles);
                crossSorterInfo.setVoltageA(doubleVoltageA);
                crossSorterInfo.setVoltageB(doubleVoltageB);
                crossSorterInfo.setVoltageC(doubleVoltageC);
                crossSorterInfo.setElectric(doubleElectric);
                crossSorterInfo.setPowerW(doublePowerW);
                crossSorterInfo.setPowerQ(doublePowerQ);
                crossSorterInfo.setPowerS(doublePowerS);
                crossSorterInfo.setPowerFactor(doublePowerFactor);

            } else {
                // Without the extended block the voltages are set to 220 and run miles and every
                // other electrical field to 0, so values left by an earlier long frame are
                // overwritten.
                crossSorterInfo.setRunMiles(0);
                crossSorterInfo.setVoltageA(220);
                crossSorterInfo.setVoltageB(220);
                crossSorterInfo.setVoltageC(220);
                crossSorterInfo.setElectric(0);
                crossSorterInfo.setPowerW(0);
                crossSorterInfo.setPowerQ(0);
                crossSorterInfo.setPowerS(0);
                crossSorterInfo.setPowerFactor(0);
            }
  
            crossSorterInfo.setSorterStatus(sorterStatus);
            crossSorterInfo.setSorterSpeed(dSpeed);
            crossSorterInfo.setSorterModel(sorterModel);
            // Status, speed and model are set in both branches; storing the channel and the
            // current time records this connection and moment as the sorter's latest contact.
            crossSorterInfo.setChannel(channel);
            crossSorterInfo.setLastReceiveTime(System.currentTimeMillis());
        } catch (Exception ex) {
            // A frame too short for a read, for example under 5 bytes, ends up here; no setter has
            // run by then, since every read comes before the first setter.
            log.error("[MachineStatusDecoder.doDecode] Catch Exception : {}", ex.toString());
        }
    }

    /**
     * Combines two bytes high byte first: the high byte keeps its sign and the low byte is masked
     * to 0–255, so 0xFF, 0x38 gives -200.
     */
    private short getShortBigEndian(int index, byte[] array) {
        return (short) (((array[index]) << 8) | (array[index + 1] & 0xff));
    }
}
