/*
 * Tracks channel lifecycles in a ChannelManager and passes received frames to a RequestHandler. On
 * connect, it attaches a ProcessorAttachInfo holding the connect time and registers the channel.
 * On disconnect, it removes the channel by the string form of its id. Each received frame is
 * logged and then handed to the request handler. Frames whose hex text starts with a prefix set
 * through setLogHeaders are also dumped at debug level.
 */
package com.brameto.services.framework.transport.frameserver.channel;

import com.brameto.GlobalParam;
import com.brameto.common.ChannelManager;
import com.brameto.common.RequestHandler;
import com.brameto.common.processor.BaseProcessor;
import com.brameto.common.processor.ProcessorAttachInfo;
import com.brameto.common.utils.StringUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.handler.timeout.IdleStateEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrameProcessor extends BaseProcessor {

  private static final Logger log = LoggerFactory.getLogger(FrameProcessor.class);

  /**
   * Channels are added as Channel objects but removed by the string form of their id.
   */
  private final ChannelManager channelManager;

  /**
   * This may be null, in which case frames are only logged.
   */
  private final RequestHandler frameContentDecoder;


  /**
   * 16进制开头，匹配的消息内容会以debug级别记录日志
   * */
  private final List<String> headerFilters = new LinkedList<String>();

  public FrameProcessor(RequestHandler requestHandler, ChannelManager chManager) {
    this.frameContentDecoder = requestHandler;
    this.channelManager = chManager;

  }

  @Override
  public void onChannelConnected(Channel channel) throws Exception {

    long connectedTime = System.currentTimeMillis();

    ProcessorAttachInfo attachInfo = new ProcessorAttachInfo();
    attachInfo.setConnectedTime(connectedTime);
    attachInfo.setProcessorType("FrameProcessor");
    channel.setAttachment(attachInfo);

    // The connection count logged next already includes this channel.
    this.addChannel(channel);

    logOnChannelConnected(channel);
  }

  @Override
  public void onChannelDisconnected(Channel channel) throws Exception {
    removeChannel(channel);
    logOnChannelDisconnected(channel);
  }

  @Override
  public void onChannelIdle(Channel channel, IdleStateEvent e) throws Exception {
    logOnChannelIdel(channel, e);
  }

  @Override
  public void onExceptionCaught(Channel channel, Throwable cause) throws Exception {

    // IOExceptions are only logged. The channel stays registered until onChannelDisconnected
    // removes it.
    if (cause instanceof IOException) {
      logOnIOExceptionCaught(channel, cause);
    } else {


      logOnExceptionCaught(channel, cause);


      // For other exceptions, the channel is removed here only if it is no longer connected.
      if (!channel.isConnected()) {
        removeChannel(channel);
      }
    }
  }

  @Override
  public void onMessageReceived(Channel channel, Object message) throws Exception {
    // This cast assumes the pipeline delivers byte[]. Any other type throws ClassCastException
    // before logging or handling happen.
    byte[] contentMsg = (byte[])message;
    logOnMessageReceived(channel, contentMsg);

    if (frameContentDecoder != null) {

      frameContentDecoder.handleRequest(channel, message);

    }
  }

  @Override
  public void onWriteComplete(Channel channel) throws Exception {

  }

  protected void addChannel(Channel channel) {
    channelManager.addChannel(channel);
  }

  protected void logOnChannelConnected(Channel channel) {
    log.info(
            "[FrameProcessor.logOnChannelConnected] Connection opened [" + channel.getRemoteAddress()
                    + "], Current frame content connection count is : " + channelManager
                    .getChannelCount());
  }

  @Override
  protected void logOnMessageReceived(Channel channel, Object message) {
    try {
      // When LOG_MODE equals 3, the hex conversion and prefix scan are skipped entirely.
      if (GlobalParam.LOG_MODE != 3) {
        byte[] content = (byte[])message;
        // Filters are compared against this hex text, so each prefix must be written in the same
        // format that byteToHexString produces.
        String contentStr = StringUtil.byteToHexString(content);

        Boolean checkHeader = false;
        Iterator<String> iterator = headerFilters.iterator();
        while (iterator.hasNext()) {
          String header = iterator.next();
          // The scan stops at the first matching prefix. With an empty filter list, no frame is
          // dumped.
          if (contentStr.startsWith(header)) {
            checkHeader = true;
            break;
          }
        }
        if (checkHeader) {
          String info = "[FrameProcessor] Received from [ip:" + channel.getRemoteAddress()
                  + "] -- " + contentStr;
          log.debug(info);

        }
      }
    } catch (Exception e) {
      // A failure in hex logging is logged here and does not stop the superclass logging below.
      log.error("[FrameProcess] Catch an exception " + e.getMessage());
    }
    // The superclass logging runs for every frame, whatever LOG_MODE is.
    super.logOnMessageReceived(channel, message);
  }

  protected void removeChannel(Channel channel) {
    String id = String.valueOf(channel.getId());
    channelManager.removeChannel(id);
  }

  /**
   * Filters are appended, so repeated calls accumulate and keep duplicates. A null or empty list
   * changes nothing.
   */
  public void setLogHeaders(List<String> toHeaderFilters) {
    try {
      if (toHeaderFilters != null && toHeaderFilters.size() > 0) {
        headerFilters.addAll(toHeaderFilters);
      }
    } catch (Exception e) {

    }
  }
}
