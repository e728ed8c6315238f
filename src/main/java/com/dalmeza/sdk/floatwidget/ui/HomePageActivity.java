/*
 * Runs the account home screen, where each button opens another screen and a checkbox switches the
 * floating helper on or off. init finds the views and opens the private "config" preferences.
 * logic restores the checkbox from the "float" key and then attaches HomePageCheckListener.
 * onStart and onStop register and unregister a HomePageReceiver for the "fragmentupdater"
 * broadcast. updateBindPhoneState sets the bind-phone button and text from AgentApp.mUser, and
 * onLogout clears that user after passing the logout on to the callback taken from
 * DalmeZa.mUserCallback.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

public class HomePageActivity extends BaseActivity implements DalmeZaUserCallback {
	
	private Button changeUserButton;	//切换账号按钮
	private Button resetPasswordButton;	//重置密码按钮
	Button bindPhoneButton;		//绑定手机号和修改绑定手机号按钮
	private Button payLogButton;		//支付记录按钮
	private CheckBox helperCheckBox;		//小助手开关（是否在桌面显示）
	private Button bbsButton;		//游戏论坛按钮
	private Button priceLogButton;	//充值记录按钮
	private Button feedbackButton;		//常见问题按钮
	private Button aboutButton;  	//关于我们按钮
	TextView bindPhoneText;		//显示绑定手机号文字
	TextView helperText;		//显示是否显示桌面小助手的文字提示
	SharedPreferences preferences;		//是否显示小助手的配置文件	
	private DalmeZaUserCallback userCallback;	//用户回调监听接口
	HomePageReceiver receiver;	//账号信息更新广播，收到前在onStop注销
	protected static final int RESULT = 1;
	private Handler handler = new HomePageHandler(HomePageActivity.this);

	// 根据用户是否已绑定手机，更新绑定按钮和文字
	static void updateBindPhoneState(HomePageActivity activity) {
		// Example: a user with phoneActive 1 gets a disabled button and the text 已绑手机. A null
		// user, or any other phoneActive value, re-enables the button and shows 绑定手机.
		if (AgentApp.mUser != null && AgentApp.mUser.phoneActive == 1) {
			activity.bindPhoneButton.setEnabled(false);
			activity.bindPhoneText.setText("已绑手机");
		} else {
			activity.bindPhoneButton.setEnabled(true);
			activity.bindPhoneText.setText("绑定手机");
		}
	}
	
	@Override
	protected void init() {
		// The callback is read once here, so a later change to DalmeZa.mUserCallback is not seen
		// by this screen.
		userCallback = DalmeZa.mUserCallback;
		changeUserButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_changeuser"));
		resetPasswordButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_resetpassword"));
		bindPhoneButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_bindphone"));
		payLogButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_paylog"));
		// The helper checkbox gets no click listener here; its changes go to the listener set in
		// logic.
		helperCheckBox = (CheckBox) findViewById(ResourceUtil.getId(mContext, "btn_helper"));
		bbsButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_bbs"));
		priceLogButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_pricelog"));
		feedbackButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_feedback"));
		aboutButton=(Button) findViewById(ResourceUtil.getId(mContext, "btn_about"));
		helperText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_helper_text"));
		bindPhoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_bindphone"));
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		changeUserButton.setOnClickListener(this);
		resetPasswordButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
		payLogButton.setOnClickListener(this);
		bbsButton.setOnClickListener(this);
		priceLogButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);	
		aboutButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		//是否获取过桌面小助手，如果没有获取过，改为不可点击
		if(DeviceUtil.getDalmeZaHelper(mContext)){
			helperCheckBox.setChecked(preferences.getBoolean("float", false));
			if(preferences.getBoolean("float", false)){
				helperText.setText("显示小助手");
			}else{
				helperText.setText("隐藏小助手");
			}
		}else{
			//不能正常获取，改为不可点击
			helperCheckBox.setEnabled(false);
		}		
		//helper按钮的状态改变的监听回调方法
		helperCheckBox.setOnCheckedChangeListener(new HomePageCheckListener(HomePageActivity.this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		//切换账号：注销并退出当前界面
		if(id == ResourceUtil.getId(mContext, "btn_changeuser")){
			// onLogout clears AgentApp.mUser before the screen closes.
			onLogout();
			finish();
		}else if (id == ResourceUtil.getId(mContext, "btn_resetpassword")) {
			startActivity(new Intent(mContext, ResetPasswordActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_bindphone")) {
			startActivity(new Intent(mContext, BindPhoneActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_paylog")) {
			startActivity(new Intent(mContext, PayLogActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_bbs")) {
			startActivity(new Intent(mContext,GameBBSActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_pricelog")) {
			startActivity(new Intent(mContext, RechargeLogActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_feedback")) {
			startActivity(new Intent(mContext, FaqListActivity.class));
		} else if (id == ResourceUtil.getId(mContext, "btn_about")) {
			startActivity(new Intent(mContext, AboutActivity.class));
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_home_page"));
	}


	/**
	 * The DalmeZaUserCallback methods other than onLogout do nothing here.
	 */
	@Override
	public void onSuccess(User user, int type) {

	}

	@Override
	public void onLogout() {
		// The callback is nulled afterwards, so a second logout from this screen does not reach
		// the game again. AgentApp.mUser is cleared either way.
		if (userCallback != null) {
			userCallback.onLogout();
		}
		userCallback = null;
		AgentApp.mUser = null;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onError(int type) {

	}
		/**
		 * 注册更新广播
		 */	
		@Override
		protected void onStart() {
			super.onStart();
			//注册广播
			receiver = new HomePageReceiver(HomePageActivity.this);
			IntentFilter intentFilter = new IntentFilter("fragmentupdater");
			registerReceiver(receiver, intentFilter);
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Nulling the receiver after unregistering it stops a repeated onStop from
			// unregistering the same receiver twice, which would throw.
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		}


}
