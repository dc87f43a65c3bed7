/*
 * Issues sequential string IDs backed by Redis counters. Each generator builds a prefix, passes it
 * as the counter key to generate along with an expiry from one of the two expiry helpers, and
 * appends the counter value padded to six digits. All callers using the same prefix share one
 * sequence until the key expires and the count starts again.
 */
package com.brameto.services.common.utils.uuid;

import com.brameto.services.common.utils.DateUtils;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.support.atomic.RedisAtomicLong;
import org.springframework.stereotype.Service;

/**
 *  主键服务
 */
@Service
public class PrimaryKeyService {

    @Resource
    private RedisTemplate<String, Serializable> redisTemplate;

    /**
     * Increments the counter under key. The expiry is set only when the key has none (TTL -1), so
     * the first call in a period fixes the deadline and later calls do not push it back.
     */
    public long generate(String key, Date expireTime) {
        RedisAtomicLong entityIdCounter = new RedisAtomicLong(key, redisTemplate.getConnectionFactory());
        Long expire = entityIdCounter.getExpire();
        if (expire == -1) {
            entityIdCounter.expireAt(expireTime);
        }
        return entityIdCounter.incrementAndGet();
    }

    public String generateOrderId(){
        String orderIdPrefix = DateUtils.dateTimeNow();
        // %1$06d pads with zeros, so a counter value of 42 gives the suffix 000042; values above
        // 999999 grow to seven digits.
        String orderId = orderIdPrefix + String.format("%1$06d", generate(orderIdPrefix, getOrderExpireAtTime()));
        return orderId;
    }
    /**
     * 生成床架次Id 格式 前缀为 bedTimes_ 机器编号 年 月 日 ，序号长度为6， 如果不足6，自动全补0
     */
    public String generateBedTimesId(String machineNumber){
        // A null machine number becomes "0", so the prefix is bedTimes_0_ followed by the first
        // eight characters of dateTimeNow().
        if(machineNumber==null){
            machineNumber="0";
        }
        String TraceIdPrefix = "bedTimes_"+ machineNumber +"_"+ DateUtils.dateTimeNow().substring(0,8);
        String traceId = TraceIdPrefix+ String.format("%1$06d", generate(TraceIdPrefix, getDayExpireAtTime()));
        return traceId;
    }

    /**
     * 生成任务id 格式 前缀为 task_ 机器编号 年 月 日 ，序号长度为6， 如果不足6，自动全补0
     */
    public String generateTaskNumberId(String machineNumber){
        if(machineNumber==null){
            machineNumber="0";
        }
        String TraceIdPrefix = "task_"+ machineNumber +"_"+ DateUtils.dateTimeNow().substring(0,8);
        String traceId = TraceIdPrefix+ String.format("%1$06d", generate(TraceIdPrefix, getDayExpireAtTime()));
        return traceId;
    }

    /**
     * 生成AGV任务id 格式 前缀为 task_ 任务key 年 月 日 ，序号长度为6， 如果不足6，自动全补0
     */
    public String generateAgvTaskNumberId(String taskKey){
        if(taskKey==null){
            taskKey="0";
        }
        // This uses the same task_ prefix as generateTaskNumberId, so a task key equal to a
        // machine number draws from the same counter.
        String TraceIdPrefix = "task_"+ taskKey+"_"+ DateUtils.dateTimeNow().substring(0,8);
        String traceId = TraceIdPrefix+ String.format("%1$06d", generate(TraceIdPrefix, getDayExpireAtTime()));
        return traceId;
    }

    public Date getDayExpireAtTime(){
        //设置当天没有到时失效
        Calendar calendar = Calendar.getInstance();
        // Sets the time to 23:59:59.999 today in the default time zone, so the day counters reset
        // at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date date = calendar.getTime();
        return date;
    }
    public Date getOrderExpireAtTime(){
        //设置20秒后失效
        LocalDateTime now = LocalDateTime.now();
        ZoneId zoneId = ZoneId.systemDefault(); // 获取时区
        LocalDateTime localDateTime = now.plusSeconds(20); // 获取加20秒后的时间
        ZonedDateTime zdt = localDateTime.atZone(zoneId); // 包装成带时区的时间
        Date date = Date.from(zdt.toInstant());
        return date;
    }

}
