package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (the maker's sign-in and billing service, which can't be had):
 * the JDK's HTTP server on this machine, with its state in memory. Requests are forms posted to
 * a path; replies are JSON whose keys are the SDK's domain field names. The account, float-widget
 * and payment endpoints are in AccountApi, FloatApi and PayApi. SMS to phones are kept in an
 * outbox that a test or run reads, as a phone would.
 */
public class SdkServer {

	/** The port of the app setting dalmeza_server. */
	public static final int PORT = 18765;

	public interface Route {
		Object handle(Map<String, String> form) throws Exception;
	}

	/** An account on the server; money is the coin balance in cents. */
	public static class Account {
		public long uid;
		public String userName;
		public String password;
		public String phone;
		public String token;
		public long money;
		public String nick = "";
		public String lasttime = "";
	}

	public final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** SMS sent to phones, in order: {phone, text}. */
	public final List<String[]> outbox = new ArrayList<String[]>();
	public final Random random = new Random();
	public final AccountApi account;
	public final FloatApi floatwidget;
	public final PayApi pay;
	private final HttpServer http;
	private long nextUid = 10001;

	public SdkServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				serve(exchange);
			}
		});
		account = new AccountApi(this);
		floatwidget = new FloatApi(this);
		pay = new PayApi(this);
		http.start();
	}

	public static SdkServer start() throws Exception {
		return new SdkServer(PORT);
	}

	public void stop() {
		http.stop(0);
	}

	/** Creates an account, as a registration does. */
	public synchronized Account addAccount(String userName, String password, String phone) {
		Account a = new Account();
		a.uid = nextUid++;
		a.userName = userName;
		a.password = password;
		a.phone = phone;
		a.token = Long.toHexString(random.nextLong());
		accounts.put(userName, a);
		return a;
	}

	/** The account that the form's uid and token sign in, or null. */
	public Account auth(Map<String, String> form) {
		for (Account a : accounts.values()) {
			if (String.valueOf(a.uid).equals(form.get("uid")) && a.token.equals(form.get("token"))) {
				return a;
			}
		}
		return null;
	}

	public Account byPhone(String phone) {
		for (Account a : accounts.values()) {
			if (phone != null && phone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	public synchronized void sendSms(String phone, String text) {
		outbox.add(new String[] { phone, text });
	}

	/** The last SMS sent to the phone, or null. */
	public synchronized String lastSms(String phone) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i)[0].equals(phone)) {
				return outbox.get(i)[1];
			}
		}
		return null;
	}

	/** A fresh 6-digit code. */
	public String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	/** A reply object from names and values. */
	public static JSONObject json(Object... nameValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			o.put((String) nameValues[i], nameValues[i + 1]);
		}
		return o;
	}

	/** The SDK's user object of an account. */
	public static JSONObject user(Account a, int success, String body) throws Exception {
		return json("success", success, "body", body, "uid", a.uid, "token", a.token,
				"userName", a.userName, "password", a.password, "money", String.valueOf(a.money),
				"nick", a.nick, "lasttime", a.lasttime, "phoneActive", a.phone == null ? 0 : 1);
	}

	private void serve(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			Map<String, String> form = parseForm(body.toString("UTF-8"));
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				form.putAll(parseForm(query));
			}
			Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
			int status = 200;
			String reply;
			String type = "application/json; charset=UTF-8";
			if (route == null) {
				status = 404;
				reply = "{}";
			} else {
				reply = String.valueOf(route.handle(form));
				if (reply.startsWith("<")) {
					type = "text/html; charset=UTF-8";
				}
			}
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> parseForm(String text) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
