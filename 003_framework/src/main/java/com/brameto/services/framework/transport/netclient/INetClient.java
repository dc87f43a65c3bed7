package com.brameto.services.framework.transport.netclient;

import org.jboss.netty.bootstrap.ClientBootstrap;

/**
 * Contract for outbound network clients managed by name through a ClientBootstrap.
 */
public interface INetClient {

    /**
     * 主动断开连接
     */
    public void disconnect();

    /**
     * 断线重连
     */
    public void doReconnected();

    /**
     * 获取ClientManager id
     * @return
     */
    public String getId();

    /**
     * 获取ClientBootstrap名称
     * @return
     */
    public String getBootName();

    /**
     * 启动连接
     * @param bootstrap
     */
    public void start(ClientBootstrap bootstrap);

    /**
     * 获取服务端IP
     * @return
     */
    public String serverHost();

    /**
     * 获取服务端端口
     * @return
     */
    public int serverPort();

    /**
     * 获取是否连接的状态值
     * @return
     */
    public Boolean isConnected();

    /**
     * 业务执行前的初始化方法
     */
    public void onNetTask();

    /**
     * 发送数据
     * @param bytes 发送的字节流
     */
    public void send(byte[] bytes);

}
