/*
 * Stand-in for the update server update.example, which these machines lack. A small HTTP server
 * on this machine that answers every GET with the file of the same name beside this source, so the
 * version document app-version.xml and the download pages it names. It also answers request lines
 * that carry a full URL, as a client sends them to a proxy, so the program reaches it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and its own URL left unchanged.
 *
 * Start, from the repository root: java stubs/update/UpdateServer.java [port [folder]]
 * (default port 8089, folder stubs/update)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        final File folder = new File(args.length > 1 ? args[1] : "stubs/update");
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The path of a full URL and of a plain path are read alike.
            final File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            final byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".html") ? "text/html; charset=UTF-8" : "text/xml");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("update stand-in serving " + folder + " on 127.0.0.1:" + port);
    }
}
