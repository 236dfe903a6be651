/*
 * Stand-in for the message server that com.caldarex.messagesdk.MessageSdkHelper reports to: a JDK
 * HttpServer on 127.0.0.1, in memory, started in-process by tests at the URL that
 * MessageSdkHelper.SERVER_URL is set to. It records each JSON report it is sent; while a test sets
 * failing, it answers 500 (and still counts the call).
 */
package standin.yyjia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageServer {

    private final HttpServer server;
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final AtomicInteger calls = new AtomicInteger();
    public volatile boolean failing;

    public MessageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                calls.incrementAndGet();
                String body = ApiServer.read(exchange);
                int status = 200;
                if (failing) {
                    status = 500;
                } else {
                    try {
                        reports.add(new JSONObject(body));
                    } catch (JSONException e) {
                        status = 400;
                    }
                }
                ApiServer.send(exchange, status, "text/plain", "{}");
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }
}
