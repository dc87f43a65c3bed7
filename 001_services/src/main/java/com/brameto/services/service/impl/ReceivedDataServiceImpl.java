/*
 * Looks up a received-data record by its request id through the inherited MyBatis-Plus getOne.
 * Passing false means several matching rows yield one of them instead of an exception, and no
 * match yields null.
 */
package com.brameto.services.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.brameto.services.bean.domain.ReceivedData;
import com.brameto.services.mapper.monitor.ReceivedDataMapper;
import com.brameto.services.service.ReceivedDataService;

import org.springframework.stereotype.Service;

/**
 * 接收数据Service实现类
 */
@Service
public class ReceivedDataServiceImpl extends ServiceImpl<ReceivedDataMapper, ReceivedData> implements ReceivedDataService {

    @Override
    public ReceivedData getByRequestId(String requestId) {
        return this.getOne(Wrappers.<ReceivedData>lambdaQuery().eq(ReceivedData::getRequestId, requestId), false);
    }
}
