package com.brameto.services.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.bean.domain.ReceivedData;

/**
 * 接收数据Service接口
 */
public interface ReceivedDataService extends IService<ReceivedData> {

    /**
     * 按消息ID查询接收数据，没有则返回null
     */
    ReceivedData getByRequestId(String requestId);
}
