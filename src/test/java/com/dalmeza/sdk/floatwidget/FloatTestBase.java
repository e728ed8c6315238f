package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.account.engine.ObtainData;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.robolectric.Robolectric;

import stub.SdkServer;
import testsupport.TestBase;

/** The float widget tests' shared steps: a signed-in account, and the screens' views by id. */
abstract class FloatTestBase extends TestBase {

	protected SdkServer.Account account;

	/** Makes the account alice (phone 13800000000) and signs it in, as a login does. */
	protected void signIn() throws Exception {
		// The account goes on the test server first; the login then fills AgentApp.mUser with its
		// uid and token.
		account = server.addAccount("alice", "secret1", "13800000000");
		AgentApp.mUser = ObtainData.login(app(), "alice", "secret1");
	}

	protected static <T extends Activity> T open(Class<T> type) {
		// Builds the screen from an explicit intent and runs it through create, start and resume.
		return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
	}

	/** Opens the screen that was started last, which must be of the type. */
	protected static <T extends Activity> T follow(Class<T> type) {
		// Takes the intent off the started queue, so each call follows the next start in order.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getId(a, id));
	}

	protected static void click(Activity a, String id) {
		view(a, id).performClick();
	}

	protected static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	protected static void type(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	/** The screen's list once its rows have arrived. */
	protected static ListView rows(Activity a, String id) throws Exception {
		ListView list = (ListView) view(a, id);
		// The adapter is set only once the background load ends; until then getAdapter gives null.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The text of the row's view of that id. */
	protected static String cell(ListView list, int position, String id) {
		// Builds a fresh row with no recycled view, so the data can be read without laying out the
		// list.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(ResourceUtil.getId(list.getContext(), id))).getText().toString();
	}
}
