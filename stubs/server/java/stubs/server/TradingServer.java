/*
 * Stand-in for the trading server, written for this project: starts the SOAP endpoints and the
 * quote feed on 127.0.0.1.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

/**
 * SOAP on 127.0.0.1:8622 (trading) and :8722 (simulation and registration), both on one state,
 * and the quote socket on the port named in seed.properties.
 */
public final class TradingServer {

    private static TradingServer running;

    private final Market market = new Market();

    private TradingServer() throws IOException {
        market.reset();
        SoapHandler handler = new SoapHandler(market);
        for (int port : new int[] {8622, 8722}) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", handler);
            http.start();
        }
        new QuoteFeed(market, market.quotePort());
    }

    /** Starts the server once per JVM; later calls return the running instance. */
    public static synchronized TradingServer start() {
        if (running == null) {
            try {
                running = new TradingServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** Reloads the seed state: accounts, orders, history, news, settings, latest version and prices. */
    public synchronized void reset() {
        market.reset();
    }

    /** The version UC017 compares against and the address it offers. */
    public synchronized void setLatestVersion(int versionCode, String updateAddr) {
        market.setLatestVersion(versionCode, updateAddr);
    }

    /** Sets a product's State ("0" tradeable) as UC013 reports it. */
    public synchronized void setProductState(String productCode, String state) {
        market.setProductState(productCode, state);
    }

    /** Sets a setting UC014 reports, e.g. GDYXQ. */
    public synchronized void setConfiguration(String key, String value) {
        market.setConfiguration(key, value);
    }

    /** Replaces the news of one NewsType (1 news, 2 notices) with count generated ones. */
    public synchronized void setNews(String type, int count) {
        market.setNews(type, count);
    }

    public static void main(String[] args) throws InterruptedException {
        TradingServer server = start();
        System.out.println("SOAP on 127.0.0.1:8622 and 127.0.0.1:8722 (/JtwPhone.svc), quotes on 127.0.0.1:"
                + server.market.quotePort());
        Thread.currentThread().join();
    }
}
