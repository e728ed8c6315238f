package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.SdkServer;

/**
 * Base of the tests: a fresh SDK server stand-in and fresh SDK state for each test, and the host
 * side of what Robolectric does not do by itself (SMS delivery, waiting for worker threads).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

	protected SdkServer server;

	@Before
	public void startServer() throws Exception {
		// SDK state lives in static fields, which persist from one test to the next in the same
		// class loader.
		resetStatics("com.dalmeza.sdk.base.AgentApp", "mUser", "mPayOrder", "payMainActivity");
		resetStatics("com.dalmeza.sdk.main.DalmeZa", "mUserCallback", "mPaymentCallback", "mCallback", "mPayOrder");
		resetStatics("com.dalmeza.sdk.account.dao.UserDao", "instance");
		// mAuthNum is reset to "" rather than null, because the receiver test expects "" when an
		// SMS has no code.
		Class.forName("com.dalmeza.sdk.base.AgentApp").getField("mAuthNum").set(null, "");
		allowEmbeddedActivities();
		server = SdkServer.start();
	}

	/**
	 * Host setting: Robolectric's SDK 35 needs the SDK-sandbox feature flags off before a
	 * LocalActivityManager (the account centre's pages) can start embedded activities.
	 */
	private static void allowEmbeddedActivities() throws Exception {
		Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		// Every sandbox flag then reads false, whatever its default.
		f.set(null, new com.android.sdksandbox.flags.CustomFeatureFlags((name, def) -> false));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The server answers the path with an error, as when the request does not get through. */
	protected void failRoute(String path) {
		// The route change lasts only for this test, because each test starts a new server.
		server.routes.put(path, form -> {
			throw new Exception("offline");
		});
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Sets the named static fields of a class back to null. */
	protected static void resetStatics(String className, String... fields) throws Exception {
		Class<?> type = Class.forName(className);
		for (String name : fields) {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// Only static reference fields will do: an instance field throws NullPointerException,
			// and a primitive field throws IllegalArgumentException.
			f.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds; worker threads post to it. */
	protected static void waitFor(BooleanSupplier condition) throws Exception {
		// The 15-second limit applies to the whole wait, not to each pass of the loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling before each check lets results that worker threads posted count.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			// Sleeping gives worker threads time to run between passes.
			Thread.sleep(20);
		}
	}

	/** Lets the main looper's clock run on, for timers and delayed posts. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Delivers an SMS to the device, as the carrier would: an SMS_RECEIVED broadcast. */
	protected static void deliverSms(String from, String text) {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// These are the extras that Telephony.Sms.Intents.getMessagesFromIntent reads.
		intent.putExtra("pdus", new Object[] { pdu(from, text) });
		intent.putExtra("format", "3gpp");
		app().sendBroadcast(intent);
		// The receiver runs before this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GSM SMS-DELIVER PDU with a UCS-2 body. */
	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x00); // no service centre
		b.write(0x04); // SMS-DELIVER
		b.write(from.length());
		b.write(0x81);
		// An odd digit count is padded with F to fill the last octet, and each pair is written
		// swapped, so "10690001" gives 0x01, 0x96, 0x00, 0x10.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			b.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		b.write(0x00); // protocol
		b.write(0x08); // UCS-2
		b.writeBytes(new byte[] { 0x62, 0x21, 0x21, 0x12, 0x00, 0x00, 0x00 });
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// For UCS-2 the length counts octets, two per character; write keeps only the low 8 bits,
		// so texts must stay under 128 characters.
		b.write(body.length);
		b.writeBytes(body);
		return b.toByteArray();
	}
}
