/*
 * Records microphone audio as AMR narrow-band into the file path given at construction.
 * startRecord creates any missing parent folders and sets up a fresh MediaRecorder, and stopRecord
 * stops and releases it. Both failure and stop leave mMediaRecorder null once released.
 */
package com.privetia.history.common;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音到指定文件
 */
public class AudioRecoderUtils {
	private String filePath;
	private MediaRecorder mMediaRecorder;

	public AudioRecoderUtils(String filePath) {
		this.filePath = filePath;
	}

	public void startRecord() {
		try {
			File file = new File(filePath);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// Source, format, encoder and output file are set in this order before prepare and
			// start, as MediaRecorder requires.
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(filePath);
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder is released and nulled, so a later stopRecord returns at
			// once.
			release();
		}
	}

	public void stopRecord() {
		if (mMediaRecorder == null) {
			return;
		}
		try {
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// 录音太短或未开始时 stop 会抛出异常
			e.printStackTrace();
		}
		// Release runs whether or not stop threw, so the recorder is always freed.
		release();
	}

	private void release() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}
}
