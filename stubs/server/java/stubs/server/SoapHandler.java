/*
 * Stand-in for the trading server, written for this project: the SOAP 1.1 endpoint.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

/**
 * Serves /JtwPhone.svc (any case): takes the request XML out of ReqXml, lets the market answer it
 * and returns the reply XML escaped inside ProcessResult. Never sends a SOAP Fault.
 */
final class SoapHandler implements HttpHandler {

    private final Market market;

    SoapHandler(Market market) {
        this.market = market;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equalsIgnoreCase("/jtwphone.svc")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String envelope = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String code = "";
        Market.Reply reply;
        try {
            String request = Xml.text(envelope, "ReqXml").trim();
            // The request may arrive escaped once more than SOAP requires.
            for (int i = 0; i < 2 && !request.startsWith("<") && request.contains("&lt;"); i++) {
                request = Xml.unescape(request).trim();
            }
            code = Xml.text(request, "ReqCode").trim();
            reply = market.process(code, Xml.inner(request, "DataBody"));
        } catch (RuntimeException e) {
            reply = new Market.Reply("UL005", "请求无法处理", "");
        }
        System.out.println(code + " -> " + reply.code());
        String body = reply.body().isEmpty() ? "<DataBody/>" : "<DataBody>" + reply.body() + "</DataBody>";
        String xml = "<JTW91G><MsgData><ResHeader>" + Xml.el("ServerTime", Market.TIME.format(LocalDateTime.now()))
                + "<Status>" + Xml.el("ReqCode", code) + Xml.el("ResCode", reply.code()) + Xml.el("ResMsg", reply.msg())
                + "</Status></ResHeader>" + body + "</MsgData></JTW91G>";
        byte[] out = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<ProcessResponse xmlns=\"www.Iphone.com\"><ProcessResult>" + Xml.escape(xml)
                + "</ProcessResult></ProcessResponse></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
