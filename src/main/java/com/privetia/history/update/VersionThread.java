/*
 * Checks for a newer app version on a background thread and reports the outcome to the given
 * Handler as a single message. The handler receives either VERSION_UPDATE with the VersionBean or
 * an empty NOT_VERSION_UPDATE.
 */
package com.privetia.history.update;

import android.os.Handler;
import android.os.Message;

import com.privetia.history.net.LoadDataManager;

public class VersionThread extends Thread {
	private LoadDataManager loadManager;

	private Handler mHandler;

	/**
	 *当前版本
	 */
	private int version;

	public static final int NOT_VERSION_UPDATE = 0;
	public static final int VERSION_UPDATE = 1;
/**
 * 
 * @param handler
 * @param version 当前版本
 * @param loadManager
 */
	public VersionThread(Handler handler, int version,
			LoadDataManager loadManager) {
		this.mHandler = handler;
		this.version = version;
		this.loadManager = loadManager;
	}

	@Override
	public void run() {
		VersionBean bean = loadManager.getCheckUpdateBean(this.version);
		// An update is reported only when a bean came back, its code is 0 and its number is
		// strictly greater than the current version. For example, current 5 with number 5 falls
		// through to NOT_VERSION_UPDATE.
		if (null != bean&&bean.getCode()==0&&bean.getNumber()>version) {
			Message msg = new Message();
			msg.what=VERSION_UPDATE;
			// The handler must cast msg.obj back to VersionBean.
			msg.obj=bean;
			mHandler.sendMessage(msg);
		}else{
			mHandler.sendEmptyMessage(NOT_VERSION_UPDATE);
		}
	}

}
