package com.brameto.services.module.handler.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.brameto.services.Await;
import com.brameto.services.WinccPlatform;
import com.brameto.services.module.handler.post.task.SyncMessageSendTask;
import com.brameto.services.module.handler.post.task.SyncPostBasicConfigTask;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The post platform in a test: a {@link WinccPlatform} (answering every path with {@link #status}). While
 * it is open, the three upload URLs of wcs_config_post_basic point at it (/status, /event, /data);
 * close() puts the seed URLs back.
 */
final class PostPlatform extends WinccPlatform {

    /**
     * The part after "upload_url_" is the path: upload_url_event points at /event.
     */
    static final String[] URL_KEYS = {"upload_url_status", "upload_url_event", "upload_url_data"};

    private final JdbcTemplate jdbc;
    private final SyncPostBasicConfigTask configTask;
    private final SyncMessageSendTask sendTask;
    /**
     * The URLs before this platform overwrote them, written back by close().
     */
    private final Map<String, String> seedUrls = new HashMap<>();

    PostPlatform(JdbcTemplate jdbc, SyncPostBasicConfigTask configTask, SyncMessageSendTask sendTask) throws IOException {
        this.jdbc = jdbc;
        this.configTask = configTask;
        this.sendTask = sendTask;
        for (String key : URL_KEYS) {
            seedUrls.put(key, setting(key));
            setSetting(key, url("/" + key.substring("upload_url_".length())));
        }
    }

    String setting(String key) {
        return jdbc.queryForObject("SELECT basicValue FROM wcs_config_post_basic WHERE basicKey = ?", String.class, key);
    }

    /** Writes a row of wcs_config_post_basic and runs the settings sync task once. */
    void setSetting(String key, String value) {
        jdbc.update("UPDATE wcs_config_post_basic SET basicValue = ? WHERE basicKey = ?", value, key);
        // Running the task directly puts the new value in effect now, without waiting for its
        // schedule.
        configTask.doHandle();
    }

    /** Sets the last send time of a machine's message type (SORTER_STATUS, SORTER_DATA, ...). */
    void setSendTime(String machineCode, String messageType, Date time) {
        // Delete and then insert keeps exactly one row per machine and type, whether or not one
        // was there.
        jdbc.update("DELETE FROM wcs_record_post_message_send_time WHERE machine_code = ? AND message_type = ?", machineCode, messageType);
        // Written with milliseconds, e.g. new Date(0) in the JVM's time zone.
        jdbc.update("INSERT INTO wcs_record_post_message_send_time (machine_code, message_type, message_send_time) VALUES (?, ?, ?)",
                machineCode, messageType, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(time));
    }

    String sendTime(String machineCode, String messageType) {
        return jdbc.queryForObject("SELECT message_send_time FROM wcs_record_post_message_send_time WHERE machine_code = ? AND message_type = ?",
                String.class, machineCode, messageType);
    }

    static JSONObject body(Map<String, String> request) {
        return JSONObject.parseObject(request.get("request_body"));
    }

    /** The requests to the path (status, event, data) for the machine, from index from on. */
    List<Map<String, String>> requests(String path, String machineCode, int from) {
        // Requests before index from are skipped. from must be at most the current count. The
        // machine is matched on the body's sorterId.
        return requests.subList(from, requests.size()).stream()
                .filter(r -> r.path.equals("/" + path) && machineCode.equals(body(r.form).getString("sorterId")))
                .map(r -> r.form).collect(Collectors.toList());
    }

    /**
     * Runs the message send task until a request to the path for the machine, from index from on,
     * has a body that matches; returns that request.
     */
    Map<String, String> await(String what, String path, String machineCode, int from, Predicate<JSONObject> match) {
        Await.until(what, () -> {
            // Each poll runs the send task once, so queued messages go out without waiting for the
            // schedule.
            sendTask.doHandle();
            return requests(path, machineCode, from).stream().anyMatch(r -> match.test(body(r)));
        });
        // Filters again after the wait and returns the first match, the earliest from index from
        // on.
        return requests(path, machineCode, from).stream().filter(r -> match.test(body(r))).findFirst().orElseThrow();
    }

    /** The item of the list with the devId, or null. */
    static JSONObject item(JSONObject body, String list, String devId) {
        JSONArray items = body.getJSONArray(list);
        // null when the list is missing or holds no item with that devId.
        return items == null ? null : items.stream().map(o -> (JSONObject) o)
                .filter(o -> devId.equals(o.getString("devId"))).findFirst().orElse(null);
    }

    @Override
    public void close() {
        // Writes the seed URLs back and syncs them before the platform itself closes.
        seedUrls.forEach(this::setSetting);
        super.close();
    }
}
