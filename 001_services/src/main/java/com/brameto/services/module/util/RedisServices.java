/*
 * Wraps a String-keyed RedisTemplate with helpers to list keys matching a pattern through SCAN,
 * and to read, test, write and delete values. Read, test and delete treat a null or empty key as
 * absent and skip the Redis call. Writes come in three forms: with no expiry, with an expiry the
 * caller gives, or with a fixed 24-hour expiry.
 */
package com.brameto.services.module.util;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.stereotype.Component;

/**
 * @Description Redis服务操作类
 */
@Component
public class RedisServices {
    private static final Logger log = LoggerFactory.getLogger(RedisServices.class);

    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Default COUNT hint for SCAN; Redis treats it as a hint for how much work each step does, not
     * as a limit on how many keys come back.
     */
    private static final int count = 1000;
    /**
     * 共一天的存活时间
     */
    private static final long timeout = 24;
    private static final TimeUnit timeUnit = TimeUnit.HOURS;

    ///扫描方式获取数据
    public Set<String> getKeysByPatternUsingScan(String pattern) {
        return getKeysByPatternUsingScan(pattern, count);
    }

    ///扫描方式获取数据
    public Set<String> getKeysByPatternUsingScan(String pattern, int count) {
        // A HashSet is used because SCAN may return the same key more than once during one full
        // iteration.
        Set<String> keys = new HashSet<>();

        ScanOptions options = ScanOptions.scanOptions()
                .match(pattern)
                .count(count)
                .build();

        redisTemplate.execute((RedisCallback<Void>) connection -> {
            // Walks the keyspace with an incremental SCAN cursor instead of a single KEYS call;
            // try-with-resources closes the cursor even if reading fails.
            try (Cursor<byte[]> cursor = connection.scan(options)) {
                while (cursor.hasNext()) {
                    // The raw key bytes are decoded with the platform default charset.
                    keys.add(new String(cursor.next()));
                }
            }
            return null;
        });

        return keys;
    }

    public Object getKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return this.redisTemplate.opsForValue().get(key);
    }


    public boolean isKey(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        // hasKey can return null, so the comparison with Boolean.TRUE maps null to false.
        return Boolean.TRUE.equals(this.redisTemplate.hasKey(key));
    }

    public void setValue(String key, String value) {
        this.redisTemplate.opsForValue().set(key, value);
    }

    /**
     * Unlike the other setters, this one catches any failure, logs it with the key and returns
     * false instead of throwing.
     */
    public boolean setValue(String key, String value, long timeout, TimeUnit timeUnit) {
        try {
            redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
            return true;
        } catch (Exception e) {
            log.error("[RedisServices] Redis保存数据失败, key: {}", key, e);
            return false;
        }
    }

    public void setValueByTimeOut(String key, String value) {
        this.redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
    }

    public void removeKey(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        this.redisTemplate.delete(key);
    }
}
