package stub;

import static stub.SdkServer.json;
import static stub.SdkServer.user;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stub.SdkServer.Account;

/**
 * Stand-in for the SDK server's payment endpoints (the maker's billing service, which can't be
 * had): orders, the accounts' bound cards, coin balances (Account.money) and bills, in memory.
 * Nothing gets paid by itself: bills answer "not paid" and coin payments are refused until a
 * test's own call (markPaid) marks the order paid.
 */
public class PayApi {

	/** An order on the server: its own id (p2_Order, req_id), the game's order id, cents. */
	public static class Bill {
		public String id;
		public String gameOrderId;
		public long uid;
		public long money;
		/** 1: a coin recharge, which credits the coins once paid; 0: a game order. */
		public int payType;
		public int mentid;
		/** The last confirmation's form, as the pay screen filled it in. */
		public Map<String, String> confirmed;
		String smsCode;
		boolean credited;
	}

	public final Map<String, Bill> orders = new ConcurrentHashMap<String, Bill>();
	/** Bound cards by uid ({id, name, phone}): credit cards and debit cards. */
	public final Map<Long, List<JSONObject>> banks = new ConcurrentHashMap<Long, List<JSONObject>>();
	public final Map<Long, List<JSONObject>> cashbanks = new ConcurrentHashMap<Long, List<JSONObject>>();
	/** The payment help, questions (type 2) and answers (type 1). */
	public final List<JSONObject> help = new CopyOnWriteArrayList<JSONObject>();
	/** Bill queries still to answer 701 (result not known yet), for the client's retry. */
	public final AtomicInteger pending = new AtomicInteger();
	/** Order ids (the game's or the server's) that tests marked paid. */
	private final Set<String> paid = ConcurrentHashMap.newKeySet();
	private final AtomicInteger nextId = new AtomicInteger(1);

	public PayApi(final SdkServer server) throws Exception {
		help.add(json("content", "充值卡支付后多久到账？", "type", 2));
		help.add(json("content", "一般1分钟内到账，请勿重复支付。", "type", 1));
		server.routes.put("pay/money", form -> {
			Account a = signedIn(server, form);
			return user(a, 0, "").put("banks", new JSONArray(cards(banks, a.uid)))
					.put("cashbanks", new JSONArray(cards(cashbanks, a.uid)));
		});
		server.routes.put("pay/yayapay", form -> {
			Account a = signedIn(server, form);
			long money = Long.parseLong(form.get("money"));
			if (!paid.contains(String.valueOf(form.get("order_id")))) {
				return json("success", 1, "error_msg", "支付未完成");
			}
			synchronized (a) {
				if (a.money < money) {
					return json("success", 1, "error_msg", "丫丫币余额不足");
				}
				a.money -= money;
			}
			return json("success", 0, "error_msg", "");
		});
		server.routes.put("pay/order", form -> {
			Account a = signedIn(server, form);
			Bill b = new Bill();
			b.id = "P" + nextId.getAndIncrement();
			b.gameOrderId = form.get("order_id");
			b.uid = a.uid;
			b.money = Long.parseLong(form.get("money"));
			b.payType = Integer.parseInt(form.get("paytype"));
			b.mentid = Integer.parseInt(form.get("mentid"));
			orders.put(b.id, b);
			if (b.mentid == 2) {
				return json("success", 0, "method", "get", "action",
						"http://127.0.0.1:" + SdkServer.PORT + "/pay/page?req_id=" + b.id
						+ "&out_trade_no=\"" + b.id + "\"");
			}
			return json("success", 0, "params", json("p2_Order", b.id));
		});
		server.routes.put("pay/page", form -> {
			Bill b = orders.get(form.get("req_id"));
			return "<html><body>" + (b == null ? "订单不存在" : "订单 " + b.id + "：" + b.money / 100.0 + " 元")
					+ "</body></html>";
		});
		server.routes.put("pay/confirm", form -> {
			Account a = signedIn(server, form);
			Bill b = orders.get(String.valueOf(form.get("p2_Order")));
			if (b == null || b.uid != a.uid) {
				return json("success", 1, "error_msg", "订单不存在");
			}
			b.confirmed = form;
			String bindId = form.get("bind_id");
			if (bindId == null) {
				// A new card or a prepaid card: handed on to the bank or card operator.
				return json("success", 0, "error_msg", "");
			}
			JSONObject card = card(a.uid, bindId);
			if (card == null) {
				return json("success", 1, "error_msg", "银行卡不存在");
			}
			if (form.get("smscode") == null) {
				b.smsCode = server.newCode();
				server.sendSms(card.getString("phone"), "您的支付验证码是" + b.smsCode);
				return json("success", 1, "error_msg", "验证码已发送到" + card.getString("name") + "预留的手机");
			}
			if (!form.get("smscode").equals(b.smsCode)) {
				return json("success", 1, "error_msg", "验证码错误");
			}
			return json("success", 0, "error_msg", "");
		});
		server.routes.put("pay/bill", form -> {
			Account a = signedIn(server, form);
			if (pending.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
				return json("success", 1, "error_code", 701, "error_msg", "支付结果确认中");
			}
			Bill b = orders.get(String.valueOf(form.get("order_id")));
			if (b == null || !(paid.contains(b.id) || paid.contains(String.valueOf(b.gameOrderId)))) {
				return json("success", 1, "error_msg", "订单未支付");
			}
			synchronized (b) {
				if (b.payType == 1 && !b.credited) {
					a.money += b.money;
					b.credited = true;
				}
			}
			return json("success", 0, "body", "支付成功");
		});
		server.routes.put("pay/help", form -> new JSONArray(help));
	}

	/** For tests: the order (the game's id or the server's) has been paid. */
	public void markPaid(String orderId) {
		paid.add(orderId);
	}

	/** Binds a card to the account: a credit card (true) or a debit card; returns its id. */
	public String addCard(Account a, boolean credit, String name, String phone) throws Exception {
		String id = "B" + nextId.getAndIncrement();
		cards(credit ? banks : cashbanks, a.uid).add(json("id", id, "name", name, "phone", phone));
		return id;
	}

	private List<JSONObject> cards(Map<Long, List<JSONObject>> byUid, long uid) {
		return byUid.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JSONObject>());
	}

	private JSONObject card(long uid, String id) throws Exception {
		for (JSONObject c : cards(banks, uid)) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		for (JSONObject c : cards(cashbanks, uid)) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static Account signedIn(SdkServer server, Map<String, String> form) throws Exception {
		Account a = server.auth(form);
		if (a == null) {
			throw new Exception("not signed in");
		}
		return a;
	}
}
