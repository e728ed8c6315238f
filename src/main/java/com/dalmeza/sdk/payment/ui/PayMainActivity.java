/*
 * Registers itself in AgentApp.payMainActivity, fills the goods header from AgentApp.mPayOrder and
 * builds the method grid with PayMethodAdapter. A grid tap stores the method's mentid in
 * AgentApp.mentid, which the launched screen reads, and picks the screen from payName. For the
 * alipay entry it starts PayMainPaymentThread instead when Utils.isExistMsp reports false. A child
 * result of 1 is forwarded as success and 2 as error code 1. The game callback is cleared after
 * success or cancel, so those reach it at most once, while errors leave the screen open for
 * another choice.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.adapter.PayMethodAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.math.BigDecimal;

/**
 * Entry screen for payment. It shows the goods name and price, then a grid of methods built from
 * AgentApp.mPayMethods. Each chosen method opens its own activity with request code 0, and the
 * outcome is forwarded to the game's DalmeZaPaymentCallback.
 */
public class PayMainActivity extends BaseActivity implements
		OnItemClickListener, DalmeZaPaymentCallback {
	protected static final int RESULT = 2;
	private DalmeZaPaymentCallback paymentCallback;
	private ImageView backButton;
	private ImageView helpButton;
	private ImageView insureButton;
	private GridView payMethodGrid;
	private TextView moneyText;
	private TextView goodsNameText;
	PayResult payResult;
	Handler handler = new PayMainHandler(this);
	int payType;
	RelativeLayout headLayout;
	RelativeLayout payInfoLayout;
	ProgressBar loadingBar;
	SharedPreferences preferences;
	AlertDialog insureDialog;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_paymain"));
		// A static field holds the instance, so it can be reached from outside this class.
		AgentApp.payMainActivity = this;
	}

	@Override
	protected void init() {
		preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
		paymentCallback = DalmeZa.mPaymentCallback;
		moneyText = (TextView) this.findViewById(ResourceUtil.getId(mContext,
				"tv_goods_money"));
		goodsNameText = (TextView) this.findViewById(ResourceUtil.getId(
				mContext, "tv_goods_name"));
		payMethodGrid = (GridView) this.findViewById(ResourceUtil.getId(
				mContext, "gv_pay_method"));
		headLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId(
				mContext, "rl_head"));
		payInfoLayout = (RelativeLayout) this.findViewById(ResourceUtil
				.getId(mContext, "rl_pay_info"));
		insureButton = (ImageView) this.findViewById(ResourceUtil.getId(
				mContext, "iv_insure"));
		loadingBar = (ProgressBar) this.findViewById(ResourceUtil.getId(
				mContext, "pb_loading"));
		// Both layout listeners receive this activity and are called on the global layout passes
		// of their view.
		headLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PayMainTitleLayoutListener(PayMainActivity.this));
		payInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PayMainPayinfoLayoutListener(PayMainActivity.this));
		// The header is filled only when both the view and the order exist; otherwise both texts
		// keep the layout's defaults.
		if (goodsNameText != null && AgentApp.mPayOrder != null) {
			goodsNameText.setText(AgentApp.mPayOrder.goods);
			long money = AgentApp.mPayOrder.money;
			// Money is in cents. Whole yuan print with no decimals, for example 3000 -> "30".
			// Otherwise there are two places, rounded half-up, for example 1050 -> "10.50".
			if(money%100==0){
				moneyText.setText("金额: ￥" + money/100);
			}else{
			BigDecimal decimal = new BigDecimal(money).divide(new BigDecimal(100), 2,
					BigDecimal.ROUND_HALF_UP);// 四舍五入
			moneyText.setText("金额: ￥" + decimal.toString());
			}
		}
		backButton = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		helpButton = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_help"));
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		insureButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		// Grid positions match AgentApp.mPayMethods one to one, and onItemClick relies on this
		// when it reads the method at the clicked position.
		PayMethodAdapter adapter = new PayMethodAdapter(mContext,
				AgentApp.mPayMethods);
		payMethodGrid.setAdapter(adapter);
		payMethodGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode"+requestCode);
		System.out.println("resultCode"+resultCode);
		// Only request code 0 is handled, the code onItemClick uses. Result 1 forwards success
		// with money 0, and result 2 forwards error code 1 but keeps this screen. Result 3 and any
		// other code do nothing, so the user is back on the grid.
		if (requestCode == 0) {
			switch (resultCode) {
			case 1:
				onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 0);
				break;
			case 2:
				onError(1);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The back icon cancels the payment and closes this screen. The help icon opens the
		// question list. The insure icon shows a tips dialog with no padding that touch dismisses.
		int id = view.getId();
		if (id == ResourceUtil.getId(mContext, "iv_back")) {
			onCancel();
		} else if (id == ResourceUtil.getId(mContext, "iv_help")) {
			Intent intent = new Intent(mContext,
					QuestionListActivity.class);
			startActivity(intent);
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_insure")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View tipsView = View.inflate(mContext, ResourceUtil.getLayoutId(
					mContext, "tips_insure_dialog"), null);
			insureDialog = builder.create();
			insureDialog.setView(tipsView, 0, 0, 0, 0);
			insureDialog.show();
			tipsView.setOnTouchListener(new PayMainDismissOnTouchListener(
					PayMainActivity.this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key cancels like the back icon. It returns false without calling super because
		// onCancel already finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity close the insure dialog if it is showing.
		if (insureDialog != null && insureDialog.isShowing()) {
			insureDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// mentid must be stored before launch because the child screen reads AgentApp.mentid for
		// its hints and checks. Three payNames share MobileCardActivity and three share
		// OtherWayActivity, and only this value tells them apart.
		PayMethod payMethod = AgentApp.mPayMethods.get(position);
		Intent intent = new Intent();
		AgentApp.mentid = payMethod.mentid;
		if ("yaya_alipay".equals(payMethod.payName)) {
			// When Utils.isExistMsp returns false, no child screen is opened here: the loading bar
			// appears and PayMainPaymentThread takes over.
			if (!Utils.isExistMsp(mContext)) {
				loadingBar.setVisibility(View.VISIBLE);
				new PayMainPaymentThread(PayMainActivity.this).start();
				return;
			}
			intent.setClass(mContext, AlipayKuaiActivity.class);
		} else if ("yaya_visa".equals(payMethod.payName)) {
			intent.setClass(mContext, CreditCardActivity.class);
		} else if ("yaya_yayabi".equals(payMethod.payName)) {
			intent.setClass(mContext, YayaPayActivity.class);
		} else if ("yaya_cash".equals(payMethod.payName)) {
			intent.setClass(mContext, CashPayActivity.class);
		} else if ("yaya_yidong".equals(payMethod.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_liantong".equals(payMethod.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_dianxin".equals(payMethod.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_shengda".equals(payMethod.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		} else if ("yaya_junwang".equals(payMethod.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		} else if ("yaya_qq".equals(payMethod.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		}
		// Request code 0 is the code onActivityResult checks. The transition slides from the right
		// in landscape and from the bottom in portrait.
		startActivityForResult(intent, 0);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			overridePendingTransition(ResourceUtil.getAnimId(mContext,
					"new_dyns_in_from_right"), ResourceUtil.getAnimId(mContext,
					"old_dyns_out_to_right"));
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			overridePendingTransition(ResourceUtil.getAnimId(mContext,
					"new_dyns_in_from_bottom"), ResourceUtil.getAnimId(
					mContext, "old_dyns_out_to_bottom"));
	}

	@Override
	public void onSuccess(User user, Order order, int money) {
		// The null check plus clearing turns a second success or cancel into a no-op for the game
		// callback; the activity still finishes.
		if (paymentCallback != null) {
			paymentCallback.onSuccess(user, order, money);
		}
		paymentCallback = null;
		finish();
	}

	@Override
	public void onCancel() {
		if (paymentCallback != null) {
			paymentCallback.onCancel();
		}
		paymentCallback = null;
		finish();
	}

	@Override
	public void onError(int code) {
		// Errors are forwarded without clearing the callback or finishing, so a later success or
		// cancel still reaches the game.
		if (paymentCallback != null) {
			paymentCallback.onError(code);
		}
	}

}
