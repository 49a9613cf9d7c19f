/*
 * Stand-in for the Google Play expansion-file downloader library (no registry serves it): the
 * progress of a download.
 */
package com.google.android.vending.expansion.downloader;

/**
 * Unlike the library's class, this stub does not implement Parcelable.
 */
public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;
	public long mTimeRemaining; // ms
	public float mCurrentSpeed; // kB/s

	public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
		mOverallTotal = overallTotal;
		mOverallProgress = overallProgress;
		mTimeRemaining = timeRemaining;
		mCurrentSpeed = currentSpeed;
	}
}
