// Stand-in for the PLC of the maker's sorters (not part of the maker's library): a command-line
// client that sends frames to the program's servers and prints what comes back.
package com.brameto.common.tools;

import com.brameto.common.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Usage: PlcStandIn host port [--len2|--raw] hexframe...
 * --len2 (default): each frame gets the frame server's 2-byte big-endian length header, which
 * counts the whole frame including itself. --raw: the bytes are sent as given (for the gateway,
 * whose frames end in CR LF, so the hex includes 0D0A). Replies are printed in hex until the
 * server is quiet for a second or closes the connection.
 */
public class PlcStandIn {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: PlcStandIn host port [--len2|--raw] hexframe...");
            System.exit(2);
        }
        boolean raw = false;
        int first = 2;
        if (args[2].startsWith("--")) {
            raw = args[2].equals("--raw");
            first = 3;
        }
        try (Socket socket = new Socket(args[0], Integer.parseInt(args[1]))) {
            socket.setSoTimeout(1000);
            OutputStream out = socket.getOutputStream();
            for (int i = first; i < args.length; i++) {
                byte[] frame = hexToBytes(args[i]);
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                if (!raw) {
                    int length = frame.length + 2;
                    packet.write(length >> 8);
                    packet.write(length);
                }
                packet.write(frame);
                out.write(packet.toByteArray());
                out.flush();
                System.out.println("sent " + StringUtil.byteToHexString(packet.toByteArray()));
            }
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (SocketTimeoutException e) {
                    System.out.println("no more replies");
                    break;
                }
                if (n < 0) {
                    System.out.println("closed by server");
                    break;
                }
                byte[] reply = new byte[n];
                System.arraycopy(buffer, 0, reply, 0, n);
                System.out.println("received " + StringUtil.byteToHexString(reply));
            }
        }
    }

    private static byte[] hexToBytes(String hex) {
        String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
