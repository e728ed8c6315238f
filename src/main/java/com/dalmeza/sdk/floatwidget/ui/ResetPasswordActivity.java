/*
 * Password change screen shown as a centered window, sized in init from screen width, density and
 * orientation. On submit, onClick checks the three entries and shows a toast for the first
 * failure. Only when all pass does it show the progress dialog and start ResetPasswordThread,
 * whose outcome returns through ResetPasswordHandler.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.Result;
import com.dalmeza.sdk.utils.ResourceUtil;

public class ResetPasswordActivity extends BaseActivity {
	protected static final int MODIFYPASSRESULT = 4;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText newPasswordReEdit;
	private WindowManager windowManager;
	private Button submitButton;
	private ImageView backButton;
	String oldPassword;
	String newPassword;
	private String confirmPassword;
	Result result;

	Handler handler = new ResetPasswordHandler(this);
	
	@Override
	protected void init() {
		oldPasswordEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_old_password"));
		newPasswordEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_new_password"));
		newPasswordReEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_new_passwordre"));
		submitButton = (Button) findViewById(ResourceUtil.getId(mContext, "btn_submit"));
		backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_back"));
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Changes to these params take effect only once they are passed back with setAttributes at
		// the end of init.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		 Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
		 int screenWidth = display.getWidth();
		 DisplayMetrics dm = new DisplayMetrics();
		 DisplayMetrics dm2 = getResources().getDisplayMetrics();
		 
		 DisplayMetrics metrics = new DisplayMetrics();
		 this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 float density = metrics.density;
		 int densityDpi = metrics.densityDpi;
		// Any other orientation value leaves width as the window already had it.
		if (this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape, dense screens (densityDpi at least 240 and density at least 1.5) get
			// three quarters of the width and others get half; a 1280 px screen at density 2 gets
			// 960.
			if(densityDpi >=240 && density >=1.5)
				attributes.width = screenWidth*3/4;
			else 
				attributes.width = screenWidth*1/2;
			// Narrow screens override the density choice: 480 px or less always gets three
			// quarters, so 480 gives 360.
			if(screenWidth <= 480 )
				attributes.width = screenWidth*3/4;
		} else if (this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_PORTRAIT) {
			// In portrait, dense screens get the full width and others three quarters; 320 px or
			// less again gets the full width.
			if(densityDpi >=240 && density >=1.5)
				attributes.width = screenWidth;
			else 
				attributes.width = screenWidth*3/4;
			if(screenWidth <= 320)
				attributes.width = screenWidth;
		}
		 attributes.dimAmount = 0.5f;
			attributes.gravity = Gravity.CENTER;
			getWindow().setAttributes(attributes);
		 
	}

	@Override
	protected void logic() {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_resetpassword"));

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(mContext, "btn_submit")){
			// Values are trimmed, so spaces at either end are not counted: "  abc123 " is six
			// characters.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			confirmPassword = newPasswordReEdit.getText().toString().trim();
			// Checks stop at the first failure: empty fields first, then 6 to 20 characters for
			// the old and then the new password, then old differing from new, then the
			// confirmation matching.
			if("".equals(oldPassword)){
				Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_SHORT).show();
			}else if("".equals(newPassword)){
				Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
			}else if("".equals(confirmPassword)){
				Toast.makeText(mContext, "请输入确认新密码", Toast.LENGTH_SHORT).show();
			}else if(oldPassword.length() < 6){
				Toast.makeText(mContext, "原密码不能小于6位", Toast.LENGTH_SHORT).show();
			}else if(oldPassword.length() > 20){
				Toast.makeText(mContext, "原密码不能大于20位", Toast.LENGTH_SHORT).show();
			}else if(newPassword.length() < 6){
				Toast.makeText(mContext, "新密码不能小于6位", Toast.LENGTH_SHORT).show();
			}else if(newPassword.length() > 20){
				Toast.makeText(mContext, "新密码不能大于20位", Toast.LENGTH_SHORT).show();
			}else if(oldPassword.equals(newPassword)){
				Toast.makeText(mContext, "新密码与原密码不能一样", Toast.LENGTH_SHORT).show();
			}else if(!newPassword.equals(confirmPassword)){
				Toast.makeText(mContext, "两次密码输入不一样", Toast.LENGTH_SHORT).show();
			} else {
				// oldPassword and newPassword are assigned before the thread starts, so anything
				// that thread reads from them holds this click's values.
				mpDialog.show();
				new ResetPasswordThread(this).start();
			}
		}else if(v.getId() == ResourceUtil.getId(mContext, "iv_back")){
			finish();
		}
	}

}
