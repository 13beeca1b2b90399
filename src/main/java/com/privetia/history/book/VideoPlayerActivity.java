/*
 * Plays one video whose path and title come from the launching intent, and overlays subtitles
 * parsed from an optional .srt file. onCreate parses the subtitles into two parallel lists before
 * playback starts. If none were parsed, the subtitle toggle and overlay are hidden and no polling
 * starts. Otherwise a Handler reruns srtRunnable every 200 ms to show the cue covering the current
 * position, and the toggle flips the overlay and saves the choice through PrefUtil. onDestroy
 * removes the polling callback before stopping playback.
 */
package com.privetia.history.book;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.privetia.history.BaseActivity;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 视频播放：播放UnitVideoActivity下载的一课视频，有字幕时可开关字幕。
 */
public class VideoPlayerActivity extends BaseActivity {
	private VideoView videoView;
	private View srtLayout;
	private TextView srtTv;
	private TextView srtShowTv;
	private boolean isShowSrt;
	/**
	 * Parallel to srtTextList: index i in both lists describes the same cue, so entries must
	 * always be added to both together.
	 */
	private ArrayList<long[]> srtTimeList = new ArrayList<long[]>();// 每条字幕的开始、结束毫秒
	private ArrayList<String> srtTextList = new ArrayList<String>();
	private Handler srtHandler = new Handler();

	/**
	 * Linear scan where the first cue whose inclusive start–end range holds the position wins; an
	 * empty string clears the overlay between cues. E.g. at 62600 ms, a cue of {62500, 65000} is
	 * shown.
	 */
	private Runnable srtRunnable = new Runnable() {
		@Override
		public void run() {
			int current = videoView.getCurrentPosition();
			String text = "";
			for (int i = 0; i < srtTimeList.size(); i++) {
				if (current >= srtTimeList.get(i)[0] && current <= srtTimeList.get(i)[1]) {
					text = srtTextList.get(i);
					break;
				}
			}
			srtTv.setText(text);
			// Reschedules itself, so the loop runs until onDestroy removes the callback.
			srtHandler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		Bundle bundle = getIntent().getExtras();
		setTopbarTitle(bundle.getString(Constant.EXTRA_UNIT_NAME));

		// The VideoView is created in code and added to the layout's container, filling it and
		// centered.
		videoView = new VideoView(this);
		((ViewGroup) findViewById(R.id.video_surface_layout)).addView(videoView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(bundle.getString(Constant.EXTRA_WORD_PATH));

		srtLayout = findViewById(R.id.srt_layout);
		srtTv = (TextView) findViewById(R.id.tv_srt);
		srtShowTv = (TextView) findViewById(R.id.play_srt_show_or_close);
		loadSrt(bundle.getString(Constant.EXTRA_SUBTITLE_PATH));
		// An empty time list is the single test for "no subtitles". It covers a null path, an
		// unreadable file and a file with no timing lines.
		if (srtTimeList.isEmpty()) {
			srtShowTv.setVisibility(View.GONE);
			srtLayout.setVisibility(View.GONE);
		} else {
			isShowSrt = PrefUtil.get_IS_SHOW_SRT_GOOGLE_PLAY(mContext);
			showSrtState();
			srtShowTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSrt = !isShowSrt;
					PrefUtil.save_IS_SHOW_SRT_GOOGLE_PLAY(mContext, isShowSrt);
					showSrtState();
				}
			});
			// Polling starts only when there are cues. The overlay text keeps updating even while
			// the overlay is hidden, so showing it again needs no extra step.
			srtHandler.post(srtRunnable);
		}
		videoView.start();
	}

	private void showSrtState() {
		srtLayout.setVisibility(isShowSrt ? View.VISIBLE : View.GONE);
		srtShowTv.setText(isShowSrt ? "关闭字幕" : "显示字幕");
	}

	/**
	 * Reads an .srt file: the raw resource named by the path's last segment, or else the asset the
	 * path names. Missing or unreadable subtitles leave the lists empty.
	 */
	private void loadSrt(String path) {
		if (path == null) {
			return;
		}
		InputStream stream = null;
		try {
			// getIdentifier returns 0 when no raw resource has that name, which selects the asset
			// branch. The name is the text after the last '/', or the whole path when there is
			// none.
			int rawId = getResources().getIdentifier(path.substring(path.lastIndexOf('/') + 1), "raw", getPackageName());
			stream = rawId != 0 ? getResources().openRawResource(rawId)
					: getAssets().open(path.replace("file:///android_asset/", ""));
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
			String line;
			StringBuilder text = null;
			while ((line = reader.readLine()) != null) {
				line = line.replace("\uFEFF", "").trim();
				// A timing line starts a new cue. Both times are parsed and an empty text slot is
				// appended so the lists stay the same size. A blank line ends the cue, so lines
				// outside a cue, such as the counter before each timing line, are skipped.
				if (line.contains("-->")) {
					String[] times = line.split("-->");
					srtTimeList.add(new long[] { srtTimeToMsec(times[0]), srtTimeToMsec(times[1]) });
					text = new StringBuilder();
					srtTextList.add("");
				} else if (line.length() == 0) {
					text = null;
				} else if (text != null) {
					if (text.length() > 0) {
						text.append("\n");
					}
					text.append(line);
					// The slot is rewritten after every text line, so multi-line text joined with
					// newlines is kept even if the file ends without a blank line.
					srtTextList.set(srtTextList.size() - 1, text.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** "00:01:02,500" → 62500 */
	private long srtTimeToMsec(String time) {
		// Accepts '.' or ',' before the milliseconds. Trace: "00:01:02,500" splits to [00, 01, 02,
		// 500]; (0*60+1)*60+2 = 62 s, then ×1000 + 500 = 62500.
		String[] parts = time.trim().replace('.', ',').split("[:,]");
		return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60
				+ Long.parseLong(parts[2])) * 1000 + Long.parseLong(parts[3]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms loop so it no longer reads the VideoView once the activity is
		// destroyed.
		srtHandler.removeCallbacks(srtRunnable);
		videoView.stopPlayback();
	}
}
