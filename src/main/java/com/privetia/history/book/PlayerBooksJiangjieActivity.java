/*
 * Plays history, politics, geography and Chinese lesson tabs where only the first few tabs have
 * audio. Before super.onCreate it copies this page's extras into the keys the base class uses. The
 * audio path array is padded to the title count, so later tabs get null paths. Each player hook
 * checks haveMp3 for the current flipperIndex, so text-only tabs hide the seek bar and play key
 * and skip the player. loadData reads the lesson's raw resource and fills timeList and the
 * returned list in step.
 */
package com.privetia.history.book;

import android.os.Bundle;
import android.view.View;

import com.privetia.history.R;
import com.privetia.history.common.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 历史、政治、地理、语文课文播放：前几个标签有音频，其余标签只有文字
 */
public class PlayerBooksJiangjieActivity extends BooksPlayerCommonActivityNew {
	private String[] mp3Paths;// 前几个标签的音频路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 把本页的参数转换成父类的参数，文字标签没有音频路径
		Bundle bundle = getIntent().getExtras();
		String[] titles = bundle.getStringArray(Constant.EXTRA_TOP_MENU_TITLE);
		mp3Paths = bundle.getStringArray(Constant.EXTRA_WORD_MP3_PATH);
		bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, titles);
		// Arrays.copyOf pads with nulls, so 5 titles and 3 paths give 5 entries with the last two
		// null; Math.max keeps every path when there are more paths than titles.
		bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, Arrays.copyOf(mp3Paths, Math.max(titles.length, mp3Paths.length)));
		bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, bundle.getIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID));
		getIntent().replaceExtras(bundle);
		super.onCreate(savedInstanceState);
		View newwordTv = findViewById(R.id.topbar_right_tv_newword);
		if (newwordTv != null) {
			newwordTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 没有音频的课（列表里大小为0，不下载文件）和只有文字的标签一样
	 */
	private boolean haveMp3() {
		// The bounds check must come first, since mp3Paths keeps its original length and a text
		// tab's index can lie past its end.
		return flipperIndex < mp3Paths.length && new File(mp3Paths[flipperIndex]).exists();
	}

	@Override
	protected boolean isWordTab() {
		return false;
	}

	@Override
	public void startPlayerService() {
		// 只有文字的标签不显示进度条和播放键
		int visibility = haveMp3() ? View.VISIBLE : View.GONE;
		findViewById(R.id.play_books_seekbar_layout).setVisibility(visibility);
		findViewById(R.id.play_playorpause).setVisibility(visibility);
		// haveMp3 is checked again here: visibility covers text tabs, but the player service must
		// also not start for them.
		if (haveMp3()) {
			super.startPlayerService();
		}
	}

	@Override
	public void sendPlayerMessage() {
		if (haveMp3()) {
			super.sendPlayerMessage();
		}
	}

	@Override
	public void sendClickPlayerMessage(int currentTime) {
		if (haveMp3()) {
			super.sendClickPlayerMessage(currentTime);
		}
	}

	/**
	 * 每行一条：可选的时间"[mm:ss.xx]"，然后是标题，再一个"["后面是正文，正文里的"["换行，空行跳过
	 */
	@Override
	public ArrayList<String> loadData() {
		ArrayList<String> arr = new ArrayList<String>();
		timeList.clear();
		try {
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(getRawId()), "utf-8"));
			String line;
			while ((line = bufReader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String timeStr = "00:00.00";
				int startIndex = line.indexOf("[");
				int endIndex = line.indexOf("]");
				// A bracket counts as a time only when nothing but whitespace comes before it;
				// "[01:02.50]Title[body" gives timeStr "01:02.50" and leaves "Title[body".
				if (-1 != startIndex && -1 != endIndex && line.substring(0, startIndex).trim().length() == 0) {
					timeStr = line.substring(startIndex + 1, endIndex);
					line = line.substring(endIndex + 1);
				}
				// Each non-blank line adds exactly one time, defaulting to zero, so timeList index
				// i always matches arr index i.
				timeList.add(timeToMsec(timeStr));
				line = line.trim();
				int index = line.indexOf("[");
				if (index != -1) {
					// "Title[Para1[Para2" becomes "Title_____-Para1\nPara2"; with no bracket the
					// entry is the title plus the separator and an empty body.
					arr.add(line.substring(0, index) + "_____-" + line.substring(index + 1).replace("[", "\n"));
				} else {
					arr.add(line + "_____-");
				}
			}
			bufReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr;
	}
}
