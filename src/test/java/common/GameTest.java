/*
 * Tests the game's Android side against the Engine test class and the SDK: the launcher handing
 * over to Main, the GL renderer's calls into the engine, messages in both directions as byte
 * streams that begin with a short id, forwarding of input, photo picking, the exit and SD-card
 * dialogs, APK install, and sound and pause handling. Each test first resets the engine and the
 * game's static sound and render state, because those are static fields that outlive any one
 * activity. sent() reads back what the engine last received, message() builds what the engine
 * sends, and tests call frame() after writing sound requests and before checking their effect.
 */
package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.floatwidget.ui.AccountManageActivity;
import com.dalmeza.sdk.payment.ui.StartPayActivity;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.moogame.xianbian.yywshanggu.Launcher;
import com.moogame.xianbian.yywshanggu.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import stub.Engine;
import stub.SdkServer.Account;
import testsupport.TestBase;

/** The game's start and its glue to the engine stand-in and the SDK. */
public class GameTest extends TestBase {

	/**
	 * The controller is kept so that the pause test can drive lifecycle steps; main is the
	 * activity it built.
	 */
	private ActivityController<Main> game;
	private Main main;

	@Before
	public void resetGame() throws Exception {
		// Clears the engine's recorded state; the named Sound statics are reset, s_lastMusicIndex
		// goes back to -1 and s_isInit to false, so a new game starts as if for the first time.
		Engine.reset();
		resetStatics("common.Sound", "s_soundPool", "s_mediaPlayer", "s_musicPoolMap");
		Sound.s_lastMusicIndex = -1;
		MainRender.s_isInit = false;
		ShadowProcess.clearKilledProcesses();
	}

	@After
	public void endPause() {
		// The pause flag is static, so without this a test that pauses would leave the next test
		// paused.
		MainView.s_isGamePause = false;
	}

	@Test
	public void launcherPlaysTheAnimationAndStartsTheGame() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// After two seconds of animation, exactly one screen, Main, has been started, and the
		// launcher is finishing.
		idleFor(2000);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(launcher.isFinishing());

		main = Robolectric.buildActivity(Main.class, next).setup().get();
		assertTrue(MainView.s_gameView.isShown());
		assertFalse(MainView.s_videoView.isShown());
		assertEquals(View.INVISIBLE, MainView.s_textView.getVisibility());
		assertTrue(MainView.s_resPath.endsWith("/"));
		MainRender render = MainView.s_gameView.mNRenderer;
		// The GL callbacks are called by hand with null GL objects: create, a 480 by 800 surface,
		// then one frame.
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, 480, 800);
		render.onDrawFrame(null);
		String state = Engine.state();
		// The engine's init entry holds the resource path and the app name separated by bars; the
		// later fields show one init, one update and one draw at that size, not paused.
		assertTrue(state, state.startsWith("init=" + MainView.s_resPath + "|" + main.getString(
				ResourceUtil.getStringId(main, "app_name")) + "|"));
		assertTrue(state, state.contains("initGame=1 size=480x800 updates=1 draws=1 paused=0"));
		assertTrue(state, state.contains("soundArrays=255"));
	}

	@Test
	public void loginFromTheGameSendsTheUserToTheEngine() throws Exception {
		Account account = server.addAccount("player1", "secret1", "13800000001");
		startGame();
		// loginPlatform starts the SDK login screen; once the user is signed in, the engine gets
		// message 3500 with a true flag, the uid as text and the token.
		MainView.loginPlatform();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class))
				.setup().get();
		((EditText) login.findViewById(id("et_username"))).setText("player1");
		((EditText) login.findViewById(id("et_password"))).setText("secret1");
		login.findViewById(id("btn_login")).performClick();
		waitFor(() -> Engine.lastPlatformData() != null);
		DataInputStream m = sent();
		assertEquals(3500, m.readShort());
		assertTrue(m.readBoolean());
		assertEquals(account.uid + "", m.readUTF());
		assertEquals(account.token, m.readUTF());
	}

	@Test
	public void payMessageStartsThePaymentForTheOrder() throws Exception {
		startGame();
		// Message -2 carries the order id, the goods, the amount 12, a second int 3 and the notify
		// URL; the SDK order gets money 1200, so the amount is multiplied by 100.
		Engine.send(message(-2, "order-7", "gold", 12, 3, "http://notify.example/pay"));
		nextStarted(StartPayActivity.class);
		assertEquals("order-7", AgentApp.mPayOrder.id);
		assertEquals("gold", AgentApp.mPayOrder.goods);
		assertEquals(1200L, (long) AgentApp.mPayOrder.money);
		assertEquals("http://notify.example/pay", AgentApp.mPayOrder.notifyUrl);
	}

	@Test
	public void centreMessageOpensTheAccountCentreWhoseLogoutReachesTheEngine() throws Exception {
		startGame();
		MainView.loginPlatform();
		nextStarted(LoginActivity.class);
		// Message -5 opens the account centre, and changing user there sends the engine message 3.
		Engine.send(message(-5));
		AccountManageActivity centre = Robolectric.buildActivity(AccountManageActivity.class,
				nextStarted(AccountManageActivity.class)).setup().get();
		centre.findViewById(id("btn_changeuser")).performClick();
		assertEquals(3, sent().readShort());
	}

	@Test
	public void touchesKeysAndTypedTextReachTheEngine() throws Exception {
		startGame();
		// Once keyboard text is requested, the next touch shows the text field with that text, and
		// both touch events reach the engine at 100, 200.
		Engine.requestKeyBoard("hello");
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		// idleFor(0) runs the posted UI work that makes the field visible.
		idleFor(0);
		assertEquals(View.VISIBLE, MainView.s_textView.getVisibility());
		assertEquals("hello", MainView.s_textView.getText().toString());
		waitFor(() -> Engine.log().contains("NativeMouseEvent 0 100 200 1\nNativeMouseEvent 1 100 200 1"));

		MainView.s_textView.setText("hello you");
		// Done hides the field and logs the new text before the focus clear.
		MainView.s_textView.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.INVISIBLE, MainView.s_textView.getVisibility());
		waitFor(() -> Engine.log().contains("NativeSetContentText hello you\nNativeClearFocus"));

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// The down and up of key A reach the engine as actions 0 and 2 with Android key code 29.
		assertTrue(Engine.log().contains("NativeKeyEvent 0 29\nNativeKeyEvent 2 29"));
	}

	@Test
	public void pickedPhotoIsSentToTheEngine() throws Exception {
		startGame();
		MainView.GetPhoto();
		// GetPhoto starts an ACTION_PICK for a result; a cancelled result sends nothing to the
		// engine.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(Engine.lastPlatformData());

		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		DataInputStream m = sent();
		// The photo is sent as message 10: the byte count as an int, then the bytes, here 5 of
		// them.
		assertEquals(10, m.readShort());
		assertEquals(5, m.readInt());
		byte[] data = new byte[5];
		m.readFully(data);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, data);
	}

	@Test
	public void engineDialogsAndExits() throws Exception {
		startGame();
		// The positive button of each of these dialogs kills the process, which ShadowProcess
		// records.
		MainView.restartGame();
		assertExits(dialog("更新成功，请重启游戏！"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		MainView.NoSdCardAndExitGame();
		assertExits(dialog("SD卡不存在，请下载完整包或挂载SD卡。按确认键退出游戏。"), DialogInterface.BUTTON_POSITIVE);

		File sd = Files.createTempDirectory("sd").toFile();
		// The card reports 100 blocks with 0 free and 10 available, which is low enough to raise
		// the space warning.
		ShadowStatFs.registerStats(sd, 100, 0, 10);
		String lowSpace = "SD卡可用空间不足，为了保证游戏的顺利进行，建议您清理后再进入游戏。";
		ShadowProcess.clearKilledProcesses();
		MainView.checkSdCardSpace(sd);
		// The negative button only dismisses; the sleep leaves time for any kill to be recorded
		// before checking that none was.
		dialog(lowSpace).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Thread.sleep(200);
		assertFalse(killed());
		MainView.checkSdCardSpace(sd);
		AlertDialog low = dialog(lowSpace);
		assertExits(low, DialogInterface.BUTTON_POSITIVE);
		ShadowStatFs.registerStats(sd, 10000, 1000, 1000);
		// With 1000 blocks available out of 10000, no new dialog appears, so the latest one is
		// still the earlier warning.
		MainView.checkSdCardSpace(sd);
		idleFor(0);
		assertEquals(low, ShadowAlertDialog.getLatestAlertDialog());

		ShadowProcess.clearKilledProcesses();
		File apk = File.createTempFile("update", ".apk");
		// InstallApk opens a view intent on the file's URI with the APK MIME type, and then the
		// process is killed.
		MainView.InstallApk(apk.getPath());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		waitFor(this::killed);
	}

	@Test
	public void engineSoundRequestsPlayAndStop() throws Exception {
		File sounds = soundFiles();
		startGame();
		// Sound loading finishes later, so effect 20 must be in the pool map before any request is
		// written.
		waitFor(() -> Sound.s_soundPoolMap.containsKey(20));
		// writeSound takes an id, then 1 to play or 2 to stop, then -1 to loop or 0 to play once,
		// as the looping checks below show.
		Engine.writeSound(3, 1, -1);
		Engine.writeSound(20, 1, 0);
		frame();
		MediaPlayer music = Sound.s_mediaPlayer;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// Music 3 plays on the MediaPlayer, and effect 20 plays on the SoundPool by its file path.
		assertTrue(shadowOf(Sound.s_soundPool).wasPathPlayed(sounds + "/20.wav"));

		Engine.writeSound(3, 2, 0);
		Engine.writeSound(20, 2, 0);
		frame();
		assertFalse(music.isPlaying());
		// Stopping effect 20 removes its stream entry, and stopping 21, which never played, must
		// not make the frame fail.
		assertFalse(Sound.s_soundStreamMap.containsKey(20));
		Engine.writeSound(21, 2, 0); // an effect that never played
		frame();

		// Id 250 plays as a movie on the same MediaPlayer, shows the video view and does not loop;
		// asking for music 3 again makes the player loop again.
		Engine.writeSound(250, 1, 0);
		frame();
		idleFor(0);
		assertTrue(music.isPlaying());
		assertEquals(View.VISIBLE, MainView.s_videoView.getVisibility());
		assertFalse(music.isLooping());
		Engine.writeSound(3, 1, -1); // the music again, after the movie
		frame();
		assertTrue(music.isLooping());
	}

	@Test
	public void stoppingPausesTheGameAndResumingRestartsIt() throws Exception {
		soundFiles();
		startGame();
		Engine.writeSound(3, 1, -1);
		frame();
		// Stop follows pause, as the activity lifecycle requires; together they stop the music and
		// mark the engine paused.
		game.pause().stop();
		assertFalse(Sound.s_mediaPlayer.isPlaying());
		assertTrue(Engine.state().contains("paused=1"));
		String before = Engine.state();
		waitFor(() -> !Engine.state().equals(before)); // the pause thread keeps the game updating

		// Restart then resume clears the paused flag; the music comes back later, hence the wait.
		game.restart().resume();
		assertTrue(Engine.state().contains("paused=0"));
		waitFor(() -> Sound.s_mediaPlayer.isPlaying());
	}

	private void startGame() {
		game = Robolectric.buildActivity(Main.class).setup();
		main = game.get();
	}

	private static int id(String name) {
		return ResourceUtil.getId(app(), name);
	}

	private static Intent nextStarted(Class<?> type) {
		// Idling the main looper first runs any posted startActivity before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A message as the engine writes it: short id, then strings as UTF and ints. */
	private static byte[] message(int id, Object... fields) throws Exception {
		// Strings are written with writeUTF, as a two-byte length then modified UTF-8; any other
		// field must be an Integer, or the cast throws a ClassCastException. For example,
		// message(-5) is just the two bytes of -5.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(id);
		for (Object f : fields) {
			if (f instanceof String) {
				out.writeUTF((String) f);
			} else {
				out.writeInt((Integer) f);
			}
		}
		return bytes.toByteArray();
	}

	/** The last message the engine received. */
	private static DataInputStream sent() {
		// If the engine has received nothing, the ByteArrayInputStream constructor throws a
		// NullPointerException.
		return new DataInputStream(new ByteArrayInputStream(Engine.lastPlatformData()));
	}

	private void touch(int action) {
		// The event is stamped with the current uptime and placed at 100, 200, the coordinates
		// that the engine log shows.
		long now = SystemClock.uptimeMillis();
		MainView.s_gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, 200, 0));
	}

	private static AlertDialog dialog(String message) {
		// Runs posted work first so that the dialog exists, then checks that the latest dialog's
		// message matches.
		idleFor(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private void assertExits(AlertDialog dialog, int button) throws Exception {
		// Earlier kills are cleared so that only a kill from this click counts.
		ShadowProcess.clearKilledProcesses();
		dialog.getButton(button).performClick();
		waitFor(this::killed);
	}

	private boolean killed() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	/** The SD card is mounted, with music 3, effect 20 and movie 250 under the game's path. */
	private static File soundFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The files go under the package name and 13 on external storage; each file is a single
		// zero byte, and the media info gives every source a 1000 ms duration.
		File dir = new File(Environment.getExternalStorageDirectory(), app().getPackageName() + "/13");
		dir.mkdirs();
		for (String name : new String[] { "3.mp3", "20.wav", "250.mp4" }) {
			Files.write(new File(dir, name).toPath(), new byte[] { 0 });
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return dir;
	}

	/** The GL host draws a frame. */
	private static void frame() {
		MainView.s_gameView.mNRenderer.onDrawFrame(null);
	}
}
