package com.dalmeza.sdk.utils;

import com.dalmeza.sdk.base.AgentApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SDK server's protocol, shared by the account, float-widget and payment engines: a request
 * is a form posted to a path of the server that the app setting "dalmeza_server" names; the
 * reply is JSON whose keys are the domain classes' field names.
 */
public class HttpUtil {

	/** Posts the form (name, value, name, value, ...) and returns the reply text. */
	public static String post(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// Names and values are read in pairs. A trailing name with no value is dropped.
		for (int i = 0; i + 1 < form.length; i += 2) {
			// A null value drops the whole pair, so optional fields can be passed as null and are
			// left out of the body.
			if (form[i + 1] == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			// Names and values are both encoded as UTF-8 to match the form content type set below.
			body.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(getServer() + path)
				.openConnection();
		// The connect limit is 10 s and the read limit is 30 s. Either timeout makes post throw.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws on an HTTP error status, so callers see a failed request as an
		// exception rather than as reply text.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read blocks until it has at least one byte or reaches the end (-1), so the loop ends
		// only at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return reply.toString("UTF-8");
	}

	/** Posts the form and reads the reply as one object of the given class. */
	public static <T> T getObject(Class<T> type, String path, String... form) throws Exception {
		return toObject(new JSONObject(post(path, form)), type);
	}

	/** Posts the form and reads the reply as a list of objects of the given class. */
	public static <T> ArrayList<T> getList(Class<T> type, String path, String... form) throws Exception {
		return toList(new JSONArray(post(path, form)), type);
	}

	/** The server's address, from the app setting, ending in "/". */
	public static String getServer() {
		// The path is appended directly, so this setting must end in "/" and paths must not start
		// with one.
		return AgentApp.mApp.getString(ResourceUtil.getStringId(AgentApp.mApp, "dalmeza_server"));
	}

	/** Fills the public fields of a new object from the keys of the same name. */
	public static <T> T toObject(JSONObject json, Class<T> type) throws Exception {
		// The class needs a public no-argument constructor.
		T object = type.newInstance();
		// Only public fields are filled, including inherited ones. A key missing from the JSON
		// leaves its field at the value the constructor gave it.
		for (Field field : type.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
				field.set(object, convert(json.get(field.getName()), field.getType(),
						field.getGenericType()));
			}
		}
		return object;
	}

	/**
	 * Each element is converted as if it were a field of the element class. A JSON null element
	 * becomes a null entry.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> toList(JSONArray array, Class<T> type) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add((T) convert(array.get(i), type, type));
		}
		return list;
	}

	private static Object convert(Object value, Class<?> type, Type genericType) throws Exception {
		// JSON null becomes null. Field.set rejects null for an int or long field, so those keys
		// must carry a number.
		if (value == JSONObject.NULL) {
			return null;
		}
		if (type == String.class) {
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			// Going through BigDecimal accepts numbers sent as strings or with a fraction: "12.9"
			// gives 12. Values beyond the int range keep only their low 32 bits.
			return new BigDecimal(value.toString()).intValue();
		}
		if (type == long.class || type == Long.class) {
			return new BigDecimal(value.toString()).longValue();
		}
		if (List.class.isAssignableFrom(type)) {
			// The element class comes from the declared type, e.g. List<User> gives User. The
			// field must be declared with a concrete type argument.
			Type item = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			return toList((JSONArray) value, (Class<?>) item);
		}
		if (Map.class.isAssignableFrom(type)) {
			// Every Map-typed field gets a HashMap of String to String, whatever map type it
			// declares.
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject json = (JSONObject) value;
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.getString(key));
			}
			return map;
		}
		// Any other type is read as a nested object, so the value must be a JSONObject.
		return toObject((JSONObject) value, type);
	}
}
