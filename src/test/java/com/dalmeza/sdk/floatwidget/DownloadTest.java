/*
 * Checks that the download screen starts the download service with url and name extras. It then
 * runs the service directly against stub routes. A route that always throws must be called three
 * times and leave no file, and the real route must write the game box text into the files
 * directory under the given name.
 */
package com.dalmeza.sdk.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalmeza.sdk.floatwidget.service.DownloadService;
import com.dalmeza.sdk.floatwidget.ui.DownAppActivity;
import com.dalmeza.sdk.utils.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** The game box download. */
public class DownloadTest extends FloatTestBase {

	/**
	 * Creates the service, starts it with the intent and returns once it has stopped itself, so
	 * its results can be read afterwards.
	 */
	private static DownloadService download(Intent start) throws Exception {
		DownloadService service = Robolectric.buildService(DownloadService.class, start).create()
				.startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void downloadButtonStartsTheServiceWhichDownloadsWithThreeAttempts() throws Exception {
		click(open(DownAppActivity.class), "iv_downnow");
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		assertEquals("https://www.gamesite.example/game/down/1186266787/1", start.getStringExtra("url"));
		assertEquals("星辰游戏盒子", start.getStringExtra("name"));

		final int[] calls = { 0 };
		// The route counts its calls and always throws, so every attempt fails.
		server.routes.put("game/busy", form -> {
			calls[0]++;
			throw new Exception("busy");
		});
		// The same intent is reused with only the url extra replaced, so the name extra still sets
		// the file name.
		start.putExtra("url", HttpUtil.getServer() + "game/busy");
		File box = new File(download(start).getFilesDir(), "星辰游戏盒子.apk");
		assertEquals(3, calls[0]);
		assertFalse(box.exists());

		start.putExtra("url", HttpUtil.getServer() + "game/down");
		download(start);
		// The saved file's bytes, read as UTF-8, must equal the stub's game box text.
		assertEquals(server.floatwidget.gameBox, new String(Files.readAllBytes(box.toPath()), "UTF-8"));
	}
}
