/*
 * Dialog for a payment code. It inflates the layout named prompt_pay_dialog1 and finds its message
 * text, submit button, get-code button, code input and cancel icon, all by resource name through
 * ResourceUtil. Callers attach behaviour through the setters after construction. The cancel icon
 * dismisses the dialog until setCancel replaces that listener. The window is centred with the
 * screen behind it dimmed to half.
 */
package com.dalmeza.sdk.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

public class CodeDialog extends Dialog {

	private Context context;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams windowParams;

	private Button payNowBtn;
	private Button codeBtn;
	private TextView loadTextView;
	private ImageView cancelBtn;
	private EditText codeEdit;

	public CodeDialog(Context context) {
		// The theme is looked up by its resource name at runtime, so the style
		// CustomProgressDialog must exist in the app's resources.
		super(context,
				ResourceUtil.getStyleId(context, "CustomProgressDialog"));
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = this.inflater.inflate(
				ResourceUtil.getLayoutId(context, "prompt_pay_dialog1"), null);

		loadTextView = (TextView) dialogView.findViewById(ResourceUtil.getId(
				context, "tv_message"));
		payNowBtn = (Button) dialogView.findViewById(ResourceUtil.getId(
				context, "btn_submit"));
		codeBtn = (Button) dialogView.findViewById(ResourceUtil.getId(context,
				"btn_getcode"));
		codeEdit = (EditText) dialogView.findViewById(ResourceUtil.getId(
				context, "et_yayanum"));
		cancelBtn = (ImageView) dialogView.findViewById(ResourceUtil.getId(
				context, "iv_cancelbtn"));
		// Default close behaviour; setCancel overwrites it, since a view keeps only one click
		// listener.
		cancelBtn.setOnClickListener(new CodeDialogCancelListener(this));

		setContentView(dialogView);
		// The window attributes are edited and then written back with setAttributes, because
		// changes to the returned object take effect only once they are set again.
		windowParams = getWindow().getAttributes(); // 获取对话框当前的参数值
		windowParams.gravity = Gravity.CENTER;
		windowParams.dimAmount = 0.5f;
		windowParams.alpha = 1.0f;
		getWindow().setAttributes(windowParams);
	}

	// 取消
	public ImageView getCancel() {
		return this.cancelBtn;
	}

	//获取验证码
	public Button getCodeBtn(){
		return this.codeBtn;
	}
	
	
	public EditText getCodeEdit(){
		return this.codeEdit;
	}
	
	
	// 取消
	public void setCancel(View.OnClickListener oc) {
		this.cancelBtn.setOnClickListener(oc);
	}

	// 提供获取验证码按钮点击时动作
	public void setGetCode(View.OnClickListener oc) {
		this.codeBtn.setOnClickListener(oc);
	}
	/**
	 * GONE takes the get-code button out of the layout, so the neighbouring views close the gap it
	 * leaves, rather than keeping empty space as INVISIBLE would.
	 */
	public void setGetCodeEnable(boolean enable) {
		
		if(enable){
			codeBtn.setVisibility(View.VISIBLE);
		}else{
			codeBtn.setVisibility(View.GONE);
		}
	}
	// 提供Load 接口使用者设置要显示的消息
	public void setLoadText(String msg) {
		this.loadTextView.setText(msg);
	}

	// 设置输入框的提示文字
	public void setNumText(String msg) {
		this.codeEdit.setHint(msg);
	}
	// 提供继续充值按钮点击时动作
	public void setPayNow(View.OnClickListener oc) {
		this.payNowBtn.setOnClickListener(oc);
	}
}
