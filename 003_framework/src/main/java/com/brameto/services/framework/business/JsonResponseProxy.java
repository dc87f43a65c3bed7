/*
 * Sends a response back over whichever kind of connection the request came from. commitResponse
 * hands InteriorChannel responses to InteriorChannelManager. For other channels it checks the
 * json, websocket, station and robot registries in that order and uses the first one that knows
 * the channel id. JSON and websocket channels receive the object's string form, while station and
 * robot channels receive bytes produced by FrameEncoderProxy. commitErrorResponse sends content
 * that is already serialized, with the last flag set to true.
 */
package com.brameto.services.framework.business;

import com.brameto.common.frameserver.FrameChannelManager;
import com.brameto.common.jsonserver.JsonChannelManager;
import com.brameto.common.websocket.WebSocketChannelManager;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.framework.business.channel.InteriorChannel;
import com.brameto.services.framework.business.channel.InteriorChannelManager;
import com.brameto.services.framework.transport.frameserver.RobotChannelHolder;
import com.brameto.services.framework.transport.frameserver.StationChannelHolder;

import org.jboss.netty.channel.Channel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Json服务调度 响应分发
 * <p>
 * Cases for dispatch:
 * 1、interior-channel ;
 * 2、json-channel ;
 * 3、websocket-channel ;
 * 4、station/robot frame-channel
 *
 */
@Component("JsonResponseProxy")
public class JsonResponseProxy {
    private final static Logger log = LoggerFactory.getLogger(JsonResponseProxy.class);

    private final StationChannelHolder stationChannelHolder;
    private final RobotChannelHolder robotChannelHolder;

    private final FrameEncoderProxy frameEncoderProxy;

    public JsonResponseProxy(StationChannelHolder stationChannelHolder, RobotChannelHolder robotChannelHolder, FrameEncoderProxy frameEncoderProxy) {
        this.stationChannelHolder = stationChannelHolder;
        this.robotChannelHolder = robotChannelHolder;
        this.frameEncoderProxy = frameEncoderProxy;
    }

    public void commitResponse(Channel channel, Object contentObj) {
        // A null channel or null content is ignored, with no reply and no log entry.
        if ((channel == null) || (contentObj == null)) {
            return;
        }

        if (channel instanceof InteriorChannel) {
            SpringUtils.getBean(InteriorChannelManager.class).commitResponse(channel, contentObj, false);
        } else {
            commitConnectionResponse(channel, contentObj);
        }
    }

    private void commitConnectionResponse(Channel channel, Object contentObj) {
        // A channel id found in none of the four registries gets no response and no log entry.
        final String channelId = String.valueOf(channel.getId());

        // json通信渠道
        if (JsonChannelManager.getInstance().containsChannel(channelId)) {
            // For a fastjson JSONObject, toString yields its JSON text; the bytes use the platform
            // default charset.
            final String sendContent = contentObj.toString();
            JsonChannelManager.getInstance().commitResponse(channel, sendContent.getBytes(), false);
        }
        // websocket网络通信渠道
        else if (WebSocketChannelManager.getInstance().containsChannel(channelId)) {
            final String sendContent = contentObj.toString();
            WebSocketChannelManager.getInstance().commitResponse(channel, sendContent, false);
        }
        // Station网络通信渠道
        else if (stationChannelHolder.containsChannel(channelId)) {
            // Station and robot responses must be JSONObjects with a ServiceName. If no encoder
            // matches, the shared error frame is sent instead.
            byte[] sendContent = frameEncoderProxy.encodeFrame(contentObj);
            stationChannelHolder.commitResponse(channel, sendContent, false);
        }
        // Robot网络通信渠道
        else if (robotChannelHolder.containsChannel(channelId)) {
            byte[] sendContent = frameEncoderProxy.encodeFrame(contentObj);
            robotChannelHolder.commitResponse(channel, sendContent, false);
        }
    }

    /**
     * Expects content already in wire form: a String for json and websocket channels, and a byte
     * array for frame channels. Any other type fails the cast with ClassCastException. Unlike
     * commitResponse, it consults FrameChannelManager instead of the station and robot holders,
     * does not handle InteriorChannel, and passes true as the last argument.
     */
    public void commitErrorResponse(Channel channel, Object content) {
        if ((channel == null) || (content == null)) {
            return;
        }

        final String channelId = String.valueOf(channel.getId());

        // json通信渠道
        if (JsonChannelManager.getInstance().containsChannel(channelId)) {
            final String sendContent = (String) content;
            JsonChannelManager.getInstance().commitResponse(channel, sendContent.getBytes(), true);
        }
        // websocket网络通信渠道
        else if (WebSocketChannelManager.getInstance().containsChannel(channelId)) {
            final String sendContent = (String) content;
            WebSocketChannelManager.getInstance().commitResponse(channel, sendContent, true);
        }
        // 网络帧服务通信渠道
        else if (FrameChannelManager.getInstance().containsChannel(channelId)) {
            byte[] sendContent = (byte[]) content;
            FrameChannelManager.getInstance().commitResponse(channel, sendContent, true);
        }
    }
}
