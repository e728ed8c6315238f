/*
 * Prompt dialog that inflates the layout named prompt_yaya_dialog1 and finds its message text,
 * submit button and cancel icon by resource name through ResourceUtil. Callers set the message,
 * the button label and the click actions through the setters. The cancel icon dismisses the dialog
 * until setCancel replaces that listener. The window is centred with the background dimmed to
 * half.
 */
package com.dalmeza.sdk.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

public class YayaDialog extends Dialog {

	private Context context;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams windowParams;

	private Button payNowBtn;
	private TextView loadTextView;
	private ImageView cancelBtn;

	public YayaDialog(Context context) {
		super(context, ResourceUtil
				.getStyleId(context, "CustomProgressDialog"));
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = this.inflater
				.inflate(ResourceUtil.getLayoutId(this.context,
						"prompt_yaya_dialog1"), null);

		this.loadTextView = ((TextView) dialogView.findViewById(ResourceUtil.getId(this.context, "tv_message")));
		this.payNowBtn = ((Button) dialogView.findViewById(ResourceUtil.getId(this.context, "btn_submit")));
		this.cancelBtn = ((ImageView) dialogView.findViewById(ResourceUtil.getId(this.context, "iv_cancelbtn")));
		// Default close action; a later setCancel call replaces it, because a view holds one click
		// listener.
		cancelBtn.setOnClickListener(new YayaDialogCancelListener(this));

		setContentView(dialogView);
		// The attributes object is changed and then written back, since edits apply only after
		// setAttributes.
		this.windowParams = getWindow().getAttributes(); // 获取对话框当前的参数值
		this.windowParams.gravity = Gravity.CENTER;
		this.windowParams.dimAmount = 0.5F;
		this.windowParams.alpha = 1.0F;
		getWindow().setAttributes(this.windowParams);
	}

	/**
	 * Relabels the submit button; setPayNow gives it its click action.
	 */
	public void setBtnText(String msg) {

		this.payNowBtn.setText(msg);
	}

	// 取消
	public void setCancel(View.OnClickListener oc) {
		this.cancelBtn.setOnClickListener(oc);
	}

	// 提供Load 接口使用者设置要显示的消息
	public void setLoadText(String msg) {
		this.loadTextView.setText(msg);
	}

	// 提供继续充值按钮点击时动作
	public void setPayNow(View.OnClickListener oc) {
		this.payNowBtn.setOnClickListener(oc);
	}
}
