/*
 * Shows the saved new words for one term and unit, and lets the user remove them or open a
 * dictionary entry for each one. onCreate reads the term and unit from the intent, opens the
 * new-word database, applies the night or day style and attaches the list adapter. It then calls
 * loadData, which queries on a worker thread and passes the result to myHandler on the main
 * thread. The handler stores the result in wordsModelList, which the adapter, the long-press
 * listener and the delete dialog all read by position. Long-press deletes a word after
 * confirmation. The "more" button lazily opens a second database and shows the word's dictionary
 * entry in a dialog.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataBaseHelper;
import com.privetia.history.common.DataNewwordHelper;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.model.Dict;
import com.privetia.history.model.NewWord;

import java.util.ArrayList;

/**
 * 生词本
 */
public class NewWordsActivity extends BaseActivity {

	/**
	 * Set from the launching intent's extras; together with unitIndex it selects which unit's
	 * words queryNewwordsUnit returns.
	 */
	private int termIndex;
	private int unitIndex;
	/**
	 * Opened in onCreate before loadData runs. It serves the background query and the delete done
	 * on the main thread.
	 */
	private DataNewwordHelper dbHelper;
	/**
	 * Stays null until the first tap on a row's "more" button, which creates and opens it.
	 */
	private DataBaseHelper dbDictHelper;
	private ListView mListView;
	/**
	 * Null until the handler delivers a result, and the adapter counts that as zero rows. The
	 * handler replaces the whole list, while a delete shrinks it in place.
	 */
	private ArrayList<NewWord> wordsModelList;
	private NewWordsListAdapter listAdapter;
	/**
	 * Copy of the inherited isNight flag taken in setChangeNightStyle; list rows read this copy,
	 * while showDictDialog reads isNight directly.
	 */
	private boolean night;
	private View contentLayoutView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newword);
		dbHelper = new DataNewwordHelper();
		// Must be open before loadData, because the worker thread queries it at once.
		dbHelper.openNewword(this);
		setTopbarTitle("生词本");
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, because getExtras returns null otherwise; getInt yields 0
		// for a missing key.
		termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
		unitIndex = bundle.getInt(Constant.EXTRA_UNIT_INDEX);
		// Must run before the adapter builds rows, because getView styles each new row from the
		// night field set here.
		setChangeNightStyle();
		changeFontAndSize();
		mListView = (ListView) findViewById(R.id.newword_listview);
		initListListener();
		listAdapter = new NewWordsListAdapter();
		// The adapter is attached before loadData so the handler's notifyDataSetChanged always has
		// a list to refresh.
		mListView.setAdapter(listAdapter);
		loadData();
	}

	private void setChangeNightStyle() {
		night = isNight;
		contentLayoutView = findViewById(R.id.unit_layout);
		if(night){
			contentLayoutView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}else{
			contentLayoutView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	public void loadData() {
		// The handler's what == 0 branch dismisses this dialog.
		showProgressDialog("数据查询中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the list travels back as the message's obj with what
				// 0.
				ArrayList<NewWord> datas = dbHelper.queryNewwordsUnit(termIndex, unitIndex);
				Message msg = myHandler.obtainMessage(0, datas);
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Created without an explicit Looper, so it binds to the thread that builds the activity, and
	 * handleMessage runs on the main thread where view updates are allowed.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				stopProgressDialog();
				if(msg.obj!=null){
					// The list is only replaced when the result is non-null; otherwise the
					// previous list stays and only the tip is shown.
					wordsModelList = (ArrayList<NewWord>) msg.obj;
					listAdapter.notifyDataSetChanged();
					if (wordsModelList == null || wordsModelList.size() == 0) {
						findViewById(R.id.newword_tip).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.newword_tip).setVisibility(View.GONE);
						// The removal hint is shown once: after it appears the preference is saved
						// as false, so later non-empty loads skip it.
						if (PrefUtil.get_IS_SHOW_REMOVE_NEW_WORD_TIP(mContext)) {
							showTipDialog(getResources().getString(R.string.newword_move_tip), "我知道了");
							PrefUtil.save_IS_SHOW_REMOVE_NEW_WORD_TIP(mContext, false);
						}
					}
				}else{
					findViewById(R.id.newword_tip).setVisibility(View.VISIBLE);
				}
			}
		}
	};
	public void initListListener() {
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes wordsModelList directly, because the adapter maps rows
				// one-to-one onto that list.
				createDeleteTipDialog(wordsModelList.get(position).getWord(), position);
				return false;
			}
		});
	}
	public void createDeleteTipDialog(String word,final int pos) {

		new BuilderDialog(mContext) {

			@Override
			public void positiveDo(Dialog dialog) {
				// The database row is deleted by the word's key before the in-memory entry is
				// dropped, which keeps both in step. pos is the position captured when the
				// long-press happened.
				dbHelper.deleteNewwordsData(wordsModelList.get(pos).getKey());
				wordsModelList.remove(pos);
				listAdapter.notifyDataSetChanged();
				// For example, removing the only remaining word leaves size 0 and brings the empty
				// tip back.
				if (wordsModelList.size() == 0) {
					findViewById(R.id.newword_tip).setVisibility(View.VISIBLE);
				}
				dialog.cancel();
				Toast.makeText(mContext, "移除成功", Toast.LENGTH_SHORT).show();
			}
		}.show("提示", "确定要移除吗？", "确定", "取消", true);
	}
	public void showDictDialog(Dict dict) {
		// A null result means the lookup found nothing, so a toast replaces the dialog.
		if (dict == null) {
			showToast("查询失败");
			return;
		}
		// 加载自定义布局
		View formView = LayoutInflater.from(this).inflate(R.layout.dialog_dict, null);
		final Dialog dialog = new Dialog(mContext,R.style.commondialog);
		Button dictClosebtn = (Button) formView.findViewById(R.id.dictdialog_close);
		dictClosebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		TextView tvEnglish = (TextView) formView.findViewById(R.id.dialog_english);
		TextView tvChinese = (TextView) formView.findViewById(R.id.dialog_chinese);
		TextView tvUsemethod = (TextView) formView.findViewById(R.id.dialog_use_method);
		TextView tvExample = (TextView) formView.findViewById(R.id.dialog_example);
		TextView tvCNTitle = (TextView) formView.findViewById(R.id.dialog_chinese_title_tv);
		TextView tvTitle01 = (TextView) formView.findViewById(R.id.dialog_title01);
		TextView tvTitle02 = (TextView) formView.findViewById(R.id.dialog_title02);
		tvEnglish.setTypeface(typeface);
		tvChinese.setTypeface(typeface);
		tvUsemethod.setTypeface(typeface);
		tvExample.setTypeface(typeface);
		tvCNTitle.setTypeface(typeface);
		tvTitle01.setTypeface(typeface);
		tvTitle02.setTypeface(typeface);
		
		RelativeLayout bottomLayout = (RelativeLayout) formView.findViewById(R.id.dictdialog_bottomlayout);
		View contentLayout = formView.findViewById(R.id.dialog_content_layout);
		// Night mode uses normalTextColor for every label. Day mode colours the three headings
		// with the red resource instead.
		if(isNight){
			contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dark_bg_color));
			bottomLayout.setBackgroundColor(mContext.getResources().getColor(R.color.btn_press_night));
			tvEnglish.setTextColor(normalTextColor);
			tvChinese.setTextColor(normalTextColor);
			tvUsemethod.setTextColor(normalTextColor);
			tvExample.setTextColor(normalTextColor);
			tvCNTitle.setTextColor(normalTextColor);
			tvTitle01.setTextColor(normalTextColor);
			tvTitle02.setTextColor(normalTextColor);
			dictClosebtn.setBackgroundResource(R.drawable.btn_grey_black_selector);
		}else{
			contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			bottomLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_bar_bg_color));
			tvEnglish.setTextColor(normalTextColor);;
			tvChinese.setTextColor(normalTextColor);
			tvUsemethod.setTextColor(normalTextColor);
			tvExample.setTextColor(normalTextColor);
			int resColor = mContext.getResources().getColor(R.color.normal_red_color);
			tvCNTitle.setTextColor(resColor);
			tvTitle01.setTextColor(resColor);
			tvTitle02.setTextColor(resColor);
			dictClosebtn.setBackgroundResource(R.drawable.btn_word_more_selector);
		}
		ImageView line01 = (ImageView) formView.findViewById(R.id.dialog_dict_line01);
		ImageView line02 = (ImageView) formView.findViewById(R.id.dialog_dict_line02);
		line01.setBackgroundColor(lineResColor);
		line02.setBackgroundColor(lineResColor);
		tvEnglish.setText(dict.getEnglish());
		tvChinese.setText(dict.getChinese() == null ? "" : dict.getChinese());
		// A value of two characters or fewer counts as absent and shows the placeholder text; for
		// example, an empty string or a two-character string is replaced.
		tvUsemethod.setText((dict.getUseMethod() == null || dict.getUseMethod().length() <= 2) ? "无" : dict.getUseMethod());
		tvExample.setText((dict.getExample() == null || dict.getExample().length() <= 2) ? "无" : dict.getExample());
		// 显示窗口
		dialog.setContentView(formView);
		dialog.show();
	}

	class NewWordsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returning 0 for a null list lets the adapter be attached before any data has
			// arrived.
			return wordsModelList==null?0:wordsModelList.size();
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
			ViewHolder holder;
			// Night or day backgrounds and the divider colour are applied only when a row is
			// inflated, since night does not change during the activity. Colour, typeface and size
			// are reapplied on every bind because views are recycled.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_play_book, parent, false);
				holder = new ViewHolder();
				holder.wordTv = (TextView) convertView.findViewById(R.id.item_textview_english);
				holder.chineseTv = (TextView) convertView.findViewById(R.id.item_textview_chinese);
				holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.item_play_layout_more);
				holder.moreIv = (ImageView) convertView.findViewById(R.id.item_play_iv_more);
				if(night){
					holder.moreLayout.setBackgroundResource(R.drawable.btn_grey_night_selector);
					holder.moreIv.setImageResource(R.drawable.ic_dialog_more_dark);
					convertView.setBackgroundResource(R.drawable.btn_grey_night_selector);
				}else{
					holder.moreLayout.setBackgroundResource(R.drawable.btn_word_more_selector);
					holder.moreIv.setImageResource(R.drawable.ic_dialog_more);
					convertView.setBackgroundResource(R.drawable.btn_word_more_selector);
				}
				holder.lineIv = (ImageView) convertView.findViewById(R.id.item_unit_line);
				holder.lineIv.setBackgroundColor(lineResColor);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.wordTv.setTextColor(normalTextColor);
			holder.chineseTv.setTextColor(normalTextColor);
			holder.wordTv.setTypeface(typeface);
			holder.wordTv.setTextSize(fontSize);
			holder.chineseTv.setTypeface(typeface);
			// The explanation is drawn two units smaller than the word; for example, a fontSize of
			// 18 gives 16.
			holder.chineseTv.setTextSize(fontSize-2);
			final NewWord model = wordsModelList.get(position);
			holder.wordTv.setText(model.getWord()+"  "+ model.getYinbiao());
			holder.chineseTv.setText(model.getExplain());
			// A havemore value of "0" shows the "more" button, and getHavemore must not be null
			// here. The click listener is set again on every bind so that a recycled row points at
			// its current model.
			if (model.getHavemore().equals("0")) {
				holder.moreLayout.setVisibility(View.VISIBLE);
				holder.moreLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dictionary database is opened only on the first tap; the lookup then
						// runs on the main thread.
						if (dbDictHelper == null) {
							dbDictHelper = new DataBaseHelper();
							dbDictHelper.open(mContext);
						}
						Dict dict = dbDictHelper.queryParaphrase(model.getWord());
						showDictDialog(dict);
					}
				});

			} else {
				holder.moreLayout.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Holds each row's child views, found once per inflation and kept on the row with setTag so
	 * that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView wordTv;
		TextView chineseTv;
		ImageView moreIv;
		ImageView lineIv;
		RelativeLayout moreLayout;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
