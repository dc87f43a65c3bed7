/*
 * Turns one SendMessageInfo into up to two upload requests, a disappear one and a happen one. Each
 * is written to the upload table and put on an in-memory queue. checkSendMessages, called
 * repeatedly, drains the normal, delay and failed queues onto the messageExecutor. Each attempt's
 * result is written back to the table, and failed requests go back on the failed queue until the
 * retry limit. The queues are concurrent because adding, draining and requeuing from executor
 * threads can happen on different threads.
 */
package com.brameto.services.module.handler.post;

import cn.hutool.core.lang.UUID;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.module.business.database.all.RecordPostUploadInfo;
import com.brameto.services.module.business.database.master.DbmRecordPostUpload;
import com.brameto.services.module.handler.post.bean.RequestBodyInfo;
import com.brameto.services.module.handler.post.bean.SendMessageInfo;
import com.brameto.services.module.handler.post.config.PostBasicConfigManager;
import com.brameto.services.module.handler.post.enums.PostMessageType;
import com.brameto.services.module.handler.post.enums.SendStatus;
import com.brameto.services.module.handler.web.RequestToPost;

import java.sql.Timestamp;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SendPostMessageManager {

    private static final Logger log = LoggerFactory.getLogger(SendPostMessageManager.class);

    @Resource
    private RequestToPost requestToPost;

    @Resource
    private DbmRecordPostUpload dbmRecordPostUpload;

    @Resource(name = "messageExecutor")
    private ExecutorService executor;

    @Resource
    private PostBasicConfigManager postBasicConfigManager;

    /**
     * Holds requests that are ready to send now.
     */
    private final Queue<RequestBodyInfo> normalQueue = new ConcurrentLinkedQueue<>();

    /**
     * Holds happen requests that wait until their expectSendTime.
     */
    private final Queue<RequestBodyInfo> delayQueue = new ConcurrentLinkedQueue<>();

    /**
     * Holds requests whose last attempt failed and that are still under the retry limit.
     */
    private final Queue<RequestBodyInfo> failedQueue = new ConcurrentLinkedQueue<>();

    public void addMessage(SendMessageInfo info) {
        try {
            // A message whose type has its upload switch off is dropped before any record is
            // written.
            if (!canSend(info)) return;

            // The disappear request is queued first and never delayed, so with no delay it reaches
            // normalQueue ahead of the happen request.
            if (info.hasDisappear()) {
                info.setUuidDisappear(UUID.randomUUID().toString());
                // The generated uuid is stored back on the info so it also carries the id of its
                // upload record.
                RequestBodyInfo disappear = buildSnapshot(info, info.getUuidDisappear(), info.getDisappearJsonObject(), 0);
                saveMessage(disappear, 0);
                normalQueue.offer(disappear);
            }

            if (info.hasHappen()) {
                info.setUuidHappen(UUID.randomUUID().toString());
                // A flagged happen request is built at time t with expectSendTime t+5000 and is
                // sent on the first drain at or after that.
                long delayMs = info.isNeedDelaySend() ? 5000 : 0;
                RequestBodyInfo happen = buildSnapshot(info, info.getUuidHappen(), info.getHappenJsonObject(), delayMs);
                // The record type is 1 for happen and 0 for disappear, so the two rows from one
                // event can be told apart.
                saveMessage(happen, 1);

                if (delayMs > 0) {
                    delayQueue.offer(happen);
                } else {
                    normalQueue.offer(happen);
                }
            }
        } catch (Exception e) {
            log.error("[SendPostMessageManager.addMessage] 异常", e);
        }
    }

    /**
     * The drains run in this order on each call, and each one submits work without waiting for it
     * to finish.
     */
    public void checkSendMessages() {
        sendNormal();
        sendDelay();
        sendFailed();
    }

    private void sendNormal() {
        // The size read at the start bounds the loop, so requests added during the pass wait for
        // the next call. A null poll ends the drain early.
        int size = normalQueue.size();
        for (int i = 0; i < size; i++) {
            RequestBodyInfo body = normalQueue.poll();
            if (body == null) return;
            submitSend(body);
        }
    }

    private void sendDelay() {
        long now = System.currentTimeMillis();
        int size = delayQueue.size();
        for (int i = 0; i < size; i++) {
            RequestBodyInfo body = delayQueue.poll();
            if (body == null) return;

            // A request that is not yet due is offered back to the tail. Because the loop count is
            // fixed, each request is examined at most once per pass.
            if (body.getExpectSendTime() <= now) {
                submitSend(body);
            } else {
                delayQueue.offer(body);
            }
        }
    }

    private void sendFailed() {
        int size = failedQueue.size();
        for (int i = 0; i < size; i++) {
            RequestBodyInfo body = failedQueue.poll();
            if (body == null) return;
            submitSend(body);
        }
    }

    /**
     * Sending runs on executor threads, so result handling and retry requeuing happen there.
     */
    private void submitSend(RequestBodyInfo body) {
        executor.submit(() -> {
            doSend(body);
        });
    }

    private void doSend(RequestBodyInfo body) {
        try {
            // The count is raised before the request, so it counts attempts: the first try makes
            // it 1.
            body.setRetryCount(body.getRetryCount() + 1);
            boolean ok = requestToPost.requestPostData(body);

            if (ok) {
                body.setSendStatus(SendStatus.FINISH);
            } else {
                body.setSendStatus(SendStatus.FAILED);
                retry(body);
            }
        } catch (Exception e) {
            log.error("[doSend] 异常 uuid={}", body.getMessageUuid(), e);
            body.setSendStatus(SendStatus.FAILED);
            retry(body);
        } finally {
            // Every attempt, whether it succeeds, fails or throws, writes its status, count and
            // response body back to the record.
            updateMessage(body);
        }
    }

    private void retry(RequestBodyInfo body) {
        // Example with a limit of 3: a failed first attempt (count 1) is requeued, and a failed
        // third attempt (count 3) stops, leaving the record FAILED with retry count 3. A limit of
        // 1 or less allows no retries.
        if (body.getRetryCount() >= postBasicConfigManager.getUploadLimitCount()) {
            log.error("[retry] 超过重试上限 uuid={}", body.getMessageUuid());
            return;
        }
        failedQueue.offer(body);
    }

    private RequestBodyInfo buildSnapshot(SendMessageInfo info, String uuid, JSONObject json, long delayMs) {
        RequestBodyInfo r = new RequestBodyInfo();
        r.setMessageUuid(uuid);
        r.setMachineCode(info.getMachineCode());
        r.setMessageType(info.getMessageType());
        r.setRetryCount(0);
        r.setSendStatus(SendStatus.INIT);
        // Serializing and reparsing makes an independent copy, so later changes to the info's JSON
        // object do not change the queued body.
        r.setRequestBody(JSONObject.parseObject(json.toJSONString()));
        r.setExpectSendTime(System.currentTimeMillis() + delayMs);
        return r;
    }

    private void saveMessage(RequestBodyInfo body, int type) {
        RecordPostUploadInfo info = new RecordPostUploadInfo();
        info.setMessageUuid(body.getMessageUuid());
        info.setMessageType(type);
        // A new record starts as INIT with zero retries. updateMessage overwrites both after each
        // attempt.
        info.setMessageUploadFlag(SendStatus.INIT.name());
        info.setRequestBody(body.getRequestBody().toJSONString());
        info.setRetryCount(0);
        info.setCreateTime(new Timestamp(System.currentTimeMillis()));
        info.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        // The tag holds the message type's enum name, and the type column above holds the 0 or 1
        // happen/disappear marker.
        info.setMessageTag(body.getMessageType().name());
        dbmRecordPostUpload.addUploadRecord(info);
    }

    /**
     * The update is built from the uuid plus only the fields an attempt changes: count, status,
     * response and update time.
     */
    private void updateMessage(RequestBodyInfo body) {
        RecordPostUploadInfo info = new RecordPostUploadInfo();
        info.setMessageUuid(body.getMessageUuid());
        info.setRetryCount(body.getRetryCount());
        info.setMessageUploadFlag(body.getSendStatus().name());
        info.setResponseBody(body.getResponseBody());
        info.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        dbmRecordPostUpload.updateSendTime(info);
    }

    private boolean canSend(SendMessageInfo info) {
        if (info == null || info.getMessageType() == null) return false;

        PostMessageType type = info.getMessageType();
        // Only these three types can pass. Any other type, like a null one, is rejected.
        switch (type) {
            case DEVICE_EVENT:
                return postBasicConfigManager.isUploadSwitchEvent();
            case DEVICE_STATUS:
                return postBasicConfigManager.isUploadSwitchStatus();
            case SORT_DATA:
                return postBasicConfigManager.isUploadSwitchData();
            default:
                return false;
        }
    }
}
