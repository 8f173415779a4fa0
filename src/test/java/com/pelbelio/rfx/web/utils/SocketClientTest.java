/*
 * Runs the quote socket client, alone and inside QuotationRealDataServer, against a ServerSocket
 * on a free loopback port. A 5 s accept timeout makes a client that never connects fail with
 * SocketTimeoutException instead of hanging. The peer writes framed data as "[datalen=N]" followed
 * by N characters, and noConnection then asserts that no second connection arrives within 3 s.
 */
package com.pelbelio.rfx.web.utils;

import android.content.Intent;

import com.pelbelio.rfx.service.QuotationRealDataServer;
import com.pelbelio.rfx.service.RealDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The quote socket against a server socket of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /** Both threads share one socket, and a message that arrives in pieces is delivered whole. */
    @Test
    public void oneSocketDeliversWholeMessages() throws Exception {
        // Port 0 picks a free port, and binding only to loopback keeps the test local.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            SocketClient client = new SocketClient("{A}\tHeartbeat", 2000);
            client.setIp("127.0.0.1");
            client.setmPort(server.getLocalPort());
            // The client calls received::add from its own thread; the blocking queue lets the test
            // thread wait for it.
            client.start(received::add);
            try (Socket peer = server.accept()) {
                OutputStream out = peer.getOutputStream();
                // The header is split across writes, and the length 11 is exactly "hello world",
                // which itself arrives in two pieces; the 300 ms sleeps make separate reads
                // likely.
                for (String piece : new String[] {"[datalen=1", "1]hello", " world"}) {
                    out.write(piece.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    Thread.sleep(300);
                }
                // poll returns null after 5 s if nothing was delivered, which fails the
                // comparison.
                assertEquals("hello world", received.poll(5, TimeUnit.SECONDS));
                noConnection(server);
            } finally {
                // Stopped even when an assertion fails, so the client's threads do not outlive the
                // test.
                client.stop();
            }
        }
    }

    /** Destroying the quote service closes its socket, and nothing connects again. */
    @Test
    public void destroyedServiceClosesItsSocketForGood() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            Intent intent = new Intent().putExtra(RealDataServer.MSG, "{A}\tHeartbeat")
                    .putExtra(RealDataServer.IP, "127.0.0.1").putExtra(RealDataServer.PORT, server.getLocalPort())
                    .putExtra(RealDataServer.TIME, 2000L);
            ServiceController<QuotationRealDataServer> service =
                    Robolectric.buildService(QuotationRealDataServer.class, intent).create().startCommand(0, 1);
            try (Socket peer = server.accept()) {
                service.destroy();
                // Each read waits at most 500 ms: -1 means the service closed the socket, and a
                // timeout means it is still open, retried until 5 s have passed.
                peer.setSoTimeout(500);
                InputStream in = peer.getInputStream();
                long end = System.currentTimeMillis() + 5000;
                boolean closed = false;
                while (!closed && System.currentTimeMillis() < end) {
                    try {
                        closed = in.read() == -1;
                    } catch (SocketTimeoutException e) {
                        // still open
                    }
                }
                assertTrue("socket still open", closed);
            }
            // After destroy, no reconnection may arrive within the 3 s of noConnection.
            noConnection(server);
        }
    }

    private static void noConnection(ServerSocket server) throws Exception {
        // A connection accepted within 3 s fails the test; the expected timeout ends the check.
        server.setSoTimeout(3000);
        try (Socket extra = server.accept()) {
            fail("a second connection");
        } catch (SocketTimeoutException expected) {
            // none came
        }
    }
}
