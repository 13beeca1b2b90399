/*
 * Checks for a newer app version and drives the update download through one shared instance.
 * autoCheckVersion or checkVersion stores the activity and starts a VersionThread, whose result
 * arrives on the main-looper handler: it either opens the update dialog or, for manual checks,
 * toasts that the app is current. Accepting the dialog downloads the APK on a worker thread, which
 * sends progress to the same handler; progress goes to the dialog bar and an ongoing notification.
 * Success installs the file, and failure re-enables the button for another attempt. onDestroy
 * drops the activity, after which the handler ignores every message.
 */
package com.privetia.history.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.DownloadSingleFileManager;
import com.privetia.history.net.LoadDataManager;

import java.io.File;

/**
 * 检查新版本：有新版本时弹出更新框，下载安装包（对话框和通知栏显示进度）后打开安装界面。
 */
public class CheckVersionManager {
	private static final int NOTIFY_ID = 1001;
	private static final String CHANNEL_ID = "update";
	/**
	 * Created on the first getManager call and shared by every later caller.
	 */
	private static CheckVersionManager manager;

	private Activity mActivity;
	private ICheckManager iCheckManager;
	private boolean isAuto;
	/**
	 * Set while the APK thread runs; startCheck refuses to start another check meanwhile.
	 */
	private boolean isDownloading;
	private Dialog versionDialog;
	private ProgressBar progressBar;
	private TextView yesBtn;
	private File apkFile;
	/**
	 * Total size reported by MSG_MAX, used as the divisor for percentages.
	 */
	private int maxSize;
	/**
	 * Starts at -1 so the first showProgress(0) is not skipped as a duplicate.
	 */
	private int lastPercent = -1;

	public interface ICheckManager {
		void onPre();

		void onPost();
	}

	public static CheckVersionManager getManager() {
		if (manager == null) {
			manager = new CheckVersionManager();
		}
		return manager;
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// After onDestroy this is null, so late results from the version or download thread
			// are dropped.
			if (mActivity == null) {
				return;
			}
			switch (msg.what) {
			case VersionThread.VERSION_UPDATE:
				if (iCheckManager != null) {
					iCheckManager.onPost();
				}
				showUpdateDialog((VersionBean) msg.obj);
				break;
			case VersionThread.NOT_VERSION_UPDATE:
				if (iCheckManager != null) {
					iCheckManager.onPost();
				}
				if (!isAuto) {
					CommonUtil.showToast(mActivity, "当前已是最新版本");
				}
				break;
			case DownloadSingleFileManager.MSG_MAX:
				maxSize = msg.arg1;
				break;
			case DownloadSingleFileManager.MSG_PROGRESS:
				// The 100L multiply is done in long so large byte counts do not overflow int. For
				// example, 500000 of 2000000 gives 50000000 / 2000000 = 25; until a max arrives,
				// progress shows 0.
				showProgress(maxSize > 0 ? (int) (msg.arg1 * 100L / maxSize) : 0);
				break;
			case DownloadSingleFileManager.MSG_SUCCESS:
				isDownloading = false;
				getNotificationManager().cancel(NOTIFY_ID);
				if (versionDialog != null && versionDialog.isShowing()) {
					versionDialog.cancel();
				}
				DownloadSingleFileManager.installApk(mActivity, apkFile);
				break;
			case DownloadSingleFileManager.MSG_FAILED:
				isDownloading = false;
				getNotificationManager().cancel(NOTIFY_ID);
				CommonUtil.showToast(mActivity, "下载失败，请检查网络后重试");
				if (yesBtn != null) {
					yesBtn.setEnabled(true);
					yesBtn.setText("重新下载");
				}
				break;
			}
		}
	};

	/**
	 * 启动时自动检查，没有新版本时不提示
	 */
	public void autoCheckVersion(Activity activity) {
		this.mActivity = activity;
		this.iCheckManager = null;
		this.isAuto = true;
		startCheck();
	}

	/**
	 * 手动检查，没有新版本时提示已是最新版本
	 */
	public void checkVersion(Activity activity, ICheckManager checkManager) {
		this.mActivity = activity;
		this.iCheckManager = checkManager;
		this.isAuto = false;
		if (checkManager != null) {
			checkManager.onPre();
		}
		startCheck();
	}

	private void startCheck() {
		// onPost is still called here so a caller that got onPre can end its loading state.
		if (isDownloading) {
			if (iCheckManager != null) {
				iCheckManager.onPost();
			}
			return;
		}
		new VersionThread(mHandler, CommonUtil.getVersionCode(mActivity),
				LoadDataManager.getInstance(mActivity)).start();
	}

	private void showUpdateDialog(final VersionBean bean) {
		versionDialog = new Dialog(mActivity, R.style.commondialog);
		View view = mActivity.getLayoutInflater().inflate(R.layout.update_version_layout, null);
		((TextView) view.findViewById(R.id.version_tv_title)).setText("发现新版本");
		((TextView) view.findViewById(R.id.version_tv_content)).setText(bean.getDescription());
		progressBar = (ProgressBar) view.findViewById(R.id.version_layout_bar);
		yesBtn = (TextView) view.findViewById(R.id.version_btn_yes);
		final TextView noBtn = (TextView) view.findViewById(R.id.version_btn_no);
		yesBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button keeps a second tap from starting a parallel download.
				yesBtn.setEnabled(false);
				yesBtn.setText("下载中...");
				// Cancelling via this button hides the dialog but leaves the download thread
				// running, with progress still shown in the notification.
				noBtn.setText("后台下载");
				progressBar.setVisibility(View.VISIBLE);
				download(bean.getDownload_url());
			}
		});
		noBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				versionDialog.cancel();
			}
		});
		versionDialog.setContentView(view);
		// Not cancelable, so only the two buttons close it.
		versionDialog.setCancelable(false);
		versionDialog.show();
	}

	private void download(final String url) {
		isDownloading = true;
		lastPercent = -1;
		apkFile = new File(CommonUtil.getPackageStorePath(mActivity), "update.apk");
		// 每次都下载最新的安装包
		apkFile.delete();
		// Both the target file and a same-named .temp file are removed so no earlier partial file
		// is reused.
		new File(apkFile.getAbsolutePath() + ".temp").delete();
		showProgress(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the boolean result is turned into a handler message,
				// so install and failure handling happen on the main looper.
				if (DownloadSingleFileManager.downloadFile(url, apkFile, mHandler)) {
					mHandler.sendEmptyMessage(DownloadSingleFileManager.MSG_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(DownloadSingleFileManager.MSG_FAILED);
				}
			}
		}).start();
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 在更新框和通知栏显示下载进度（百分比）
	 */
	private void showProgress(int percent) {
		// Skipping repeated percentages limits notification reposts to at most 101 per download.
		if (percent == lastPercent) {
			return;
		}
		lastPercent = percent;
		if (progressBar != null) {
			progressBar.setProgress(percent);
		}
		RemoteViews views = new RemoteViews(mActivity.getPackageName(), R.layout.update_notification_layout);
		views.setTextViewText(R.id.fileName, mActivity.getString(R.string.app_name));
		views.setTextViewText(R.id.rate, percent + "%");
		views.setProgressBar(R.id.progress, 100, percent, false);
		Notification.Builder builder;
		// Notification channels are required from API 26; creating a channel with an existing id
		// again does not duplicate it.
		if (Build.VERSION.SDK_INT >= 26) {
			getNotificationManager().createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(mActivity, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mActivity);
		}
		// Ongoing so the user cannot swipe it away mid-download; it is cancelled explicitly on
		// success, failure or onDestroy.
		builder.setSmallIcon(R.drawable.icon_app).setContent(views).setOngoing(true);
		getNotificationManager().notify(NOTIFY_ID, builder.build());
	}

	/**
	 * 界面销毁时放开对界面的引用
	 */
	public void onDestroy() {
		if (versionDialog != null && versionDialog.isShowing()) {
			versionDialog.dismiss();
		}
		versionDialog = null;
		if (isDownloading && mActivity != null) {
			getNotificationManager().cancel(NOTIFY_ID);
		}
		progressBar = null;
		yesBtn = null;
		iCheckManager = null;
		mActivity = null;
		// Cleared so a later check can run; the old thread's messages are ignored because
		// mActivity is now null.
		isDownloading = false;
	}
}
