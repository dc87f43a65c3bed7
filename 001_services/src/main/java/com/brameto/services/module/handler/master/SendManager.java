package com.brameto.services.module.handler.master;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 发送管理接口
 *
 */
@Component
public class SendManager {

    // 日志工具的创建
    private static final Logger log = LoggerFactory.getLogger(SendManager.class);


}
