/*
 * Shows a screen of exam video categories in two grids: three politics entries and one geography
 * entry, each cell with a title and a subtitle. Tapping a cell saves its position in preferences
 * under "video" plus the grid index, then opens UnitVideoActivity with a Bundle built by the
 * grid's bundle method. The saved position is read back when cells are drawn, to paint the
 * last-tapped cell blue, and onResume redraws both grids so a tap made before leaving shows on
 * return. deleteFile asks for confirmation, deletes stored files on a worker thread and reports
 * back through exportHandler on the main thread.
 */
package com.privetia.history;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;

import java.io.File;

/**
 * 高考政治·地理
 */
public class SecondExamZDctivity extends BaseActivity {

	private MyGridView mGridViewVideo01, mGridViewVideo02;
	private GridViewAdapterVideo gridViewAdapterVideo01, gridViewAdapterVideo02;

	/**
	 * Paired arrays: index i of a title array and of its _small array fill the same cell, so each
	 * pair must have equal length or getView overruns the shorter one.
	 */
	String[] titlesVideo01 = {"高考政治视频学习", "高考政治视频学习", "高考政治视频学习"}, 
			titlesVideo01_small = {"经济生活", "政治生活", "文化生活"}, 
			titlesVideo02 = {"高考地理视频学习"}, 
			titlesVideo02_small = {"高考一轮复习"};
	
	/**
	 * True only until the first onResume, which follows onCreate directly; it lets that first
	 * resume skip a redundant refresh of adapters that initView has just built.
	 */
	private boolean isCreate = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_exam_zd);
		initView();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		showOrHidderNightIv();
		// Later resumes redraw both grids so getView re-reads the saved click position and moves
		// the blue highlight to the cell tapped before leaving.
		if(!isCreate){
			if (gridViewAdapterVideo01 != null) {
				gridViewAdapterVideo01.notifyDataSetChanged();
			}
			if (gridViewAdapterVideo02 != null) {
				gridViewAdapterVideo02.notifyDataSetChanged();
			}
		}
		isCreate = false;
	}

	/**
	 * The grid index passed to each adapter (0 for politics, 1 for geography) is what
	 * clickItem_video later uses to choose the bundle builder and the preference key.
	 */
	public void initView() {

		mGridViewVideo01 = (MyGridView) findViewById(R.id.group_exam_gridview_video01);
		gridViewAdapterVideo01 = new GridViewAdapterVideo(titlesVideo01, titlesVideo01_small, 0);
		mGridViewVideo01.setAdapter(gridViewAdapterVideo01);
		mGridViewVideo01.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridViewVideo01.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mGridViewVideo02 = (MyGridView) findViewById(R.id.group_exam_gridview_video02);
		gridViewAdapterVideo02 = new GridViewAdapterVideo(titlesVideo02, titlesVideo02_small, 1);
		mGridViewVideo02.setAdapter(gridViewAdapterVideo02);
		mGridViewVideo02.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridViewVideo02.setSelector(new ColorDrawable(Color.TRANSPARENT));

		TextView titleTv01 = (TextView) findViewById(R.id.group_exam_title_tv_video01);
		TextView titleTv02 = (TextView) findViewById(R.id.group_exam_title_tv_video02);
		titleTv01.setTypeface(typeface);
		titleTv02.setTypeface(typeface);
		titleTv01.getPaint().setFakeBoldText(true);
		titleTv02.getPaint().setFakeBoldText(true);

		// topbar标题
		setTopbarTitle("高考政治·地理");
		
		// The background depends on the stored night preference, while the block below uses the
		// isNight field; both come from outside this class.
		View contentLayout = (View) findViewById(R.id.content_layout);
		if(contentLayout!=null){
			if(PrefUtil.get_IS_NIGHT(this)){
				contentLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
			}else{
				contentLayout.setBackgroundColor(getResources().getColor(R.color.commonbg_color));
			}
		}
		
		// Night styling is applied only here at creation; there is no day branch to undo it.
		if(isNight){
			View coner_out_01 = (View) findViewById(R.id.coner_out_01);
			View coner_out_02 = (View) findViewById(R.id.coner_out_02);		
			coner_out_01.setBackgroundResource(R.drawable.board_topbarcolor_corner_shape);
			coner_out_02.setBackgroundResource(R.drawable.board_topbarcolor_corner_shape);
			
			titleTv01.setTextColor(selectTextColor);
			titleTv02.setTextColor(selectTextColor);
			
			View line01 = findViewById(R.id.second_history_line01);
			View line02 = findViewById(R.id.second_history_line02);
			line01.setBackgroundColor(lineResColor);
			line02.setBackgroundColor(lineResColor);
		}
	}

	/**
	 * 文件列表item点击事件
	 * 
	 * @param position
	 */
	public void clickItem_video(int gridIndex, int position, String title) {
		// The key is "video" plus the grid index, so each grid keeps its own last-tapped position;
		// for example, tapping cell 1 of the politics grid stores 1 under "video0".
		PrefUtil.saveSecondClickGridIndex_zd(mContext, "video" + gridIndex, position);
		if (gridIndex == 0) {
			gotoActivity(getBundle_video_exam_zhengzhi(position, title),
					UnitVideoActivity.class);
		} else if (gridIndex == 1) {
			gotoActivity(getBundle_video_exam_dili(position, title),
					UnitVideoActivity.class);
		}
	}

	/**
	 * Builds the launch extras for politics cell position 0 to 2; position selects the term index,
	 * the file-size array, the string-array resource and the introduction text.
	 */
	private Bundle getBundle_video_exam_zhengzhi(int position, String title) {
		int[] termCountArray = getResources().getIntArray(R.array.termCountArray_video_zhengzhi);

		// Row order follows the grid cells: position 0 uses the 256 array, 1 the 384 array and 2
		// the 512 array.
		int[][] fileSizeArrays = new int[3][];
		int[] fileSizeArray_256 = {// 29
				17650528, 21999342, 39595006, 16540260, 
				12947635, 30220753, 11234329, 16135152, 33458346, 13732376,
				15881839, 4142508, 27309481, 8442465, 18961117,
				34320434, 16415371, 11822870, 16498556, 17714899, 28042177, 14835281,
				13585189, 12622908, 28698244, 20508677, 4284364, 22916380, 9516180};
		
		int[] fileSizeArray_384 = {// 20
				34583122, 13272873, 5386711, 21304809, 26771416, 
				8745349, 14593387, 15367291, 5375930, 28124662, 
				11322450, 14451137, 19295343, 18527787, 21761527, 22608379, 17076552, 10504234, 
				12351943, 9246474};
		
		int[] fileSizeArray_512 = {// 8
				16127443, 19270161, 21323396, 18132740,
				20917234, 13316285, 12479441, 7455921};
		fileSizeArrays[0] = fileSizeArray_256;
		fileSizeArrays[1] = fileSizeArray_384;
		fileSizeArrays[2] = fileSizeArray_512;

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, position);
		// Passed through unchanged to UnitVideoActivity; the geography builder uses 9400 instead.
		int termAddValue = 9300;
		bundle.putInt("termAddValue", termAddValue);
		bundle.putString(Constant.EXTRA_TERM_NAME, title);
		bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_ZHENGZHI);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_exam_zhengzhi/term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, termCountArray);
		// The string-array resource id is a fixed integer plus position, and the same id supplies
		// both the unit names and the picture titles.
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903687 + position));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrays[position]);
		bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, getResources().getStringArray(2130903687 + position));

		bundle.putString(Constant.EXTRA_TONGJI_STR, "hiall_zheng_v");
		int spendSingle = Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER;
		bundle.putInt("spendSingle", spendSingle);
		// Each of the three positions gets its own introduction string; any other position leaves
		// EXTRA_INTRODUCE unset.
		if (position == 0) {
			String introduce = getResources().getString(R.string.introduce_exam_zhengzhi01);
			bundle.putString(Constant.EXTRA_INTRODUCE, introduce);
		} else if (position == 1) {
			String introduce = getResources().getString(R.string.introduce_exam_zhengzhi02);
			bundle.putString(Constant.EXTRA_INTRODUCE, introduce);
		} else if (position == 2) {
			String introduce = getResources().getString(R.string.introduce_exam_zhengzhi03);
			bundle.putString(Constant.EXTRA_INTRODUCE, introduce);
		}
		return bundle;
	}

	/**
	 * Geography has one cell, so position is expected to be 0: fileSizeArrays holds a single row
	 * and fileSizeArrays[position] would throw for any other value.
	 */
	private Bundle getBundle_video_exam_dili(int position, String title) {
		int[] termCountArray = getResources().getIntArray(R.array.termCountArray_video_dili);

		int[][] fileSizeArrays = new int[1][];
		int[] fileSizeArray = {// 19
				10253967, 13249574, 11307841, 19063375, 18456093, 18832175,
				9237012, 23761166, 13670770, 25386307, 21032742, 13867746,
				7471133, 14096612, 9581386, 14294805, 16115387, 9494848,8579798};
		fileSizeArrays[0] = fileSizeArray;

		Bundle bundle = new Bundle();
		bundle.putInt(Constant.EXTRA_TERM_INDEX, position);
		int termAddValue = 9400;
		bundle.putInt("termAddValue", termAddValue);
		bundle.putString(Constant.EXTRA_TERM_NAME, title);
		bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_DILI);
		bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_exam_dili/term");
		bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, termCountArray);
		// As in the politics builder, a fixed integer plus position gives the resource id used for
		// both unit names and picture titles.
		bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(2130903675 + position));
		bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArrays[position]);
		bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, getResources().getStringArray(2130903675 + position));

		bundle.putString(Constant.EXTRA_TONGJI_STR, "hiall_di_v");
		int spendSingle = Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER;
		bundle.putInt("spendSingle", spendSingle);
		// Unlike the politics builder, one introduction string is used whatever the position.
		String introduce = getResources().getString(R.string.introduce_exam_dili);
		bundle.putString(Constant.EXTRA_INTRODUCE, introduce);

		return bundle;
	}

	/**
	 * Unit counts per term for grid 0 in deleteFile, indexed by term, so term must be 0 to 2.
	 */
	int[] termSizeCount_kaodian = { 5, 5, 5 };

	/**
	 * Unit counts per term for grid 2 in deleteFile, also indexed by term 0 to 2.
	 */
	int[] termSizeCount_fuxi = { 15, 13, 13 };

	/**
	 * Deletion starts only after the dialog's positive button; its loops cover grid indexes 0 and
	 * 2, and any other index deletes nothing but still posts the success message.
	 */
	public void deleteFile(final int gridIndex, final int term) {
		BuilderDialog builderDialog = new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				showProgressDialog("文件删除中，请稍候...");
				// File deletion runs off the main thread; results come back through exportHandler
				// because the progress dialog and toast must be touched on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (gridIndex == 0) {
							for (int unit = 0; unit < termSizeCount_kaodian[term]; unit++) {
								// Each path is a prefix, the term, an underscore, the unit and a
								// suffix; files that are absent are skipped and a failed delete is
								// ignored.
								String path = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT + term + "_"+ unit + Constant.FILE_HOUZUI;
								final File queryFile = new File(path);
								if (queryFile.exists()) {
									queryFile.delete();
								}
							}
						}
						if (gridIndex == 2) {
							for (int unit = 0; unit < termSizeCount_fuxi[term]; unit++) {
								// Each unit has three files, one per letter prefix; for term 1
								// this makes 13 units times 3, giving 39 candidate paths.
								String[] preStr = { "a", "b", "c" };
								for (int i = 0; i < 3; i++) {
									String path = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI + preStr[i] + term + "_"+ unit + Constant.FILE_HOUZUI;
									final File queryFile = new File(path);
									if (queryFile.exists()) {
										queryFile.delete();
									}
								}
							}
						}

						// What 2 signals to exportHandler, which closes the progress dialog and
						// shows the toast.
						exportHandler.sendEmptyMessage(2);
					}
				}).start();
			}
		};
		builderDialog.show("警告！！！", "确定要删除该部分下载的所有文件吗？ 【注】删除后，以后再次使用时，需要重新下载。", "确定删除", "取消", false);
	}

	// GridView适配器
	class GridViewAdapterVideo extends BaseAdapter {

		/**
		 * The titles array sets the cell count; titles_small is read at the same index.
		 */
		String[] titles, titles_small;
		int mGridIndex;

		public GridViewAdapterVideo(String[] titles, String[] titles_small, int mGridIndex) {
			this.titles = titles;
			this.titles_small = titles_small;
			this.mGridIndex = mGridIndex;
		}

		@Override
		public int getCount() {
			// A null titles array gives an empty grid instead of a crash.
			return titles == null ? 0 : titles.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects are used; clicks are handled by per-view listeners set in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Views are inflated once and then reused with their ViewHolder tag, so per-cell state
			// must be reset on every bind below.
			if (convertView == null) {
				convertView = getLayoutInflater()
						.inflate(R.layout.item_group_exam_grid_video, parent, false);
				holder = new ViewHolder();
				holder.titleTv = ((TextView) convertView.findViewById(R.id.item_textview01));
				holder.titleTv_small = ((TextView) convertView.findViewById(R.id.item_textview_small01));
				holder.titleTv.setTypeface(typeface);
				holder.titleTv_small.setTypeface(typeface);
				
				// Night background and color are set only when a view is inflated, since a reused
				// view already carries them.
				if (isNight) {
					convertView.setBackgroundResource(R.drawable.board_dark_corner_shape);
					holder.titleTv.setTextColor(selectTextColor);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleTv.setText(titles[position]);
			holder.titleTv_small.setText(titles_small[position]);

			// The color is reset before the highlight check because a reused view may still be
			// blue from the cell it showed before.
			holder.titleTv.setTextColor(isNight ? selectTextColor : getResources().getColor(R.color.common_txt_color));
			// Reads the position saved by clickItem_video for this grid; only the matching cell
			// turns blue.
			if (PrefUtil.getSecondClickGridIndex_zd(mContext, "video" + mGridIndex) == position)
				holder.titleTv.setTextColor(getResources().getColor(R.color.common_blue_color));

			// A fresh listener is set on every bind so a reused view reports its current position
			// and title.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickItem_video(mGridIndex, position, titles[position]);
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the looked-up cell views so getView avoids repeated findViewById calls on reused
	 * views.
	 */
	static class ViewHolder {
		TextView titleTv, titleTv_small;
		ImageView item_iv_tag_mp3;
	}

	/********************************* 删除处理 ********************************/
	Handler exportHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 2, posted by deleteFile's worker thread when its loops end, is handled;
			// other codes are ignored.
			if (msg.what == 2) {
				stopProgressDialog();
				showToast("删除成功");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
