package com.dalmeza.sdk.floatwidget.engine;

import android.content.Context;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.Article;
import com.dalmeza.sdk.domain.Faq;
import com.dalmeza.sdk.domain.Gift;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.domain.PayStatusResult;
import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.domain.StrategyInfo;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.HttpUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The float widget's engine: the account centre's calls to the SDK server (user info, gifts,
 * articles, games, logs, questions, phone and password). The user's calls are signed with its
 * uid and token.
 */
public class ObtainData {

	/**
	 * Fetches the account's current info. The given user's uid and token sign the request.
	 */
	public static User getUserInfo(Context context, User user) throws Exception {
		// uid + "" turns the uid into the string form that the params take.
		return HttpUtil.getObject(User.class, "float/userInfo", "uid", user.uid + "", "token",
				user.token);
	}

	/** The game's gift packs; type is the list's kind (the screens ask for 3). */
	public static ArrayList<GiftInfo> getGameGiftList(Context context, int type) throws Exception {
		return HttpUtil.getList(GiftInfo.class, "float/gifts", "app_id",
				DeviceUtil.getGameId(context), "type", type + "");
	}

	/** Claims the gift pack; is_success 1 when a cdkey was given. */
	public static Gift getGameGift(Context context, User user, String giftId) throws Exception {
		return HttpUtil.getObject(Gift.class, "float/getGift", "uid", user.uid + "", "token",
				user.token, "gift_id", giftId);
	}

	/**
	 * The game's strategy guides, for the game id that DeviceUtil reports for this context.
	 */
	public static ArrayList<StrategyInfo> getGameStrategyList(Context context) throws Exception {
		return HttpUtil.getList(StrategyInfo.class, "float/strategies", "app_id",
				DeviceUtil.getGameId(context));
	}

	/** The articles of a type: 5 news, 4 activity, 2 strategy, 6 game data. */
	public static ArrayList<Article> getArticleList(Context context, int type) throws Exception {
		return HttpUtil.getList(Article.class, "float/articles", "app_id",
				DeviceUtil.getGameId(context), "type", type + "");
	}

	/** The recommended games, by name. */
	public static ArrayList<String> getGameList() throws Exception {
		// This method takes no context, so the game id is read through AgentApp.mApp instead.
		return HttpUtil.getList(String.class, "float/games", "app_id",
				DeviceUtil.getGameId(AgentApp.mApp));
	}

	/** The gift packs the user has claimed, with their cdkeys. */
	public static ArrayList<GiftInfo> getGifts(Context context, User user) throws Exception {
		return HttpUtil.getList(GiftInfo.class, "float/myGifts", "uid", user.uid + "", "token",
				user.token);
	}

	/**
	 * The user's payment records, signed with the uid and token.
	 */
	public static PayStatusResult getPayLog(Context context, User user) throws Exception {
		return HttpUtil.getObject(PayStatusResult.class, "float/payLog", "uid", user.uid + "",
				"token", user.token);
	}

	/**
	 * The user's recharge records. The call is signed like the payment log, but goes to its own
	 * path.
	 */
	public static PayStatusResult getRechargeLog(Context context, User user) throws Exception {
		return HttpUtil.getObject(PayStatusResult.class, "float/rechargeLog", "uid",
				user.uid + "", "token", user.token);
	}

	/** The user's questions (type 2) and the answers to them, in order. */
	public static LinkedList<Faq> getQuestionList(Context context, User user) throws Exception {
		// The server's list is copied into a LinkedList, which keeps the server's order.
		return new LinkedList<Faq>(HttpUtil.getList(Faq.class, "float/questions", "uid",
				user.uid + "", "token", user.token));
	}

	/**
	 * Posts the user's new question. Nothing is returned, so a failure shows up only as an
	 * exception.
	 */
	public static void addFaq(Context context, User user, String content) throws Exception {
		HttpUtil.post("float/addFaq", "uid", user.uid + "", "token", user.token, "content",
				content);
	}

	/** Has the server send a code to the phone that is to be bound. */
	public static Result sendSms(Context context, User user, String phone) throws Exception {
		return HttpUtil.getObject(Result.class, "float/sms", "uid", user.uid + "", "token",
				user.token, "phone", phone);
	}

	/**
	 * Binds the phone, using the code that sendSms had sent to it.
	 */
	public static Result bindPhone(Context context, User user, String phone, String code)
			throws Exception {
		return HttpUtil.getObject(Result.class, "float/bindPhone", "uid", user.uid + "", "token",
				user.token, "phone", phone, "code", code);
	}

	/** Binds the new phone, with the code sent to the account's phone. */
	public static Result modifyPhone(Context context, User user, String phone, String code)
			throws Exception {
		return HttpUtil.getObject(Result.class, "float/modifyPhone", "uid", user.uid + "",
				"token", user.token, "phone", phone, "code", code);
	}

	/**
	 * Both the old and the new password are sent, along with the uid and token.
	 */
	public static Result modifyPassword(Context context, User user, String oldPassword,
			String newPassword) throws Exception {
		return HttpUtil.getObject(Result.class, "float/modifyPassword", "uid", user.uid + "",
				"token", user.token, "oldPassword", oldPassword, "newPassword", newPassword);
	}
}
