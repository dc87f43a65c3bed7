package com.brameto.services;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A PLC connected to the framework's frame server (framework.frame_server.port, 9001 unless the
 * test JVM is given another as a system property): each frame goes out with the 2-byte
 * big-endian length header that counts the whole frame including itself.
 */
public final class PlcClient implements AutoCloseable {

    public static final int FRAME_SERVER_PORT = Integer.getInteger("framework.frame_server.port", 9001);

    public final Socket socket;

    /** Connects from the given local address, e.g. 127.0.0.1, the seed cross-belt sorter's IP. */
    public PlcClient(String localAddress) throws IOException {
        // The socket is bound to the given local address so the server sees that source IP. Port 0
        // lets the OS choose a free local port.
        socket = new Socket(InetAddress.getByName("127.0.0.1"), FRAME_SERVER_PORT, InetAddress.getByName(localAddress), 0);
    }

    public void send(int... bytes) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // The big-endian length includes the 2 header bytes themselves: three payload bytes go out
        // after 00 05.
        out.writeShort(bytes.length + 2);
        for (int b : bytes) {
            // write(int) sends only the low 8 bits, so 0x1ff goes out as 0xff.
            out.write(b);
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
