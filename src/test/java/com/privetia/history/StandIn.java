package com.privetia.history;

import android.content.Context;

import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.net.LoadDataManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

/** Files of a given size (what the stand-in server serves, what a download leaves) and fresh accounts on the stand-in server. */
public final class StandIn {

	private StandIn() {
	}

	/** Writes a file of this size at path (its folders made). */
	public static File sizedFile(String path, long size) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(size);
		}
		return file;
	}

	/** Writes a course file of this size where the stand-in serves urlPath (under the app's root). */
	public static File courseFile(String urlPath, long size) throws IOException {
		return sizedFile("target/course-files" + Constant.URL_DIR_ROOT + urlPath, size);
	}

	/** A random phone number, new to the stand-in server. */
	public static String freshPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Registers a user on the stand-in server through the app's own client. */
	public static void register(Context context, String phone, String password) {
		if (LoadDataManager.getInstance(context).getRegisterBean(phone, CommonUtil.getMD5Pwd(password)).getCode() != 0) {
			throw new AssertionError("registration refused");
		}
	}
}
