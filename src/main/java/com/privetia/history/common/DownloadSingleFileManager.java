/*
 * Downloads one installation package with a progress dialog, then offers to install it.
 * downloadOrReload skips the network when the target file already exists. Otherwise it shows the
 * dialog and runs downloadFile on a background thread. That thread reports through mHandler on the
 * main looper, which updates the dialog and, on success or failure, closes it and either offers
 * installation or shows a toast. setValue must be called first, since url, path and title are read
 * from fields.
 */
package com.privetia.history.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载单个安装包（带进度框，未下完的文件接着下载），下载完成后询问是否安装
 */
public class DownloadSingleFileManager {
	public static final int MSG_MAX = 101;
	public static final int MSG_PROGRESS = 102;
	public static final int MSG_SUCCESS = 103;
	public static final int MSG_FAILED = 104;

	private Context mContext;
	private String url;
	private String filePath;
	private String title;
	private MyProgressDialog progressDialog;

	/**
	 * Bound to the main looper so messages sent from the download thread can safely touch the
	 * progress dialog.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MAX:
				progressDialog.setMax(msg.arg1);
				break;
			case MSG_PROGRESS:
				progressDialog.setProgress(msg.arg1);
				break;
			case MSG_SUCCESS:
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				showInstallDialog();
				break;
			case MSG_FAILED:
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Toast.makeText(mContext, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * context 须为 Activity（进度框需要）
	 */
	public DownloadSingleFileManager(Context context) {
		this.mContext = context;
	}

	public void setValue(String url, String filePath, String title) {
		this.url = url;
		this.filePath = filePath;
		this.title = title;
	}

	/**
	 * 已下载完成则直接询问安装，否则下载（有未完成的部分时接着下载）
	 */
	public void downloadOrReload() {
		// The final file appears only after the completed .temp file is renamed, so its presence
		// means a full download.
		if (new File(filePath).exists()) {
			showInstallDialog();
			return;
		}
		progressDialog = new MyProgressDialog(mContext, PrefUtil.get_IS_NIGHT(mContext));
		progressDialog.setTip(title + " 下载中...");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (downloadFile(url, new File(filePath), mHandler)) {
					mHandler.sendEmptyMessage(MSG_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(MSG_FAILED);
				}
			}
		}).start();
	}

	private void showInstallDialog() {
		new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				installApk(mContext, new File(filePath));
			}
		}.show("提示", title + " 已下载完成，是否安装？", "安装", "取消", false);
	}

	/**
	 * 下载到 file（先写入 file.temp，已有的部分用 Range 接着下载，完成后改名）。
	 * 向 handler 发送 MSG_MAX（arg1 总字节数）和 MSG_PROGRESS（arg1 已下载字节数）。
	 * @return 是否下载完成
	 */
	public static boolean downloadFile(String url, File file, Handler handler) {
		File tempFile = new File(file.getAbsolutePath() + ".temp");
		HttpURLConnection conn = null;
		try {
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// The bytes already in the .temp file are the resume point.
			long loaded = tempFile.exists() ? tempFile.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (loaded > 0) {
				conn.setRequestProperty("Range", "bytes=" + loaded + "-");
			}
			int code = conn.getResponseCode();
			// A 200 reply means the server sent the whole file, so resetting loaded discards the
			// partial data. A 206 keeps it, and any other status fails.
			if (code == HttpURLConnection.HTTP_OK) {
				loaded = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				return false;
			}
			// getContentLength counts only this reply's bytes, so the resumed part is added. E.g.
			// 400000 bytes on disk plus a 600000-byte partial reply give a total of 1000000.
			long total = loaded + conn.getContentLength();
			handler.obtainMessage(MSG_MAX, (int) total, 0).sendToTarget();
			InputStream is = conn.getInputStream();
			RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
			// Truncating to loaded drops old data when a 200 reply restarts the file, and the seek
			// appends new bytes after the kept part.
			raf.setLength(loaded);
			raf.seek(loaded);
			byte[] buffer = new byte[8192];
			int len;
			long lastSent = 0;
			try {
				while ((len = is.read(buffer)) != -1) {
					raf.write(buffer, 0, len);
					loaded += len;
					// 每下载约1%或下完时更新一次进度
					if (loaded - lastSent >= total / 100 || loaded == total) {
						lastSent = loaded;
						handler.obtainMessage(MSG_PROGRESS, (int) loaded, 0).sendToTarget();
					}
				}
			} finally {
				raf.close();
				is.close();
			}
			// A stream that ends early keeps the .temp file, so the next call resumes from there.
			// The check is skipped when the total is not positive.
			if (total > 0 && loaded < total) {
				return false;
			}
			return tempFile.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 打开系统安装界面
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		// From API 24 the file is shared through a FileProvider content URI with read permission
		// granted. The authority, package name plus ".fileprovider", must match the manifest's
		// provider.
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
