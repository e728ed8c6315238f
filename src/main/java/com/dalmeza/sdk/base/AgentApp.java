package com.dalmeza.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.utils.HttpUtil;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The application, and the state that the SDK's screens share: the signed-in user, the last
 * verification code received by SMS, the order being paid and the pay ways.
 */
public class AgentApp extends Application {

	/** The application context, for the calls that are given none. */
	public static Context mApp;

	public static User mUser;
	/**
	 * Empty until a code arrives by SMS.
	 */
	public static String mAuthNum = "";
	public static Order mPayOrder;
	public static ArrayList<PayMethod> mPayMethods;
	public static int mentid;
	public static Activity payMainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run from loadPayMethods can already use mApp.
		mApp = this;
		loadPayMethods(this);
	}

	/** Reads the pay ways from the data file pay_methods.json into mPayMethods. */
	public static void loadPayMethods(Context context) {
		try {
			InputStream in = context.getAssets().open("pay_methods.json");
			// The "\\A" delimiter makes next() return the whole file as one token. An empty file
			// throws here.
			String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			mPayMethods = HttpUtil.toList(new JSONArray(json), PayMethod.class);
		} catch (Exception e) {
			// On any failure, mPayMethods keeps its previous value, which is null on first load.
			e.printStackTrace();
		}
	}
}
