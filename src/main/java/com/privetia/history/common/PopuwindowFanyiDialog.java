/*
 * Adds a show-style switcher to an Activity's top bar. initChangeShowStyleView must run first: it
 * binds the bar views, shows the layout, toggles a new-feature dot from a preference and labels
 * the bar with the stored style index. Tapping the layout opens a drop-down list of the three
 * labels with the stored index checked. Picking one updates the label, closes the popup and passes
 * the position to the subclass's clickItem. The chosen index is not saved here.
 */
package com.privetia.history.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.R;

public abstract class PopuwindowFanyiDialog {
	/**
	 * 展示风格
	 */
	private RelativeLayout showstyleTopLayout;
	private TextView showstyleTopTv;
	/**
	 * Indexed directly by the stored style value, so that value must be 0, 1 or 2.
	 */
	private String[] showstyleTopMiddle = {"标准显示", "隐藏翻译", "隐藏英文"};
	private PopupWindow showstylePw;
	private ImageView showStyleNewTipIv;
	private int tag;//标识 0课程 其他终南

	private Activity activity;

	// 初始化修改展示风格图标
	public void initChangeShowStyleView(Activity activity,int tag) {
		this.activity = activity;
		this.tag = tag;
		showstyleTopLayout = (RelativeLayout) activity.findViewById(R.id.topbar_change_showstyle_layout);
		showstyleTopLayout.setVisibility(View.VISIBLE);
		showstyleTopLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangePlayStylePop();
			}
		});
		showstyleTopTv = (TextView)activity.findViewById(R.id.topbar_change_playstyle_middle_tv);
		showStyleNewTipIv = (ImageView)activity.findViewById(R.id.topbar_change_playstyle_new_iv);
		if(PrefUtil.get_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(activity)){
			showStyleNewTipIv.setVisibility(View.VISIBLE);
		}else{
			showStyleNewTipIv.setVisibility(View.INVISIBLE);
		}
		int showStyle = 0;
		if(this.tag==0){//课程
			showStyle = PrefUtil.get_SHOW_STYLE_WORD(activity);
		}else{//终南
			showStyle = PrefUtil.get_SHOW_STYLE_BOOK(activity);
		}
		showstyleTopTv.setText(showstyleTopMiddle[showStyle]);
	}

	/**
	 * 选择展示风格
	 */
	public void showChangePlayStylePop() {
		showStyleNewTipIv.setVisibility(View.INVISIBLE);
		PrefUtil.save_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(activity, false);//展示风格是隐藏后 点击就不在展现原点了

		// A new popup is built on every tap. The field holds the latest one, so the item listener
		// dismisses that one.
		showstylePw = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		View mInflate = inflater.inflate(R.layout.popup_version_view, null);
		showstylePw = new PopupWindow(mInflate,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with focusable and outside touch enabled, a tap
		// outside or the back key dismisses the popup.
		showstylePw.setBackgroundDrawable(new BitmapDrawable());
		showstylePw.setFocusable(true);
		showstylePw.setOutsideTouchable(true);
		showstylePw.showAsDropDown(showstyleTopLayout, 25, 0);
		final MyListView listview = (MyListView) mInflate.findViewById(R.id.popup_night_choose_lv);

		int showStyle = 0;
		if(tag==0){//课程
			showStyle = PrefUtil.get_SHOW_STYLE_WORD(activity);
		}else{//终南
			showStyle = PrefUtil.get_SHOW_STYLE_BOOK(activity);
		}
		listview.setAdapter(new ShowStyleListViewAdapter(showstyleTopMiddle, showStyle));
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position matches the labels' index because the adapter lists exactly those
				// labels in order.
				showstyleTopTv.setText(showstyleTopMiddle[position]);
				showstylePw.dismiss();
				clickItem(position);
			}
		});
	}

	/**
	 * Lists the labels with a check image on the row at selectIndex. Rows are recycled, so getView
	 * hides the check on every row before showing it only on the selected one.
	 */
	class ShowStyleListViewAdapter extends BaseAdapter {
		String[] titles;
		int selectIndex;
		public ShowStyleListViewAdapter(String[] titles, int selectIndex) {
			super();
			this.titles = titles;
			this.selectIndex = selectIndex;
		}
		@Override
		public int getCount() {
			if (titles == null) {
				return 0;
			}
			return titles.length;
		}
		@Override
		public Object getItem(int i) {
			return null;
		}
		@Override
		public long getItemId(int i) {
			return 0;
		}
		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.item_group_pop_choose_list, viewgroup, false);
			}
			final TextView textView = (TextView) view.findViewById(R.id.popup_night_item_tv);
			final ImageView selImageView = (ImageView) view.findViewById(R.id.popup_night_select01);
			textView.setText(titles[i]);
			selImageView.setVisibility(View.GONE);
			if (selectIndex == i) {
				selImageView.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}

	public boolean night() {
		return PrefUtil.get_IS_NIGHT(activity);
	}

	/**
	 * Called after the label is updated and the popup dismissed, with the picked index from 0 to
	 * 2.
	 */
	public abstract void clickItem(int index);
}
