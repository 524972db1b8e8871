package media.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the video download server (http://media.example/...), which can't be had here:
 * an HTTP server on this machine that serves the files of one folder, each under the last part of
 * the request's path. It takes proxy-form requests, so a run points http.proxyHost and
 * http.proxyPort at it and the URLs in Const stay as they are.
 * By hand: java -cp target/classes media.example.DownloadServer FOLDER PORT
 */
public class DownloadServer {
	private HttpServer server;

	public DownloadServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				File f = new File(folder, path.substring(path.lastIndexOf('/') + 1));
				if (!f.isFile()) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.getResponseHeaders().set("Content-Type", "video/mp4");
					ex.sendResponseHeaders(200, f.length());
					try (OutputStream out = ex.getResponseBody()) {
						Files.copy(f.toPath(), out);
					}
				}
				ex.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		DownloadServer s = new DownloadServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " at 127.0.0.1:" + s.getPort());
	}
}
