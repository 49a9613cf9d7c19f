/*
 * Stand-in for the Google Play expansion-file downloader library (no registry serves it): what the
 * downloader service reports to the game.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
	/**
	 * Only two of the library's state codes are defined here.
	 */
	int STATE_COMPLETED = 5;
	int STATE_FAILED_UNLICENSED = 15;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
