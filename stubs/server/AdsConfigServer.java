// A stand-in for the app's ad-config server (the endpoint AdsService calls): a single-file
// program with no dependencies. Run: java stubs/server/AdsConfigServer.java PORT FILE
// It listens on 127.0.0.1:PORT, answers GET /Ads with FILE's content (application/json,
// read on each request), 404 for any other path, 405 for other methods on /Ads, and prints
// "listening on 127.0.0.1:PORT" once it is ready.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsConfigServer {
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java AdsConfigServer.java PORT FILE");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path file = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!path.equals("/Ads")) {
                    send(exchange, 404, "text/plain", "not found\n".getBytes("UTF-8"));
                } else if (!exchange.getRequestMethod().equals("GET")) {
                    send(exchange, 405, "text/plain", "method not allowed\n".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
