package stub;

import static stub.SdkServer.json;
import static stub.SdkServer.user;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.SdkServer.Account;

/**
 * Stand-in for the SDK server's float-widget endpoints (the account centre): gift packs and their
 * cdkeys, articles, strategies, games, the pay and recharge logs, questions, and the account's
 * phone and password; plus the game box download. State in memory; tests and runs fill it with
 * the add methods.
 */
public class FloatApi {

	public final List<JSONObject> gifts = new CopyOnWriteArrayList<JSONObject>();
	/** Cdkeys not yet given out, by gift_id. */
	public final Map<String, LinkedList<String>> cdkeys = new ConcurrentHashMap<String, LinkedList<String>>();
	/** Lists by uid: claimed gifts (with cdkey), pay log, recharge log, questions and answers. */
	public final Map<Long, List<JSONObject>> myGifts = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<Long, List<JSONObject>> payLogs = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<Long, List<JSONObject>> rechargeLogs = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<Long, List<JSONObject>> questions = new ConcurrentHashMap<Long, List<JSONObject>>();
	/** Articles by type (5 news, 4 activity, 2 strategy, 6 game data). */
	public final Map<String, List<JSONObject>> articles = new ConcurrentHashMap<String, List<JSONObject>>();
	public final List<JSONObject> strategies = new CopyOnWriteArrayList<JSONObject>();
	public final List<String> games = new CopyOnWriteArrayList<String>();
	/** The game box file, served at game/down. */
	public String gameBox = "game box package";
	private int nextId = 101;

	public FloatApi(final SdkServer server) {
		server.routes.put("float/userInfo", form -> user(signedIn(server, form), 0, ""));
		server.routes.put("float/gifts", form -> new JSONArray(gifts));
		server.routes.put("float/getGift", form -> {
			Account a = signedIn(server, form);
			String id = form.get("gift_id");
			for (JSONObject g : list(myGifts, a.uid)) {
				if (g.getString("gift_id").equals(id)) {
					return json("is_success", 0, "body", "您已领取过该礼包");
				}
			}
			LinkedList<String> keys = cdkeys.get(id);
			if (keys == null || keys.isEmpty()) {
				return json("is_success", 0, "body", "礼包已领完");
			}
			JSONObject gift = null;
			for (JSONObject g : gifts) {
				gift = g.getString("gift_id").equals(id) ? g : gift;
			}
			String cdkey = keys.removeFirst();
			list(myGifts, a.uid).add(new JSONObject(gift.toString()).put("cdkey", cdkey));
			return json("is_success", 1, "body", "领取成功", "cdkey", cdkey, "get_time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "release_time",
					gift.getString("end_time"));
		});
		server.routes.put("float/myGifts", form -> new JSONArray(list(myGifts, signedIn(server, form).uid)));
		server.routes.put("float/strategies", form -> new JSONArray(strategies));
		server.routes.put("float/articles", form -> new JSONArray(list(articles, form.get("type"))));
		server.routes.put("float/games", form -> new JSONArray(games));
		server.routes.put("float/payLog", form -> json("success", 0, "payLogs",
				new JSONArray(list(payLogs, signedIn(server, form).uid))));
		server.routes.put("float/rechargeLog", form -> json("success", 0, "payLogs",
				new JSONArray(list(rechargeLogs, signedIn(server, form).uid))));
		server.routes.put("float/questions", form -> new JSONArray(list(questions, signedIn(server, form).uid)));
		server.routes.put("float/addFaq", form -> {
			list(questions, signedIn(server, form).uid).add(json("content", form.get("content"), "type", 2));
			return json("success", 0, "body", "提交成功");
		});
		server.routes.put("float/sms", form -> {
			signedIn(server, form);
			server.sendSms(form.get("phone"), "您的验证码是" + server.newCode());
			return json("success", 0, "body", "验证码已发送");
		});
		server.routes.put("float/bindPhone", form -> {
			Account a = signedIn(server, form);
			if (!form.get("code").equals(lastCode(server, form.get("phone")))) {
				return json("success", 1, "body", "验证码错误");
			}
			a.phone = form.get("phone");
			return json("success", 0, "body", "绑定成功");
		});
		server.routes.put("float/modifyPhone", form -> {
			Account a = signedIn(server, form);
			if (a.phone == null || !form.get("code").equals(lastCode(server, a.phone))) {
				return json("success", 1, "body", "验证码错误");
			}
			a.phone = form.get("phone");
			return json("success", 0, "body", "修改成功");
		});
		server.routes.put("float/modifyPassword", form -> {
			Account a = signedIn(server, form);
			if (!a.password.equals(form.get("oldPassword"))) {
				return json("success", 1, "body", "原密码错误");
			}
			a.password = form.get("newPassword");
			return json("success", 0, "body", "密码修改成功");
		});
		server.routes.put("game/down", form -> gameBox);
	}

	/** Adds a gift pack with its cdkeys; returns its gift_id. */
	public synchronized String addGift(String name, String... keys) throws Exception {
		String id = String.valueOf(nextId++);
		gifts.add(json("gift_id", id, "name", name, "description", name + "礼包", "create_time",
				"2024-01-01", "end_time", "2030-12-31", "howto", "游戏内兑换"));
		cdkeys.put(id, new LinkedList<String>(Arrays.asList(keys)));
		return id;
	}

	/** Adds an article of the type; returns its id. */
	public synchronized String addArticle(int type, String title) throws Exception {
		String id = String.valueOf(nextId++);
		list(articles, String.valueOf(type)).add(json("id", id, "title", title));
		return id;
	}

	public synchronized String addStrategy(String title) throws Exception {
		String id = String.valueOf(nextId++);
		strategies.add(json("id", id, "title", title));
		return id;
	}

	/** Logs an order of the account (money in cents) in its pay or recharge log. */
	public void addLog(Map<Long, List<JSONObject>> log, Account a, String goods, long money) throws Exception {
		list(log, a.uid).add(json("id", "D" + (nextId++), "goods", goods, "money", money));
	}

	private static Account signedIn(SdkServer server, Map<String, String> form) throws Exception {
		Account a = server.auth(form);
		if (a == null) {
			throw new Exception("not signed in");
		}
		return a;
	}

	/** The code in the last SMS sent to the phone. */
	private static String lastCode(SdkServer server, String phone) {
		Matcher m = Pattern.compile("\\d{4,8}").matcher(String.valueOf(server.lastSms(phone)));
		return m.find() ? m.group() : null;
	}

	/** The list of the key, made empty at first use. */
	public static synchronized <K> List<JSONObject> list(Map<K, List<JSONObject>> lists, K key) {
		List<JSONObject> list = lists.get(key);
		if (list == null) {
			list = new CopyOnWriteArrayList<JSONObject>();
			lists.put(key, list);
		}
		return list;
	}
}
