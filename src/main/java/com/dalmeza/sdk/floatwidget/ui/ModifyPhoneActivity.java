/*
 * Binds or changes the user's phone number using a verification code. logic starts
 * AuthCodeCountdownThread right away. The get-code button shows mpDialog and starts
 * AuthCodeFetchThread. The bind button checks the inputs, shows mpDialog and starts
 * ModifyPhoneThread. The typed number is kept in the phone field, while only the code is passed to
 * ModifyPhoneThread.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.utils.ResourceUtil;

public class ModifyPhoneActivity extends BaseActivity {
	
	private Button getAuthCodeButton;		//获取验证码的按钮
	private Button bindButton;		//绑定或者修改绑定手机号的按钮
	EditText authCodeEdit;		//输入验证码的编辑框
	private EditText newPhoneEdit;	//输入手机号的编辑框
	private EditText confirmPhoneEdit;		//再次输入手机号的编辑框
	private ImageView backImage;		//返回按钮
	TextView authInfoText;		//显示验证信息的文字
	Result result;		//当前类中，服务器传过来的数据
	String phone;		//输入的手机号
	private String confirmPhone;	//再次输入的手机号
	Handler handler = new ModifyPhoneHandler(ModifyPhoneActivity.this);
	protected static final int AUTHCODE = 3;	//得到验证码
	protected static final int MODIFYPHONERESULT = 4;
	protected static final int AUTOAUTH = 5;

	@Override
	protected void init() {
		// The shared AgentApp.mAuthNum is reset to empty each time this screen is set up.
		AgentApp.mAuthNum="";
		authCodeEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_idenum"));
		getAuthCodeButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_getidenum"));
		newPhoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_newbindphone"));
		confirmPhoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_surenewbindphone"));
		bindButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_nowbind"));
		authInfoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_auth_info"));
		backImage=(ImageView) findViewById(ResourceUtil.getId(mContext, "iv_back"));
		getAuthCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		new AuthCodeCountdownThread(ModifyPhoneActivity.this).start();
	}

	@Override
	public void onClick(View v) {
		//如果是获取验证码
		if (v.getId() == ResourceUtil.getId(mContext, "btn_getidenum")) {
			//显示加载页面框
			mpDialog.show();
			//给手机发送验证码
			new AuthCodeFetchThread(ModifyPhoneActivity.this).start();
		}
		//如果是绑定按钮
		else if (v.getId() == ResourceUtil.getId(mContext, "btn_nowbind")) {
			//获取输入框的数据
			phone = newPhoneEdit.getText().toString().trim();
			confirmPhone = confirmPhoneEdit.getText().toString().trim();
			// All three inputs are trimmed, so whitespace alone counts as empty.
			String authCode = authCodeEdit.getText().toString().trim();
			//验证信息之间的规则
			if (authCode.length() == 0) {
				Toast.makeText(mContext, "请输入验证码...",Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (phone.length() == 0) {
				Toast.makeText(mContext, "请输入新绑定手机..", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!phone.equals(confirmPhone)) {
				Toast.makeText(mContext, "两次输入手机号码不一致",
						Toast.LENGTH_SHORT).show();
				return;
			}
			//显示加载框
			mpDialog.show();
			//与服务器联系
			new ModifyPhoneThread(ModifyPhoneActivity.this, authCode).start();
		}
		//如果是返回按钮，关闭当前页面
		else if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "modifyphone_activity"));
	}
}
