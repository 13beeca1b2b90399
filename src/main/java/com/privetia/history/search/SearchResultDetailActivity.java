/*
 * Shows a whole lesson for one search hit, parsed by the same GroupSearchView loaders used at
 * import time, chosen from the intent's project tag and flags. The search word is matched
 * case-insensitively against the HTML-stripped English text. The list then scrolls to the first
 * matching row, and each row's matches are painted red by the adapter. Both plain and indexOfWord
 * serve the initial scroll and getView alike, so scroll position and highlights agree.
 */
package com.privetia.history.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.bean.TextBean;
import com.privetia.history.common.Constant;

import java.util.ArrayList;

/**
 * 搜索结果详情：整篇课文（单元文件按导入时的格式解析），标出搜索词，并滚动到第一处
 */
public class SearchResultDetailActivity extends BaseActivity {

	/**
	 * Replaced by the loader result in onCreate; the adapter reads this field on every call.
	 */
	private ArrayList<TextBean> dataList = new ArrayList<TextBean>();
	private String searchWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result_detail);
		Bundle extras = getIntent().getExtras();
		int projectTag = extras.getInt(Constant.EXTRA_PROJECT_TAG);
		boolean singleIsWord = extras.getBoolean(Constant.EXTRA_SINGLE_IS_WORD);
		int rawId = extras.getInt(Constant.EXTRA_SINGLE_RAW_ID);
		// Read with a literal key instead of a Constant, so the sender must use exactly "isMp3".
		boolean isMp3 = extras.getBoolean("isMp3");
		searchWord = extras.getString(Constant.EXTRA_SEARCH_WORD);
		setTopbarTitle(extras.getString(Constant.EXTRA_TERM_NAME));

		String topmenu = extras.getString(Constant.EXTRA_UNIT_NAME);
		TextView topmenuTv = (TextView) findViewById(R.id.search_result_detail_topmenu);
		if (TextUtils.isEmpty(topmenu)) {
			topmenuTv.setVisibility(View.GONE);
			findViewById(R.id.search_result_detail_line).setVisibility(View.GONE);
		} else {
			topmenuTv.setText(topmenu);
		}

		// 与导入相同的解析：英语单词表 loadWord、英语课文 loadText；语文纯文本 loadWord_onlytext；其余 loadBook
		GroupSearchView parser = new GroupSearchView(this);
		// Choice of loader, for example: tag 0 picks loadWord or loadText by singleIsWord; tag 1
		// without MP3 gives loadWord_onlytext; tag 1 with MP3, or any other tag such as 2, falls
		// through to loadBook.
		if (projectTag == 0) {
			dataList = singleIsWord ? parser.loadWord(rawId) : parser.loadText(rawId);
		} else if (projectTag == 1 && !isMp3) {
			dataList = parser.loadWord_onlytext(rawId);
		} else {
			dataList = parser.loadBook(rawId);
		}

		ListView listView = (ListView) findViewById(R.id.search_result_detail_listview);
		listView.setAdapter(new DetailAdapter());
		// The loop condition includes first == -1, so the scan stops at the first row whose plain
		// text contains the word; with no match the list stays at the top.
		int first = -1;
		for (int i = 0; i < dataList.size() && first == -1; i++) {
			if (indexOfWord(plain(dataList.get(i).getEnglish()), 0) != -1) {
				first = i;
			}
		}
		if (first != -1) {
			listView.setSelection(first);
		}
	}

	/**
	 * Matching on Html.fromHtml text means tags never match, and offsets found here line up with
	 * the text actually shown.
	 */
	private String plain(String text) {
		return text == null ? "" : Html.fromHtml(text).toString();
	}

	/** 不区分大小写查找搜索词，同搜索结果列表 */
	private int indexOfWord(String text, int from) {
		// Guards the highlight loop in getView: indexOf with an empty needle returns its start
		// offset, so index + 0 would never advance and the loop would not end.
		if (TextUtils.isEmpty(searchWord)) {
			return -1;
		}
		// Both sides are lower-cased, so "Hello" with search word "ELL" returns 1.
		return text.toLowerCase().indexOf(searchWord.toLowerCase(), from);
	}

	class DetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_play_book_search_result, parent, false);
			}
			TextView englishTv = (TextView) convertView.findViewById(R.id.item_textview_english);
			TextView chineseTv = (TextView) convertView.findViewById(R.id.item_textview_chinese);
			// Colors are reset on every bind because a recycled convertView may carry another
			// row's state.
			englishTv.setTextColor(normalTextColor);
			chineseTv.setTextColor(explainTextColor);

			TextBean bean = dataList.get(position);
			String en = plain(bean.getEnglish());
			SpannableStringBuilder style = new SpannableStringBuilder(en);
			// Each search restarts just past the previous match, so matches do not overlap. For
			// example, "a cat and a cat" with "cat" colors offsets 2..5 and 12..15.
			for (int index = indexOfWord(en, 0); index != -1; index = indexOfWord(en, index + searchWord.length())) {
				style.setSpan(new ForegroundColorSpan(Color.RED), index, index + searchWord.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			englishTv.setText(style);
			// Visibility is set in both branches so a recycled row hidden earlier shows again.
			if (TextUtils.isEmpty(bean.getChinese())) {
				chineseTv.setVisibility(View.GONE);
			} else {
				chineseTv.setVisibility(View.VISIBLE);
				chineseTv.setText(bean.getChinese());
			}
			return convertView;
		}
	}
}
