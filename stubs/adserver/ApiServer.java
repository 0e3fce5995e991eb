// Stand-in for the ad service's API server that app.api.ApiClient posts to (the real server is
// not rebuilt): a local HTTP server on this machine that reads each posted `invoke` mutation,
// keeps the type and data of its input, and answers with a message. Tests and the example start
// it and point the `adrop.api.url` setting at url().
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {
    /** One invoke request as the server received it. */
    public static final class Request {
        public final String type;
        public final String data;

        Request(String type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/graphql", this::handle);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/graphql";
    }

    /** The invoke requests received so far, oldest first. */
    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!body.getString("query").contains("invoke(")) {
                throw new JSONException("only the invoke mutation is served");
            }
            JSONObject input = body.getJSONObject("variables").getJSONObject("input");
            String type = input.getString("type");
            requests.add(new Request(type, input.isNull("data") ? null : input.getString("data")));
            JSONObject message = new JSONObject().put("message", type + " received");
            answer = new JSONObject().put("data", new JSONObject().put("invoke", message)).toString();
        } catch (JSONException e) {
            status = 400;
            answer = "{\"data\":null,\"errors\":[{\"message\":" + JSONObject.quote(e.getMessage()) + "}]}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
