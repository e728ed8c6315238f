/*
 * Bridges the game's platform messages to a payment and account SDK: init stores a context and
 * plays a start animation, which on first success closes the current activity and opens the game's
 * Main activity. Login results go back to the game as PlatformMessage commands. decode turns
 * incoming command ids into a payment or account-center call. The stored context must be an
 * Activity, since most calls cast it.
 */
package platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.moogame.xianbian.yywshanggu.Main;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.callback.DalmezaStartAnimationCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.floatwidget.service.FloatService;
import com.dalmeza.sdk.main.DalmeZa;

import common.MainView;
import common.PlatformMessage;

public class Platform {

	/**
	 * setContext runs before startAnimation because the animation call casts the stored context to
	 * an Activity.
	 */
	public void init(Context context) {
		setContext(context);
		startAnimation();
	}

	private void startAnimation() {
		DalmeZa.animation((Activity) m_context, new DalmezaStartAnimationCallback() {

			@Override
			public void onSuccess() {
				System.out.println("播放动画成功");
				// firstSuccess makes the switch to Main happen at most once, even if onSuccess fires
				// again; the splash activity is finished before Main starts.
				if (firstSuccess) {
					((Activity) m_context).finish();
					Intent intent = new Intent(m_context, Main.class);
					m_context.startActivity(intent);
					firstSuccess = false;
				}
			}

			@Override
			public void onError() {
				System.out.println("播放动画错误");
			}

			@Override
			public void onCancel() {
				System.out.println("播放动画退出");

			}
		});
	}

	public void onResume() {
	};

	public void setContext(Context context) {
		m_context = context;
	}

	/**
	 * On success, sends command 3500 carrying true, the uid as text and the token, in that order;
	 * an SDK logout sends command 3 with no payload; errors and cancels only print.
	 */
	public void login() {
		DalmeZa.login((Activity) m_context, new DalmeZaUserCallback() {

			@Override
			public void onSuccess(User user, int statusCode) {
				PlatformMessage msg = new PlatformMessage();
				msg.setCmdId(3500);
				msg.setBoolean(true);
				msg.setString(user.uid + "");
				msg.setString(user.token);
				msg.send();
			}

			@Override
			public void onError(int statusCode) {
				System.out.println("登录失败");
			}

			@Override
			public void onCancel() {
				System.out.println("登录退出");
			}

			@Override
			public void onLogout() {
				System.out.println("注销");
				PlatformMessage msg = new PlatformMessage();
				msg.setCmdId(3);
				msg.send();
			}
		});
	}

	public void update() {

	}

	public void logout() {

	}

	public void pay(String orderId, String productName, int money, int count,
			String notifyUrl) {
		// Multiplying by 100L makes the arithmetic long, so money 6 becomes 600 and large int
		// values cannot overflow before conversion.
		Order order = new Order(orderId, productName, Long.valueOf(money * 100L), notifyUrl);
		DalmeZa.payment((Activity) m_context, order,
				new DalmeZaPaymentCallback() {
					@Override
					public void onSuccess(User user, Order order, int statusCode) {
						System.out.println("支付成功");
						System.out.println("用户信息" + user);
						System.out.println("订单信息" + order);
					}

					@Override
					public void onError(int statusCode) {
						System.out.println("支付失败");
					}

					@Override
					public void onCancel() {
						System.out.println("支付退出");
					}
				});
	}

	public void center(Context context) {
		DalmeZa.accountManager((Activity) context);
	}

	/**
	 * Stops the floating widget service through the stored context.
	 */
	public void onExit() {
		Intent intent = new Intent(m_context, FloatService.class);
		m_context.stopService(intent);
	}

	/**
	 * Payment fields are read in a fixed order (string, string, int, int, string) that must match
	 * how the sender wrote them.
	 */
	public void decode(PlatformMessage platformMessage, short id) {
		switch (id) {
		case -2:// 支付
			final String order = platformMessage.getString();
			final String name = platformMessage.getString();
			final int fee = platformMessage.getInt();
			final int count = platformMessage.getInt();
			final String sign = platformMessage.getString();
			// The fields are read now into finals so the posted task calls pay later on the
			// handler's thread.
			MainView.s_handler.post(new Runnable() {
				@Override
				public void run() {
					pay(order, name, fee, count, sign);
				}
			});
			break;

		case -5:// 中心
			center(m_context);
			break;
		default:
			break;
		}
	}

	private Context m_context;
	private Boolean firstSuccess = true;
}
