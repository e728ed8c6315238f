package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.moogame.xianbian.yywshanggu.Launcher;
import com.moogame.xianbian.yywshanggu.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import common.MainView;

/**
 * The start command's runner (run by the README, not by the test run): starts the SDK server
 * stand-in, launches the launcher, plays the start animation through to the game screen, plays
 * the GL host for one frame and prints what the screens show and the engine stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void run() throws Exception {
		SdkServer server = SdkServer.start();
		try {
			ActivityController<Launcher> start = Robolectric.buildActivity(Launcher.class).create().start().resume();
			Activity launcher = start.get();
			print("start screen", launcher);
			start.visible(); // the window's frames play the start animation on the looper's clock
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("animation over: launcher finishing=" + launcher.isFinishing() + ", started " + next);

			Activity main = Robolectric.buildActivity(Main.class, next).setup().get();
			Field field = MainView.class.getDeclaredField("mNRenderer");
			field.setAccessible(true);
			GLSurfaceView.Renderer render = (GLSurfaceView.Renderer) field.get(MainView.s_gameView);
			render.onSurfaceCreated(null, null);
			render.onSurfaceChanged(null, MainView.s_gameView.getWidth(), MainView.s_gameView.getHeight());
			render.onDrawFrame(null);
			print("game screen", main);
			System.out.println("engine: loaded=" + MainView.s_isLoadSo + " " + Engine.state());
		} finally {
			server.stop();
		}
	}

	private static void print(String title, Activity activity) {
		System.out.println(title + ": " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
