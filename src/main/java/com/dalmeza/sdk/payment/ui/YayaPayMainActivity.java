/*
 * Starts a Yaya coin top-up. The amount from the launching intent becomes a new global order,
 * every pay method except Yaya coin is listed in a grid, and a tapped method opens its payment
 * screen with request code 0. That screen's result code then reaches onActivityResult, where 1
 * reports success and 2 reports error 1. Both go through the EmptyPaymentCallback this activity
 * installs as DalmeZa.mPaymentCallback, so screens reading that global meanwhile get the same
 * object.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import java.util.ArrayList;

public class YayaPayMainActivity extends BaseActivity implements
		OnItemClickListener, DalmeZaPaymentCallback {
	protected static final int RESULT = 2;
	private TextView moneyView;
	private ImageView backView;
	private ImageView helpView;
	private TextView goodsNameView;
	private GridView payMethodGrid;
	ProgressBar loadingBar;
	SharedPreferences preferences;
	private ArrayList payMethods;
	PayResult payResult;
	int count;
	private DalmeZaPaymentCallback paymentCallback;
	RelativeLayout headLayout;
	RelativeLayout payInfoLayout;
	private String yayaNum;
	Handler handler = new YayaPayMainHandler(this);

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"activity_yaya_paymain"));
		Intent intent = getIntent();
		// yayanum must be a whole-number string, since Long.valueOf throws NumberFormatException
		// on null or non-numeric text; "5" gives an order amount of 500. Any earlier global order
		// is replaced.
		yayaNum = intent.getStringExtra("yayanum");
		AgentApp.mPayOrder = new Order();
		AgentApp.mPayOrder.money = Long.valueOf(yayaNum) * 100;
		AgentApp.mPayOrder.goods = "丫丫币充值";

	}

	@Override
	protected void init() {
		preferences = this.getSharedPreferences("config", MODE_PRIVATE);

		// The chained assignment installs the new callback globally and keeps a copy, replacing
		// whatever callback was set before.
		paymentCallback = DalmeZa.mPaymentCallback = new EmptyPaymentCallback(
				YayaPayMainActivity.this);
		moneyView = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_goods_money"));
		goodsNameView = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_goods_name"));
		payMethodGrid = (GridView) findViewById(ResourceUtil.getId(mContext,
				"gv_pay_method"));

		headLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId(
				mContext, "rl_head"));
		payInfoLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId(
				mContext, "rl_pay_info"));
		loadingBar = (ProgressBar) this.findViewById(ResourceUtil.getId(
				mContext, "pb_loading"));
		// These listeners run when the global layout of the head and pay-info layouts changes,
		// after their sizes have been measured.
		headLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new TitleHeightLayoutListener(YayaPayMainActivity.this));
		payInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PayInfoSizeLayoutListener(YayaPayMainActivity.this));
		long money = AgentApp.mPayOrder.money;
		// Same formatting as the balance view, plus a label: 1000 shows "金额: 10" and 1050 shows
		// "金额: 10.50".
		if (money % 100 == 0) {
			moneyView.setText("金额: " + money / 100);
		} else {
			BigDecimal getmoney = new BigDecimal(money);
			BigDecimal divmoney = new BigDecimal(100);
			BigDecimal result = getmoney.divide(divmoney, 2,
					BigDecimal.ROUND_HALF_UP);
			moneyView.setText("金额: " + result.toString());
		}

		backView = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		helpView = (ImageView) this.findViewById(ResourceUtil.getId(mContext,
				"iv_help"));
		backView.setOnClickListener(this);
		helpView.setOnClickListener(this);

	}

	@Override
	protected void logic() {
		// This removes the Yaya-coin method from a copy of the shared global list, so later
		// readers still see it. Only the first match is removed.
		payMethods = new ArrayList(AgentApp.mPayMethods);
		for (int i = 0; i < payMethods.size(); i++) {
			PayMethod method = (PayMethod) payMethods.get(i);
			if ("yaya_yayabi".equals(method.payName)) {
				// The break right after remove means the shifted indices are never read.
				payMethods.remove(method);
				break;
			}
		}
		// The adapter receives this filtered list, and onItemClick indexes the same list, so grid
		// positions line up with payMethods.
		PayMethodAdapter adapter = new PayMethodAdapter(mContext, payMethods);
		payMethodGrid.setAdapter(adapter);

		payMethodGrid.setOnItemClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode" + requestCode);
		System.out.println("resultCode" + resultCode);
		// Request code 0 is the one onItemClick uses. YayaPayActivity returns 1 on success and 3
		// on cancel. Code 3 and the platform's RESULT_OK (-1) and RESULT_CANCELED (0) fall to
		// default and report nothing.
		if (requestCode == 0) {
			switch (resultCode) {
			case 1:
				onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 0);
				break;
			case 2:
				onError(1);
				break;

			default:
				break;
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back icon, like the hardware back key, calls onCancel, which keeps the callback set,
		// and then closes the screen.
		if (id == ResourceUtil.getId(mContext, "iv_back")) {
			onCancel();
			finish();
		} else if (id == ResourceUtil.getId(mContext, "iv_help")) {
			// 进入帮助页面
			Intent intent = new Intent(mContext, QuestionListActivity.class);
			startActivity(intent);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// mentid is stored globally before the branch, so it is set even on the path that starts a
		// thread and returns.
		PayMethod method = (PayMethod) payMethods.get(position);
		Intent intent = new Intent();
		// Every target screen receives paytype 1.
		intent.putExtra("paytype", 1);
		AgentApp.mentid = method.mentid;
		if ("yaya_alipay".equals(method.payName)) {
			// When Utils.isExistMsp returns false, no screen opens here: the loading bar shows and
			// YayaPayMainPaymentThread takes over.
			if (!Utils.isExistMsp(mContext)) {
				loadingBar.setVisibility(View.VISIBLE);
				new YayaPayMainPaymentThread(this).start();

				return;
			} else {
				intent.setClass(mContext, AlipayKuaiActivity.class);
			}

		} else if ("yaya_visa".equals(method.payName)) {
			intent.setClass(mContext, CreditCardActivity.class);
		} else if ("yaya_yayabi".equals(method.payName)) {
			intent.setClass(mContext, YayaPayActivity.class);
		} else if ("yaya_cash".equals(method.payName)) {
			intent.setClass(mContext, CashPayActivity.class);
		} else if ("yaya_yidong".equals(method.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_liantong".equals(method.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_dianxin".equals(method.payName)) {
			intent.setClass(mContext, MobileCardActivity.class);
		} else if ("yaya_shengda".equals(method.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		} else if ("yaya_junwang".equals(method.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		} else if ("yaya_qq".equals(method.payName)) {
			intent.setClass(mContext, OtherWayActivity.class);
		}
		startActivityForResult(intent, 0);
		// The opening screen slides in from the right in landscape and from the bottom in
		// portrait; other orientations keep the default transition.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			YayaPayMainActivity.this.overridePendingTransition(
					ResourceUtil.getAnimId(mContext, "new_dyns_in_from_right"),
					ResourceUtil.getAnimId(mContext, "old_dyns_out_to_right"));
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			YayaPayMainActivity.this.overridePendingTransition(ResourceUtil
					.getAnimId(mContext, "new_dyns_in_from_bottom"),
					ResourceUtil.getAnimId(mContext,
							"old_dyns_out_to_bottom"));
		}

	}

	@Override
	public void onSuccess(User user, Order order, int payChannel) {
		// 不返回
		if (paymentCallback != null) {
			paymentCallback.onSuccess(user, order, payChannel);
		}
		// Clearing the field makes later onSuccess or onError calls skip the callback; unlike
		// StartPayActivity, this screen stays open.
		paymentCallback = null;
		
	}

	@Override
	public void onError(int errorCode) {
		if (paymentCallback != null) {
			paymentCallback.onError(errorCode);
		}
		paymentCallback = null;
	}

	@Override
	public void onCancel() {
		// onCancel leaves the field set, so a cancel can still be followed by a success or error
		// report.
		if (paymentCallback != null) {
			paymentCallback.onCancel();
		}
	}

}
