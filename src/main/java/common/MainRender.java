package common;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game view's renderer: starts the engine on the first surface, and updates and draws the game
 * and carries out its sound requests each frame.
 */
public class MainRender implements GLSurfaceView.Renderer {
	/**
	 * This is static, so the engine starts once per process: a second renderer or a recreated
	 * surface does not run init again.
	 */
	static boolean s_isInit = false;
	private int m_width;
	private int m_height;
	private int m_densityDpi;

	public MainRender(Context context, int width, int height, int densityDpi) {
		m_width = width;
		m_height = height;
		m_densityDpi = densityDpi;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!s_isInit) {
			s_isInit = true;
			MainView.Nativeinit(MainView.s_resPath, MainView.s_appName, m_width, m_height, m_densityDpi);
			MainView.InitGame();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// This runs after onSurfaceCreated and on every size change, so the engine always gets the
		// current size, not only the one passed to init.
		MainView.NativeChange(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Each frame runs on the GL thread in this order: update, then draw, then sound.
		MainView.GameUpdate();
		MainView.GameDraw();
		Sound.updateSound();
	}
}
