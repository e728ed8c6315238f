/*
 * Runnable that calls the service's loadFile again with its stored url and name, passing the retry
 * count after raising it.
 */
package com.dalmeza.sdk.floatwidget.service;

final class DownloadTask implements Runnable {
	final DownloadService downloadService;

	DownloadTask(DownloadService downloadService) {
		this.downloadService = downloadService;
	}

	public final void run() {
		downloadService.loadFile(downloadService.url, downloadService.name, ++downloadService.retryCount);
	}
}
