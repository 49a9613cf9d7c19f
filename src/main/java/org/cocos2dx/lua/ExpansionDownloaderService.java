package org.cocos2dx.lua;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The game's expansion-file download service, as ExpansionDownloader starts and binds it.
 */
public class ExpansionDownloaderService extends DownloaderService {
}
