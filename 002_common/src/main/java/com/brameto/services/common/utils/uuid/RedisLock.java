/*
 * Provides a Redis lock per key. tryLock stores the caller's value only if the key is absent and
 * gives it a TTL, and releaseLock deletes the key only while it still holds that value, so callers
 * must pass the same value to both methods.
 */
package com.brameto.services.common.utils.uuid;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisStringCommands.SetOption;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.types.Expiration;
import org.springframework.stereotype.Component;

@Component
public class RedisLock {

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    public boolean tryLock(String key, String value, long expireTime) {
        return redisTemplate.execute((RedisCallback<Boolean>)connection -> {
            // The lock is taken only if the key is absent, and the expiry, in seconds, is set
            // in the same command.
            Boolean result = connection.set(key.getBytes(), value.getBytes(),
                    Expiration.seconds(expireTime), SetOption.SET_IF_ABSENT);
            return result;
        });
    }

    public boolean releaseLock(String key, String value) {
        return redisTemplate.execute((RedisCallback<Boolean>)connection -> {
            byte[] k = key.getBytes();
            byte[] v = value.getBytes();
            // Returns false without deleting anything if the key is gone, for example after it
            // expired, or if it holds a different value.
            byte[] result = connection.get(k);
            if (result != null && Arrays.equals(result, v)) {
                connection.del(k);
                return true;
            }
            return false;
        });
    }
}
