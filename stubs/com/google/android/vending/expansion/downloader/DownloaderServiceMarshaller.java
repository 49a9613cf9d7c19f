/*
 * Stand-in for the Google Play expansion-file downloader library (no registry serves it): the
 * client's proxy of the service, over Messengers.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_CLIENT_UPDATE = 6;

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			@Override
			public void onClientUpdated(Messenger clientMessenger) {
				Message msg = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				// This stub sends the client messenger as replyTo; the library's proxy puts it in
				// a Bundle.
				msg.replyTo = clientMessenger;
				try {
					service.send(msg);
				} catch (RemoteException e) {
					Log.e("DownloaderService", "service gone", e);
				}
			}
		};
	}
}
