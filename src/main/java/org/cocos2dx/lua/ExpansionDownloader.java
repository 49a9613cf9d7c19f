/*
 * Downloads the app's expansion files through the Play downloader library and reports their state
 * and progress to native code. init stores the Cocos2dxActivity that every method uses, so it must
 * run before anything else. startDownload moves to the UI thread, creates the single client object
 * on first use and asks the marshaller whether the service must run. Only when it must is a stub
 * created and connected; the service then calls onServiceConnected, and the client registers its
 * messenger. State and progress callbacks are posted to the GL thread before they reach the native
 * methods, while expansionFilesDelivered and the path getters read the static xAPKS table.
 */
package org.cocos2dx.lua;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ExpansionDownloader implements IDownloaderClient {

    /**
     * Created only when a download is actually needed, and null otherwise.
     */
    private IStub mDownloaderClientStub = null;

    private static Cocos2dxActivity instance = null;

	/**
	 * Makes sure STATE_COMPLETED is forwarded only once. It is never reset, so any later
	 * completion on this instance is dropped.
	 */
	private boolean isDone = false;

    public static void init(Cocos2dxActivity context) {
        instance = context;
    }

    private IDownloaderService mRemoteService;

    public IStub getDownloaderClientStub() {
        return mDownloaderClientStub;
    }

    public IDownloaderService getDownloaderService() {
        return mRemoteService;
    }

    /**
     * Posts through runOnGLThread, so the native side receives the call on the renderer's thread
     * and not on the thread that delivered the downloader callback.
     */
    private void sendState(final int state, final String stateString) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendState(state, stateString);
            }
        });
    }

    // 下载状态
    @Override
    public void onDownloadStateChanged(final int state) {
        // The numeric state is mapped to a string resource through Helpers, so native code gets a
        // readable description next to the code.
        String stateString = instance.getString(Helpers
                .getDownloaderStringResourceIDFromState(state));
        Log.d("EXF", "state change " + state + " " + stateString);

		if (state == IDownloaderClient.STATE_COMPLETED) {
			// 多次 complete
			if (isDone) {
				return;
			}
			isDone = true;
		}

        sendState(state, stateString);
    }

    // 进度
    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // The fields are copied into final locals, so the Runnable, which runs later on the GL
        // thread, uses the values from this callback. Total is passed before downloaded, in the
        // order the native signature declares.
        final long mOverallProgress = progress.mOverallProgress;
        final long mOverallTotal = progress.mOverallTotal;
        final long mTimeRemaining = progress.mTimeRemaining;
        final float mCurrentSpeed = progress.mCurrentSpeed;
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendProgress(mOverallTotal, mOverallProgress,
                        mTimeRemaining, mCurrentSpeed);
            }
        });
    }

	static private native void nativeSendProgress(long total, long downloaded, long leftTime, float speed);
	static private native void nativeSendState(int state,String info);

    // 连接远程服务
    @Override
    public void onServiceConnected(Messenger m) {
        Log.d("EXF", "onServiceConnected-----");
        // Wraps the service Messenger in a proxy, then gives the service this client's messenger
        // as the target for state and progress. The stub is non-null here because it is created
        // before connect is called.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

	private static ExpansionDownloader downloader = null;

	/**
	 * Does nothing before the first startDownload. The downloader and its stub are kept after the
	 * disconnect, so a later startDownload reuses the same client object.
	 */
	public static void onActivityStop() {
		// no stub exists when no download was required
		if (downloader != null && downloader.mDownloaderClientStub != null)
			downloader.mDownloaderClientStub.disconnect(instance);
	}

    public static void startDownload() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				// Every caller reaches this through runOnUiThread, so the lazy creation of the
				// single client runs on one thread only.
				if (downloader == null) 
                	downloader = new ExpansionDownloader();
                downloader.startDownload_private();
            }
        });
    }

    /**
     * Builds a PendingIntent that reopens this activity from the download notification. It copies
     * the launch intent's action and categories, and CLEAR_TOP brings an existing instance of the
     * activity forward instead of starting another.
     */
    public void startDownload_private() {
        try {
            Intent launchIntent = instance.getIntent();
            Intent intentToLaunchThisActivityFromNotification = new Intent(
                    instance, instance.getClass());
            intentToLaunchThisActivityFromNotification
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentToLaunchThisActivityFromNotification.setAction(launchIntent
                    .getAction());

            if (launchIntent.getCategories() != null) {
                for (String category : launchIntent.getCategories()) {
                    intentToLaunchThisActivityFromNotification
                            .addCategory(category);
                }
            }

            // Build PendingIntent used to open this activity from Notification
            PendingIntent pendingIntent = PendingIntent.getActivity(instance,
                    0, intentToLaunchThisActivityFromNotification,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Request to start the download
            int startResult = DownloaderClientMarshaller
                    .startDownloadServiceIfRequired(instance, pendingIntent,
                            ExpansionDownloaderService.class);

            // NO_DOWNLOAD_REQUIRED means the library found nothing to fetch, so no stub is
            // created, no connection is made and no state callbacks will arrive.
            if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                // The DownloaderService has started downloading the files
                mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(
                        this, ExpansionDownloaderService.class);
				mDownloaderClientStub.connect(instance);
            } else { // otherwise, download not needed
                System.out.println("file exists");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if every xAPKS entry exists at its expected path with exactly its listed
     * byte size. The loop stops at the first file that is missing or has the wrong size.
     */
    public static boolean expansionFilesDelivered() {


        boolean ok = true;

        Log.d("EXF", instance.getExternalFilesDir(null).getAbsolutePath());

        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(instance,
                    xf.mIsMain, xf.mFileVersion);
            Log.d("EXF",
                    "--"
                            + Helpers
                            .generateSaveFileName(instance, fileName));
            if (!Helpers.doesFileExist(instance, fileName, xf.mFileSize, false)) {
                ok = false;
                break;
            }
        }
        return ok;
    }

    /**
     * Returns the full save path of the first main entry, or "" if the table has none.
     */
    public static String getMainFileFullPath() {
        String ret = "";
        for (XAPKFile xf : xAPKS) {
            if (xf.mIsMain) {
                String fileName = Helpers.getExpansionAPKFileName(instance,
                        xf.mIsMain, xf.mFileVersion);
                ret = Helpers.generateSaveFileName(instance,
                        fileName);
                Log.d("EXF",
                        "main--"
                                + Helpers
                                .generateSaveFileName(instance, fileName));
                break;
            }
        }
        return ret;
    }

    /**
     * Same lookup for the first non-main entry. The current table holds only a main file, so this
     * returns "".
     */
    public static String getPatchFileFullPath() {
        String ret = "";
        for (XAPKFile xf : xAPKS) {
            if (!xf.mIsMain) {
                String fileName = Helpers.getExpansionAPKFileName(instance,
                        xf.mIsMain, xf.mFileVersion);
                ret = Helpers.generateSaveFileName(instance,
                        fileName);
                Log.d("EXF",
                        "patch--"
                                + Helpers
                                .generateSaveFileName(instance, fileName));
                break;

            }
        }
        return ret;
    }

    /* 改变APK版本后，需要修改一下变量 */
    private static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }
    private static final XAPKFile[] xAPKS = {
            new XAPKFile(
                    true, // true表示主APK扩展文件
                    1, // 扩展文件的版本号
                    133986043L), // 扩展文件的字节大小
    };
}
