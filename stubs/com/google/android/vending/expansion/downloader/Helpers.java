/*
 * Stand-in for the Google Play expansion-file downloader library (no registry serves it): where the
 * expansion files are kept, and the texts of the states.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

	/** main|patch.<version>.<package>.obb */
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	/** The file's full path in the context's OBB folder. */
	public static String generateSaveFileName(Context c, String fileName) {
		return c.getObbDir().getPath() + File.separator + fileName;
	}

	/** True when the file is in place with the given size; a file of another size is deleted on request. */
	public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
		File file = new File(generateSaveFileName(c, fileName));
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}

	/**
	 * Only these two states get their own text in this stub, and every other state falls to
	 * state_unknown; the library maps each state to its own string.
	 */
	public static int getDownloaderStringResourceIDFromState(int state) {
		switch (state) {
			case IDownloaderClient.STATE_COMPLETED:
				return R.string.state_completed;
			case IDownloaderClient.STATE_FAILED_UNLICENSED:
				return R.string.state_failed_unlicensed;
			default:
				return R.string.state_unknown;
		}
	}
}
