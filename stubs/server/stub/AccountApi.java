package stub;

import static stub.SdkServer.json;
import static stub.SdkServer.user;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.SdkServer.Account;

/**
 * Stand-in for the SDK server's account endpoints (sign-in, registration, password recovery):
 * codes go to the phones' outbox; the one-key registration SMS arrives through receiveSms.
 */
public class AccountApi {

	/** Codes sent, by phone. */
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Registration SMS received: token → sender's phone. */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	public AccountApi(final SdkServer server) {
		server.routes.put("account/login", form -> {
			Account a = server.accounts.get(form.get("userName"));
			if (a == null || !a.password.equals(form.get("password"))) {
				return json("success", 1, "body", "用户名或密码错误");
			}
			return user(a, 0, "登录成功");
		});
		server.routes.put("account/loginCode", form -> sendCode(server, form.get("phone")));
		server.routes.put("account/loginSecurity", form -> {
			String phone = form.get("phone");
			if (phone == null || !form.get("code").equals(codes.get(phone))) {
				return json("success", 1, "body", "验证码错误");
			}
			Account a = server.byPhone(phone);
			if (a == null) {
				return user(server.addAccount(phone, server.newCode(), phone), 2, "已为该手机创建账号");
			}
			return user(a, 0, "登录成功");
		});
		server.routes.put("account/fetchSms", form -> {
			String phone = tokens.get(form.get("token"));
			if (phone == null) {
				return json("success", 1, "body", "等待短信");
			}
			if (server.byPhone(phone) != null) {
				return json("success", 2, "body", "该手机已注册账号");
			}
			return user(server.addAccount(phone, server.newCode(), phone), 0, "注册成功");
		});
		server.routes.put("account/register", form -> {
			if (server.accounts.containsKey(form.get("userName"))) {
				return json("success", 1, "body", "用户名已存在");
			}
			return user(server.addAccount(form.get("userName"), form.get("password"), null), 0,
					"注册成功");
		});
		server.routes.put("account/authCode", form -> {
			Account a = server.accounts.get(form.get("userName"));
			if (a == null || a.phone == null) {
				return json("success", 1, "body", "该账号不存在或未绑定手机");
			}
			return sendCode(server, a.phone);
		});
		server.routes.put("account/resetPassword", form -> {
			Account a = server.accounts.get(form.get("userName"));
			if (a == null || a.phone == null || !form.get("code").equals(codes.get(a.phone))) {
				return json("success", 1, "body", "验证码错误");
			}
			a.password = server.newCode();
			return json("success", 0, "body", "密码已重置", "password", a.password);
		});
	}

	private Object sendCode(SdkServer server, String phone) throws Exception {
		String code = server.newCode();
		codes.put(phone, code);
		server.sendSms(phone, "您的验证码是" + code);
		return json("success", 0, "body", "验证码已发送到手机");
	}

	/** The registration number receives an SMS from the phone, as the carrier delivers it. */
	public void receiveSms(String fromPhone, String text) {
		tokens.put(text, fromPhone);
	}
}
