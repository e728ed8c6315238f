package com.dalmeza.sdk.floatwidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the file of the "url" extra into the app's files as "name".apk, on a DownloadThread;
 * a failed attempt runs the DownloadTask again, up to 3 attempts.
 */
public class DownloadService extends Service {
	String url;
	String name;
	int retryCount;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		name = intent.getStringExtra("name");
		retryCount = 0;
		new DownloadThread(this, new DownloadTask(this)).start();
		// Not sticky: if the process is killed, the service is not restarted to resume the
		// download.
		return START_NOT_STICKY;
	}

	void loadFile(String url, String name, int attempt) {
		try {
			InputStream in = new URL(url).openConnection().getInputStream();
			// The file goes into the app's private files directory as the "name" extra plus .apk,
			// and any existing file of that name is overwritten.
			OutputStream out = new FileOutputStream(new File(getFilesDir(), name + ".apk"));
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// When attempt is below 3, a failure runs a new DownloadTask on this same thread and
			// returns, so stopping the service is left to that run.
			if (attempt < 3) {
				new DownloadTask(this).run();
				return;
			}
		}
		stopSelf();
	}
}
