/*
 * Hosts an Alipay payment screen that shows a loading animation drawable and passes the outcome on
 * through the SDK's global payment callback. setView reads the pay type from the launching intent.
 * init captures the static callbacks from DalmeZa and the loading drawable, then posts a start
 * runnable onto the loading view; logic starts a payment thread. The runnable, the thread and the
 * handler are each given this activity. Cancel, error and success are relayed to the captured
 * callback before the activity finishes.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

public class AlipayActivity extends BaseActivity implements DalmeZaPaymentCallback {

    private DalmeZaPaymentCallback paymentCallback;

    private DalmeZaCallback callback;

    PayResult payResult;

    Handler handler = new AlipayHandler(this);

    int payType;

    private AlertDialog dialog;

    private ImageView loadingView;

    AnimationDrawable loadingAnimation;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(mContext, "activity_alipay"));
        // An intent without the "paytype" extra leaves payType at 0.
        payType = getIntent().getIntExtra("paytype", 0);
    }

    @Override
    protected void init() {

        // The static callbacks are read once, here, so a callback assigned on DalmeZa after init
        // is not seen by this activity.
        paymentCallback = DalmeZa.mPaymentCallback;
        callback = DalmeZa.mCallback;

        // Unboxing aside, this dereferences AgentApp.mPayOrder, so a pay order must already be
        // stored there or init throws NullPointerException.
        Long money = AgentApp.mPayOrder.money;

        loadingView = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "iv_loading"));

        loadingView.setBackgroundResource(ResourceUtil.getAnimId(mContext,
                "loading"));
        // The cast only holds if the "loading" resource set just above is an animation-list
        // drawable; any other drawable type throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        // post queues the runnable on the UI thread to run after the current setup returns and the
        // view is attached.
        loadingView.post(new AlipayStartRunnable(this));

    }

    @Override
    protected void logic() {
        new AlipayPaymentThread(this).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        // Unlike onError and onSuccess, cancel does not clear paymentCallback.
        if (paymentCallback != null) {
            paymentCallback.onCancel();
        }

        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(int code) {
        if (paymentCallback != null) {
            paymentCallback.onError(code);
        }
        // Clearing after relaying means a later error or success on this instance reaches no
        // callback.
        paymentCallback = null;

        finish();
    }

    @Override
    public void onSuccess(User user, Order order, int type) {
        if (paymentCallback != null) {
            paymentCallback.onSuccess(user, order, type);
        }
        paymentCallback = null;

        // The pay main activity is held in a static field on AgentApp and is closed only on
        // success, so after cancel or error the user lands back on it.
        if (AgentApp.payMainActivity != null) {
            AgentApp.payMainActivity.finish();
        }

        finish();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity's own content closes the dialog if it is showing,
        // then falls through to default handling.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        return super.onTouchEvent(event);
    }

}
