package com.dalmeza.sdk.payment.engine;

import android.content.Context;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Faq;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * The payment engine: the SDK server's payment calls (orders by the chosen pay way, card
 * confirmation, bill queries, the coin balance and coin payments, the help questions).
 */
public class ObtainData {

	/**
	 * Orders the payment of the order by the pay way the user chose (AgentApp.mentid); payType 1 is
	 * a coin recharge, 0 a game order.
	 */
	public static PayResult payment(Context context, Order order, User user, int payType)
			throws Exception {
		// This is the same request as creditCardPayment, with the phone left null.
		return creditCardPayment(context, order, user, null, payType);
	}

	/** As payment, with the phone number that the card holder gave. */
	public static PayResult creditCardPayment(Context context, Order order, User user,
			String phone, int payType) throws Exception {
		// mentid is read from AgentApp, so the pay way has to be chosen before this call.
		return HttpUtil.getObject(PayResult.class, "pay/order", "uid", user.uid + "", "token",
				user.token, "app_id", DeviceUtil.getGameId(context), "mentid",
				AgentApp.mentid + "", "paytype", payType + "", "order_id", order.id, "goods",
				order.goods, "money", order.money + "", "notify_url", order.notifyUrl, "phone",
				phone);
	}

	/** Sends the payment's params, as the pay screen has filled them in. */
	public static ConfirmPay confirmPay(PayResult payResult) throws Exception {
		// The params are flattened into key, value pairs in the map's iteration order: {a=1, b=2}
		// becomes [a, 1, b, 2].
		String[] form = new String[payResult.params.size() * 2];
		int i = 0;
		for (Map.Entry<String, String> param : payResult.params.entrySet()) {
			form[i++] = param.getKey();
			form[i++] = param.getValue();
		}
		// Only the params are sent, so uid, token or app_id have to be in them already.
		return HttpUtil.getObject(ConfirmPay.class, "pay/confirm", form);
	}

	/** Whether the order has been paid. */
	public static BillResult getBillResult(Context context, User user, Order order)
			throws Exception {
		// The order id alone identifies the bill, so mPayOrder.id has to hold the id of the order
		// being paid.
		return HttpUtil.getObject(BillResult.class, "pay/bill", "uid", user.uid + "", "token",
				user.token, "app_id", DeviceUtil.getGameId(context), "order_id", order.id);
	}

	/** The user with the current coin balance and bound cards. */
	public static User getMoneyInfo(Context context, User user) throws Exception {
		return HttpUtil.getObject(User.class, "pay/money", "uid", user.uid + "", "token",
				user.token, "app_id", DeviceUtil.getGameId(context));
	}

	/** Pays the order with the user's coins. */
	public static ConfirmPay yayapay(Context context, Order order, User user) throws Exception {
		// Unlike payment, this sends no mentid and no paytype.
		return HttpUtil.getObject(ConfirmPay.class, "pay/yayapay", "uid", user.uid + "", "token",
				user.token, "app_id", DeviceUtil.getGameId(context), "order_id", order.id, "goods",
				order.goods, "money", order.money + "", "notify_url", order.notifyUrl);
	}

	/** The payment help: questions (type 2) and their answers. */
	public static ArrayList<Faq> getHelp(Context context) throws Exception {
		return HttpUtil.getList(Faq.class, "pay/help", "app_id", DeviceUtil.getGameId(context));
	}
}
