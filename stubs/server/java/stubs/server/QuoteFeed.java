/*
 * Stand-in for the trading server, written for this project: the real-time quote socket.
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Pushes "[datalen=NN]" + body frames to every connection: about once a second a Real tick per
 * product, and at each new minute the current candle of every period. Heartbeats are read and
 * discarded; a connection that fails or stops reading is dropped.
 */
final class QuoteFeed {

    private final Market market;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    QuoteFeed(Market market, int port) throws IOException {
        this.market = market;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon("quote-accept", () -> {
            try {
                while (true) {
                    connections.add(new Connection(server.accept()));
                }
            } catch (IOException e) {
                // the server socket is gone
            }
        });
        daemon("quote-tick", this::run);
    }

    private void run() {
        long minute = -1;
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis() / 60000;
            for (String body : market.tick(now != minute)) {
                byte[] frame = String.format("[datalen=%02d]%s", body.length(), body).getBytes(StandardCharsets.US_ASCII);
                connections.forEach(c -> c.send(frame));
            }
            minute = now;
        }
    }

    private static void daemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** One client socket with its own reader (heartbeats) and paced writer. */
    private final class Connection {
        private final Socket socket;
        private final BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(500);

        Connection(Socket socket) {
            this.socket = socket;
            daemon("quote-read", this::read);
            daemon("quote-write", this::write);
        }

        void send(byte[] frame) {
            if (!queue.offer(frame)) {
                close();
            }
        }

        private void read() {
            try (InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[256];
                while (in.read(buffer) >= 0) {
                    // heartbeat "{A}\tHeartbeat": nothing to do
                }
            } catch (IOException e) {
                // dropped below
            }
            close();
        }

        private void write() {
            try {
                OutputStream out = socket.getOutputStream();
                while (!socket.isClosed()) {
                    byte[] frame = queue.poll(1, TimeUnit.SECONDS);
                    if (frame != null) {
                        out.write(frame);
                        out.flush();
                        Thread.sleep(50);
                    }
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        private void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
