/*
 * Stand-in for the Google Play expansion-file downloader library (no registry serves it): the
 * service's side, as the client reaches it.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
	/** Registers the client's Messenger with the service, which then reports to it. */
	void onClientUpdated(Messenger clientMessenger);
}
