package com.brameto.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A PLC connected from 127.0.0.1 (the seed machines' plc_ip) to the WinCC gateway (netty.port, 9000 unless the
 * test JVM is given another): frames are written as given in hex, each ending in CR LF; replies are read back.
 */
public final class GatewayClient implements AutoCloseable {

    /**
     * Integer.getInteger reads a JVM system property, not an environment variable.
     */
    public static final int GATEWAY_PORT = Integer.getInteger("netty.port", 9000);

    private final Socket socket;

    public GatewayClient() throws IOException {
        socket = new Socket("127.0.0.1", GATEWAY_PORT);
        // Every blocking read waits at most 5 s; read() treats a timeout as the end of the reply.
        socket.setSoTimeout(5000);
    }

    /** Sends one frame, e.g. "000a 0103 80 0003 010001 0d0a"; spaces are ignored. */
    public void send(String hex) throws IOException {
        String digits = hex.replace(" ", "");
        // An odd digit count silently drops the last digit, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
    }

    /** Reads exactly n bytes sent by the gateway (5 s at most). */
    public byte[] read(int n) throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The loop stops early on timeout or end of stream, so the array can be shorter than n;
        // assertArrayEquals then fails on the length.
        while (reply.size() < n) {
            int b;
            try {
                b = in.read();
            } catch (SocketTimeoutException e) {
                break;
            }
            if (b < 0) {
                break;
            }
            reply.write(b);
        }
        return reply.toByteArray();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
