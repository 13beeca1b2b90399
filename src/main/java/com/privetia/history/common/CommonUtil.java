/*
 * Static helpers shared across the app: permission and device queries, storage path setup, small
 * text files for counts and user records, recursive file copy and delete, server URL rotation,
 * character-shift and DES/3DES string encoding, and opening the document-viewer screen. Storage
 * state lives in static fields of Constant. initDirAndPath chooses WORDS_DIR_PATH and then calls
 * setAllPath, which builds every other Constant storage path from it. The file readers and writers
 * here therefore use whatever paths that call last set, so it must run before them. setAllPath
 * also calls setAndGetUniqStr, which derives a short device string from the MD5 of the model name
 * and writes it to the path setAllPath has just set.
 */
package com.privetia.history.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.history.R;
import com.privetia.history.more.ListSdkAndInfoActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

	/**
	 * Returns true when uid is below a threshold that is 2 by default, or 0 when suuid equals
	 * 10400, in which case no non-negative uid passes; e.g. uid 1 with suuid 5 gives true, uid 1
	 * with suuid 10400 gives false.
	 */
	public static boolean isHuaweiTryUse(int uid, int vipStatu, int suuid) {
		int tryCount = 2;
		if (suuid == 10400) {
			tryCount = 0;
		}
		if (uid < tryCount) {
			return true;
		} else {
			return false;
		}
	}

	public static int getPercentId(int value) {
		int pattern1 = Constant.MSG_MEDIA_START;
		int pattern2 = Constant.MSG_MEDIA_STOP;
		return  value;
	}

	/**
	 * Integer percentage of present over count, truncated toward zero by the int cast. It is
	 * capped at 99 only when it lands exactly on 100, so a finished task shows 99%; e.g. 45 of 60
	 * gives 75%. With count 0 the float division gives NaN (cast to 0) or infinity (cast to
	 * Integer.MAX_VALUE), and present above count is not capped.
	 */
	public static String getPercentStr(long present, long count) {
		int baifen = (int) (1.0f * present / count * 100);
		if (baifen == 100) {
			baifen = 99;
		}
		return baifen + "%";
	}

	/**
	 * Asks PackageManager whether this app's own package holds the permission; only
	 * PERMISSION_GRANTED counts as true.
	 */
	public static boolean isHavePermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		boolean havepermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName()));
		return havepermission;
	}

	public static boolean isHavePermissonSd_single(Context context) {
		// Before API 23 permissions are granted at install time, so no runtime check applies.
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		boolean havepermission = isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return havepermission;
	}

	/**
	 * Returns a per-install identifier kept through PrefUtil. When the stored value is empty or
	 * missing, the current time in milliseconds is saved as a string and returned, so later calls
	 * return that same value.
	 */
	public static String getLocalMacInfo(Context context) {
		String localMac = null;
		String local_mac_s = PrefUtil.getUUID(context);
		if (TextUtils.isEmpty(local_mac_s)) {
			String imei = "" + System.currentTimeMillis();
			PrefUtil.saveUUID(context, imei);
			localMac = imei;
		} else {
			localMac = local_mac_s;
		}
		return localMac;
	}

	/**
	 * Falls back to "-1.0" if the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "-1.0";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * URL-encodes the device model as UTF-8 so it can go into a query string, e.g. a space becomes
	 * '+'; on failure the raw model is returned.
	 */
	public static String getOSModel() {
		String model = Build.MODEL;
		try {
			model = URLEncoder.encode(model, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取手机SDK版本号
	 */
	public static int getAndroidSDKVersion() {
		int version = Build.VERSION.SDK_INT;
		return version;
	}

	/**
	 * Falls back to -1 if the package lookup throws.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns the lowercase hex MD5 of pwd's bytes in the platform default charset, 32 characters
	 * when MD5 is available, or an empty string when it is not. A null pwd throws.
	 */
	public static String getMD5Pwd(String pwd) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(pwd.getBytes());
			byte[] digest = md.digest();
			StringBuffer password = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int number = digest[i];
				// Signed bytes are moved into 0..255, because Integer.toHexString of a negative
				// int prints eight digits, e.g. ffffff80 for -128. Values below 16 then get a
				// leading zero, so 10 becomes 0a.
				if (number < 0) {
					number = 256 + number;
				}
				if (number < 16) {
					password.append("0");
				}
				password.append(Integer.toHexString(number));
			}
			pwd = password.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			pwd = "";
		}
		return pwd;
	}

	/**
	 * 获得drawable文件的路径
	 */
	public static String getDrawableFilePath(Context context, int drawalbeId) {
		// Decodes the resource and writes it as PNG to WORDS_DIR_PATH/<id>.png, replacing any
		// earlier copy, and returns that path. Any failure, including a null bitmap, returns null.
		// WORDS_DIR_PATH must already be set by initDirAndPath.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawalbeId);
		String path = Constant.WORDS_DIR_PATH + "/" + drawalbeId + ".png";
		try {
			FileOutputStream fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			path = null;
		}
		return path;
	}

	/**
	 * 往文本中输入下载的个数
	 * 
	 * @param downCount
	 */
	public static void inputDownloadCountToFile(int downCount) {
		// Replaces the contents of STORAGE_PATH_DOWNLOADCOUNT with the count as decimal text.
		// createFile only makes parent directories; FileOutputStream creates the file itself.
		// Errors are printed and ignored.
		try {
			String path = Constant.STORAGE_PATH_DOWNLOADCOUNT;
			createFile(path);
			FileOutputStream fos = new FileOutputStream(path);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write("" + downCount);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文本中读取下载的个数
	 */
	public static int loadDonwloadCountFromFile() {
		// Reads the first line as an integer. Returns 0 when the file is absent, empty (readLine
		// gives null and trim throws), or not a number.
		int count = 0;
		try {
			String path = Constant.STORAGE_PATH_DOWNLOADCOUNT;
			File file = new File(path);
			if (!file.exists()) {
				return 0;
			}
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			String lineContent = br.readLine().trim();
			count = Integer.valueOf(lineContent);
			br.close();
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 往文本中输入 id password
	 */
	public static void saveUserInfoToFile(String userName, String password) {
		// Writes two lines, name then password, replacing the file; loadUserInfoFromFile reads
		// them back in that order, so a newline inside userName would shift the fields.
		try {
			String path = Constant.STORAGE_PATH_USERINFO;
			createFile(path);
			FileOutputStream fos = new FileOutputStream(path);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(userName + "\n" + password);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文本中读取 id password
	 * 
	 * @return
	 */
	public static String[] loadUserInfoFromFile() {
		// Returns {name, password}, or null if the file is missing or reading throws. A missing
		// second line leaves element 1 null rather than failing.
		String[] userInfo = null;
		try {
			String path = Constant.STORAGE_PATH_USERINFO;
			File file = new File(path);
			if (!file.exists()) {
				return null;
			}
			userInfo = new String[2];
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			String id = br.readLine();
			userInfo[0] = id;
			String passw = br.readLine();
			userInfo[1] = passw;
			br.close();
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
			userInfo = null;
		}
		return userInfo;
	}

	/**
	 * 往文本中输入 id
	 */
	public static void saveDestoryToFile(String user_name) {
		// Opens in append mode, so each call adds one line and repeated names are kept.
		try {
			String path = Constant.STORAGE_PATH_DESTORY;
			createFile(path);
			FileOutputStream fos = new FileOutputStream(path, true);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(user_name + "\n");
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文本中读取 id
	 */
	public static ArrayList<String> loadDestoryFromFile() {
		// Collects every line longer than four characters, so blank and short lines are dropped.
		// The result is never null: it is empty when the file is missing, and if reading throws
		// partway, the lines already read are kept.
		ArrayList<String> userInfo = new ArrayList<String>();
		try {
			String path = Constant.STORAGE_PATH_DESTORY;
			File file2 = new File(path);
			if (!file2.exists()) {
				return userInfo;
			}
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			while (true) {
				String id = br.readLine();
				if (id != null) {
					if (id.length() > 4) {
						userInfo.add(id);
					}
				} else {
					break;
				}
			}
			br.close();
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * Linear exact-match search. A null list gives false, but a null userId with a non-empty list
	 * throws.
	 */
	public static boolean isUserDesotry(ArrayList<String> destoryList, String userId) {
		if (destoryList == null) {
			return false;
		}
		for (int i = 0; i < destoryList.size(); i++) {
			String userDes = destoryList.get(i);
			if (userId.equals(userDes)) {
				return true;
			}
		}
		return false;
	}

	public static int getFileSize() {
		return 100;
	}

	/**
	 * Returns true for any char with code 126 or above, which includes '~' and every non-ASCII
	 * character.
	 */
	public static boolean isHanzi(char ch) {
		int ascValue2 = ch;
		if (ascValue2 >= 126) {
			return true;
		}
		return false;
	}

	/**
	 * ASCII digits only; full-width digits fall to isHanzi's range instead.
	 */
	public static boolean isNumber(char ch) {
		if (ch >= '0' && ch <= '9') {
			return true;
		}
		return false;
	}

	/**
	 * ASCII letters only, both cases.
	 */
	public static boolean isEnglish(char ch) {
		if (ch >= 'a' && ch <= 'z') {
			return true;
		}
		if (ch >= 'A' && ch <= 'Z') {
			return true;
		}
		return false;
	}

	/**
	 * True for four opening brackets: ASCII '[' and '(' and the full-width '【' and '（'.
	 */
	public static boolean isFu(char ch) {
		if (ch == '[' || ch == '【' || ch == '（' || ch == '(') {
			return true;
		}
		return false;
	}

	public static int getFolderExistFileCount(String path) {
		int count = 0;
		try {
			File file = new File(path);
			if (!file.exists()) {
				return 0;
			}
			if (!file.isDirectory()) {
				return 0;
			}
			if (file.listFiles() != null) {
				count = file.listFiles().length;
			}
		} catch (Exception e) {
		}
		return count;
	}

	public static String removeSpace(String input) {
		input = input.replace("　", "  ");
		input = input.trim();
		int startIndex = 0;
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (CommonUtil.isEnglish(ch)) {
				startIndex = i;
				break;
			} else if (CommonUtil.isNumber(ch)) {
				startIndex = i;
				break;
			} else if (CommonUtil.isHanzi(ch)) {
				startIndex = i;
				break;
			} else if (CommonUtil.isFu(ch)) {
				startIndex = i;
				break;
			}
		}
		input = input.substring(startIndex);
		return input;
	}

	/**
	 * Only creates the parent directories of path; whoever opens the path for writing creates the
	 * file. A path with no '/' makes lastIndexOf return -1 and substring throw.
	 */
	public static void creatFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		String dirPath = path.substring(0, path.lastIndexOf("/"));
		File file2 = new File(dirPath);
		file2.mkdirs();
	}

	/**
	 * Like creatFile, but skips mkdirs when the parent already exists; both return early when the
	 * file itself exists.
	 */
	public static void createFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		String dirPath = path.substring(0, path.lastIndexOf("/"));
		File file2 = new File(dirPath);
		if (!file2.exists()) {
			file2.mkdirs();
		}
	}

	/**
	 * Recursive delete that removes children first, because File.delete does not remove a
	 * non-empty directory. A missing path does nothing, and individual delete failures are
	 * ignored.
	 */
	public static void delete(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null) {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i].getAbsolutePath());
				}
			}
			file.delete();
		}
	}

	/** 复制单个文件 */
	public static boolean copyFile(String oldPath$Name, String newPath$Name) {
		// Copies in 1 KB chunks after creatFile ensures the target's parent directories, replacing
		// any existing target. Any exception, e.g. a missing source, returns false.
		creatFile(newPath$Name);
		try {
			int byteread = 0;
			InputStream is = new FileInputStream(oldPath$Name); // 读入原文件
			FileOutputStream fos = new FileOutputStream(newPath$Name);
			byte[] buffer = new byte[1024];

			// read returns -1 at end of stream, which ends the loop.
			while ((byteread = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteread);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 复制文件夹中的所有文件到另一个文件夹
	 * 
	 * @param sourceFolder
	 *            源文件夹
	 * @param destFolder
	 *            目标文件夹
	 */
	public static boolean copyFileFolder(String sourceFolder, String destFolder) {
		// Recursively mirrors sourceFolder into destFolder, creating directories as needed. It
		// stops at the first failed file or subfolder and returns false, leaving the copy partly
		// done. A missing source also returns false.
		File sourceFile = new File(sourceFolder);
		if (!sourceFile.exists()) {
			return false;
		}
		File source[] = sourceFile.listFiles();
		File destFile = new File(destFolder);
		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		for (int i = 0; i < source.length; i++) {
			File files = source[i];
			if (files.isDirectory()) {
				if (!copyFileFolder(files.getPath() + File.separator, destFolder + File.separator + files.getName() + File.separator)) {
					return false;
				}
			} else {
				boolean isSuccess = copyFile(files.getPath(), destFolder + File.separator + files.getName());
				if (!isSuccess) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * fileSize is compared in megabytes, the unit getSdStorge returns.
	 */
	public static boolean checkSdStorge(int fileSize) {
		long left = getSdStorge();
		if (left >= fileSize) {
			return true;
		}
		return false;
	}

	/**
	 * Free space on primary external storage in whole megabytes: available blocks times block
	 * size, divided by 1024 twice. The 1l factor makes the multiplication happen in long, because
	 * two ints can overflow; e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which
	 * gives 3906 MB.
	 */
	public static long getSdStorge() {
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		int available = fs.getAvailableBlocks();
		int blockSize = fs.getBlockSize();
		long left = 1l * available * blockSize / 1024 / 1024;
		return left;
	}

	/**
	 * Same formula with the total block count, giving total capacity in megabytes.
	 */
	public static long getSdStorge_full() {
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		int available = fs.getBlockCount();
		int blockSize = fs.getBlockSize();
		long left = 1l * available * blockSize / 1024 / 1024;
		return left;
	}

	/**
	 * Formats free space at path: up to 1024 MB as whole megabytes, and above that as gigabytes
	 * with one decimal, e.g. 2560 MB gives 2.5. Returns an empty string if StatFs throws, e.g. for
	 * a missing path.
	 */
	public static String getSdStorge(String path) {
		try {
			StatFs fs = new StatFs(path);
			long available = fs.getAvailableBlocks();
			long blockSize = fs.getBlockSize();
			long left = available * blockSize / 1024 / 1024;
			if (left <= 1024) {
				return "[ 剩余" + left + " M ]";
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				float g = 1f * left / 1024;
				String gStr = df.format(g);
				return "[ 剩余" + gStr + " G ]";
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Cuts src to len characters including the three-dot suffix, so len below 3 makes substring
	 * throw; a null src yields a single space. E.g. "abcdefgh" with len 6 gives "abc...".
	 */
	public static String clipStr(String src, int len) {
		if (src == null) {
			return " ";
		}
		if (src.length() <= len) {
			return src;
		}
		String clipStr = src.substring(0, len - 3) + "...";
		return clipStr;
	}

	/**
	 * Advances Constant.URL_IP through a fixed cycle of three server URLs, first to second to
	 * third and back to first; any value outside the cycle resets to the first. The new value is
	 * persisted through PrefUtil.
	 */
	public static void changeUriIp(Context context) {
		if (Constant.URL_IP.equals("http://203.0.113.1:8080")) {
			Constant.URL_IP = "http://203.0.113.2:8080";
		} else if (Constant.URL_IP.equals("http://203.0.113.2:8080")) {
			Constant.URL_IP = "http://203.0.113.3:8080";
		} else {
			Constant.URL_IP = "http://203.0.113.1:8080";
		}
		PrefUtil.save_URL_IP_USE(context, Constant.URL_IP);
	}

	/**
	 * Same cycle for URL_IP_OTHER, but the new value is kept only in memory.
	 */
	public static void changeOtherUriIp(Context context) {
		if (Constant.URL_IP_OTHER.equals("http://203.0.113.1:8080")) {
			Constant.URL_IP_OTHER = "http://203.0.113.2:8080";
		} else if (Constant.URL_IP_OTHER.equals("http://203.0.113.2:8080")) {
			Constant.URL_IP_OTHER = "http://203.0.113.3:8080";
		} else {
			Constant.URL_IP_OTHER = "http://203.0.113.1:8080";
		}
	}

	/**
	 * Returns the URL changeUriIp would move to, without changing any state.
	 */
	public static String getNextUriIp(Context context) {
		String uri = "";
		if (Constant.URL_IP.equals("http://203.0.113.1:8080")) {
			uri = "http://203.0.113.2:8080";
		} else if (Constant.URL_IP.equals("http://203.0.113.2:8080")) {
			uri = "http://203.0.113.3:8080";
		} else {
			uri = "http://203.0.113.1:8080";
		}
		return uri;
	}

	/**
	 * Short label for the current server's position in the cycle, or the full URL when it matches
	 * none of the three.
	 */
	public static String getUrlTag() {
		if (Constant.URL_IP.equals("http://203.0.113.1:8080")) {
			return "1 ";
		} else if (Constant.URL_IP.equals("http://203.0.113.2:8080")) {
			return "2 ";
		} else if (Constant.URL_IP.equals("http://203.0.113.3:8080")) {
			return "3 ";
		}
		return Constant.URL_IP;
	}

	/**
	 * Replaces server hosts in an exception message with short labels and removes one fixed
	 * substring. It then keeps the text from the first colon on, colon included; e.g. "java.net.X:
	 * timeout" becomes ": timeout". Null gives an empty string.
	 */
	public static String getExceptionShowStr(String e) {
		if (e == null) {
			return "";
		}
		try {
			e = e.replace("203.0.113.1", "ip1").replace("203.0.113.3", "ip2").replace("203.0.113.2", "ip4").replace("203.0.113.4", "ip5").replace("privetia_history_high", "");
			int maoIndex = e.indexOf(":");
			if (maoIndex != -1) {
				e = e.substring(maoIndex);
			}
			return e;
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		return "";
	}

	/**
	 * Checks the listed package names in order and stops at the first one isPkgInstalled reports;
	 * the result depends entirely on that method.
	 */
	public static boolean isHaveLoadOurApp(Context context) {
		final String[] pkgs = { "com.privetia.listenhigh", "com.privetia.senior", "com.privetia.wordsenior" };
		boolean hasPkgInstalled = false;
		for (int i = 0; i < pkgs.length; i++) {
			String pkg = pkgs[i];
			if (!hasPkgInstalled) {
				hasPkgInstalled = isPkgInstalled(context, pkg);
			} else {
				break;
			}
		}
		return hasPkgInstalled;
	}

	public static boolean isPkgInstalled(Context context, String pkgName) {
		return false;
	}

	/**
	 * Returns the app-specific external files directory for the type string "mounted", or null
	 * when that directory does not exist.
	 */
	public static String getPackageStorePath(Context c) {
		String path = null;
		File f = c.getExternalFilesDir("mounted");
		if (f.exists()) {
			path = f.getAbsolutePath();
		}
		return path;
	}

	/**
	 * Opens ListSdkAndInfoActivity with a title string and the raw resource list_info, passed as
	 * extras under EXTRA_UNIT_NAME and EXTRA_EXPLAIN_RAW_ID.
	 */
	public static void gotoListInfoWebpage(Activity mActivity) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_UNIT_NAME, "个人信息收集清单");
		bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.list_info);
		Intent intent = new Intent();
		intent.setClass(mActivity, ListSdkAndInfoActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}

	/**
	 * Same screen and extras keys as gotoListInfoWebpage, with its own title and the raw resource
	 * list_sdk.
	 */
	public static void gotoListSdkWebpage(Activity mActivity) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.EXTRA_UNIT_NAME, "第三方信息共享清单");
		bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.list_sdk);
		Intent intent = new Intent();
		intent.setClass(mActivity, ListSdkAndInfoActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}

	/**
	 * Shows a BuilderDialog tip whose positiveDo override only cancels the dialog.
	 */
	public static void showTipDialog(Context context, String title, String msg) {
		new BuilderDialog(context) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
			}
		}.showTipDialog(title, msg);
	}

	/**
	 * TextView holding a single space at text size 30 (scaled pixels), giving a blank block of
	 * fixed height, e.g. for a list footer.
	 */
	public static View getFooterSpaceView(Context context) {
		TextView spaceTv = new TextView(context);
		spaceTv.setText(" ");
		spaceTv.setTextSize(30);
		return spaceTv;
	}

	/**
	 * On API 23 and later, colours the status bar: the dark top-bar colour in night mode, the main
	 * top colour when needColor is set, and otherwise white with the light-status-bar flag.
	 * setSystemUiVisibility replaces all earlier visibility flags. Below API 23 nothing changes,
	 * and any exception is swallowed.
	 */
	public static void fullScreen(Activity activity, boolean needColor) {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				Window window = activity.getWindow();
				int flagsCle = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				// setStatusBarColor only takes effect with translucent status off and
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on.
				window.clearFlags(flagsCle);
				final int flagsAdd = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
				window.addFlags(flagsAdd);
				if (PrefUtil.get_IS_NIGHT(activity)) {
					window.setStatusBarColor(activity.getResources().getColor(R.color.dark_topbar_color));
					window.getDecorView().setSystemUiVisibility(16);
				} else {
					if (needColor) {
						window.setStatusBarColor(activity.getResources().getColor(R.color.main_top_state_color));
						window.getDecorView().setSystemUiVisibility(16);
					}  else {
						window.setStatusBarColor(activity.getResources().getColor(R.color.white));
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Underlines the agreement label through HTML and makes a click open it in
	 * ListSdkAndInfoActivity. Nothing happens when the layout has no xieyi_tv.
	 */
	public static void controlXieyiTv(final Activity mActivity) {
		TextView xieyiTv = mActivity.findViewById(R.id.xieyi_tv);
		if (xieyiTv != null) {
			String xiehuiStr = "<u>《用户协议》</u>";
			xieyiTv.setText(Html.fromHtml(xiehuiStr));
			xieyiTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(Constant.EXTRA_UNIT_NAME, "用户协议");
					bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yonghu_xieyi);
					Intent intent = new Intent();
					intent.setClass(mActivity, ListSdkAndInfoActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Unlike controlXieyiTv, this has no null check, so the activity's layout must contain
	 * yinsi_tv.
	 */
	public static void controlYinsiTv(final Activity mActivity) {
		TextView xieyiTv = mActivity.findViewById(R.id.yinsi_tv);
		String xiehuiStr = "<u>《隐私政策》</u>";
		xieyiTv.setText(Html.fromHtml(xiehuiStr));
		xieyiTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(Constant.EXTRA_UNIT_NAME, "隐私政策");
				bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yinsi_shengming);
				Intent intent = new Intent();
				intent.setClass(mActivity, ListSdkAndInfoActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * The layout must contain yinsi_tv_ertong; the click opens the raw resource
	 * yinsi_shengming_ertong in the same viewer.
	 */
	public static void controlYinsiTv_ertong(final Activity mActivity) {
		TextView xieyiTv = mActivity.findViewById(R.id.yinsi_tv_ertong);
		String xiehuiStr = "<u>《儿童隐私保护政策》</u>";
		xieyiTv.setText(Html.fromHtml(xiehuiStr));
		xieyiTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(Constant.EXTRA_UNIT_NAME, "儿童隐私保护政策");
				bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yinsi_shengming_ertong);
				Intent intent = new Intent();
				intent.setClass(mActivity, ListSdkAndInfoActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * The layout must contain xieyi_tv_pay; the click opens the raw resource yonghu_xieyi_pay in
	 * the same viewer.
	 */
	public static void controlXieyiTv_pay(final Activity mActivity) {
		TextView xieyiTv = mActivity.findViewById(R.id.xieyi_tv_pay);
		String xiehuiStr = "<u>《服务协议》</u>";
		xieyiTv.setText(Html.fromHtml(xiehuiStr));
		xieyiTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(Constant.EXTRA_UNIT_NAME, "服务协议");
				bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yonghu_xieyi_pay);
				Intent intent = new Intent();
				intent.setClass(mActivity, ListSdkAndInfoActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Starts target with optional extras and plays the push-left transition.
	 * overridePendingTransition must follow startActivity to apply to this switch. The caller is
	 * finished only when isFinish is true.
	 */
	public static void gotoActivity(Activity activity, Bundle bundle, Class target, boolean isFinish) {
		Intent intent = new Intent();
		intent.setClass(activity, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			activity.finish();
		}
	}

	public static void gotoActivity(Activity activity, Bundle bundle, Class target) {
		gotoActivity(activity, bundle, target, false);
	}

	/**
	 * Reads a raw resource as UTF-8 text. Every line is trimmed and ends with a newline, so
	 * indentation is lost and a non-empty result ends with a newline.
	 */
	public static String loadTextNormal(Context context, int rawInt) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader ii = null;
		try {
			InputStream is = context.getResources().openRawResource(rawInt);
			ii = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader br = new BufferedReader(ii);
		String content = "";
		try {
			while ((content = br.readLine()) != null) {
				content = content.trim();
				sb.append(content + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			br.close();
			ii.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Maps the stored speed for speedType to a label by exact float equality. Only the five preset
	 * values match, and anything else yields an empty string; below API 23 the result is also
	 * empty.
	 */
	public static String getSpeedStr(Context context, int speedType) {
		if (Build.VERSION.SDK_INT < 23) {
			return "";
		}
		float speed = PrefUtil.get_PLAY_SPEED(context, speedType);
		if (speed == 0.6f) {
			return "慢×2";
		} else if (speed == 0.8f) {
			return "慢速";
		} else if (speed == 1.0f) {
			return "原速";
		} else if (speed == 1.2f) {
			return "快速";
		} else if (speed == 1.4f) {
			return "快×2";
		}
		return "";
	}

	/**
	 * Uses speed type 3.
	 */
	public static String getSpeedStr_english(Context context) {
		return getSpeedStr(context, 3);
	}

	/**
	 * True when path contains Constant.FILE_ROOT_DIR as a substring; null gives false.
	 */
	public static boolean isOldStorageMody(String path) {
		if (path == null) {
			return false;
		}
		if (path.contains(Constant.FILE_ROOT_DIR)) {
			return true;
		}
		return false;
	}

	/**
	 * The division is done in int before conversion to float, so the result is floored, e.g. 2 of
	 * 3 gives 66%. A total of 0 throws ArithmeticException.
	 */
	public static String getBaifen(int start, int total) {
		float baifen = start * 100 / total;
		int baifenInt = (int) baifen;
		return baifenInt + "%";
	}

	public static boolean isWifi(Context context) {
		return true;
	}

	/**
	 * True when a stored username is not one of the three listed accounts; otherwise true only
	 * when CREATE_INTO_TIMES exceeds 1.
	 */
	public static boolean isShowVersionChange(Context context) {
		String userNameLocal = PrefUtil.getUsername(context);
		if (userNameLocal != null) {
			if (!(userNameLocal.equals("10000000001") || userNameLocal.equals("10000000002") || userNameLocal.equals("test01"))) {
				return true;
			}
		}
		if (PrefUtil.get_CREATE_INTO_TIMES(context) > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Requires a stored username outside the three listed accounts, positive points, and
	 * CREATE_INTO_TIMES above 1.
	 */
	public static boolean isShowKetangbang(Context context) {
		String userNameLocal = PrefUtil.getUsername(context);
		if (userNameLocal == null) {
			return false;
		}
		if (userNameLocal.equals("10000000001") || userNameLocal.equals("10000000002") || userNameLocal.equals("test01")) {
			return false;
		}
		if (PrefUtil.getPoints(context) > 0 && PrefUtil.get_CREATE_INTO_TIMES(context) > 1) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化路径的目录
	 */
	public static void initDirAndPath(Context c, boolean saveNewApi) {
		// With saveNewApi, a saved root under FILE_ROOT_DIR is replaced by the app-specific
		// directory, a missing root defaults to that directory, and any other saved root is kept;
		// the result is saved back. Without saveNewApi, the saved root is used as is, or ROOT_PATH
		// is chosen and saved on first run.
		if (saveNewApi) {
			String rootPathSaved = PrefUtil.get_ROOT_PATH(c);
			if (rootPathSaved != null) {
				if (rootPathSaved.contains(Constant.FILE_ROOT_DIR)) {
					Constant.WORDS_DIR_PATH = getPackageStorePath(c);
				} else {
					Constant.WORDS_DIR_PATH = rootPathSaved;
				}
			} else {
				Constant.WORDS_DIR_PATH = getPackageStorePath(c);
			}
			PrefUtil.save_ROOT_PATH(c, Constant.WORDS_DIR_PATH);
		} else {
			String rootPathSaved = PrefUtil.get_ROOT_PATH(c);
			if (rootPathSaved != null) {
				Constant.WORDS_DIR_PATH = rootPathSaved;
			} else {
				Constant.WORDS_DIR_PATH = Constant.ROOT_PATH;
				PrefUtil.save_ROOT_PATH(c, Constant.WORDS_DIR_PATH);
			}
		}
		// Must run after WORDS_DIR_PATH is chosen, since every derived path is built from it.
		setAllPath(c);
	}

	public static void setAllPath(Context c) {
		try {
			// WORDS_DIR_PATH can be null when getPackageStorePath found no directory; then all
			// derived paths keep their previous values.
			if (Constant.WORDS_DIR_PATH == null) {
				return;
			}
			File file = new File(Constant.WORDS_DIR_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			File file2 = new File(Constant.WORDS_DIR_PATH + "/record/");
			if (!file2.exists()) {
				file2.mkdirs();
			}
			File sdcardDir = Environment.getExternalStorageDirectory();
			String sdcardPath = sdcardDir.getAbsolutePath();
			// A root outside FILE_ROOT_DIR holds the database and small state files itself; a root
			// inside it places them under the external storage root instead.
			if (!Constant.WORDS_DIR_PATH.contains(Constant.FILE_ROOT_DIR)) {
				Constant.DB_DIR_PATH = Constant.WORDS_DIR_PATH + "/.sys_renvonor_high";
				Constant.STORAGE_PATH_DOWNLOADCOUNT = Constant.WORDS_DIR_PATH + "/.yuefuhigh02/temp.txt";
				Constant.STORAGE_PATH_DESTORY = Constant.WORDS_DIR_PATH+ "/des/temp.txt";
				Constant.STORAGE_PATH_USERINFO = Constant.WORDS_DIR_PATH+ "/qqloyuefu/temp.txt";
				Constant.STORAGE_PATH_UNITQUE = Constant.WORDS_DIR_PATH+ "/.UNIQUE_LIYU/temp.txt";
			} else {
				Constant.DB_DIR_PATH = sdcardPath + "/.sys_renvonor_high";
				Constant.STORAGE_PATH_DOWNLOADCOUNT = sdcardPath + "/.yuefuhigh02/temp.txt";
				Constant.STORAGE_PATH_DESTORY = sdcardPath + "/des/temp.txt";
				Constant.STORAGE_PATH_USERINFO = sdcardPath + "/qqloyuefu/temp.txt";
				Constant.STORAGE_PATH_UNITQUE = sdcardPath + "/.UNIQUE_LIYU/temp.txt";
			}
			// STORAGE_PATH_UNITQUE was set just above, so setAndGetUniqStr writes its file to the
			// current location. Each prefix below is WORDS_DIR_PATH + "/." + that string; e.g.
			// root /x with string ab12_ gives /x/.ab12__rjb. These names decide where stored
			// content is found, so they must stay stable.
			String storeStrAppend = setAndGetUniqStr(c);
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RJB = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_rjb";
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_exampoint";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_examfuxi";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_examfuxi_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bbb";
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_XUANXIU = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_xuanxiu";
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_YUELUBAN = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_yueluban";
			Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RENMINGBAN = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_renmingban";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookzhengzhi";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookdili";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookdilixjb";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookchinese_rjb";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookenglish_rjb";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_bookenglish_rjb_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_WYS_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "b_e_wys_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_BSD_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "b_e_bsd_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "b_e_njb_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_e_v_history";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_JIETI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_e_v_historyjieti";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_ZHENGZHI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_e_v_zhengzhi";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_DILI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_e_v_dili";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_CHONGCI_VIDEO = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "_examchongci";
			Constant.STORAGE_PATH_ROOT_PREFIX_GRAMMER_VIDEO_CHU = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "v_e_chu";
			Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_ZHENTI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "le_z";
			Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI_NEW = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "le_m_new";
			Constant.STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "le_m";
			Constant.STORE_PATH_QIANZUI_EXAMWORD = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_w";
			Constant.STORE_PATH_QIANZUI_EXAMWORD_CHINESE = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_w_ch";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN_CH = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_zm_ch";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_zm";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN_CH = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_ot_ch";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_ot";
			Constant.STORAGE_PATH_ROOT_PREFIX_ZHUANTI_XIEZUO = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "e_xz";
			Constant.STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "c_ex_gu";
			Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_HISTORY_VIDEO = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "c_v_hb";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_ZHENTI_QUANJIE = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "c_v_hzt";
			Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_ENGLISH_BOOK = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "c_v_enbook";
			Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "c_v_listen";
			Constant.STORAGE_PATH_ROOT_PREFIX_MONI_TWICE = Constant.WORDS_DIR_PATH + "/." + storeStrAppend + "monitwice";
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the stored string plus "_". On first call it derives the string from the first four
	 * hex digits of the MD5 of the URL-encoded model, falling back to "0123" when the hash is
	 * empty. It then saves the string to preferences and to the STORAGE_PATH_UNITQUE file.
	 */
	public static String setAndGetUniqStr(Context c) {
		String uniq = "0123";
		String r = PrefUtil.get_UNIQUE_STR(c);
		if (r == null) {
			String model = getOSModel();
			try {
				String modelMd5 = getMD5Pwd(model);
				if (modelMd5 != null && modelMd5.length() > 4) {
					uniq = modelMd5.substring(0, 4);
				}
			} catch (Exception e) {
			}
			PrefUtil.save_UNIQUE_STR(c, uniq);
			saveUniqstrToFile(uniq);
			r = uniq;
			return r + "_";
		}
		return r + "_";
	}

	/**
	 * 存储唯一的识别码到数据文档
	 * 
	 * @param uniqStr
	 */
	public static void saveUniqstrToFile(String uniqStr) {
		// Replaces the file's contents with the string alone; errors are printed and ignored.
		try {
			String path = Constant.STORAGE_PATH_UNITQUE;
			createFile(path);
			FileOutputStream fos = new FileOutputStream(path);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(uniqStr);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats milliseconds as mm:ss after truncating to whole seconds. Minutes are not wrapped at
	 * 59, so 3725000 ms gives 62:05.
	 */
	public static String msecToTime(long time) {
		String timeStr = "";
		time = time / 1000;
		long minute = time / 60;
		long second = time - minute * 60;
		if (minute < 10) {
			timeStr = "0" + minute + ":";
		} else {
			timeStr = minute + ":";
		}
		if (second < 10) {
			timeStr = timeStr + "0" + second;
		} else {
			timeStr = timeStr + "" + second;
		}
		return timeStr;
	}

	/**
	 * Turns a path into its 32-character MD5 hex for use as a name; a null or empty path gives
	 * "record".
	 */
	public static String formatRecordPath(String path) {
		if (path != null && path.length() != 0) {
			return getMD5Pwd(path);
		}
		return "record";
	}

	/**
	 * Shifts every char down by one code unit, the inverse of addSecret(String); e.g. "bcd"
	 * becomes "abc".
	 */
	public static String removeSecret(String src) {
		StringBuffer sb = new StringBuffer();
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			sb.append(((char) (chars[i] - 1)) + "");
		}
		return sb.toString();
	}

	public static String addSecret(String src) {
		StringBuffer sb = new StringBuffer();
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			sb.append(((char) (chars[i] + 1)) + "");
		}
		return sb.toString();
	}

	/**
	 * General form that shifts by add, which may be negative.
	 */
	public static String addSecret(String src, int add) {
		StringBuffer sb = new StringBuffer();
		char[] chars = src.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			sb.append(((char) (chars[i] + add)) + "");
		}
		return sb.toString();
	}

	/**
	 * Shifts by 4 and then URL-encodes as UTF-8, since shifted chars may not be URL-safe; e.g. "a"
	 * becomes "e". Returns an empty string if encoding fails.
	 */
	public static String addSecretAndEncode(String src) {
		String encodeStr = "";
		try {
			encodeStr = URLEncoder.encode(addSecret(src, 4), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	/**
	 * URL-decodes and then shifts every char down by one; if decoding fails, the undecoded src is
	 * shifted.
	 */
	public static String removeAndDecode(String src) {
		try {
			src = URLDecoder.decode(src, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return removeSecret(src);
	}

	/**
	 * Converts dp to px with the display metrics, truncating the fraction; if that throws, it
	 * assumes a density of 2.
	 */
	public static int dipToPx(Context context, int dip) {
		int px = 0;
		try {
			float dipF = dip;
			px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipF, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
			px = dip * 2;
		}
		return px;
	}

	/**
	 * Rounds to nearest instead of truncating; e.g. 3 dp at density 1.5 is 4.5, plus 0.5 gives 5
	 * where dipToPx gives 4.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Joins term and unit, each zero-padded to two digits, with an underscore; e.g. term 3, unit
	 * 12 gives "03_12". Values above 99 keep all their digits.
	 */
	public static String getTermAndUnitAppend(int term, int unit) {
		String termUnit = "";
		if (term < 10) {
			termUnit = "0" + term + "_";
		} else {
			termUnit = term + "_";
		}
		if (unit < 10) {
			termUnit = termUnit + "0" + unit;
		} else {
			termUnit = termUnit + unit;
		}
		return termUnit;
	}

	// 3DES 密钥（24字节）
	public static final byte[] mainkey = "000000000000000000000000".getBytes();

	/**
	 * Passes the string's bytes and half its length to CryptHelper.DSP_2_HEX, decrypts the
	 * returned bytes with ThreeDes.decryptMode under mainkey, and decodes the plaintext with the
	 * platform default charset.
	 */
	public static String jiemi(String jiemiStr) {
		byte[] mainkeymy = mainkey;
		// 原文 字节长度为 密文长度一半
		byte[] from = jiemiStr.getBytes();
		byte[] re = CryptHelper.DSP_2_HEX(from, jiemiStr.length() / 2);
		// 解密密文
		byte[] ret = ThreeDes.decryptMode(mainkeymy, re);
		String result = new String(ret);
		return result;
	}

	/**
	 * Encrypts with DES in ECB mode with PKCS5 padding under a fixed 8-character key, so the
	 * ciphertext length is a multiple of 8 bytes. Each byte is written as a signed decimal
	 * followed by '_', e.g. bytes {-12, 7} become "-12_7_". Null, empty input or any cipher
	 * failure returns null.
	 */
	public static String jiami_jiekou_params(String goneToPre) {

		if (TextUtils.isEmpty(goneToPre)) {
			return null;
		}

		try {
			String key = "00000000";
			SecretKey deskey = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			byte[] encryptStr = cipher.doFinal(goneToPre.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < encryptStr.length; i++) {
				sb.append(((byte) encryptStr[i]) + "_");
			}
			String goneTo = sb.toString();
			return goneTo;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Reverses jiami_jiekou_params: it parses the signed decimal list and decrypts with the same
	 * DES settings and key. Any parse or cipher failure, including null input, yields an empty
	 * string.
	 */
	public static String getVerifyValue(String mDesStr) {
		String plainText = "";
		try {
			// split drops the trailing empty field, so the '_' after the last byte causes no parse
			// error.
			String[] values = mDesStr.split("_");
			byte[] destStrByte = new byte[values.length];
			for (int i = 0; i < destStrByte.length; i++) {
				destStrByte[i] = Byte.valueOf(values[i]);
			}
			String key = "00000000";
			SecretKey deskey = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			byte[] desRet = cipher.doFinal(destStrByte);
			plainText = new String(desRet);
		} catch (Exception e) {

		}
		return plainText;
	}

}
