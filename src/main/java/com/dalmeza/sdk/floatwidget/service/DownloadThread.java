/*
 * Thread that runs the given task and holds a reference to the download service it was made for.
 */
package com.dalmeza.sdk.floatwidget.service;

final class DownloadThread extends Thread
{
  final DownloadService downloadService;

  DownloadThread(DownloadService downloadService, Runnable task)
  {
    super(task);
    this.downloadService = downloadService;
  }
}
