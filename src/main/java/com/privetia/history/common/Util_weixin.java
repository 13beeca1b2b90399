/*
 * Compresses a bitmap into JPEG bytes for a share thumbnail, scaling it and lowering quality until
 * the bytes fit a 32 KB limit.
 */
package com.privetia.history.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util_weixin {
	// 微信分享缩略图的大小上限（32K）
	private static final int THUMB_MAX_BYTES = 32 * 1024;
	private static final int THUMB_SIZE = 150;

	/**
	 * 把图片压缩成字节（缩到缩略图大小，不超过微信的上限）
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		Bitmap thumb = bmp;
		// Scales to a 150×150 square when either side exceeds 150, without keeping the aspect
		// ratio.
		if (bmp.getWidth() > THUMB_SIZE || bmp.getHeight() > THUMB_SIZE) {
			thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int quality = 100;
		thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
		// Quality steps down by 10 from 100 and stops at 10, so the result can still exceed the
		// limit.
		while (output.size() > THUMB_MAX_BYTES && quality > 10) {
			output.reset();
			quality -= 10;
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
		}
		if (needRecycle) {
			// The scaled copy is recycled separately only when it is a distinct bitmap.
			if (thumb != bmp) {
				thumb.recycle();
			}
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
