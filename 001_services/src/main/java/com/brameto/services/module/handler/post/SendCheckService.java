/*
 * Tracks when each message type was last sent for each machine, stored as a time string in a
 * database table, and decides whether enough seconds have passed. At startup it adds a row for
 * every configured machine and listed type that has none. checkCanSend reads that row and compares
 * the elapsed seconds with the caller's limit. It stamps the row itself only when the row or its
 * time is missing or unparsable. Otherwise callers stamp it through updateSendTime after a
 * successful send.
 */
package com.brameto.services.module.handler.post;

import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;
import com.brameto.services.module.business.database.master.DbmConfigPostMachine;
import com.brameto.services.module.business.database.master.DbmRecordPostSendTime;
import com.brameto.services.module.business.database.master.RecordPostSendTime.entity.RecordPostMsgSendTimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SendCheckService {

    private static final Logger log = LoggerFactory.getLogger(SendCheckService.class);

    @Resource
    private DbmRecordPostSendTime dbmRecordPostSendTime;

    @Resource
    private DbmConfigPostMachine dbmConfigPostMachine;

    /**
     * SimpleDateFormat is not thread-safe, so parsing is synchronized on this shared instance. A
     * stored time string not in this pattern goes to the ParseException branch and is treated as
     * sendable.
     */
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Runs once after the dependencies are injected, so the send-time rows are seeded as the bean
     * starts.
     */
    @PostConstruct
    public void init() {
        initSendTime();
    }

    /**
     * Each machine/type pair is queried first and inserted only when absent, so existing rows and
     * their times are left alone. Any exception ends the seeding and is only logged; checkCanSend
     * treats missing rows as sendable.
     */
    private void initSendTime() {
        try {
            List<String> listType = new ArrayList<>();
            listType.add("SORTER_STATUS");
            listType.add("SORTER_DATA");
            listType.add("SORTER_DATA");
            listType.add("SORTER_DATABASE_STATUS");
            List<ConfigPostMachineEntity> list = dbmConfigPostMachine.queryMachineConfigInfo();
            for (ConfigPostMachineEntity entity : list) {
                for (String messageType : listType) {
                    RecordPostMsgSendTimeEntity db =
                            dbmRecordPostSendTime.queryMsgSendTimeInfo(entity.getMachineCode(), messageType);

                    if (db == null) {
                        dbmRecordPostSendTime.addSendTime(entity.getMachineCode(), messageType);
                    }
                }
            }
        } catch (Exception e) {
            log.error("[SendCheckService] 初始化设备发送时间异常", e);
        }
    }

    /**
     * 校验是否可以发送
     *
     * @param machineCode  设备编码
     * @param messageType  消息类型
     * @param limitSeconds 允许的发送时间间隔（秒）
     * @return true=允许发送，false=不允许发送
     */
    public boolean checkCanSend(String machineCode, String messageType, long limitSeconds) {
        // 参数基础校验
        if (StringUtils.isBlank(machineCode) || StringUtils.isBlank(messageType)) {
            log.error("[SendCheckService] 设备编码/消息类型为空，拒绝发送: machineCode={}, messageType={}", machineCode, messageType);
            return false;
        }

        // A non-positive limit always refuses. The build managers return before calling with such
        // a value, so in practice they pass the configured interval or 600.
        if (limitSeconds <= 0) {
            return false;
        }

        try {
            RecordPostMsgSendTimeEntity entity =
                    dbmRecordPostSendTime.queryMsgSendTimeInfo(machineCode, messageType);

            // A missing row or blank time allows the send and stamps the row here, before the
            // caller sends. The next check therefore measures from this moment whether or not that
            // send succeeds.
            if (entity == null || StringUtils.isBlank(entity.getMessageSendTime())) {
                log.info("[SendCheckService] 无记录或时间为空 → 允许发送并更新时间 machineCode={}, messageType={}", machineCode, messageType);
                dbmRecordPostSendTime.updateSendTime(machineCode, messageType);
                return true;
            }

            // 解析上次发送时间
            Date lastSendTime;
            try {
                synchronized (TIME_FORMAT) {
                    lastSendTime = TIME_FORMAT.parse(entity.getMessageSendTime());
                }
            } catch (ParseException e) {
                log.error("[SendCheckService] 时间解析失败 → 允许发送并更新时间 machineCode={}, messageType={}, timeStr={}",
                        machineCode, messageType, entity.getMessageSendTime(), e);
                dbmRecordPostSendTime.updateSendTime(machineCode, messageType);
                return true;
            }

            // 计算时间差（秒）
            long currentTime = System.currentTimeMillis();
            long lastTime = lastSendTime.getTime();
            // Integer division drops the fraction. Example: last send 10:00:00.000 and now
            // 10:09:59.999 gives 599999 ms, so 599 s, which is below a 600 limit and returns
            // false. At 10:10:00.000 it is 600 and returns true. A clock set behind the stored
            // time gives a negative gap, which returns false.
            long timeDiffSeconds = (currentTime - lastTime) / 1000;

            if (timeDiffSeconds >= limitSeconds) {
                log.info("[SendCheckService] 满足发送间隔 {} 秒 → 允许发送 machineCode={}, messageType={}, 已间隔 {} 秒",
                        limitSeconds, machineCode, messageType, timeDiffSeconds);
                // The allowed path does not stamp the row, so until the caller calls
                // updateSendTime every later check keeps returning true.
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            log.error("[SendCheckService] 检查发送权限异常: machineCode={}, messageType={}", machineCode, messageType, e);
            // 异常时默认不允许发送
            return false;
        }
    }

    /**
     * The build managers call this only after a handler reports success, with the same
     * message-type key they checked.
     */
    public void updateSendTime(String machineCode, String messageType) {
        dbmRecordPostSendTime.updateSendTime(machineCode, messageType);
    }
}
