/*
 * Stand-in for the school's server: a small HTTP server over an in-memory store that is loaded
 * from the plain data files stubs/server/*.json (their top-level keys together). Every answer is computed from the store and the
 * request, with the JSON keys that the app's object classes read. Run it alone with
 * `java stubserver.StubServer [port]`; the tests start it on a free port of 127.0.0.1.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	/** One address of the server: its answer to a request. */
	public interface Route {
		Answer answer(Request request) throws Exception;
	}

	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		/** The parameter's value, or "" when it is missing; a repeated one gives its values joined by ",". */
		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	public static class Answer {
		final int status;
		final String type;
		final byte[] body;

		public Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Answer json(Object value) {
			String text = value instanceof JsonElement ? value.toString() : new Gson().toJson(value);
			return new Answer(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Answer notFound() {
			return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	public static final File DATA = new File(System.getProperty("krusomsri.store", "stubs/server"));

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private JsonObject store;

	public StubServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	/** The base address that the app's KrusomsriApplication.URL is set to. */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Loads the store again from the data files and registers every address anew, dropping every change. */
	public synchronized void reset() throws IOException {
		ContentRoutes.register(this);
		AccountRoutes.register(this);
		ProfileRoutes.register(this);
		StudyRoutes.register(this);
		store = new JsonObject();
		for (File file : DATA.listFiles((dir, name) -> name.endsWith(".json"))) {
			JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : data.entrySet()) {
				if (store.has(e.getKey())) {
					// Objects of the same name, such as "images", are joined
					for (Map.Entry<String, JsonElement> member : e.getValue().getAsJsonObject().entrySet()) {
						store.getAsJsonObject(e.getKey()).add(member.getKey(), member.getValue());
					}
				} else {
					store.add(e.getKey(), e.getValue());
				}
			}
		}
	}

	public synchronized JsonObject store() {
		return store;
	}

	/** A path is either exact ("/service/login2") or a prefix ending with "/" ("/images/"). */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Answer answer;
		try {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
			parse(exchange.getRequestURI().getRawQuery(), request.params);
			if ("POST".equals(request.method)) {
				parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
			}
			Route route = routes.get(request.path);
			if (route == null) {
				route = routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1));
			}
			synchronized (this) {
				answer = route == null ? Answer.notFound() : route.answer(request);
			}
		} catch (Exception e) {
			answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		exchange.sendResponseHeaders(answer.status, answer.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer.body);
		out.close();
	}

	private static void parse(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.merge(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + "," + b);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server at " + server.base());
	}
}
