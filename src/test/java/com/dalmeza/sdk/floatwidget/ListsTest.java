/*
 * Covers the centre's list screens against the stub float server. Most tests seed the server's
 * data, open the screen, wait through rows() for an adapter and read row views by id through
 * cell(). Other tests check failures that close a screen with the network toast, the URLs of the
 * forum and article web pages, and gift claims whose cdkey dialog copies the key to the clipboard.
 */
package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.engine.ObtainData;
import com.dalmeza.sdk.floatwidget.ui.ArticleListActivity;
import com.dalmeza.sdk.floatwidget.ui.ArticleShowActivity;
import com.dalmeza.sdk.floatwidget.ui.FaqListActivity;
import com.dalmeza.sdk.floatwidget.ui.GameBBSActivity;
import com.dalmeza.sdk.floatwidget.ui.GameGiftActivity;
import com.dalmeza.sdk.floatwidget.ui.GiftListActivity;
import com.dalmeza.sdk.floatwidget.ui.MoreGamesActivity;
import com.dalmeza.sdk.floatwidget.ui.MyGiftActivity;
import com.dalmeza.sdk.floatwidget.ui.NewsStrategyActivity;
import com.dalmeza.sdk.floatwidget.ui.PayLogActivity;
import com.dalmeza.sdk.floatwidget.ui.RechargeLogActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.FloatApi;
import stub.SdkServer;

/** The account centre's lists: logs, questions, forum, games, articles and gifts. */
public class ListsTest extends FloatTestBase {

	private static void tap(ListView list, int position) {
		// The row view is built first and passed along, so item click handlers that read the
		// clicked view get one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the gift and claims it in its dialog; returns the cdkey dialog that follows. */
	private static AlertDialog claim(ListView gifts) throws Exception {
		tap(gifts, 0);
		// The gift's info dialog comes first; confirming it requests the claim, and the next
		// dialog, told apart by identity, holds the cdkey.
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != info);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Copies the dialog's cdkey and returns the clipboard's text. */
	private static String copy(Activity screen, AlertDialog cdkey) throws Exception {
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// Clipboard text stays null until the copy button's handler sets it.
		cdkey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> clipboard.getText() != null);
		return clipboard.getText().toString();
	}

	private static String url(Activity page, String id) {
		return shadowOf((WebView) view(page, id)).getLastLoadedUrl();
	}

	@Test
	public void payLogListsOrdersAndEmptyRechargeLogShowsEmptyView() throws Exception {
		signIn();
		// Log amounts are in hundredths: 1250 shows as 12.50. With a row present, both the loading
		// text and the no-data image must be hidden.
		server.floatwidget.addLog(server.floatwidget.payLogs, account, "元宝", 1250);
		PayLogActivity pay = open(PayLogActivity.class);
		ListView orders = rows(pay, "lv_log_content");
		assertEquals(1, orders.getCount());
		assertEquals("元宝", cell(orders, 0, "tv_order_goods"));
		assertEquals("12.50", cell(orders, 0, "tv_order_money"));
		assertEquals(View.GONE, view(pay, "tv_loading").getVisibility());
		assertEquals(View.GONE, view(pay, "iv_nodata").getVisibility());

		RechargeLogActivity recharge = open(RechargeLogActivity.class);
		// An empty log still gets an adapter, with zero rows, and the no-data image shows.
		assertEquals(0, rows(recharge, "lv_log_content").getCount());
		assertEquals(View.VISIBLE, view(recharge, "iv_nodata").getVisibility());
	}

	@Test
	public void faqListsQuestionsAndAnswersAndAsksANewOne() throws Exception {
		signIn();
		// Entries go straight into the server's question list for this uid. The question sent
		// later is appended to the same list, with type 2 like the seeded question, while the
		// seeded answer has type 1.
		List<JSONObject> faqs = FloatApi.list(server.floatwidget.questions, account.uid);
		faqs.add(SdkServer.json("content", "怎么充值?", "type", 2));
		faqs.add(SdkServer.json("content", "点充值按钮", "type", 1));
		FaqListActivity faq = open(FaqListActivity.class);
		ListView list = rows(faq, "lv_log_content");
		assertEquals(2, list.getCount());
		assertEquals("点充值按钮", cell(list, 1, "tv_faq_content"));
		// An empty question is refused with a toast before any request.
		click(faq, "btn_send");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		type(faq, "et_content", "礼包在哪领?");
		click(faq, "btn_send");
		// Sending adds a third row, clears the input and stores the question on the server.
		waitFor(() -> list.getCount() == 3);
		assertEquals("礼包在哪领?", cell(list, 2, "tv_faq_content"));
		assertEquals("", text(faq, "et_content"));
		assertEquals(2, faqs.get(2).getInt("type"));
	}

	@Test
	public void faqListThatFailsClosesAndAQuestionSentMeanwhileStillGoes() throws Exception {
		signIn();
		// The list request fails. A question sent meanwhile must still reach the server, while the
		// screen clears its input and closes with the network toast.
		failRoute("float/questions");
		FaqListActivity faq = open(FaqListActivity.class);
		type(faq, "et_content", "礼包在哪领?");
		click(faq, "btn_send");
		waitFor(() -> text(faq, "et_content").isEmpty() && faq.isFinishing());
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
		assertEquals("礼包在哪领?", FloatApi.list(server.floatwidget.questions, account.uid).get(0).getString("content"));
	}

	@Test
	public void listsThatCannotLoadCloseAndSaySo() throws Exception {
		signIn();
		// With the server stopped, both screens must close with the network toast. Toasts are
		// reset between them so the second check sees a new one, and the gift screen's progress
		// dialog must be hidden.
		server.stop();
		ArticleListActivity articles = open(ArticleListActivity.class);
		waitFor(articles::isFinishing);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		MyGiftActivity gifts = open(MyGiftActivity.class);
		waitFor(gifts::isFinishing);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
		assertTrue(!gifts.mpDialog.isShowing());
	}

	@Test
	public void forumOpensTheGamesBbsSignedIn() throws Exception {
		signIn();
		GameBBSActivity bbs = open(GameBBSActivity.class);
		// The forum URL carries the app id, the account's uid and its token.
		assertEquals("https://passport.gamesite.example/api/go_bbs?app_id=1001&uid=" + account.uid
				+ "&token=" + account.token, url(bbs, "wv_bbs"));
		WebView web = (WebView) view(bbs, "wv_bbs");
		// Driving the chrome client's progress to 100 must hide the progress bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, view(bbs, "pb_bbs").getVisibility());
	}

	@Test
	public void moreGamesListsTheRecommendedGames() throws Exception {
		// No sign-in is needed; the recommended games list comes straight from the server.
		server.floatwidget.games.add("星辰传说");
		ListView list = rows(open(MoreGamesActivity.class), "lv_log_content");
		assertEquals(1, list.getCount());
		assertEquals("星辰传说", cell(list, 0, "tv_game_name"));
	}

	@Test
	public void strategyButtonOpensItsArticlesThenTheArticlePage() throws Exception {
		// Two articles are added with types 2 and 5; the strategy button's list must show only the
		// type-2 article.
		String id = server.floatwidget.addArticle(2, "新手攻略");
		server.floatwidget.addArticle(5, "开服公告");
		click(open(NewsStrategyActivity.class), "btn_strategy");
		ArticleListActivity articles = follow(ArticleListActivity.class);
		assertEquals("游戏攻略", text(articles, "tv_title"));
		ListView list = rows(articles, "lv_log_content");
		assertEquals(1, list.getCount());
		assertEquals("新手攻略", cell(list, 0, "tv_article_title"));
		// Tapping the row opens the article page at a URL built from the article id.
		tap(list, 0);
		assertEquals("http://www.gamesite.example/wap/article/" + id + "?display=m",
				url(follow(ArticleShowActivity.class), "wv_webview"));
	}

	@Test
	public void giftClaimShowsCdkeyToCopyAndASecondClaimIsRefused() throws Exception {
		signIn();
		server.floatwidget.addGift("新手礼包", "KEY-1", "KEY-2");
		GiftListActivity screen = open(GiftListActivity.class);
		ListView gifts = rows(screen, "lv_log_content");
		assertEquals("新手礼包", cell(gifts, 0, "tv_gift_name"));
		// The first claim yields the gift's first key. A second claim of the same gift is refused
		// with a toast.
		AlertDialog cdkey = claim(gifts);
		assertEquals("已领取激活码", shadowOf(cdkey).getTitle());
		assertEquals("KEY-1", copy(screen, cdkey));

		tap(gifts, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gameGiftScreenClaimsGiftsAndOpensStrategies() throws Exception {
		signIn();
		server.floatwidget.addGift("VIP礼包", "VIP-1");
		String id = server.floatwidget.addStrategy("Boss打法");
		GameGiftActivity screen = open(GameGiftActivity.class);
		ListView strategies = rows(screen, "lv_strategy_list");
		assertEquals("Boss打法", cell(strategies, 0, "tv_strategy_title"));
		// This screen holds two lists. The gift claim works the same as on the gift list screen.
		assertEquals("VIP-1", copy(screen, claim(rows(screen, "lv_gift_list"))));

		tap(strategies, 0);
		assertEquals("http://www.gamesite.example/wap/article/" + id + "?display=m",
				url(follow(ArticleShowActivity.class), "wv_webview"));
	}

	@Test
	public void myGiftsShowTheClaimedCdkeyToCopy() throws Exception {
		signIn();
		String id = server.floatwidget.addGift("新手礼包", "KEY-9");
		// The gift is claimed directly through the float ObtainData before the screen opens, so My
		// Gifts lists it.
		ObtainData.getGameGift(app(), AgentApp.mUser, id);
		MyGiftActivity screen = open(MyGiftActivity.class);
		assertEquals("我的礼包", text(screen, "tv_title"));
		ListView gifts = rows(screen, "lv_log_content");
		tap(gifts, 0);
		// Tapping a claimed gift goes straight to its cdkey dialog, titled with the gift's name.
		AlertDialog cdkey = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新手礼包", shadowOf(cdkey).getTitle());
		assertEquals("KEY-9", copy(screen, cdkey));
		// After the list has loaded, the progress dialog must be hidden.
		assertTrue(!screen.mpDialog.isShowing());
	}
}
