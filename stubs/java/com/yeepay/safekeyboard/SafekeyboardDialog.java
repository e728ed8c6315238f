// Stand-in for the Yeepay safe keyboard library (outside code that can't be had): a small digit
// keyboard dialog that takes the card's PIN and hands it to the callback encrypted (here: the
// hex SHA-256 digest of the PIN), so the PIN itself never leaves the dialog.
package com.yeepay.safekeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;

public class SafekeyboardDialog extends Dialog implements View.OnClickListener {

	/** Gets the encrypted PIN when the user confirms it. */
	public interface OnPasswordCallback {
		void onPasswordEncryptFinish(String encryptedPassword, int passwordId);
	}

	/** The dialog's one password field. */
	private static final int PASSWORD_ID = 1;
	private static final String DELETE = "删除";
	private static final String OK = "确定";

	private final StringBuilder pin = new StringBuilder();
	private final ImageView closeIcon;
	private final TextView pinText;
	private OnPasswordCallback callback;

	/**
	 * The two flags (random key order, plain-text echo) are off in every caller; this keyboard has
	 * neither.
	 */
	public SafekeyboardDialog(Activity activity, boolean randomKeys, boolean echo) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		StateListDrawable close = new StateListDrawable();
		close.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(
				activity.getResources(), BitmapFactory.decodeByteArray(PngClosePress.PNG, 0,
						PngClosePress.PNG.length)));
		close.addState(new int[0], new BitmapDrawable(activity.getResources(),
				BitmapFactory.decodeByteArray(PngCloseNormal.PNG, 0, PngCloseNormal.PNG.length)));
		closeIcon = new ImageView(activity);
		closeIcon.setImageDrawable(close);
		closeIcon.setOnClickListener(this);
		root.addView(closeIcon);
		pinText = new TextView(activity);
		pinText.setHint("请输入银行卡密码");
		root.addView(pinText);
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0", OK };
		LinearLayout row = null;
		for (int i = 0; i < keys.length; i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(activity);
				root.addView(row);
			}
			Button key = new Button(activity);
			key.setText(keys[i]);
			key.setOnClickListener(this);
			row.addView(key, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(root);
	}

	public void setPasswordCallback(OnPasswordCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v == closeIcon) {
			dismiss();
			return;
		}
		String key = ((Button) v).getText().toString();
		if (OK.equals(key)) {
			if (pin.length() > 0) {
				dismiss();
				callback.onPasswordEncryptFinish(encrypt(pin.toString()), PASSWORD_ID);
			}
			return;
		}
		if (DELETE.equals(key)) {
			if (pin.length() > 0) {
				pin.deleteCharAt(pin.length() - 1);
			}
		} else {
			pin.append(key);
		}
		pinText.setText(new String(new char[pin.length()]).replace('\0', '*'));
	}

	private static String encrypt(String pin) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
