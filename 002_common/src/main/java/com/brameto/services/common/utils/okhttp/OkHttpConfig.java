package com.brameto.services.common.utils.okhttp;

import okhttp3.OkHttpClient;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The OkHttpClient that OkHttpUtil and the other http senders take by @Resource.
 */
@Configuration
public class OkHttpConfig {
    @Bean
    public OkHttpClient okHttpClient() {
        // Built with OkHttp defaults; one shared instance keeps a single connection pool for all
        // senders.
        return new OkHttpClient();
    }
}
