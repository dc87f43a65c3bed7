package com.brameto.services.framework.config;

import org.springframework.context.annotation.Configuration;

/**
 * @desc : Redisson Config Settings
 */
@Configuration
public class RedissonConfig {
}
