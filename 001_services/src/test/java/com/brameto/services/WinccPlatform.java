/*
 * Local HTTP server for tests that plays the platform the program posts to. One handler on every
 * path decodes the url-encoded body into a map, records it together with the path, and replies
 * with JSON that echoes the request_id and a status. Tests read requests or filter them with
 * with(), and may change status or add rejected paths while the server runs, which is why those
 * fields are thread-safe.
 */
package com.brameto.services;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A WinCC platform on a free local port: records each form POST (path and fields, in order of arrival) and
 * answers {@link #status} (0 unless set), or status 1 on the paths it is told to reject.
 */
public class WinccPlatform implements AutoCloseable {

    public static final class Request {
        public final String path;
        public final Map<String, String> form;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    /**
     * Copy-on-write, so tests can iterate while the server thread appends.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final Set<String> rejected = ConcurrentHashMap.newKeySet();
    public volatile int status = 0;
    private final HttpServer server;

    public WinccPlatform() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // An empty body splits into one empty pair. Pairs without '=' or with an empty name
            // (eq <= 0) are skipped, and a repeated name keeps its last value.
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            requests.add(new Request(exchange.getRequestURI().getPath(), form));
            String id = form.get("request_id");
            // A rejected path answers status 1 whatever status holds. A missing request_id is
            // echoed as the text null, e.g. {"requestId":"null","status":0}.
            byte[] reply = ("{\"requestId\":\"" + id + "\",\"status\":" + (rejected.contains(exchange.getRequestURI().getPath()) ? 1 : status) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The requests that carried the given request id, in order. */
    public List<Request> with(String requestId) {
        List<Request> found = new CopyOnWriteArrayList<>();
        for (Request r : requests) {
            if (requestId.equals(r.form.get("request_id"))) {
                found.add(r);
            }
        }
        return found;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
