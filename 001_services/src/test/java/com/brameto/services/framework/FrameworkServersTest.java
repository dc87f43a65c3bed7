/*
 * Exercises the two TCP servers the running program opens: a JSON request port and a PLC frame
 * port. askJsonServer sends each request as a four-byte big-endian length followed by UTF-8 text,
 * reads a reply framed the same way and parses it as JSON. The frame test connects through
 * PlcClient and waits until FrameChannelManager has registered the connection before sending. It
 * then checks that a PLC frame leaves the socket open with no reply, and that a frame with another
 * first byte makes the server close it.
 */
package com.brameto.services.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brameto.common.frameserver.FrameChannelManager;
import com.brameto.services.PlcClient;
import com.brameto.services.SimbaTest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The framework's two TCP servers as the program starts them: JSON requests on net_server.port, PLC frames on
 * frame_server.port.
 */
@SimbaTest
class FrameworkServersTest {

    private static JSONObject askJsonServer(String text) throws Exception {
        // The port comes from the system property framework.net_server.port, or 9002 when it is
        // unset.
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("framework.net_server.port", 9002))) {
            // A 5 s read timeout makes a silent server fail the test with SocketTimeoutException
            // instead of hanging it.
            socket.setSoTimeout(5000);
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // writeInt sends the length as four big-endian bytes, so the request "{}" goes out as
            // 00 00 00 02 followed by its two bytes.
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The reply length is read the same way, and readFully blocks until that many bytes
            // arrive or throws EOFException if the stream ends first.
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return JSONObject.parseObject(new String(reply, StandardCharsets.UTF_8));
        }
    }

    @Test
    void jsonServerAnswersUnknownServiceAndUnparsableText() throws Exception {
        JSONObject reply = askJsonServer("{\"ServiceName\":\"NoSuchService\",\"Token\":\"t\"}");
        assertEquals("Error", reply.getString("ServiceName"));
        assertEquals("ServiceNotFound", reply.getString("Reason"));

        reply = askJsonServer("this is no json");
        assertEquals("Error", reply.getString("ServiceName"));
        assertEquals("ParseError", reply.getString("Reason"));
    }

    @Test
    void frameServerKeepsPlcFramesAndDropsForeignOnes() throws Exception {
        try (PlcClient plc = new PlcClient("127.0.0.1")) {
            plc.socket.setSoTimeout(1500);
            long deadline = System.currentTimeMillis() + 5000;
            // Registration happens on the server side after connect returns, so the count is
            // polled every 50 ms for up to 5 s.
            while (FrameChannelManager.getInstance().getChannelCount() < 1 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertTrue(FrameChannelManager.getInstance().getChannelCount() >= 1, "connection registered");

            // sender 0x01, receiver 0x02, command 0x00: a PLC frame, the connection stays
            plc.send(0x01, 0x02, 0x00, 0x05);
            // With the 1.5 s timeout, a timed-out read shows that the connection is still open and
            // nothing was sent back; a closed connection would return -1 instead.
            assertThrows(SocketTimeoutException.class, () -> plc.socket.getInputStream().read());

            // a frame that does not start with 0x01 closes the connection
            plc.send(0x02, 0x01, 0x00, 0x05);
            // The timeout is raised so the server has time to close; read returns -1 at end of
            // stream.
            plc.socket.setSoTimeout(5000);
            assertEquals(-1, plc.socket.getInputStream().read());
        }
    }
}
