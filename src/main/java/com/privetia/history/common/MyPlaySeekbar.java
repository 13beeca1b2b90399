/*
 * SeekBar subclass adding no behavior of its own; only the layout-inflation constructor is
 * provided.
 */
package com.privetia.history.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 播放进度条（只显示进度）
 */
public class MyPlaySeekbar extends SeekBar {

	public MyPlaySeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
