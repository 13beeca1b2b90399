/*
 * Lists explanation units by name and opens the chosen one in ListSdkAndInfoActivity. The title,
 * unit names and first raw resource id come from the intent. Unit i is opened with raw id
 * firstRawId + i, so the raw texts must have consecutive ids in the same order as the names. The
 * adapter reads both fields set in onCreate and applies BaseActivity's night flag, typeface and
 * text color to each row.
 */
package com.privetia.history.exam;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.Constant;
import com.privetia.history.more.ListSdkAndInfoActivity;

/**
 * 讲解类单元列表（高考历史“其他”、语法专题、写作概述）：单元 i 的正文为 raw（第一个 id + i），
 * 与应用中其他 raw 文本一样由 ListSdkAndInfoActivity 显示
 */
public class ExplainUnitActivity extends BaseActivity {

	/**
	 * Null when the intent carries no array, which leaves the list empty.
	 */
	private String[] unitNameArray;
	private int firstRawId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 单元标题列表，与写作列表同一布局
		setContentView(R.layout.second_exam_xiezuo_gridmutil);
		Bundle extras = getIntent().getExtras();
		setTopbarTitle(extras.getString(Constant.EXTRA_TERM_NAME));
		unitNameArray = extras.getStringArray(Constant.EXTRA_UNIT_NAME_ARRAY);
		firstRawId = extras.getInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID);

		ListView listView = (ListView) findViewById(R.id.group_exam_listview01);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(new UnitAdapter());
	}

	class UnitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return unitNameArray == null ? 0 : unitNameArray.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The background is set only when a row is first inflated; recycled rows keep it.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_group_xiezuo_grid, parent, false);
				convertView.setBackgroundResource(isNight ? R.drawable.board_dark_corner_selector
						: R.drawable.board_grey_shape_selector);
			}
			TextView titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
			titleTv.setTypeface(typeface);
			titleTv.setTextColor(normalTextColor);
			titleTv.setText(unitNameArray[position]);
			// The listener is reset on every bind so a recycled row opens its current position.
			// E.g. with firstRawId R and position 2, the third name opens raw id R + 2.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
					bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, firstRawId + position);
					gotoActivity(bundle, ListSdkAndInfoActivity.class);
				}
			});
			return convertView;
		}
	}
}
