/*
 * Runs a textbook full-text search screen: it inflates the layout, wires the search box, the
 * history grid, the result list and a subject/book filter panel, and does database work on plain
 * threads. The worker threads send results, history loads and import progress back through the
 * handler field, which updates the views on the thread that built this object. A search needs the
 * subject data already in the database; if it is missing, query offers loadOriginDb, which parses
 * raw resource files into Book rows (getRawTextId_* builders plus the load* parsers) and inserts
 * them. Every Book term is a per-subject base (termAddValue) plus a book index, and that offset
 * ties together the filter list, the display names and the detail-file lookup.
 */
package com.privetia.history.search;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.privetia.history.R;
import com.privetia.history.bean.TextBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyProgressDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.model.Book;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance backs one screen. getView hands the inflated root to the host. The fields below are
 * shared between UI callbacks and the worker threads started here.
 */
public class GroupSearchView {
	
	private Activity mActivity;
	private View rootView;
	
	private EditText wordEdit;
	private TextView tipTv;
	private TextView topbarTextView;
	private ImageView clearEditIv;
	private TextView fiterResultTv;
	private TextView createDbTv;
	private GridView historyGridView;
	
	/**
	 * Cap on the in-memory history list. insertHistory adds at index 0 and then removes index 20,
	 * so with 20 entries a new search drops the oldest one.
	 */
	public static final int LARGEST_HISTORY_COUNT = 20;
	/**
	 * Points at one of the per-subject scope arrays, chosen by setData. Row 0 is the all-books
	 * entry and row n is the book with term termAddValue + n - 1.
	 */
	private String[] scopDataArray_common;
	private ArrayList<Book> bookList;
	private ArrayList<String> historyList;
	/**
	 * isCreateDb gates query. It comes from the database check in initView and becomes true after
	 * a successful import. isNight is read once in initView and drives the dark styling that the
	 * adapters also apply.
	 */
	private boolean haveQuery,isCreateDb,isNight;
	/**
	 * The term of the last query. The query worker, the red highlight in SearchListAdapter,
	 * insertHistory and the detail bundle all read it, so each new query changes what existing
	 * rows highlight.
	 */
	private String searchStr;
	/**
	 * Selected row in the scope list; 0 is the all-books row. setData resets it to 0, and the
	 * project list sets it to -1 so that no scope row is marked.
	 */
	private int fiterIndex;
	
	/**
	 * Absolute term number used as the query filter, or -1 for no filter. fiterResult derives it
	 * from the chosen scope row.
	 */
	private int scopTermIndex = -1;
	private int scopVersion = 0;//英语为教材版本号，语文、历史、政治、地理分别为100、200、300、400
	/**
	 * Base term number of the current subject or English version, set by setData. Subtracting it
	 * from a Book term gives the book index used to pick names and raw files.
	 */
	private int termAddValue = 0;
	
	/**
	 * Positions match the projectTag values handled by setData, so ListViewProjectAdapter can
	 * store a row position directly as projectTag.
	 */
	private String[] projectArray = {"英语","语文","历史","政治","地理"};
	/**
	 * Each scope array starts with the all-books entry. getTermName reads entry term -
	 * termAddValue + 1, so entry 1 names the book at the base term.
	 */
	private String[] scopDataArray_english = {"全部教材","必修第一册","必修第二册","必修第三册","选修第一册","选修第二册","选修第三册","选修第四册"};
	private String[] scopDataArray_chinese = {"全部教材","必修上册","必修下册","选修上","选修中","选修下"};
	private String[] scopDataArray_history = {"全部教材","必修上","必修下","选修1","选修2","选修3"};
	private String[] scopDataArray_zhengzhi = {"全部教材","必修1","必修2","必修3","必修4","选修1","选修2","选修3"};
	private String[] scopDataArray_dili = {"全部教材","必修第一册","必修第二册","选修1","选修2","选修3"};
	
	private ListView listView;
	private SearchListAdapter listAdapter;
	private View searchHistoryTitleLayout;
	private View searchResultTitleLayout;
	private GridViewHistoryAdapter mGridViewHistoryAdapter;
	private DataBookQueryHelper dbBookHelper;
	private ImageView deleteHistoryIv;
	
	private ListViewScopAdapter mListViewScopAdapter;
	private ListViewProjectAdapter mListViewProjectAdapter;
	private View scopLayout;
	private ListView scopListView;
	private ListView projectListView;
	private ImageView scopTranIv;
	
	/**
	 * Subject selector: 0 English, 1 to 4 the other subjects in projectArray order. It picks
	 * labels, term bases, parsers and detail extras throughout, and the project list can change it
	 * after construction.
	 */
	private int projectTag;
	
	/**
	 * The layout is inflated without a parent, then initView finds all views in it. The array and
	 * handler fields are initialised before this body runs, so initView can already use them.
	 */
	public GroupSearchView(Activity act, int tag){
		mActivity = act;
		rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_group_search, null);
		projectTag = tag;
		
		initView();
	}
	
	/**
	 * Only for reading unit files with the import's parsers (SearchResultDetailActivity).
	 */
	GroupSearchView(Activity act) {
		// Leaves rootView, the views and dbBookHelper unset. Only the raw-file loaders, which need
		// nothing but mActivity, are usable on an instance built this way.
		mActivity = act;
	}
	
	public View getView() {
		return rootView;
	}
	
	protected void onResume() {
		// Clears the query flag each time the host resumes; query sets it again.
		haveQuery = false;
	}
	
	public void initView(){
		// The helper is opened first because the insert-state check and the history thread below
		// both query it.
		dbBookHelper = new DataBookQueryHelper();
		dbBookHelper.open(mActivity);

		//搜索框
		wordEdit = (EditText) rootView.findViewById(R.id.search_edit);
		
		wordEdit.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Only the search key runs a query. Returning false leaves the default IME
		        // handling in place.
		        if (actionId ==EditorInfo.IME_ACTION_SEARCH) {
		            String muluString = wordEdit.getText().toString();
	        		query(muluString.trim(),false);
		        }
		        return false;
		    }
		});
		
		tipTv = (TextView) rootView.findViewById(R.id.search_tip);
		topbarTextView = (TextView) rootView.findViewById(R.id.topbar_text);
		
		clearEditIv = (ImageView) rootView.findViewById(R.id.search_clear_iv);
		clearEditIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text also hides any tip, switches the panel back to history, and
				// reopens the keyboard on the search box.
				wordEdit.setText("");
				tipTv.setVisibility(View.GONE);
				showHistory();
				
				InputMethodManager inputManager =
						(InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(wordEdit, 0);
			}
		});
		// Registered after clearEditIv has been found, because the watcher toggles that icon on
		// every edit.
		wordEdit.addTextChangedListener(mTextWatcher);
		
		isNight = PrefUtil.get_IS_NIGHT(mActivity);
		
		// Must run before the insert-state check below, since it sets termAddValue. It also needs
		// topbarTextView, which is found just above.
		setData();
		
		TextView goTv = (TextView) rootView.findViewById(R.id.search_go_tv);
		goTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query(wordEdit.getText().toString().trim(),false);
			}
		});
		
		// 筛选
		fiterResultTv = (TextView) rootView.findViewById(R.id.fiter_result_tv);
		fiterResultTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showScopList();
			}
		});
		
		createDbTv = (TextView) rootView.findViewById(R.id.search_create_db);
        
		//搜索结果列表
        listView = (ListView) rootView.findViewById(R.id.search_listview);
        listAdapter = new SearchListAdapter();
        listView.setAdapter(listAdapter);
        listView.setVisibility(View.GONE);
        
        //检测数据库是否创建
		isCreateDb = dbBookHelper.checkBookInsertState(termAddValue + 1, 3);
        if (!isCreateDb) {
        	createDbTv.setVisibility(View.VISIBLE);
        	// The create button only gets a listener when data is missing. After a successful
        	// import, MSG_INSERT_DB_END hides it.
        	createDbTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 loadOriginDb();
				}
			});
        } else {
        	//已生成过数据文件，隐藏创建按钮
			createDbTv.setVisibility(View.GONE);
		}
        
		// 历史记录
		historyGridView = (GridView) rootView.findViewById(R.id.search_history_gridview);
		mGridViewHistoryAdapter = new GridViewHistoryAdapter();
		historyGridView.setAdapter(mGridViewHistoryAdapter);
		historyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        deleteHistoryIv = (ImageView) rootView.findViewById(R.id.search_history_delete);
        deleteHistoryIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteHistory();
			}
		});
        
        searchHistoryTitleLayout = rootView.findViewById(R.id.search_history_title_layout);
		searchResultTitleLayout = rootView.findViewById(R.id.search_result_title_layout);
        
		scopLayout = rootView.findViewById(R.id.scope_layout);
		scopTranIv = (ImageView) rootView.findViewById(R.id.scope_tran_iv);
		scopListView = (ListView) rootView.findViewById(R.id.scope_listview);
		projectListView = (ListView) rootView.findViewById(R.id.scope_listview_project);
		// Tapping the translucent area around the filter panel closes it without changing the
		// filter.
		scopTranIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeScopList();
			}
		});
		
		View contentLayout = rootView.findViewById(R.id.content_layout);
		TextView resultTitleTv = (TextView) rootView.findViewById(R.id.search_result_title_tv);
		TextView historyTitleTv = (TextView) rootView.findViewById(R.id.search_history_title_tv);
		View topLayout = rootView.findViewById(R.id.search_toplayout);
		ImageView topLineIv = (ImageView) rootView.findViewById(R.id.search_top_line);
		ImageView topBgIv = (ImageView) rootView.findViewById(R.id.search_top_bg);
        // Only night mode is styled in code; day mode keeps the layout's own colours.
        if (isNight) {
        	contentLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.dark_bg_color));
        	goTv.setBackgroundResource(R.drawable.btn_grey_night_selector);
        	goTv.setTextColor(mActivity.getResources().getColor(R.color.normal_green_color));
        	fiterResultTv.setBackgroundResource(R.drawable.btn_grey_night_selector);
        	resultTitleTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
        	historyTitleTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
        	topBgIv.setBackgroundResource(R.drawable.board_search_edit_shape_night);
        	wordEdit.setTextColor(mActivity.getResources().getColor(R.color.dark_normal_text_color));
        	topLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.dark_topbar_color));
        	topLineIv.setBackgroundColor(mActivity.getResources().getColor(R.color.line_dark_color));
        	
        	scopListView.setBackgroundColor(mActivity.getResources().getColor(R.color.dark_topbar_color));
		}
        
        // History is shown right away, still empty; the background load fills the grid when
        // MSG_QUERY_HISTORY_END arrives.
        showHistory();
        
        // History is read off the UI thread. The worker assigns historyList and then posts the
        // message, so the handler sees the loaded list.
        new Thread(new Runnable() {
			@Override
			public void run() {
				queryHistory();
				handler.sendEmptyMessage(MSG_QUERY_HISTORY_END);
			}
		}).start();
	}

	/**
	 * Sets the title, hint, scope array, scopVersion and termAddValue for the current projectTag,
	 * and resets the scope selection to all books. For English the base follows the saved version:
	 * 0 gives 7100, 1 gives 9600, 2 gives 9700, 3 gives 9800.
	 */
	private void setData() {
		fiterIndex = 0;
		if (projectTag == 0) {
			topbarTextView.setText("英语课文搜索");
			wordEdit.setHint("输入课文中的任意单词");
			int index = PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity);
			scopVersion = index;
			scopDataArray_common = scopDataArray_english;
			// A saved English version outside 0 to 3 matches no branch and leaves termAddValue at
			// its previous value.
			if (index == 0) {
				termAddValue = 7100;
			} else if (index == 1) {
				termAddValue = 9600;
			} else if (index == 2) {
				termAddValue = 9700;
			} else if (index == 3) {
				termAddValue = 9800;
			}
		} else if (projectTag == 1) {
			topbarTextView.setText("语文课文搜索");
			wordEdit.setHint("输入课文中的任意文字");
			scopVersion = VERSION_CHINESE;
			scopDataArray_common = scopDataArray_chinese;
			termAddValue = 6500;
		} else if (projectTag == 2) {
			topbarTextView.setText("历史课文搜索");
			wordEdit.setHint("输入课文中的任意文字");
			scopVersion = VERSION_HISTORY;
			scopDataArray_common = scopDataArray_history;
			termAddValue = 4000;
		} else if (projectTag == 3) {
			topbarTextView.setText("政治课文搜索");
			wordEdit.setHint("输入课文中的任意文字");
			scopVersion = VERSION_ZHENGZHI;
			scopDataArray_common = scopDataArray_zhengzhi;
			termAddValue = 5000;
		} else if (projectTag == 4) {
			topbarTextView.setText("地理课文搜索");
			wordEdit.setHint("输入课文中的任意文字");
			scopVersion = VERSION_DILI;
			scopDataArray_common = scopDataArray_dili;
			termAddValue = 6000;
		}
	}
	
	private void loadOriginDb() {
		// The dialog is built and shown here, on the calling thread, before the worker starts. The
		// worker only reports progress values through the handler.
		progressDialog = new MyProgressDialog(mActivity, false);
        progressDialog.setGoneSearch();
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setTip("数据生成中...（不消耗手机流量）");
        progressDialog.show();
        
		insertDataToDb();
	}
	
	private MyProgressDialog progressDialog;
	
	/**
	 * The import runs on its own thread. A result below 1 is reported as failure, otherwise as
	 * success; both paths close the progress dialog in the handler.
	 */
	public void insertDataToDb(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (insertBookToDb() < 1) {
					handler.sendEmptyMessage(MSG_INSERT_DB_END_ERROR);
				} else {
					handler.sendEmptyMessage(MSG_INSERT_DB_END);
				}
			}
		}).start();
	}
	
	/**
	 * Imports each subject that its helper check reports as missing: English for the saved version
	 * only, then the four other subjects at their fixed bases. Each subject's rows are built in
	 * full in memory before insertion starts.
	 */
	private long insertBookToDb(){

		long ret = 0;
		// Repeats setData's English version-to-base mapping, read fresh from preferences, so the
		// check targets the version that will be imported.
		int index = PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity);
		int prefTermNo = 0;
		if (index == 3) {
			prefTermNo = 9800;
		} else if (index == 2) {
			prefTermNo = 9700;
		} else if (index == 1) {
			prefTermNo = 9600;
		} else if (index == 0) {
			prefTermNo = 7100;
		}
		//检测英语课文是否插入数据库
		if (!dbBookHelper.checkBookInsertState(prefTermNo + 1, 1)) {
			ArrayList<Book> rawList = getRawTextId(PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity));
			//start insert book data to database
			for (int i = 0; i < rawList.size(); i++) {
				// Sends one progress tick every size/50 rows for English; the other subjects below
				// use size/10. For example, 1000 English rows give a step of 20 and ticks at rows
				// 0, 20, …, 980, which is 50 ticks. loadCount keeps rising across subjects toward
				// the dialog maximum of 100.
				if (i % (rawList.size()/50) == 0) {
					loadCount = loadCount + 1;
					handler.obtainMessage(MSG_INSERT_DATA_SCHEDULE, loadCount).sendToTarget();
				}
				ret = dbBookHelper.insertBookData(rawList.get(i));
			}
		}
		//检测语文课文是否插入数据库
		if (!dbBookHelper.checkBookInsertState(6501, 1)) {
			ArrayList<Book> rawList = getRawTextId_chinese(6500);
			//start insert book data to database
			for (int i = 0; i < rawList.size(); i++) {
				if (i % (rawList.size()/10) == 0) {
					loadCount = loadCount + 1;
					handler.obtainMessage(MSG_INSERT_DATA_SCHEDULE, loadCount).sendToTarget();
				}
				ret = dbBookHelper.insertBookData(rawList.get(i));
			}
		}
		//检测历史课文是否插入数据库
		if (!dbBookHelper.checkBookInsertState(4001, 1)) {
			ArrayList<Book> rawList = getRawTextId_history(4000);
			//start insert book data to database
			for (int i = 0; i < rawList.size(); i++) {
				if (i % (rawList.size()/10) == 0) {
					loadCount = loadCount + 1;
					handler.obtainMessage(MSG_INSERT_DATA_SCHEDULE, loadCount).sendToTarget();
				}
				ret = dbBookHelper.insertBookData(rawList.get(i));
			}
		}
		//检测政治课文是否插入数据库
		if (!dbBookHelper.checkBookInsertState(5001, 1)) {
			ArrayList<Book> rawList = getRawTextId_zhengzhi(5000);
			//start insert book data to database
			for (int i = 0; i < rawList.size(); i++) {
				if (i % (rawList.size()/10) == 0) {
					loadCount = loadCount + 1;
					handler.obtainMessage(MSG_INSERT_DATA_SCHEDULE, loadCount).sendToTarget();
				}
				ret = dbBookHelper.insertBookData(rawList.get(i));
			}
		}
		//检测地理课文是否插入数据库
		if (!dbBookHelper.checkBookInsertState(6001, 1)) {
			ArrayList<Book> rawList = getRawTextId_dili(6000);
			//start insert book data to database
			for (int i = 0; i < rawList.size(); i++) {
				if (i % (rawList.size()/10) == 0) {
					loadCount = loadCount + 1;
					handler.obtainMessage(MSG_INSERT_DATA_SCHEDULE, loadCount).sendToTarget();
				}
				ret = dbBookHelper.insertBookData(rawList.get(i));
			}
		}

		// ret holds only the result of the last insert. It stays 0 when no subject needed
		// inserting, and insertDataToDb treats a value below 1 as the error case.
		return ret;
	}
	
    /**
     * Chooses the English builder and base term for a version, 0 to 3. Any other version returns
     * an empty list.
     */
    public ArrayList<Book> getRawTextId(int version){
		ArrayList<Book> datarawArrayList = new ArrayList<Book>();
		if (version == 0) {
			datarawArrayList = getRawTextId_rjb_new(7100,version);
		} else if (version == 1) {
			datarawArrayList = getRawTextId_wys_new(9600,version);
		} else if (version == 2) {
			datarawArrayList = getRawTextId_bsd_new(9700,version);
		} else if (version == 3) {
			datarawArrayList = getRawTextId_njb_new(9800,version);
		} 
		return datarawArrayList;
	}
	
	//人民教育
    int[] rawIds_a = {R.raw.rjb_new_unit_word_en00_00,R.raw.rjb_new_unit_word_en01_00,R.raw.rjb_new_unit_word_en02_00};
	int[] rawIds_b = {R.raw.unitbook_rjb_new_b00_00,R.raw.unitbook_rjb_new_b01_00,R.raw.unitbook_rjb_new_b02_00};
	int[] rawIds_c = {R.raw.unitbook_rjb_new_c00_00,R.raw.unitbook_rjb_new_c01_00,R.raw.unitbook_rjb_new_c02_00};
	int[] rawIds_d = {R.raw.unitbook_rjb_new_d00_00,R.raw.unitbook_rjb_new_d01_00,R.raw.unitbook_rjb_new_d02_00};
	int[] rawIds_e = {R.raw.unitbook_rjb_new_e00_00,R.raw.unitbook_rjb_new_e01_00,R.raw.unitbook_rjb_new_e02_00};
	String[] topMenuArray_rjb_bixiu = {"words","Listening-Speaking","Reading-Thinking","Listening-Talking","Reading-Writing"};
	
	/**
	 * The first three slots are never read: books 0 to 2 take the required-book branch in
	 * getRawTextId_rjb_new, which uses the arrays above.
	 */
	int[] rawIds_a_xuanxiu = {-1,-1,-1,R.raw.rjb_new_unit_word_en03_00,R.raw.rjb_new_unit_word_en04_00,R.raw.rjb_new_unit_word_en05_00,R.raw.rjb_new_unit_word_en06_00};
	int[] rawIds_b_xuanxiu = {-1,-1,-1,R.raw.unitbook_rjb_new_b03_00,R.raw.unitbook_rjb_new_b04_00,R.raw.unitbook_rjb_new_b05_00,R.raw.unitbook_rjb_new_b06_00};
	int[] rawIds_c_xuanxiu = {-1,-1,-1,R.raw.unitbook_rjb_new_c03_00,R.raw.unitbook_rjb_new_c04_00,R.raw.unitbook_rjb_new_c05_00,R.raw.unitbook_rjb_new_c06_00};
	int[] rawIds_d_xuanxiu = {-1,-1,-1,R.raw.unitbook_rjb_new_d03_00,R.raw.unitbook_rjb_new_d04_00,R.raw.unitbook_rjb_new_d05_00,R.raw.unitbook_rjb_new_d06_00};
	String[] topMenuArray_rjb_xuanxiu = {"words","Reading-Thinking","Using Language-Listening","Using Language-Reading"};
	
	//外研社
	int[] rawIds_a_wys = {R.raw.unitbook_wys_new_a00_00,R.raw.unitbook_wys_new_a01_00,R.raw.unitbook_wys_new_a02_00,R.raw.unitbook_wys_new_a03_00,
			R.raw.unitbook_wys_new_a04_00,R.raw.unitbook_wys_new_a05_00,R.raw.unitbook_wys_new_a06_00};
	int[] rawIds_b_wys = {R.raw.unitbook_wys_new_b00_00,R.raw.unitbook_wys_new_b01_00,R.raw.unitbook_wys_new_b02_00,R.raw.unitbook_wys_new_b03_00,
			R.raw.unitbook_wys_new_b04_00,R.raw.unitbook_wys_new_b05_00,R.raw.unitbook_wys_new_b06_00};
	int[] rawIds_c_wys = {R.raw.unitbook_wys_new_c00_00,R.raw.unitbook_wys_new_c01_00,R.raw.unitbook_wys_new_c02_00,R.raw.unitbook_wys_new_c03_00,
			R.raw.unitbook_wys_new_c04_00,R.raw.unitbook_wys_new_c05_00,R.raw.unitbook_wys_new_c06_00};
	/**
	 * Slots 3 to 5 are never read while building, because those books take the three-column branch
	 * in getRawTextId_wys_new, which skips the d list.
	 */
	int[] rawIds_d_wys = {R.raw.unitbook_wys_new_d00_00,R.raw.unitbook_wys_new_d01_00,R.raw.unitbook_wys_new_d02_00,-1,-1,-1,
						R.raw.unitbook_wys_new_d06_00};
	/**
	 * The array length sets how many files each unit reads: four columns for books 0 to 2 and book
	 * 6, three for the rest.
	 */
	String[] topMenuArray_wys_bixiu = {"words","Understanding- ideas","Using- language","Developing- ideas"};
	String[] topMenuArray_wys_xuanxiu = {"words","Understanding- ideas","Developing- ideas"};
	
	//北师大
	int[] rawIds_a_bsd = {R.raw.unitbook_bsd_new_a00_00,R.raw.unitbook_bsd_new_a01_00,R.raw.unitbook_bsd_new_a02_00,R.raw.unitbook_bsd_new_a03_00,
			R.raw.unitbook_bsd_new_a04_00,R.raw.unitbook_bsd_new_a05_00,R.raw.unitbook_bsd_new_a06_00};
	int[] rawIds_b_bsd = {R.raw.unitbook_bsd_new_b00_00,R.raw.unitbook_bsd_new_b01_00,R.raw.unitbook_bsd_new_b02_00,R.raw.unitbook_bsd_new_b03_00,
			R.raw.unitbook_bsd_new_b04_00,R.raw.unitbook_bsd_new_b05_00,R.raw.unitbook_bsd_new_b06_00};
	String[] topMenuArray_bsd = {"words","book"};
	
	int[] rawIds_a_njb = {R.raw.unitbook_njb_new_a00_00,R.raw.unitbook_njb_new_a01_00,R.raw.unitbook_njb_new_a02_00,R.raw.unitbook_njb_new_a03_00,
			R.raw.unitbook_njb_new_a04_00,R.raw.unitbook_njb_new_a05_00,R.raw.unitbook_njb_new_a06_00};
	int[] rawIds_b_njb = {R.raw.unitbook_njb_new_b00_00,R.raw.unitbook_njb_new_b01_00,R.raw.unitbook_njb_new_b02_00,R.raw.unitbook_njb_new_b03_00,
			R.raw.unitbook_njb_new_b04_00,R.raw.unitbook_njb_new_b05_00,R.raw.unitbook_njb_new_b06_00};
	int[] rawIds_c_njb = {R.raw.unitbook_njb_new_c00_00,R.raw.unitbook_njb_new_c01_00,R.raw.unitbook_njb_new_c02_00,R.raw.unitbook_njb_new_c03_00,
			R.raw.unitbook_njb_new_c04_00,R.raw.unitbook_njb_new_c05_00,R.raw.unitbook_njb_new_c06_00};
	int[] rawIds_d_njb = {R.raw.unitbook_njb_new_d00_00,R.raw.unitbook_njb_new_d01_00,R.raw.unitbook_njb_new_d02_00,R.raw.unitbook_njb_new_d03_00,
			R.raw.unitbook_njb_new_d04_00,R.raw.unitbook_njb_new_d05_00,R.raw.unitbook_njb_new_d06_00};
	String[] topMenuArray_njb = {"words","Reading","Integrated- skills","Extended- reading"};
	
	//===================语文===========================
	String[] topMenuArray_chinese = new String[]{""};// 普通标记为0
	/**
	 * Indexed by term - 6500, and the unit is added to the entry. In the size table that follows,
	 * each row has one entry per unit; its lengths 43, 33, 19, 26 and 27 match unitNumArray in
	 * getRawTextId_chinese. Only whether an entry is zero is read: zero selects loadWord_onlytext
	 * and isMp3 false, any other value loadBook and isMp3 true.
	 */
	int[] rawIds_chinese = new int[]{R.raw.unit_book06_00,R.raw.unit_book07_00,R.raw.unit_book08_00,R.raw.unit_book09_00,R.raw.unit_book10_00};
	// 单个课文（单元）文件的总大小，为0时按纯文本加载
	int[][] singleUnitFileSize_chinese = new int[][]{
		{1357113,1075026,0,1351914,0,0,0,0,0,0,4313031,597144,630076,1151477,1294620,3019248,515761,7835598,891506,896104,
			1016476,0,0,0,0,2214652,3949781,0,4943203,0,0,9458416,7703405,0,3681802,3406473,0,0,0,636759,555049,545854,589638},
		{2360633,9123126,1955213,2293342,9223523,0,0,0,0,0,0,0,0,0,0,5924319,5824656,4798002,8794113,0,0,0,10654767,0,0,3879484,2734686,
			3972927,3380871,438021,1081281,1024569,583800},
		{0,0,0,5571845,0,5481916,2351932,2944636,4053436,2541436,6655228,0,0,0,0,1160085,2572988,1496325,1850812},
		{0,0,0,0,0,0,0,0,0,0,0,0,0,20495254,13538147,5578951,2174255,0,0,0,0,0,3816124,1001462,534601,538363},
		{2010833,7400001,16433769,2225246,564694,1202082,847653,0,0,0,1810631,0,0,0,3022294,3638366,2246980,2609769,3071196,6356928,
			0,0,0,594369,846769,1053052,957436}
	};
	
	//===================历史===========================
	String[] topMenuArray_history = new String[]{""};// 普通标记为0
	/**
	 * Indexed by term - 4000 in getRawDetail_other, plus the unit index. The single empty menu
	 * entry above gives each unit exactly one column.
	 */
	int[] rawIds_history = new int[]{R.raw.bbb_unitbook_a00_00,R.raw.bbb_unitbook_a01_00,R.raw.bbb_unitbook_a02_00,R.raw.bbb_unitbook_a03_00,
			R.raw.bbb_unitbook_a04_00};
	
	//===================政治===========================
	String[] topMenuArray_zhengzhi = new String[]{""};// 普通标记为0
	/**
	 * Seven books, indexed by term - 5000, matching the seven unit counts in
	 * getRawTextId_zhengzhi.
	 */
	int[] rawIds_zhengzhi = new int[]{R.raw.zhengzhi_unitbook_a00_00,R.raw.zhengzhi_unitbook_a01_00,R.raw.zhengzhi_unitbook_a06_00,R.raw.zhengzhi_unitbook_a07_00,
			R.raw.zhengzhi_unitbook_a08_00,R.raw.zhengzhi_unitbook_a09_00,R.raw.zhengzhi_unitbook_a10_00};
	
	//===================地理===========================
	String[] topMenuArray_dili = new String[]{""};// 普通标记为0
	/**
	 * Five books, indexed by term - 6000, matching the five unit counts in getRawTextId_dili.
	 */
	int[] rawIds_dili = new int[]{R.raw.dili_unitbook_a00_00,R.raw.dili_unitbook_a01_00,R.raw.dili_unitbook_a05_00,R.raw.dili_unitbook_a06_00,
			R.raw.dili_unitbook_a07_00};
	
	/**
	 * Builds every English row for this version: 7 books × 6 units × 3 or 4 columns. Column 0 is
	 * parsed as a word list and the others as line-paired text. Each parsed entry becomes one Book
	 * with term termAdd + i, unit j and tag k, which getDetailRaw later reverses.
	 */
	public ArrayList<Book> getRawTextId_wys_new(int termAdd,int version){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		int[] unitNumArray = new int[]{6,6,6,6,6,6,6};
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				String[] menuarray = null;
				// Books 0, 1, 2 and 6 use the four-column menu and ids; books 3 to 5 use three.
				if (i < 3 || i == 6) {
					menuarray = topMenuArray_wys_bixiu;
					rawIds = Arrays.asList(rawIds_a_wys[i] + j,rawIds_b_wys[i] + j,rawIds_c_wys[i] + j, rawIds_d_wys[i] + j);
				} else {
					menuarray = topMenuArray_wys_xuanxiu;
					rawIds = Arrays.asList(rawIds_a_wys[i] + j,rawIds_b_wys[i] + j,rawIds_c_wys[i] + j);
				}
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					if (k == 0) {
						loadData = loadWord(rawId);
					} else {
						loadData = loadText(rawId);
					}
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(version);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Same pattern with 12 units per book and two columns: a word list at tag 0 and text at tag 1.
	 */
	public ArrayList<Book> getRawTextId_bsd_new(int termAdd,int version){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		int[] unitNumArray = new int[]{12,12,12,12,12,12,12};
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				String[] menuarray = topMenuArray_bsd;
				rawIds = Arrays.asList(rawIds_a_bsd[i] + j,rawIds_b_bsd[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					if (k == 0) {
						loadData = loadWord(rawId);
					} else {
						loadData = loadText(rawId);
					}
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(version);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Same pattern with 4 units per book and four columns, all drawn from the njb arrays.
	 */
	public ArrayList<Book> getRawTextId_njb_new(int termAdd,int version){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		int[] unitNumArray = new int[]{4,4,4,4,4,4,4};
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				String[] menuarray = topMenuArray_njb;
				rawIds = Arrays.asList(rawIds_a_njb[i] + j,rawIds_b_njb[i] + j,rawIds_c_njb[i] + j, rawIds_d_njb[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					if (k == 0) {
						loadData = loadWord(rawId);
					} else {
						loadData = loadText(rawId);
					}
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(version);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Reverses the non-English builders: term minus the subject base picks the book's first raw
	 * id, and the unit is added. For history term 4002, unit 5 this gives rawIds_history[2] + 5.
	 * Tag 1 to 4 only; English returns -1.
	 */
	private int getRawDetail_other(Book book){
		int rawId = -1;
		if (projectTag == 1) {
			//===================语文===========================
			rawId = rawIds_chinese[book.getTerm()-6500] + book.getUnit();
		} else if (projectTag == 2) {
			//===================历史===========================
			rawId = rawIds_history[book.getTerm()-4000] + book.getUnit();
		} else if (projectTag == 3) {
			//===================政治===========================
			rawId = rawIds_zhengzhi[book.getTerm()-5000] + book.getUnit();
		} else if (projectTag == 4) {
			//===================地理===========================
			rawId = rawIds_dili[book.getTerm()-6000] + book.getUnit();
		}
		return rawId;
	}
	
	/**
	 * One column per unit, because the menu holds a single entry. The parser is chosen per unit
	 * from the size table. All rows carry scopVersion 100.
	 */
	public ArrayList<Book> getRawTextId_chinese(int termAdd){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		String[] menuarray = null;
		//===================语文===========================
		menuarray = topMenuArray_chinese;
		int[] unitNumArray = new int[]{43,33,19,26,27};
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				rawIds = Arrays.asList(rawIds_chinese[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					// Units with a zero size entry are read as plain lines; the rest go through
					// loadBook, which first strips a leading bracketed prefix.
					if (singleUnitFileSize_chinese[i][j] == 0) {
						loadData = loadWord_onlytext(rawId);
					} else {
						loadData = loadBook(rawId);
					}
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(VERSION_CHINESE);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * History rows: 5 books with the unit counts below, one column each, every file parsed by
	 * loadBook, version 200.
	 */
	public ArrayList<Book> getRawTextId_history(int termAdd) {
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		String[] menuarray = null;
		//===================历史===========================
		menuarray = topMenuArray_history;
		int[] unitNumArray = new int[]{29,23,18,15,15};
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				rawIds = Arrays.asList(rawIds_history[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					loadData = loadBook(rawId);
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(VERSION_HISTORY);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Politics rows: 7 books, one loadBook column per unit, version 300.
	 */
	public ArrayList<Book> getRawTextId_zhengzhi(int termAdd){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		String[] menuarray = null;
		//===================政治===========================
		menuarray = topMenuArray_zhengzhi;
		int[] unitNumArray = new int[]{9,8,22,25,24,21,28};
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				rawIds = Arrays.asList(rawIds_zhengzhi[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					loadData = loadBook(rawId);
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(VERSION_ZHENGZHI);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Geography rows: 5 books, one loadBook column per unit, version 400.
	 */
	public ArrayList<Book> getRawTextId_dili(int termAdd){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		String[] menuarray = null;
		//===================地理===========================
		menuarray = topMenuArray_dili;
		int[] unitNumArray = new int[]{17,14,13,11,14};
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				rawIds = Arrays.asList(rawIds_dili[i] + j);
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					loadData = loadBook(rawId);
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(VERSION_DILI);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Books 0 to 2 use five columns from rawIds_a to rawIds_e; books 3 to 6 use four from the
	 * *_xuanxiu arrays. The *_no variables just point at the set chosen for the current book.
	 */
	public ArrayList<Book> getRawTextId_rjb_new(int termAdd,int version){
		ArrayList<Book> wordArrayList = new ArrayList<Book>();
		String[] menuarray = null;
		int[] rawIds_a_no = null;
		int[] rawIds_b_no = null;
		int[] rawIds_c_no = null;
		int[] rawIds_d_no = null;
		int[] rawIds_e_no = null;
		// Book 0 has 6 units and every other book has 5, so unit j adds 0 to 5 or 0 to 4 to each
		// base id.
		int[] unitNumArray = new int[]{6,5,5,5,5,5,5};
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < unitNumArray[i]; j++) {
				List<Integer> rawIds = null;
				if (i < 3) {
					menuarray = topMenuArray_rjb_bixiu;
					rawIds_a_no = rawIds_a;
					rawIds_b_no = rawIds_b;
					rawIds_c_no = rawIds_c;
					rawIds_d_no = rawIds_d;
					rawIds_e_no = rawIds_e;
					rawIds = Arrays.asList(rawIds_a_no[i] + j,rawIds_b_no[i] + j,rawIds_c_no[i] + j, rawIds_d_no[i] + j,rawIds_e_no[i] + j);
				} else {
					menuarray = topMenuArray_rjb_xuanxiu;
					rawIds_a_no = rawIds_a_xuanxiu;
					rawIds_b_no = rawIds_b_xuanxiu;
					rawIds_c_no = rawIds_c_xuanxiu;
					rawIds_d_no = rawIds_d_xuanxiu;
					rawIds = Arrays.asList(rawIds_a_no[i] + j,rawIds_b_no[i] + j,rawIds_c_no[i] + j, rawIds_d_no[i] + j);
				}
				for (int k = 0; k < menuarray.length; k++) {
					ArrayList<TextBean> loadData = new ArrayList<TextBean>();
					int rawId = rawIds.get(k);
					if (k == 0) {
						loadData = loadWord(rawId);
					} else {
						loadData = loadText(rawId);
					}
					for (int l = 0; l < loadData.size(); l++) {
						Book book = new Book();
						book.setTerm(termAdd + i);
						book.setUnit(j);
						book.setTag(k);
						book.setBookversion(version);
						book.setTopmenu(menuarray[k]);
						book.setEnglish(loadData.get(l).getEnglish());
						book.setChinese(loadData.get(l).getChinese());
						wordArrayList.add(book);
					}
				}
			}
		}
		return wordArrayList;
	}
	
	/**
	 * Reads a UTF-8 raw file line by line, producing one TextBean per line, blank lines included.
	 * Each line is trimmed, text before the first '[' is the English part, and the rest becomes
	 * the Chinese part, with any further '[' turned into a line break.
	 */
	public ArrayList<TextBean> loadWord_onlytext(int rawId){
		ArrayList<TextBean> list = new ArrayList<TextBean>();
        InputStream is = mActivity.getResources().openRawResource(rawId);
        InputStreamReader isReader = null;
    	try {
    		// If the encoding were rejected, isReader would stay null and the BufferedReader below
    		// would have nothing to read from. UTF-8 is always supported by the Java platform.
    		isReader = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        BufferedReader bReader = new BufferedReader(isReader);
        
		String line = "";
		String english = "";
		String chinese = "";
		try {
			while ((line = bReader.readLine()) != null) {
				TextBean bean = new TextBean();
				line = line.trim();
				// Example: "word[meaning[more" gives English "word" and Chinese "meaning\nmore". A
				// line without '[' sets only the English part.
				int index = line.indexOf("[");
				if (index != -1) {
					english = line.substring(0, index);
					chinese = line.substring(index+1).replace("[", "\n");
					bean.setEnglish(english);
					bean.setChinese(chinese);
				} else {
					english = line;
					bean.setEnglish(english);
				}
				list.add(bean);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bReader.close();
			isReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same splitting as loadWord_onlytext, except that a line holding both '[' and ']' first loses
	 * everything up to and including the first ']'.
	 */
	public ArrayList<TextBean> loadBook(int rawId){
		ArrayList<TextBean> list = new ArrayList<TextBean>();
        InputStream is = mActivity.getResources().openRawResource(rawId);
        InputStreamReader isReader = null;
    	try {
    		isReader = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        BufferedReader bReader = new BufferedReader(isReader);
        
		String line = "";
		String english = "";
		String chinese = "";
		try {
			while ((line = bReader.readLine()) != null) {
				// Example: "[x]text[note" becomes "text[note", so English is "text" and Chinese is
				// "note".
				int start = line.indexOf("[");
				int end = line.indexOf("]");
				if (start != -1 && end != -1) {
					line.substring(start+1, end);
					line = line.substring(end+1);
				}
				TextBean bean = new TextBean();
				line = line.trim();
				int index = line.indexOf("[");
				if (index != -1) {
					english = line.substring(0, index);
					chinese = line.substring(index+1).replace("[", "\n");
					bean.setEnglish(english);
					bean.setChinese(chinese);
				} else {
					english = line;
					bean.setEnglish(english);
				}
				list.add(bean);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bReader.close();
			isReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Pairs consecutive lines: odd lines (1st, 3rd, …) give the English part, after dropping
	 * everything up to the first ']'; the following even line is taken whole as the Chinese part.
	 * A bean is added only when its Chinese line arrives, so an unpaired last line is dropped.
	 */
	public ArrayList<TextBean> loadText(int rawId){
		ArrayList<TextBean> list = new ArrayList<TextBean>();
        InputStream is = mActivity.getResources().openRawResource(rawId);
        InputStreamReader isReader = null;
    		try {
    			isReader = new InputStreamReader(is, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        BufferedReader bReader = new BufferedReader(isReader);
        String line = "";
        String english = "";
        String chinese = "";
        int index = 0;
        int i = 0;
        TextBean bean = new TextBean();
        try {
			while ((line=bReader.readLine()) != null) {
				i ++;
				index = line.indexOf("]");
				if (i % 2 == 1) {// 奇数行为英文
					// With no ']' in the line, indexOf returns -1 and substring(0) keeps the whole
					// line.
					english = line.substring(index+1);
					bean.setEnglish(english);
				} else {// 偶数行为中文
					chinese = line;
					bean.setChinese(chinese);
					list.add(bean);
					bean = new TextBean();// 每添加一条后新建bean
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
        	bReader.close();
        	isReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Parses a word-list file into one TextBean per line longer than one character after trimming.
	 * It drops everything up to the first ']', then splits the remainder at '#' if present,
	 * otherwise just after a second ']', otherwise keeps it all as English with an empty Chinese
	 * part.
	 */
	public ArrayList<TextBean> loadWord(int rawId){
		ArrayList<TextBean> list = new ArrayList<TextBean>();
        InputStream is = mActivity.getResources().openRawResource(rawId);
        InputStreamReader isReader = null;
    	try {
    		isReader = new InputStreamReader(is, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        BufferedReader bReader = new BufferedReader(isReader);
        
		String line = "";
		String english = "";
		String chinese = "";
		try {
			while ((line = bReader.readLine()) != null) {
				if (line.trim().length() > 1) {
					int start = line.indexOf("]") + 1;
					line = line.substring(start);
					int flagIndex = line.indexOf("#");
					int index = line.indexOf("]");
					TextBean bean = new TextBean();
					// Example: "[1]apple#n. fruit" gives English "apple" and Chinese "n. fruit";
					// "[1]go]v. move" gives English "go]" and Chinese "v. move".
					if (flagIndex != -1) {
						english = line.substring(0, flagIndex);
						chinese = line.substring(flagIndex+1);
					} else if (index != -1) {
						english = line.substring(0, index+1);
						chinese = line.substring(index+1);
					} else{
						english = line;
						chinese = "";
					}
					bean.setEnglish(english);
					bean.setChinese(chinese);
					list.add(bean);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bReader.close();
			isReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Rebuilds a result row's raw file id for the English version given. term - termAddValue gives
	 * the book index, the unit is added to each column's base, and the Book tag picks the column.
	 * Example: version 0, term 7104, unit 2, tag 1 gives book 4, so the result is
	 * rawIds_b_xuanxiu[4] + 2.
	 */
	private int getDetailRaw(Book book,int version){
		int index = book.getTerm()-termAddValue;
		int rawId = -1;
		if (version == 0) {
			int[] rawIds = null;
			if (index < 3) {// 必修
				rawIds = new int[]{
						rawIds_a[index]+book.getUnit(),rawIds_b[index]+book.getUnit(), rawIds_c[index]+book.getUnit(),
						rawIds_d[index]+book.getUnit(), rawIds_e[index]+book.getUnit()};
			} else {// 选修
				rawIds = new int[]{rawIds_a_xuanxiu[index]+book.getUnit(), rawIds_b_xuanxiu[index]+book.getUnit(),
						rawIds_c_xuanxiu[index]+book.getUnit(), rawIds_d_xuanxiu[index]+book.getUnit()};
			}
			rawId = rawIds[book.getTag()];
		} else if (version == 1) {
			int[] rawIds = new int[]{rawIds_a_wys[index]+book.getUnit(),rawIds_b_wys[index]+book.getUnit(),
						rawIds_c_wys[index]+book.getUnit(), rawIds_d_wys[index]+book.getUnit()};
			rawId = rawIds[book.getTag()];
		} else if (version == 2) {
			int[] rawIds = new int[]{rawIds_a_bsd[index]+book.getUnit(),rawIds_b_bsd[index]+book.getUnit()};
			rawId = rawIds[book.getTag()];
		} else if (version == 3) {
			int[] rawIds = new int[]{rawIds_a_njb[index]+book.getUnit(),rawIds_b_njb[index]+book.getUnit(),rawIds_c_njb[index]+book.getUnit()
									 ,rawIds_d_njb[index]+book.getUnit()};
			rawId = rawIds[book.getTag()];
		}
		return rawId;
	}
	
    /**
     * The history panel and the result panel share one area; these two methods switch between
     * them.
     */
    private void showHistory(){
    	searchResultTitleLayout.setVisibility(View.GONE);
    	listView.setVisibility(View.GONE);
    	searchHistoryTitleLayout.setVisibility(View.VISIBLE);
    	historyGridView.setVisibility(View.VISIBLE);
    }
    
    private void showResult(){
    	searchResultTitleLayout.setVisibility(View.VISIBLE);
    	listView.setVisibility(View.VISIBLE);
    	searchHistoryTitleLayout.setVisibility(View.GONE);
    	historyGridView.setVisibility(View.GONE);
    }
	
	/**
	 * New adapters are created on each opening, so both lists redraw from the current fiterIndex,
	 * projectTag and scope array.
	 */
	private void showScopList(){
		scopLayout.setVisibility(View.VISIBLE);
		
		mListViewScopAdapter = new ListViewScopAdapter();
		mListViewProjectAdapter = new ListViewProjectAdapter();
		scopListView.setAdapter(mListViewScopAdapter);
		projectListView.setAdapter(mListViewProjectAdapter);
	}
	
	private void closeScopList(){
		scopLayout.setVisibility(View.GONE);
	}
	
	private void queryHistory() {
        // Runs on a worker thread and replaces historyList as a whole. The grid only sees the new
        // list once MSG_QUERY_HISTORY_END hands it over.
        historyList = dbBookHelper.querySearchHistoryList();
    }
	
	private void insertHistory(String word){
		// A search equal to the newest entry is not stored again. Other repeats are inserted again
		// and appear twice.
		if (historyList !=null && historyList.size() > 0) {
			if (historyList.get(0).equals(word)) {
				return ;
			}
		}
		dbBookHelper.insertSearchHistoryData(word);
        if (null == historyList) {
        	historyList = new ArrayList<String>();
        }
        // The grid adapter holds this same list object, so the change only needs a notify to show.
        historyList.add(0, word);
        if (historyList.size() > LARGEST_HISTORY_COUNT) {
        	historyList.remove(LARGEST_HISTORY_COUNT);
        }
        mGridViewHistoryAdapter.setTitlesGrid(historyList);
        mGridViewHistoryAdapter.notifyDataSetChanged();
	}
	
	private void deleteHistory(){
		// Asks for confirmation first. The positive action clears the database table and the
		// shared in-memory list together.
		new BuilderDialog(mActivity){
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				dbBookHelper.deleteAllHistory();
				historyList.clear();
				mGridViewHistoryAdapter.setTitlesGrid(historyList);
		        mGridViewHistoryAdapter.notifyDataSetChanged();
			}
    	}.show("", "确定要删除所有搜索记录吗？", "删除", "取消", false);
	}
	
	/**
	 * Turns a scope row into a term filter: row 0 means all books (-1), and row n means term
	 * termAddValue + n - 1. Example: with the Chinese base 6500, row 2 filters on 6501. It then
	 * reruns the current text with that filter.
	 */
	private void fiterResult(int index) {
		if (index -1 == -1 ) {
			scopTermIndex = -1;
		} else {
			scopTermIndex = index - 1 + termAddValue;
		}
		fiterIndex = index;
		closeScopList();
		query(wordEdit.getText().toString().trim(),true);
	}
	
	/****************************************************************QUERY_QUEST******************************************************************************/
	public void query(final String query,boolean noTip) {
		// Without imported data no search runs; the dialog offers the import instead.
		if (!isCreateDb) {
			new BuilderDialog(mActivity){// 未创建數據庫
				@Override
				public void positiveDo(Dialog dialog) {
					dialog.cancel();
					 loadOriginDb();
				}
	    	}.show("提示",mActivity.getResources().getString(R.string.search_dialog_tip), "确定", "取消", false);
			return;
		}
		// Stored in the shared field before the thread starts; the worker reads the field, not the
		// parameter.
		searchStr = query;
		if (searchStr.length() == 0) {
			CommonUtil.showToast(mActivity, "请输入单词");
			return;
		}
		haveQuery = true;
		InputMethodManager inputManager =
				(InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(wordEdit.getWindowToken(),0);//强制隐藏键盘
		// The database query runs off the UI thread with the current term filter (-1 for none) and
		// scopVersion. The list, possibly null, comes back in MSG_QUERY_QUEST_END.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Book> bookArrayList = null;
				bookArrayList = dbBookHelper.queryBookOfWord(searchStr,scopTermIndex,-1,scopVersion);
				Message msg = new Message();
				msg.obj = bookArrayList;
				msg.what = MSG_QUERY_QUEST_END;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private int loadCount;
	/**
	 * Resets loadCount so that a later import starts its progress from 0 again, and refreshes the
	 * result list. Exceptions from the dialog are caught and only printed.
	 */
	public void cancelProgressDialog() {
        try {
    		if (progressDialog != null) {
    			progressDialog.setProgress(0);
    			loadCount = 0;
    			progressDialog.cancel();
    		}
    		listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Message codes for the handler. Each one is sent by a single worker path above.
	 */
	private static final int MSG_QUERY_QUEST_END =21;// 查询完成数据库
	private static final int MSG_INSERT_DATA_SCHEDULE = 2;// 导入数据库进度
	private static final int MSG_INSERT_DB_END = 100;// 导入数据库完成
	private static final int MSG_QUERY_HISTORY_END = 101;// 查询历史记录数据库完成
	private static final int MSG_INSERT_DB_END_ERROR = 107;// 导入数据库失败
	private static final int VERSION_CHINESE = 100;
	private static final int VERSION_HISTORY = 200;
	private static final int VERSION_ZHENGZHI = 300;
	private static final int VERSION_DILI = 400;
	
	/**
	 * Created when this object is constructed, so it delivers to that thread's looper. Every view
	 * change triggered by a worker thread goes through here.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shows either a no-result tip or the rows, switches to the result panel and records
			// the term in history. An empty result is recorded as well.
			case MSG_QUERY_QUEST_END:
				if (msg.obj != null) {
					bookList = (ArrayList<Book>) msg.obj;
				} else {
					bookList = null;
				}
				if (bookList == null || bookList.size() == 0) {
					tipTv.setVisibility(View.VISIBLE);
					// A filtered search names the book in the tip by passing the absolute term
					// through getTermName.
					if (scopTermIndex == -1) {// 未筛选
						tipTv.setText("没有搜索到该单词在课本中的相关信息。");
					} else {
						String tipStr = getTermName(scopTermIndex);
						tipTv.setText("没有搜索到该单词在（"+ tipStr +"）中的相关信息。（可尝试通过筛选，扩大搜索范围）");
					}
				} else {
					tipTv.setVisibility(View.GONE);
				}
				listView.setVisibility(View.VISIBLE);
				listAdapter.setDataList(bookList);
				listAdapter.notifyDataSetChanged();
				if (bookList != null && bookList.size() > 0) {
					listView.smoothScrollToPosition(0);// listview 快速滑动至顶部
				}
				showResult();// 显示Result，隐藏History
				insertHistory(searchStr);
				break;
			// With no stored history the tip explains how to search, choosing the text by subject
			// and by whether data has been imported.
			case MSG_QUERY_HISTORY_END:
				mGridViewHistoryAdapter.setTitlesGrid(historyList);
		        mGridViewHistoryAdapter.notifyDataSetChanged();
		        
				if (historyList == null || historyList.size() == 0) {
					tipTv.setVisibility(View.VISIBLE);
					if (isCreateDb) {
						if (projectTag == 0) {
							tipTv.setText(mActivity.getResources().getString(R.string.search_tip_english));
						} else {
							tipTv.setText(mActivity.getResources().getString(R.string.search_tip_other));
						}
					} else {
						if (projectTag == 0) {
							tipTv.setText(mActivity.getResources().getString(R.string.search_tip_first_english));
						} else {
							tipTv.setText(mActivity.getResources().getString(R.string.search_tip_first_other));
						}
					}
				} else {
					tipTv.setVisibility(View.GONE);
				}
				break;
			case MSG_INSERT_DATA_SCHEDULE:
				// The value is the running loadCount boxed into the message.
				if(msg.obj != null){
					int progress = Integer.valueOf(msg.obj.toString());
					progressDialog.setProgress(progress);
				}
				break;
			case MSG_INSERT_DB_END_ERROR:
				cancelProgressDialog();
				CommonUtil.showToast(mActivity, "操作失败，请退出重试");
				break;
			// After import, enables searching, hides the create button, and reruns any text
			// already typed.
			case MSG_INSERT_DB_END:
				cancelProgressDialog();
				isCreateDb = true;
				createDbTv.setVisibility(View.GONE);
				if (projectTag == 0) {
					tipTv.setText(mActivity.getResources().getString(R.string.search_tip_english));
				} else {
					tipTv.setText(mActivity.getResources().getString(R.string.search_tip_other));
				}
				CommonUtil.showToast(mActivity,"操作完成");
				if (!TextUtils.isEmpty(wordEdit.getText().toString())) {
					query(wordEdit.getText().toString(),false);
				}
				break;
			}
		}
	};
	
	/****************************************************************ADAPTER******************************************************************************/
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
	
		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear icon only while the box holds text; INVISIBLE keeps its layout
			// space.
			if (wordEdit.getText().toString() != null && !wordEdit.getText().toString().equals("")) {
				clearEditIv.setVisibility(View.VISIBLE);
			} else{
				clearEditIv.setVisibility(View.INVISIBLE);
			}
		} 
	};
	
	/**
	 * Holds the same list object as historyList once set. getCount treats an unset list as empty.
	 */
	class GridViewHistoryAdapter extends BaseAdapter{
		private ArrayList<String> titlesGrid;
		
		public void setTitlesGrid(ArrayList<String> titlesGrid) {
			this.titlesGrid = titlesGrid;
		}

		@Override
		public int getCount() {
			if (titlesGrid == null) {
				return 0;
			}
			return titlesGrid.size();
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
			ViewHolderGrid viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_search_history, parent, false);
				viewHolder = new ViewHolderGrid();
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_textview);
				if (isNight) {
					convertView.setBackgroundResource(R.drawable.board_dark_corner_selector);
				}
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderGrid) convertView.getTag();
			}
			
			viewHolder.titleTv.setText(titlesGrid.get(position));
			// Tapping a history chip puts the word back into the box and searches it at once.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					wordEdit.setText(titlesGrid.get(position));
					query(titlesGrid.get(position),false);
				}
			});
			return convertView;
		}
	}
	
	static class ViewHolderGrid{
		TextView titleTv;
	}
	
	/**
	 * Result rows: a book and unit title, the Chinese part when present, and the English part with
	 * the first match in red. Tapping a row opens the detail screen for that row's raw file.
	 */
	class SearchListAdapter extends BaseAdapter {
		public ArrayList<Book> dataList;

		public void setDataList(ArrayList<Book> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			if (dataList == null) {
				return 0;
			}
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_search, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.termTv = (TextView) convertView.findViewById(R.id.item_termname);
				viewHolder.unitTv = (TextView) convertView.findViewById(R.id.item_unitname);
				
				viewHolder.wordEnglishTv = (TextView) convertView.findViewById(R.id.item_text_english);
				viewHolder.wordChineseTv = (TextView) convertView.findViewById(R.id.item_text_chinese);
				viewHolder.lineIv = (ImageView) convertView.findViewById(R.id.item_line);
	    		
				if (isNight) {
					viewHolder.lineIv.setBackgroundColor(mActivity.getResources().getColor(R.color.line_dark_color));
					viewHolder.wordEnglishTv.setTextColor(mActivity.getResources().getColor(R.color.dark_normal_text_color));
					viewHolder.wordChineseTv.setTextColor(mActivity.getResources().getColor(R.color.explain_color_night));
					viewHolder.unitTv.setTextColor(mActivity.getResources().getColor(R.color.explain_color_night));
					convertView.setBackgroundResource(R.drawable.btn_grey_night_selector);
				}
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final Book book = dataList.get(position);
			
			// Both names depend on term - termAddValue, so rows must come from the subject and
			// version currently set by setData.
			String termStr = getTermName(book.getTerm());
			String unitStr = getUnitName(book.getTerm(),book.getUnit());
			String wordTypeStr = "";
			
			if (!TextUtils.isEmpty(book.getTopmenu())) {
				wordTypeStr = book.getTopmenu();
			}
			String titleStr = termStr+ " " + unitStr;
			if (wordTypeStr != "") {
				titleStr = termStr+ " " + unitStr+" ("+wordTypeStr+")";
			}
			
			viewHolder.unitTv.setText(titleStr);
			viewHolder.wordChineseTv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(book.getChinese())) {
				viewHolder.wordChineseTv.setVisibility(View.VISIBLE);
				viewHolder.wordChineseTv.setText(book.getChinese());
			}

			String en = book.getEnglish();

			// HTML in the stored text is reduced to plain text before matching, so the match index
			// refers to the displayed string.
			en = Html.fromHtml(en).toString();
			String str = en.toLowerCase();
			int index = str.indexOf(searchStr.toLowerCase());
			if (index == -1) {
				viewHolder.wordEnglishTv.setText(en);
			} else {
				SpannableStringBuilder style = new SpannableStringBuilder(en);
		        style.setSpan(new ForegroundColorSpan(
		        		Color.RED), index, index + searchStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        viewHolder.wordEnglishTv.setText(style);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bundle carries the raw file id, display names, search term and
					// projectTag for SearchResultDetailActivity.
					Bundle bundle = new Bundle();
					bundle.putInt("projectTag", projectTag);
					if (projectTag == 0) {
						bundle.putBoolean("singleIsWord", book.getTag() == 0);
						// English rows look up their file through getDetailRaw with the saved
						// version; tag 0 marks a word-list row.
						bundle.putInt("singleRawId", getDetailRaw(book,PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity)));
						bundle.putString(Constant.EXTRA_TERM_NAME, getTermName(book.getTerm())
								+ " "+getUnitName(book.getTerm(),book.getUnit()));
						bundle.putString(Constant.EXTRA_UNIT_NAME, book.getTopmenu());
						bundle.putString("searchword", searchStr);
					} else {
						bundle.putBoolean("singleIsWord", false);
						bundle.putInt("singleRawId", getRawDetail_other(book));
						bundle.putString(Constant.EXTRA_TERM_NAME, getTermName(book.getTerm())
								+ " "+getUnitName(book.getTerm(),book.getUnit()));
						bundle.putString(Constant.EXTRA_UNIT_NAME, book.getTopmenu());
						bundle.putString("searchword", searchStr);
					}
					
					if (projectTag == 1) {
						// Chinese rows also say whether their unit has a nonzero size entry, using
						// the same term - 6500 and unit indexes as the builder.
						bundle.putBoolean("isMp3", singleUnitFileSize_chinese[book.getTerm()-6500][book.getUnit()] > 0);
					}
					CommonUtil.gotoActivity(mActivity, bundle, SearchResultDetailActivity.class, false);
				}
			});
			return convertView;
		}
	}
	
	static class ViewHolder{
		TextView termTv;
		TextView unitTv;
		
		TextView wordEnglishTv;
		TextView wordChineseTv;

		ImageView lineIv;
	}
	
	/**
	 * Lists the scope array of the current subject and marks the row at fiterIndex in blue.
	 */
	class ListViewScopAdapter extends BaseAdapter {
		public ListViewScopAdapter() {
		}

		@Override
		public int getCount() {
			if (scopDataArray_common == null) {
				return 0;
			}
			return scopDataArray_common.length;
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
			ViewHolderScop viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fiter_listview, parent, false);
				viewHolder = new ViewHolderScop();  
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_fiter_list_tv);
				viewHolder.seletctIv = (ImageView) convertView.findViewById(R.id.item_fiter_list_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderScop) convertView.getTag();
			}
			viewHolder.titleTv.setText(scopDataArray_common[position]);
			viewHolder.titleTv.setTextColor(mActivity.getResources().getColor(R.color.common_txt_color));
			viewHolder.seletctIv.setVisibility(View.GONE);
			
			if (position == fiterIndex) {
				viewHolder.seletctIv.setVisibility(View.VISIBLE);
				viewHolder.titleTv.setTextColor(mActivity.getResources().getColor(R.color.common_blue_color));
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// setData runs first so that termAddValue and the scope array match the
					// project picked in the project list; it also resets fiterIndex before
					// fiterResult sets it.
					setData();
					fiterResult(position);
				}
			});
			return convertView;
		}
	}
	
	static class ViewHolderScop{
		TextView titleTv;
		ImageView seletctIv;
	}
	
	/**
	 * Lists the subjects. The row equal to projectTag is shown in blue on white.
	 */
	class ListViewProjectAdapter extends BaseAdapter {
		public ListViewProjectAdapter() {
		}

		@Override
		public int getCount() {
			if (projectArray == null) {
				return 0;
			}
			return projectArray.length;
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
			ViewHolderProject viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fiter_project, parent, false);
				viewHolder = new ViewHolderProject();  
				viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_fiter_list_tv);
				viewHolder.seletctIv = (ImageView) convertView.findViewById(R.id.item_fiter_list_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderProject) convertView.getTag();
			}
			viewHolder.titleTv.setText(projectArray[position]);
			viewHolder.titleTv.setTextColor(mActivity.getResources().getColor(R.color.black_text_color));
			viewHolder.titleTv.setBackgroundColor(mActivity.getResources().getColor(R.color.commonbg_color));
			viewHolder.seletctIv.setVisibility(View.GONE);
			
			if (position == projectTag) {
				viewHolder.seletctIv.setVisibility(View.GONE);
				viewHolder.titleTv.setTextColor(mActivity.getResources().getColor(R.color.common_blue_color));
				viewHolder.titleTv.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Switching subject reloads the subject settings, clears the scope mark and
					// empties the results. No new search starts until a scope row or search is
					// chosen.
					projectTag = position;
					setData();
					fiterIndex = -1;
					notifyDataSetChanged();
					mListViewScopAdapter.notifyDataSetChanged();
					listAdapter.setDataList(null);
					listAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	
	static class ViewHolderProject{
		TextView titleTv;
		ImageView seletctIv;
	}
	
	/**
	 * Maps an absolute term to its scope name. Example: English version 1 (base 9600) and term
	 * 9602 give entry 3, the third book after the all-books entry.
	 */
	private String getTermName(int index){
		if (projectTag == 0) {
			return scopDataArray_english[index-termAddValue+1];
		} else if (projectTag == 1) {
			return scopDataArray_chinese[index-termAddValue+1];
		} else if (projectTag == 2) {
			return scopDataArray_history[index-termAddValue+1];
		} else if (projectTag == 3) {
			return scopDataArray_zhengzhi[index-termAddValue+1];
		} else if (projectTag == 4) {
			return scopDataArray_dili[index-termAddValue+1];
		}
		return "";
	}
	
	/**
	 * Finds the unit title for a term and unit. It loads a string-array resource per book and
	 * strips markers from each entry, returning the entry at the unit index.
	 */
	public String getUnitName(int term,int index){
		String[] unitArray = null;
		String[] unitArray_online = null;
		int rawId = 0;
		int termIndex = term-termAddValue;
		if (projectTag == 0) {// english
			return getUnitName_english(PrefUtil.get_BOOK_VERSION_ENGLISH(mActivity), termIndex, index);
		} else if (projectTag == 1){
			// The Chinese arrays are reached as a base id plus the book index, so they need
			// consecutive ids. Each entry is cut at "zzz" and then after the first '_'.
			rawId = R.array.unitNameArray_chinese07 + termIndex;
			unitArray = mActivity.getResources().getStringArray(rawId);
				
			unitArray_online = new String[unitArray.length];
			for (int i = 0; i < unitArray.length; i++) {
				String temp_str = unitArray[i];
				int flag = temp_str.indexOf("zzz");
				if (flag != -1) {
					temp_str = temp_str.substring(0,flag);
				}
				int flag_start = temp_str.indexOf("_");
				if (flag_start !=-1) {
					temp_str = temp_str.substring(flag_start+1);
				}
				unitArray_online[i] = temp_str;
			}
			return unitArray_online[index];
		} else if (projectTag == 2){
			rawId = R.array.unitNameArray_bubianban01 + termIndex;
			unitArray = mActivity.getResources().getStringArray(rawId);
			unitArray_online = formatMuluXiahua(unitArray);
			return unitArray_online[index];
		} else if (projectTag == 3){
			// Politics and geography list their array ids explicitly, indexed by term -
			// termAddValue.
			int[] rawIds = new int[]{
					R.array.unitNameArray_zhengzhi01,R.array.unitNameArray_zhengzhi02,R.array.unitNameArray_zhengzhi07,R.array.unitNameArray_zhengzhi08,
					R.array.unitNameArray_zhengzhi09,R.array.unitNameArray_zhengzhi10,R.array.unitNameArray_zhengzhi11};
			rawId = rawIds[termIndex];
			unitArray = mActivity.getResources().getStringArray(rawId);
			unitArray_online = formatMuluXiahua(unitArray);
			return unitArray_online[index];
		} else if (projectTag == 4){
			int[] rawIds = new int[]{
					R.array.unitNameArray_dili01,R.array.unitNameArray_dili02,R.array.unitNameArray_dili06,R.array.unitNameArray_dili07,
					R.array.unitNameArray_dili08};
			rawId = rawIds[termIndex];
			unitArray = mActivity.getResources().getStringArray(rawId);
			unitArray_online = formatMuluXiahua(unitArray);
			return unitArray_online[index];
		} else {
			return "";
		}
	}

	/**
	 * Keeps only the text after the first '_' of each entry. Example: "01_Title" becomes "Title",
	 * and an entry without '_' stays as it is.
	 */
	private String[] formatMuluXiahua(String[] array){
		String[] unitArray_online = new String[array.length];
		for (int i = 0; i < array.length; i++) {
			String temp_str = array[i];
			int flag_start = temp_str.indexOf("_");
			if (flag_start !=-1) {
				temp_str = temp_str.substring(flag_start+1);
			}
			unitArray_online[i] = temp_str;
		}
		return unitArray_online;
	}
	
	/**
	 * term is already the book index. Each version's arrays are reached as a base id plus that
	 * index, and the unit index picks the entry; a version other than 0 to 3 returns an empty
	 * string.
	 */
	public String getUnitName_english(int version,int term,int index){
		String[] unitArray = null;
		int rawId = 0;
		int index_en = term;
		if (version == 0) {
			rawId = R.array.unitNameArray_english_rjb_new01 + index_en;
			unitArray = mActivity.getResources().getStringArray(rawId);
			return unitArray[index];
		} else if (version == 1) {
			rawId = R.array.unitNameArray_wys_new01 + index_en;
			unitArray = mActivity.getResources().getStringArray(rawId);
			return unitArray[index];
		} else if (version == 2) {
			rawId = R.array.unitNameArray_bsd_new01 + index_en;
			unitArray = mActivity.getResources().getStringArray(rawId);
			return unitArray[index];
		} else if (version == 3) {
			rawId = R.array.unitNameArray_njb_new01 + index_en;
			unitArray = mActivity.getResources().getStringArray(rawId);
			return unitArray[index];
		}
		return "";
	}
	
}
