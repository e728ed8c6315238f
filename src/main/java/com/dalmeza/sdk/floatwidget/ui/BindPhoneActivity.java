/*
 * Runs a phone-binding screen shown as a centered, dimmed window. A valid number requests an SMS
 * code through BindPhoneSmsThread, and submitting sends the code through BindPhoneBindThread, each
 * behind the base class progress dialog. While the screen is started, an AuthNumReceiver listens
 * for incoming SMS and reports to BindPhoneSmsReceiverListener, and BindPhoneHandler is built
 * around this activity. The window width is set once in init from orientation and screen density.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.ResourceUtil;

public class BindPhoneActivity extends BaseActivity {
	
	protected static final int GETAUTHCODE = 3;
	protected static final int BINDPHONERESULT = 4;
	protected static final int AUTOAUTH = 5;
	private EditText phoneEdit;
	EditText securityEdit;
	Button getSecurityButton;
	private Button submitButton;
	private ImageView backView;
	private WindowManager windowManager;
	private AuthNumReceiver authNumReceiver;

	String phone;
	Result result;

	@Override
	protected void logic() {
		
	}

	@Override
	protected void init() {
		// Cleared on each init, so any value from an earlier use is gone before a new code
		// arrives.
		AgentApp.mAuthNum = "";
		phoneEdit = (EditText)findViewById(ResourceUtil.getId(mContext, "et_phone"));
		securityEdit = (EditText)findViewById(ResourceUtil.getId(mContext, "et_security"));
		getSecurityButton = (Button)findViewById(ResourceUtil.getId(mContext, "btn_getsecurity"));
		submitButton = (Button)findViewById(ResourceUtil.getId(mContext, "btn_submit"));
		backView = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_back"));
		
		
		getSecurityButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		LayoutParams lp = getWindow().getAttributes();
		Display display = windowManager.getDefaultDisplay(); 
		int width = display.getWidth();
		DisplayMetrics dm = new DisplayMetrics();  
		dm = getResources().getDisplayMetrics();  
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density  = dm.density;
		int densityDPI = dm.densityDpi;
		
		// In landscape, dense screens (at least 240 dpi and density 1.5) get three quarters of the
		// width and others get half, while any width of 480 or less gets three quarters. For
		// example, 800 px at 160 dpi gives 400, and 480 px gives 360.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			if(densityDPI >= 240 && density >= 1.5)
			{
				lp.width = width * 3 / 4;
			}
			else
			{
				lp.width = width * 1 / 2;
			}
			if(width <= 480){
				lp.width = width * 3 / 4;
			}
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if(densityDPI >= 240 && density >= 1.5){
				lp.width = width;
			}
			else{
				lp.width = width * 3 / 4;
			}
			if(width <= 320){
				lp.width = width;
			}
		}
		
		lp.dimAmount = 0.5f;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_bindphone"));
	}
	
	Handler handler = new BindPhoneHandler(this);

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId == ResourceUtil.getId(mContext, "btn_getsecurity")){
			// The number is trimmed, and only exactly 11 characters go on to the code request.
			phone = phoneEdit.getText().toString().trim();
			if(phone.length() == 0){
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(phone.length() != 11){
				Toast.makeText(mContext, "手机号必须是11位", Toast.LENGTH_SHORT).show();
			}
			else{
				mpDialog.show();
				new BindPhoneSmsThread(this).start();
			}
		}
		else if(vId == ResourceUtil.getId(mContext, "btn_submit")){
			// Submit checks only that the code and phone are non-empty; the code goes to the
			// thread directly, while phone stays in the field.
			String code = securityEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			if(code.length() == 0){
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
			else if(phone.length() == 0){
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
			}
			else{
				mpDialog.show();
				new BindPhoneBindThread(this, code).start();
			}
		}
		else if(vId == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(authNumReceiver);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Any receiver from an earlier onStart is unregistered first, so repeated starts leave a
		// single registration, which onDestroy removes.
		if (authNumReceiver != null) {
			unregisterReceiver(authNumReceiver);
		}
		authNumReceiver = new AuthNumReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE gives this receiver the highest priority for the ordered SMS
		// broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(authNumReceiver, filter);
		authNumReceiver.setOnReceivedMessageListener(new BindPhoneSmsReceiverListener(this));
	}
}
