/*
 * Lists the units of one textbook term, downloads each unit's part files from a server into local
 * storage with resume support, charges points for paid downloads, and opens the matching player
 * screen once a unit is complete. Term data (unit names, expected byte sizes, server path) arrives
 * in the launching Intent's extras. termAddValue selects the textbook family, which decides local
 * file prefixes, remote file names, the list layout and the player bundle. A unit counts as
 * downloaded when the bytes of its local part files reach the expected size, and that one size
 * check drives the list badges, the download-all button and the click action. Downloads run on
 * plain worker threads that share counter fields with the UI and report progress and completion
 * through myHandler messages; points are deducted on the UI thread only after the finish message
 * arrives.
 */
package com.privetia.history.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.bean.ChangePointBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataDownloadHelper;
import com.privetia.history.common.MyProgressDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.privetia.history.practice.PracticeActivity;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Several counters below are updated from download threads and read by myHandler on the UI thread,
 * so any change must keep this order: a thread finishes all its counter updates before it posts
 * message 13.
 */
public class UnitBookActivity extends BaseActivity {
    /**
     * Expected byte size of each unit, indexed by list position. A unit is complete when its local
     * files add up to at least this value, so an entry of 0 means the unit always counts as
     * present and its tag icon is hidden.
     */
    private int[] singleUnitFileSize;
    private int spend_single;
    private Button downloadAllBtn;
    private ListView mListView;
    private BaseAdapter listAdapter;
    /**
     * Position of the last opened unit. Both adapters highlight it in blue; it is restored from
     * and saved to preferences under termOriginIndex_addvalue.
     */
    private int clickPosition;
    private LoadDataManager loadManager;
    private String tongjiStr;
    /**
     * Unit count per term, indexed by termIndex; termCountArray[termIndex] bounds the loops for
     * download-all, delete and size totals.
     */
    public int[] termCountArray;
    /**
     * Display names of the units; its length is the list size. A name can encode a unit heading
     * before '_', a leading index before a space, an author after 'zzz' and a 'kk' marker, which
     * the adapter and itemClick pull apart.
     */
    private String[] unitNameArray;
    private String[] unitNameArray_little;
    /**
     * May be null when the extra is absent, in which case checkDeleteOldFile never flags an
     * update.
     */
    private int[] singleUnitFileSize_old;//更新非会员资源时判断是否需要更新
    /**
     * Filled by checkDeleteOldFile as a side effect of size queries; read by UnitListAdapter for
     * the update tag and by downloadOrReload to choose the prompt text.
     */
    private boolean[] isUpdateArray;// 是否有新资源更新,针对非会员资源

    /**
     * Compared with fixed codes throughout (0, 400, 2800, 4000, 5000, 6000, 7100, 9600 and others)
     * to pick storage prefixes, remote file names, the list layout and the player bundle.
     */
    private int termAddValue;//教材类别标识
    /**
     * Equals termIndex + termAddValue, e.g. 4000 + 1 = 4001. It keys the last clicked position,
     * the scroll position and the download record, so terms of different textbooks don't share
     * entries.
     */
    private int termOriginIndex_addvalue;//专门用于存储，不受termIndex变化影响

    /**
     * Chooses between the 'a' and 'a_ch' word file for the English textbooks, both when building
     * local paths and when counting downloaded bytes, so changing it changes which files a unit is
     * judged complete by.
     */
    private int currentStyle = 0;//0是英文单词朗读  1是中英双语朗读
    /**
     * -1 means the whole unit; downloadOrReload sets it to the remaining bytes of a partly
     * downloaded unit so DownloadThread uses that as the progress maximum.
     */
    private int singleShouldLoadFileSize = -1;
    /**
     * Bytes received in the current run, summed by downloadFile and downResumeFile and posted with
     * message 2 as progress. It is reset to 0 before each prompted download so progress counts
     * only this run's bytes.
     */
    private long mLoadCount;

    String title;
    ImageView rightVideoIvNewPoint;// 显示"新"字标识

    private int tempPosition;

    private MyProgressDialog progressDialog;
    private int termIndex;
    /**
     * Total bytes still missing for the whole term, computed when the download-all button is
     * pressed. Both download threads use it as the progress maximum, and the failure dialog uses
     * it for the percentage.
     */
    private long allShouldLoadFileSize;
    /**
     * Server path segment for this term; downloadOprate appends the term index to it when building
     * URLs.
     */
    private String urlPathTermGlobal;
    /**
     * Text of the last download exception, shown in the failure dialog; downResumeFile appends
     * 'resume' so its errors can be told apart.
     */
    private String exceptionDownload = "";
    /**
     * Units downloaded successfully in the current run. downloadSingle increments it, the threads
     * add it to HomeGroupActivity.countFromFile, and myHandler passes it to subPoints and then
     * zeroes it.
     */
    private int pointCount;
    /**
     * Set once the user has been sent to the recharge screen; after that, rows show prices even
     * without a stored username.
     */
    private boolean isShowPoints = false;
    /**
     * Finish messages received during a download-all; the run is evaluated only after two, one
     * from each thread.
     */
    private int downloadResultReceivedCount = 0;
    /**
     * Incremented by downloadSingle for units that pass the free-trial check; subPoints subtracts
     * it so those units are not charged, then resets it.
     */
    private int huaweiCount;//华为帐号免费试用的下载数量
    /**
     * True until the first onResume, which therefore skips the refresh that onCreate has just
     * done.
     */
    private boolean isCreate = true;

    /**
     * failedCount and succedCount count part files within a run and decide success in myHandler
     * case 13; failedTimes counts consecutive failed runs and brings up the failure dialog after
     * more than three.
     */
    private int failedCount, succedCount, failedTimes;

    /**
     * For termAddValue 0, positions at or past bookCount_rjb[termIndex] open practice: e.g. term 1
     * position 26 opens practice unit 26 - 24 = 2.
     */
    int[] bookCount_rjb = {27, 24, 24};//每册课本的课数，超出的条目为练习

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);

        // All setup happens in initView, so the intent extras are read before the adapter is
        // created.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, because downloads, deletes or a recharge can change
        // whether the download-all button should show.
        checkDownLoadAllBtnState();
        // Only on later resumes: rows are redrawn so completion state and prices reflect changes
        // made while paused, the typeface is reapplied, and the download record is reopened if its
        // database handle was closed.
        if (!isCreate) {
            listAdapter.notifyDataSetChanged();
            downloadAllBtn.setTypeface(typeface);

            if (agoDownloadedHelper != null && agoDownloadedHelper.mSQLiteDatabase == null) {
                agoDownloadedHelper.openDownload(mContext);
            }
        }
        isCreate = false;
    }

    /**
     * Record of units already paid for, keyed by termOriginIndex_addvalue and position; opened in
     * initView and closed in onDestroy.
     */
    private DataDownloadHelper agoDownloadedHelper;

    public void initView() {
        // Opened before the adapter exists, because each row reads the download record to choose
        // between a price and the free label.
        agoDownloadedHelper = new DataDownloadHelper();
        agoDownloadedHelper.openDownload(this);

        Bundle bundle = getIntent().getExtras();
        // The arrays and ids below all come from the launcher; the rest of this method expects
        // unitNameArray and the size arrays to be present.
        if (bundle != null) {
            termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
            title = bundle.getString(Constant.EXTRA_TERM_NAME);
            setTopbarTitle(title);
            urlPathTermGlobal = bundle.getString(Constant.EXTRA_URL_PATH_TERM);

            termCountArray = bundle.getIntArray(Constant.EXTRA_TERM_COUNT_ARRAY);
            unitNameArray = bundle.getStringArray(Constant.EXTRA_UNIT_NAME_ARRAY);
            unitNameArray_little = bundle.getStringArray(Constant.EXTRA_UNIT_NAME_ARRAY_LITTLE);

            singleUnitFileSize = bundle.getIntArray(Constant.EXTRA_FILE_SIZE_ARRAY);
            singleUnitFileSize_old = bundle.getIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD);

            termAddValue = bundle.getInt("termAddValue");
        }

        // One flag per unit, all false until checkDeleteOldFile finds a stale download.
        isUpdateArray = new boolean[unitNameArray.length];

        currentStyle = PrefUtil.get_PLAY_STYLE_JIAOCAI_EN_OR_CH(UnitBookActivity.this);

        termOriginIndex_addvalue = termIndex + termAddValue;
        // Restores the highlighted row for this term, so returning to the list highlights the last
        // opened unit.
        clickPosition = PrefUtil.getUnitLastClickIndex(mContext, termOriginIndex_addvalue);

        // Point cost of one unit; multiplied by the number of units when charging and shown in the
        // price label of the exam-point list.
        spend_single = Constant.SPEND_SINGLE_POINTS_BOOK;// 花费的积分数

        setTongjiStr();

        downloadAllBtn = (Button) findViewById(R.id.unit_download_all);
        downloadAllBtn.setTypeface(typeface);

        mListView = (ListView) findViewById(R.id.unit_listview);

        if (isNight) {
            downloadAllBtn.setBackgroundResource(R.drawable.btn_item_click_selector_night);
        }

        // termAddValue 400 uses the compact exam-point row with a small subtitle; every other
        // textbook uses UnitListAdapter, which chooses its own row layout.
        if (termAddValue == 400) {
            listAdapter = new UnitListAdapterPoint();
            mListView.setAdapter((UnitListAdapterPoint) listAdapter);
        } else {
            listAdapter = new UnitListAdapter();
            mListView.setAdapter((UnitListAdapter) listAdapter);
        }

        mListView.addFooterView(CommonUtil.getFooterSpaceView(UnitBookActivity.this));

        progressDialog = new MyProgressDialog(this, isNight);

        // Jumps back to the scroll position that onDestroy saved for this term.
        mListView.setSelection(PrefUtil.getListViewScrollIndex(mContext, termOriginIndex_addvalue));

        loadManager = LoadDataManager.getInstance(this);

        // The top-right icon deletes this term's files; it is hidden again below for textbooks
        // 4000 and 7100.
        ImageView deleteFileIv = (ImageView) findViewById(R.id.topbar_right_iv);
        deleteFileIv.setVisibility(View.VISIBLE);
        deleteFileIv.setImageResource(R.drawable.ic_delete_file);
        deleteFileIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
            }
        });

        // Textbooks 4000 and 7100 swap the delete icon for a text button that opens the video
        // course.
        if (termAddValue == 4000 || termAddValue == 7100) {
            deleteFileIv.setVisibility(View.GONE);
            rightVideoIvNewPoint = (ImageView) findViewById(R.id.topbar_right_tv_newpoint);
            TextView rightTv = (TextView) findViewById(R.id.topbar_right_tv);
            if (isNight) {
                rightTv.setBackgroundResource(R.drawable.board_grey_dark_full_corner_selector);
            }

            // Only terms 0 and 1 of textbook 4000 and terms 0–4 of textbook 7100 get the video
            // button; other terms show nothing on the right.
            if (termAddValue == 4000 && termIndex < 2) {
                rightTv.setText("视频课");
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.gotoActivity(UnitBookActivity.this, getBundle_video_book_history(termIndex, title), UnitVideoActivity.class);
                    }
                });
            } else if (termAddValue == 7100 && termIndex < 5) {
                rightTv.setText("视频课");
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the videos hides the badge and clears its preference, so it
                        // stays hidden on later visits.
                        rightVideoIvNewPoint.setVisibility(View.GONE);
                        PrefUtil.save_IS_SHOW_RIGHT_NEWPOINT(mContext, false);
                        CommonUtil.gotoActivity(UnitBookActivity.this, getBundle_video_book_english(termIndex, title), UnitVideoActivity.class);
                    }
                });
                // The badge shows only while the preference flag is set and the app has been
                // entered more than once.
                if (PrefUtil.get_IS_SHOW_RIGHT_NEWPOINT(mContext) && PrefUtil.get_CREATE_INTO_TIMES(mContext) > 1) {
                    rightVideoIvNewPoint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Deletion asks twice; only the second confirmation starts any work.
     */
    public void deleteFile() {
        new BuilderDialog(mContext) {
            @Override
            public void positiveDo(Dialog dialog) {
                dialog.cancel();
                new BuilderDialog(mContext) {
                    @Override
                    public void positiveDo(Dialog dialog) {
                        dialog.cancel();

                        showProgressDialog("文件删除中，请稍候...");

                        // File deletion runs off the UI thread. The loop reuses the size query
                        // with isDelete true, so every part file of each unit in the term is
                        // removed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < termCountArray[termIndex]; i++) {
                                    getSingleUnitAlreadyDownloadSizeInt(i, true);
                                }
                                // What=2 to exportHandler closes the progress dialog, shows a
                                // toast and refreshes the list and the download-all button.
                                exportHandler.sendEmptyMessage(2);
                            }
                        }).start();
                    }
                }.show("警告！！！", "确定删除吗？", "确定删除", "取消", false);
            }
        }.show("警告！！！", getResources().getString(R.string.delete_file_tip), "确定删除", "取消", false);
    }

    /**
     * Offers to resume after a run gave up. downloadAll decides whether the percentage is taken
     * against the term total or this unit's size, and whether the retry fetches one unit or all of
     * them.
     */
    private void showDownloadFailedDialog(final int position, final boolean downloadAll) {
        BuilderDialog builderDialog = new BuilderDialog(UnitBookActivity.this) {
            @Override
            public void positiveDo(Dialog dialog) {
                dialog.cancel();
                // Partial files left on disk are resumed by downloadFile, so continuing does not
                // start over.
                download(position, termIndex, downloadAll, false);
            }
        };

        String tip2 = "提示";
        String tip3;
        // The percentage is mLoadCount against the run's total: allShouldLoadFileSize for
        // download-all, the unit's expected size otherwise.
        if (downloadAll) {
            tip3 = "已下载（" + CommonUtil.getPercentStr(mLoadCount, allShouldLoadFileSize) + "），部分文件下载中断，点击下方按钮，可以继续下载。\n" + CommonUtil.getExceptionShowStr(exceptionDownload);
        } else {
            tip3 = "已下载（" + CommonUtil.getPercentStr(mLoadCount, singleUnitFileSize[position]) + "），部分文件下载中断，点击下方按钮，可以继续下载。\n" + CommonUtil.getExceptionShowStr(exceptionDownload);
        }
        builderDialog.show(tip2, CommonUtil.getUrlTag() + tip3, "继续下载", "取消", false);
    }

    /**
     * Resetting progress to 0 before cancelling keeps the next show from starting at the old
     * value; the row redraw then picks up newly completed units.
     */
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.cancel();
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Count of units in the current run that the download record already held; subPoints subtracts
     * it so re-downloading a paid unit costs nothing.
     */
    private int subAgoDownloadValue = 0;

    /**
     * 检查事先是否已经下载过
     */
    private void checkIsAgoDownload(int po) {
        // Called once per successful first download: a unit already recorded counts as paid
        // earlier, and a new one is recorded now so later downloads of it are free.
        if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, po)) {//已下载
            subAgoDownloadValue++;
        } else {//未下载
            agoDownloadedHelper.insertDownloadData(termOriginIndex_addvalue, po);
        }
    }

    /**
     * Hidden for guests (no username) and when every unit of the term is complete; otherwise the
     * click handler is attached again on each call.
     */
    public void checkDownLoadAllBtnState() {
        if (PrefUtil.getUsername(mContext) == null || isAllFileAlreadyDownload()) {
            downloadAllBtn.setVisibility(View.GONE);
        } else {
            downloadAllBtn.setVisibility(View.VISIBLE);
            downloadAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the storage root is unknown, it is restored from preferences and the
                    // paths are rebuilt; if preferences have none either, it falls back to
                    // initOriginViewAndData.
                    if (Constant.WORDS_DIR_PATH == null) {
                        String rootPath = PrefUtil.get_ROOT_PATH(mContext);
                        if (rootPath != null) {
                            Constant.WORDS_DIR_PATH = rootPath;
                            CommonUtil.setAllPath(mContext);
                            setClickResumePath();
                            listAdapter.notifyDataSetChanged();
                        } else {
                            initOriginViewAndData(false, false);
                        }
                    }

                    // Only units that are incomplete, absent from the download record and not
                    // free-trial are charged: e.g. 6 such units at spend_single 10 cost 60 points.
                    final int shouldLoadLength = getShouldLoadUnitCount();
                    final int currentPoints = getPoints();
                    final int shouldSpendPoint = spend_single * shouldLoadLength;

                    BuilderDialog builderDialog = new BuilderDialog(mContext) {
                        @Override
                        public void positiveDo(Dialog dialog) {
                            dialog.cancel();

                            // Reset so case 13 of myHandler waits for both threads again.
                            downloadResultReceivedCount = 0;
                            // Points are compared with the balance read when the dialog was
                            // opened, not re-read here.
                            if (currentPoints >= shouldSpendPoint) {
                                // 前后两半分别用主服务器和备用服务器同时下载
                                int start = termCountArray[termIndex] / 2;
                                // Units are split at half the term count, and textbook 0 moves the
                                // split 5 units earlier. E.g. with 30 units the split is 15, or 10
                                // for textbook 0, so the main server fetches units 0–9 and the
                                // backup server 10–29.
                                if(termAddValue==0) start = start-5;
                                // DownloadThread in download-all mode loops from 0 to start - 1,
                                // while downloadOther covers start up to the term count; both
                                // threads run at the same time.
                                download(start, termIndex, true, false);
                                downloadOther(start,termCountArray[termIndex],termIndex);
                            } else {
                                new BuilderDialog(mContext) {
                                    @Override
                                    public void positiveDo(Dialog dialog) {
                                        dialog.cancel();

                                        // Message 5 opens the recharge screen.
                                        myHandler.sendEmptyMessage(5);
                                    }
                                }.show("提示", "全部下载共需要" + shouldSpendPoint + "积分,当前余额为" + currentPoints + "积分，是否充值？", "去充值", "取消", false);
                            }
                        }
                    };
                    // Computed before the dialog so its text and the progress maximum use the same
                    // figure; this call also runs checkDeleteOldFile for each unit of the term.
                    allShouldLoadFileSize = getAllUnloadFileSizeInt();
                    mLoadCount = 0;//不管之前下载过多少，统一看成是0
                    String str;
                    // Only the mobile-data warning differs between Wi-Fi and other networks.
                    if (CommonUtil.isWifi(mContext)) {
                        str = "剩余的课件总大小为：" + formatFileSize((int) allShouldLoadFileSize) + "，下载共需花费 " + shouldSpendPoint + " 积分" + "，当前帐号余额为 " + currentPoints + " 积分。";
                    } else {
                        str = "剩余的课件总大小为：" + formatFileSize((int) allShouldLoadFileSize) + "（请留意手机流量），下载共需花费 " + shouldSpendPoint + " 积分" + "，当前帐号余额为 " + currentPoints + " 积分。";
                    }
                    builderDialog.show("提示", str, "下载（" + shouldSpendPoint + "积分）", "取消", false);
                }
            });
        }
    }

    /**
     * Opens a complete unit in the player chosen by termAddValue, or starts the download prompt
     * for an incomplete one.
     */
    private void itemClick(int position) {
        if (Constant.WORDS_DIR_PATH == null) {
            String rootPath = PrefUtil.get_ROOT_PATH(mContext);
            if (rootPath != null) {
                Constant.WORDS_DIR_PATH = rootPath;
                CommonUtil.setAllPath(mContext);
                setClickResumePath();
                listAdapter.notifyDataSetChanged();
            } else {
                initOriginViewAndData(false, false);
            }
        }

        // Complete means local bytes reached the expected size, so a partly downloaded or stale
        // unit goes to downloadOrReload instead.
        if (unitFileExist(termIndex, position)) {
            // The highlight moves only when the unit actually opens.
            clickPosition = position;

            // Practice entries receive their position relative to the first practice entry and the
            // full unit name.
            if (termAddValue == 0 && position >= bookCount_rjb[termIndex]) {
                gotoPractice(termIndex, position - bookCount_rjb[termIndex], unitNameArray[position]);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
                bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
                // Text after the first '_' is the lesson name, e.g. 'Unit1 Early_Lesson1 Origins'
                // becomes 'Lesson1 Origins'.
                String unitName = unitNameArray[position];
                int indexLen = unitName.indexOf("_");
                if (indexLen != -1) unitName = unitName.substring(indexLen + 1);
                bundle.putString(Constant.EXTRA_UNIT_NAME, unitName);
                bundle.putInt("termAddValue", termAddValue);
                // isHavePractice depends on textbook and term, not on the unit.
                bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, isHavePractice(position));

                if (termAddValue != 0) {
                    // Textbook 2800 has three local parts a, b and c per unit, named prefix +
                    // letter + term + '_' + unit + FILE_HOUZUI, e.g. prefix + 'b2_5' +
                    // FILE_HOUZUI; these names must match what downloadOprate wrote.
                    if (termAddValue == 2800) {
                        String[] abcPath = {"a", "b", "c"};
                        String[] mStorePathSingleUnit = new String[3];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[2] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI + abcPath[2] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawId_fuxi(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        String[] titles = {"考点1", "考点2", "考点3", "专题"};
                        bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, titles);

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 13900) {
                        String[] abcPath = {"a", "b", "c"};
                        String[] mStorePathSingleUnit = new String[3];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[2] = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW + abcPath[2] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawId_fuxi_new(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        String[] titles = {"考点1", "考点2", "考点3"};
                        bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, titles);

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 400) {
                        String[] mStorePathSingleUnit = new String[1];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] rawArray;
                        int[] rawArrayD0 = {R.raw.exam_point00_00, R.raw.exam_point01_00, R.raw.exam_point02_00};
                        // Raw id = term base + position, e.g. term 2 position 4 is exam_point02_00
                        // + 4; this relies on one term's raw resources having consecutive ids.
                        rawArray = new int[]{rawArrayD0[termIndex] + position};
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, rawArray);

                        String[] titles = {"考点"};
                        bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, titles);

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 4000) {
                        String[] abcPath = {"a", "b"};
                        String[] mStorePathSingleUnit = new String[2];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawBBBTextId(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        if (termIndex == 0) {
                            String[] strings = {"原文", "讲解", "专题", "问答", "拓展"};
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings);
                        } else {
                            String[] strings = {"课文", "知识点", "专题", "材料题"};
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings);
                        }

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 3400 || termAddValue == 3600 || termAddValue == 3800) {
                        // 选修、岳麓版、人民版在此不打开播放页
                    } else if (termAddValue == 5000) {//政治
                        String[] abcPath = {"a", "b"};
                        String[] mStorePathSingleUnit = new String[2];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawZhengzhiTextId(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        String[] strings1 = {"原文", "知识点", "参考答案", "专题", "材料题"};
                        String[] strings2 = {"原文", "知识点", "专题", "材料题"};
                        String[] strings3 = {"原文", "知识点", "专题", "材料题"};

                        if (termIndex < 2) {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings1);
                        } else if (termIndex == 6) {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings3);
                        } else {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings2);
                        }

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 6000) {//地理
                        String[] abcPath = {"a", "b"};
                        String[] mStorePathSingleUnit = new String[2];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawDiliTextId(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        String[] strings1 = {"原文", "知识点", "专题", "测评"};
                        String[] strings2 = {"原文", "知识点", "专题", "参考答案", "测评"};
                        String[] strings3 = {"原文", "知识点", "专题", "参考答案"};

                        if (termIndex == 0) {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings1);
                        } else if (termIndex == 1) {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings2);
                        } else {
                            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings3);
                        }

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 13500) {//地理
                        String[] abcPath = {"a", "b"};
                        String[] mStorePathSingleUnit = new String[2];
                        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB + abcPath[0] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB + abcPath[1] + termIndex + "_" + position + Constant.FILE_HOUZUI;
                        bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

                        int[] mTextRawArrayId = getRawDiliTextId_xjb(position);
                        bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

                        String[] strings = {"原文", "知识点", "拓展", "参考答案"};
                        bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings);

                        gotoActivity(bundle, PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 6500) {
                        gotoActivity(getBundle_chinese(bundle, 0, position, unitName), PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 12800) {
                        gotoActivity(getBundle_chinese(bundle, 1, position, unitName), PlayerBooksJiangjieActivity.class, false);
                    } else if (termAddValue == 7000) {
                        // 此教材在此不打开播放页
                    } else if (termAddValue == 9600) {// 外研版英语原文
                        gotoActivity(getBundle_wys_book_new(position), BooksPlayerCommonActivityNew.class, false);
                    } else if (termAddValue == 9700) {// 北师大英语原文
                        gotoActivity(getBundle_bsd_book_new(position), BooksPlayerCommonActivityNew.class, false);
                    } else if (termAddValue == 9800) {// 牛津英语原文
                        // The first four entries are textbook units; later ones are workbook
                        // units.
                        if (position < 4) {
                            gotoActivity(getBundle_njb_book_new(position), BooksPlayerCommonActivityNew.class, false);
                        } else {
                            gotoActivity(getBundle_njb_book_workbook(position), BooksPlayerCommonActivityNew.class, false);
                        }
                    } else if (termAddValue == 7100) {// 人教版英语课本，练习册
                        // Term 0 has six textbook units and other terms five; later entries are
                        // workbook units. Terms 0–2 and terms 3 onward use different bundles, e.g.
                        // term 4 position 7 goes to getBundle_rjb_book_new_workbook_xuanxiu.
                        if (position < ((termIndex == 0) ? 6 : 5)) {
                            if (termIndex < 3) {
                                gotoActivity(getBundle_rjb_book_new(position), BooksPlayerCommonActivityNew.class, false);
                            } else {
                                gotoActivity(getBundle_rjb_book_xuanxiu(position), BooksPlayerCommonActivityNew.class, false);
                            }
                        } else {
                            if (termIndex < 3) {
                                gotoActivity(getBundle_rjb_book_new_workbook(position), BooksPlayerCommonActivityNew.class, false);
                            } else {
                                gotoActivity(getBundle_rjb_book_new_workbook_xuanxiu(position), BooksPlayerCommonActivityNew.class, false);
                            }
                        }
                    }
                }
            }
        } else {
            // Not complete, which includes partly downloaded and stale units: show the download
            // prompt.
            downloadOrReload(position, false);
        }
    }

    /**
     * Three parallel raw ids for parts a, b and c, each the term's _00 id plus the position.
     */
    public int[] getRawId_fuxi_new(int position) {
        int[] mRawArrayId = new int[3];
        int[] mTextRAwArrayIdA = {R.raw.fuxi_unit_a_new00_00, R.raw.fuxi_unit_a_new01_00, R.raw.fuxi_unit_a_new02_00};
        int[] mTextRAwArrayIdB = {R.raw.fuxi_unit_b_new00_00, R.raw.fuxi_unit_b_new01_00, R.raw.fuxi_unit_b_new02_00};
        int[] mTextRAwArrayIdC = {R.raw.fuxi_unit_c_new00_00, R.raw.fuxi_unit_c_new01_00, R.raw.fuxi_unit_c_new02_00};
        mRawArrayId[0] = mTextRAwArrayIdA[termIndex] + position;
        mRawArrayId[1] = mTextRAwArrayIdB[termIndex] + position;
        mRawArrayId[2] = mTextRAwArrayIdC[termIndex] + position;
        return mRawArrayId;
    }

    /**
     * Fills the player bundle for the two Chinese textbooks: type 0 uses the _RJB prefix and
     * per-term tables that start at term 6, type 1 the exam prefix and tables for terms 0–3.
     */
    private Bundle getBundle_chinese(Bundle bundle, int type, int position, String unitName) {
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        // 'kk' in the name marks classical text; the marker is removed before the name is stored.
        if (unitName.indexOf("kk") != -1) {
            bundle.putBoolean(Constant.EXTRA_IS_GUWEN, true);
            unitName = unitName.replace("kk", "");
        }
        // 'zzz' separates title and author in the stored name and is shown as two spaces.
        unitName = unitName.replace("zzz", "  ");
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitName);

        String[] strings = {"原文"};
        String[] abcPath = {"a"};
        if (type == 0) {
            String[] mStorePathSingleUnit = new String[1];
            mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB + abcPath[0] + termIndex + "_" + position;
            bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

            int[] mTextRawArrayId = {getRawTextId_chinese_rjb(position)};
            bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings);

            int rawId_explain = getRawExplainId_chinese_rjb(position);
            bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, rawId_explain);
        } else {
            int[] unitCountBook = {R.raw.exam_gu_unit_book00_00, R.raw.exam_gu_unit_book01_00, R.raw.exam_gu_unit_book02_00, R.raw.exam_gu_unit_book03_00};
            int[] mRawArrayIdExplain = {R.raw.exam_gu_unit_explain00_00, R.raw.exam_gu_unit_explain01_00, R.raw.exam_gu_unit_explain02_00, R.raw.exam_gu_unit_explain03_00};

            String[] mStorePathSingleUnit = new String[1];
            mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU + abcPath[0] + termIndex + "_" + position;
            bundle.putStringArray(Constant.EXTRA_WORD_MP3_PATH, mStorePathSingleUnit);

            int[] mTextRawArrayId = new int[1];
            // Term base + position, e.g. term 1 unit 3 is exam_gu_unit_book01_00 + 3; the explain
            // id below is computed the same way.
            mTextRawArrayId[0] = unitCountBook[termIndex] + position;
            bundle.putIntArray(Constant.EXTRA_WORD_RAW_ARRAY_ID, mTextRawArrayId);

            bundle.putStringArray(Constant.EXTRA_TOP_MENU_TITLE, strings);

            bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplain[termIndex] + position);
        }
        return bundle;
    }

    @Override
    public void resultOperate_granted() {
        itemClick(tempPosition);
    }

    /**
     * Only terms 6–10 have entries; lower terms hold -1.
     */
    public int getRawTextId_chinese_rjb(int position) {
        int[] unitCountBook_y = {-1, -1, -1, -1, -1, -1, R.raw.unit_book06_00, R.raw.unit_book07_00, R.raw.unit_book08_00, R.raw.unit_book09_00, R.raw.unit_book10_00};
        return unitCountBook_y[termIndex] + position;
    }

    private int getRawExplainId_chinese_rjb(int position) {
        int[] mRawArrayIdExplain = {-1, -1, -1, -1, -1, -1, R.raw.unit_explain06_00, R.raw.unit_explain07_00, R.raw.unit_explain08_00, R.raw.unit_explain09_00, R.raw.unit_explain10_00};
        return mRawArrayIdExplain[termIndex] + position;
    }

    /**
     * Builds the player bundle for textbook 7100 units of terms 0–2: five parts, words plus four
     * sections, with the word file and its raw id switched to the _ch versions when currentStyle
     * is 1.
     */
    private Bundle getBundle_rjb_book_new(int position) {
        int[] mTextRAwArrayIdA = {R.raw.rjb_new_unit_word_en00_00, R.raw.rjb_new_unit_word_en01_00, R.raw.rjb_new_unit_word_en02_00};
        int[] mTextRAwArrayIdA_ch = {R.raw.rjb_new_unit_word_en_ch00_00, R.raw.rjb_new_unit_word_en_ch01_00, R.raw.rjb_new_unit_word_en_ch02_00};
        int[] unitCountBook = {R.raw.unitbook_rjb_new_b00_00, R.raw.unitbook_rjb_new_b01_00, R.raw.unitbook_rjb_new_b02_00};
        int[] unitCountBook1 = {R.raw.unitbook_rjb_new_c00_00, R.raw.unitbook_rjb_new_c01_00, R.raw.unitbook_rjb_new_c02_00};
        int[] unitCountBook2 = {R.raw.unitbook_rjb_new_d00_00, R.raw.unitbook_rjb_new_d01_00, R.raw.unitbook_rjb_new_d02_00};
        int[] unitCountBook3 = {R.raw.unitbook_rjb_new_e00_00, R.raw.unitbook_rjb_new_e01_00, R.raw.unitbook_rjb_new_e02_00};
        int[] mRawArrayIdExplain = {R.raw.rjb_book_new_jiangjie00_00, R.raw.rjb_book_new_jiangjie01_00, R.raw.rjb_book_new_jiangjie02_00, R.raw.rjb_book_new_jiangjie03_00, R.raw.rjb_book_new_jiangjie04_00};

        String[] strings = {"words", "Listening -Speaking", "Reading -Thinking", "Listening -Talking", "Reading -Writing"};

        String[] abcPath = {"a", "b", "c", "d", "e"};
        // Only the word part has a bilingual variant; the other four files are shared by both
        // styles.
        String[] abcPath_ch = {"a_ch", "b", "c", "d", "e"};
        String[] abcPath1;
        int[] mTextRawArrayIdA;

        if (currentStyle == 0) {
            abcPath1 = abcPath;
            mTextRawArrayIdA = mTextRAwArrayIdA;
        } else {
            abcPath1 = abcPath_ch;
            mTextRawArrayIdA = mTextRAwArrayIdA_ch;
        }

        int[] mTextRawArrayId = new int[5];
        // Each id is the term's base plus the position; e.g. term 1 position 3 reads
        // rjb_new_unit_word_en01_00 + 3.
        mTextRawArrayId[0] = mTextRawArrayIdA[termIndex] + position;
        mTextRawArrayId[1] = unitCountBook[termIndex] + position;
        mTextRawArrayId[2] = unitCountBook1[termIndex] + position;
        mTextRawArrayId[3] = unitCountBook2[termIndex] + position;
        mTextRawArrayId[4] = unitCountBook3[termIndex] + position;

        int mRawArrayIdExplainSingleUnit = mRawArrayIdExplain[termIndex] + position;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplainSingleUnit);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        // Store paths must match what downloadSingle saved: prefix + 'a' or 'a_ch' + term + '_' +
        // position + FILE_HOUZUI.
        String[] abcPaths = new String[abcPath1.length];
        for (int i = 0; i < abcPath1.length; i++) {
            abcPaths[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + abcPath1[i] + termIndex + "_" + position + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, abcPaths);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", termAddValue);

        return bundle;
    }

    /**
     * Builds the bundle for textbook 9600: terms 0–2 and 6 have four parts, terms 3–5 three, and
     * their 'd' raw entries are -1.
     */
    private Bundle getBundle_wys_book_new(int position) {
        int[] mTextRAwArrayIdA = {R.raw.unitbook_wys_new_a00_00, R.raw.unitbook_wys_new_a01_00, R.raw.unitbook_wys_new_a02_00, R.raw.unitbook_wys_new_a03_00,
                R.raw.unitbook_wys_new_a04_00, R.raw.unitbook_wys_new_a05_00, R.raw.unitbook_wys_new_a06_00};
        int[] mTextRAwArrayIdA_ch = {R.raw.unitbook_wys_new_ch_a00_00, R.raw.unitbook_wys_new_ch_a01_00, R.raw.unitbook_wys_new_ch_a02_00, R.raw.unitbook_wys_new_ch_a03_00,
                R.raw.unitbook_wys_new_ch_a04_00, R.raw.unitbook_wys_new_ch_a05_00, R.raw.unitbook_wys_new_ch_a06_00};
        int[] unitCountBook = {R.raw.unitbook_wys_new_b00_00, R.raw.unitbook_wys_new_b01_00, R.raw.unitbook_wys_new_b02_00, R.raw.unitbook_wys_new_b03_00,
                R.raw.unitbook_wys_new_b04_00, R.raw.unitbook_wys_new_b05_00, R.raw.unitbook_wys_new_b06_00};
        int[] unitCountBook1 = {R.raw.unitbook_wys_new_c00_00, R.raw.unitbook_wys_new_c01_00, R.raw.unitbook_wys_new_c02_00, R.raw.unitbook_wys_new_c03_00,
                R.raw.unitbook_wys_new_c04_00, R.raw.unitbook_wys_new_c05_00, R.raw.unitbook_wys_new_c06_00};
        int[] unitCountBook2 = {R.raw.unitbook_wys_new_d00_00, R.raw.unitbook_wys_new_d01_00, R.raw.unitbook_wys_new_d02_00, -1, -1, -1, R.raw.unitbook_wys_new_d06_00};
        int[] mRawArrayIdExplain = {R.raw.wys_book_new_jiangjie00_00, R.raw.wys_book_new_jiangjie01_00, R.raw.wys_book_new_jiangjie02_00, R.raw.wys_book_new_jiangjie03_00,
                R.raw.wys_book_new_jiangjie04_00, R.raw.wys_book_new_jiangjie05_00, R.raw.wys_book_new_jiangjie06_00};

        String[] strings;
        String[] abcPath;
        String[] path;

        String[] abcPath_old = {"a", "b", "c", "d"};
        String[] abcPath_new = {"a", "b", "c"};
        String[] abcPath_old_ch = {"a_ch", "b", "c", "d"};
        String[] abcPath_new_ch = {"a_ch", "b", "c"};

        // The local name list, the store path count and the tab titles shrink together so they
        // stay aligned.
        if (termIndex < 3 || termIndex == 6) {
            strings = new String[]{"words", "Understanding", "Using- language", "Developing"};
            abcPath = abcPath_old;
            if (currentStyle != 0) {
                abcPath = abcPath_old_ch;
            }
            path = new String[4];
        } else {
            strings = new String[]{"words", "Understanding", "Developing"};
            abcPath = abcPath_new;
            if (currentStyle != 0) {
                abcPath = abcPath_new_ch;
            }
            path = new String[3];
        }

        if (currentStyle != 0) {
            mTextRAwArrayIdA = mTextRAwArrayIdA_ch;
        }

        // Raw ids follow base + position; mTextRAwArrayIdA was switched to the bilingual table
        // above when currentStyle is not 0.
        int[] mTextRawArrayId = {mTextRAwArrayIdA[termIndex] + position, unitCountBook[termIndex] + position, unitCountBook1[termIndex] + position, unitCountBook2[termIndex] + position};

        int mRawArrayIdExplainSingleUnit = mRawArrayIdExplain[termIndex] + position;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplainSingleUnit);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);


        // The loop bound is abcPath.length, which equals path's length in both branches above.
        for (int i = 0; i < abcPath.length; i++) {
            path[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_WYS_NEW + abcPath[i] + termIndex + "_" + position + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, path);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", termAddValue);

        return bundle;
    }

    /**
     * Textbook 9700 units have two parts, words and book text, for every term.
     */
    private Bundle getBundle_bsd_book_new(int position) {
        int[] mTextRAwArrayIdA = {R.raw.unitbook_bsd_new_a00_00, R.raw.unitbook_bsd_new_a01_00, R.raw.unitbook_bsd_new_a02_00, R.raw.unitbook_bsd_new_a03_00,
                R.raw.unitbook_bsd_new_a04_00, R.raw.unitbook_bsd_new_a05_00, R.raw.unitbook_bsd_new_a06_00};
        int[] mTextRAwArrayIdA_ch = {R.raw.unitbook_bsd_new_ch_a00_00, R.raw.unitbook_bsd_new_ch_a01_00, R.raw.unitbook_bsd_new_ch_a02_00, R.raw.unitbook_bsd_new_ch_a03_00,
                R.raw.unitbook_bsd_new_ch_a04_00, R.raw.unitbook_bsd_new_ch_a05_00, R.raw.unitbook_bsd_new_ch_a06_00};
        int[] unitCountBook = {R.raw.unitbook_bsd_new_b00_00, R.raw.unitbook_bsd_new_b01_00, R.raw.unitbook_bsd_new_b02_00, R.raw.unitbook_bsd_new_b03_00,
                R.raw.unitbook_bsd_new_b04_00, R.raw.unitbook_bsd_new_b05_00, R.raw.unitbook_bsd_new_b06_00};
        int[] mRawArrayIdExplain = {R.raw.bsd_book_new_jiangjie00_00, R.raw.bsd_book_new_jiangjie01_00, R.raw.bsd_book_new_jiangjie02_00, R.raw.bsd_book_new_jiangjie03_00,
                R.raw.bsd_book_new_jiangjie04_00, R.raw.bsd_book_new_jiangjie05_00, R.raw.bsd_book_new_jiangjie06_00};

        String[] strings = {"words", "book"};
        String[] abcPath;

        String[] abcPath_new = {"a", "b"};
        String[] abcPath_new_ch = {"a_ch", "b"};

        abcPath = abcPath_new;
        if (currentStyle != 0) {
            abcPath = abcPath_new_ch;
            mTextRAwArrayIdA = mTextRAwArrayIdA_ch;
        }

        int[] mTextRawArrayId = {mTextRAwArrayIdA[termIndex] + position, unitCountBook[termIndex] + position};

        int mRawArrayIdExplainSingleUnit = mRawArrayIdExplain[termIndex] + position;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplainSingleUnit);
        // The explain flag depends on the term having an explain resource; -1 would mark none.
        if (mRawArrayIdExplain[termIndex] != -1) {
            bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        } else {
            bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, false);
        }
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        // Both parts are always filled, since abcPath has two entries in either style.
        String[] path = new String[2];
        for (int i = 0; i < abcPath.length; i++) {
            path[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_BSD_NEW + abcPath[i] + termIndex + "_" + position + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, path);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", termAddValue);

        return bundle;
    }

    /**
     * Opens the English grammar video list as another UnitVideoActivity with termAddValue 13400;
     * the per-term byte size tables are fixed here and picked by termIndex.
     */
    private Bundle getBundle_video_book_english(int termIndex, String termName) {
        int[] fileSize_LiuXing = {22689478, 12318222, 16414171, 18568135, 16526571, 21760020, 23433987, 16825108, 14595473, 13904909, 10779734, 20764826, 19528215, 25075546, 21070288, 21035344, 14199616, 9847658, 13679924, 24642238, 15964371, 11640381, 15718870, 14761089, 12033725};
        int[] fileSize_ShiShang = {20391334, 18927936, 16446933, 11035698, 22645833, 16101136, 7929016, 17953021, 17542252, 12165033, 26875833, 12304879, 23885596, 17196534, 9593791, 22227506, 22823499, 10817068, 30847505, 25661289, 27944401, 19598811};
        int[] fileSize_Haitang = {20265284, 26323452, 22583134, 20636653, 17737692, 13803047, 18186012, 17025034, 15995788, 24529319, 13345945, 8982558, 18674900, 21760158, 22881321, 20808514, 19630046, 17963669, 20115460};
        int[] fileSize_Haitang_old = {20391334, 18927936, 16446933, 24433343, 22275235, 9534659, 14452586, 13431622, 18979389, 17355971, 23522408, 12847351, 25415789, 16106442, 21295834, 12949257, 23969157, 19742801, 22671429};
        int[] fileSize_Nianci = {18300626, 25324800, 18053512, 18127820, 20277648, 17069031, 16411866, 23415618, 18720599, 17196534, 9593791, 22227506, 22823499, 20265284, 26323452};

        // Row order must match the term order; termIndex 0–4 each pick one row.
        int[][] fileSize = {fileSize_LiuXing, fileSize_ShiShang, fileSize_Haitang, fileSize_Haitang_old, fileSize_Nianci};

        Bundle bundle = new Bundle();

        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);//视频课
        bundle.putInt("termAddValue", 13400);
        bundle.putString(Constant.EXTRA_TERM_NAME, termName + " 语法视频课");
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_ENGLISH_BOOK);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/english/a_video_book/term");
        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_video_book_english));
        // Relies on the per-term string-array resources having consecutive ids starting at
        // unitNameArray_video_book_english01.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_video_book_english01 + termIndex));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSize[termIndex]);
        bundle.putString(Constant.EXTRA_TONGJI_STR, "y_en_h_v_book");

        // Video downloads use their own per-unit point cost.
        bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);// 下载一课所需花费的积分
        bundle.putString(Constant.EXTRA_INTRODUCE, getResources().getString(R.string.book_english_video_introduce));//整个教材的介绍

        return bundle;
    }

    /**
     * Textbook 9800 positions 0–3: four parts, with the word id and file switched to _ch by
     * currentStyle.
     */
    private Bundle getBundle_njb_book_new(int position) {
        int[] unitCountWord = {R.raw.unitbook_njb_new_a00_00, R.raw.unitbook_njb_new_a01_00, R.raw.unitbook_njb_new_a02_00, R.raw.unitbook_njb_new_a03_00,
                R.raw.unitbook_njb_new_a04_00, R.raw.unitbook_njb_new_a05_00, R.raw.unitbook_njb_new_a06_00};

        int[] unitCountWord_ch = {R.raw.unitbook_njb_new_ch_a00_00, R.raw.unitbook_njb_new_ch_a01_00, R.raw.unitbook_njb_new_ch_a02_00, R.raw.unitbook_njb_new_ch_a03_00,
                R.raw.unitbook_njb_new_ch_a04_00, R.raw.unitbook_njb_new_ch_a05_00, R.raw.unitbook_njb_new_ch_a06_00};

        int[] unitCountBook = {R.raw.unitbook_njb_new_b00_00, R.raw.unitbook_njb_new_b01_00, R.raw.unitbook_njb_new_b02_00, R.raw.unitbook_njb_new_b03_00,
                R.raw.unitbook_njb_new_b04_00, R.raw.unitbook_njb_new_b05_00, R.raw.unitbook_njb_new_b06_00};
        int[] unitCountBook1 = {R.raw.unitbook_njb_new_c00_00, R.raw.unitbook_njb_new_c01_00, R.raw.unitbook_njb_new_c02_00, R.raw.unitbook_njb_new_c03_00,
                R.raw.unitbook_njb_new_c04_00, R.raw.unitbook_njb_new_c05_00, R.raw.unitbook_njb_new_c06_00};
        int[] unitCountBook2 = {R.raw.unitbook_njb_new_d00_00, R.raw.unitbook_njb_new_d01_00, R.raw.unitbook_njb_new_d02_00, R.raw.unitbook_njb_new_d03_00,
                R.raw.unitbook_njb_new_d04_00, R.raw.unitbook_njb_new_d05_00, R.raw.unitbook_njb_new_d06_00};
        int[] mRawArrayIdExplain = {R.raw.njb_book_new_jiangjie00_00, R.raw.njb_book_new_jiangjie01_00, R.raw.njb_book_new_jiangjie02_00, R.raw.njb_book_new_jiangjie03_00,
                R.raw.njb_book_new_jiangjie04_00, R.raw.njb_book_new_jiangjie05_00, R.raw.njb_book_new_jiangjie06_00};

        int[] mTextRawArrayId = {unitCountWord[termIndex] + position, unitCountBook[termIndex] + position, unitCountBook1[termIndex] + position, unitCountBook2[termIndex] + position};

        int mRawArrayIdExplainSingleUnit_old = mRawArrayIdExplain[termIndex] + position;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplainSingleUnit_old);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        String[] abcPath = {"a", "b", "c", "d"};
        String[] abcPath_ch = {"a_ch", "b", "c", "d"};

        String[] abcPath_1;
        if (currentStyle == 0) {
            abcPath_1 = abcPath;
            mTextRawArrayId[0] = unitCountWord[termIndex] + position;//覆盖
        } else {
            abcPath_1 = abcPath_ch;
            mTextRawArrayId[0] = unitCountWord_ch[termIndex] + position;//覆盖
        }

        // Store paths use position directly, matching downloadSingle for positions below 4.
        String[] mStorePathSingleUnit = new String[abcPath_1.length];
        for (int i = 0; i < abcPath_1.length; i++) {
            mStorePathSingleUnit[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW + abcPath_1[i] + termIndex + "_" + position + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, mStorePathSingleUnit);

        String[] strings = {"words", "Reading", "Integrated- skills", "Extended- reading"};
        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", termAddValue);

        return bundle;
    }

    /**
     * Workbook entries of 9800 start at position 4, so position 4 becomes workbook unit 0; the
     * player receives termAddValue 9900 and that workbook index instead of the position.
     */
    private Bundle getBundle_njb_book_workbook(int position) {
        int[] mTextRawArrayId = new int[2];

        int[] unitCountBook = {R.raw.unitbook_njb_new_workbook_a00_00, R.raw.unitbook_njb_new_workbook_a01_00, R.raw.unitbook_njb_new_workbook_a02_00, R.raw.unitbook_njb_new_workbook_a03_00,
                R.raw.unitbook_njb_new_workbook_a04_00, R.raw.unitbook_njb_new_workbook_a05_00, R.raw.unitbook_njb_new_workbook_a06_00};
        int[] unitCountBook1 = {R.raw.unitbook_njb_new_workbook_b00_00, R.raw.unitbook_njb_new_workbook_b01_00, R.raw.unitbook_njb_new_workbook_b02_00, R.raw.unitbook_njb_new_workbook_b03_00,
                R.raw.unitbook_njb_new_workbook_b04_00, R.raw.unitbook_njb_new_workbook_b05_00, R.raw.unitbook_njb_new_workbook_b06_00};

        String[] strings = {"Building skills", "Appreciating language"};

        int unitIndex = position - 4;//练习册的序号，前4项为课本

        mTextRawArrayId[0] = unitCountBook[termIndex] + unitIndex;
        mTextRawArrayId[1] = unitCountBook1[termIndex] + unitIndex;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, false);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        // Local names 'workbook_a' and 'workbook_b' match the names downloadSingle used for this
        // textbook's workbooks.
        String[] abcPath = {"workbook_a", "workbook_b"};
        String[] mStorePathSingleUnit = new String[abcPath.length];
        for (int i = 0; i < abcPath.length; i++) {
            mStorePathSingleUnit[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW + abcPath[i] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, mStorePathSingleUnit);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", 9900);

        return bundle;
    }

    /**
     * Workbook entries for 7100 terms 0–2 have one 'Reading' part, stored as 'workbook' + term +
     * '_' + workbook unit, e.g. term 1 position 7 gives workbook1_2.
     */
    private Bundle getBundle_rjb_book_new_workbook(int position) {
        int unitIndex;//练习册的序号，减去前面课本的课数
        if (termIndex == 0) unitIndex = position - 6;
        else unitIndex = position - 5;

        int[] mTextRawArrayId = new int[1];

        int[] unitCountBook = {R.raw.unitbook_rjb_new_workbook00_00, R.raw.unitbook_rjb_new_workbook01_00, R.raw.unitbook_rjb_new_workbook02_00};

        String mStringSingle = "Reading";
        String[] strings = new String[1];
        strings[0] = mStringSingle;

        mTextRawArrayId[0] = unitCountBook[termIndex] + unitIndex;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, 0);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, false);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        String[] abcPath = {"workbook"};
        String[] mStorePathSingleUnit = new String[1];
        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + abcPath[0] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, mStorePathSingleUnit);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);//只有一个

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        // The player receives 7300 in place of this textbook's 7100.
        bundle.putInt("termAddValue", 7300);

        return bundle;
    }

    /**
     * Workbook entries for 7100 terms 3 onward have two parts named unitbook_rjb_new_workbook_a
     * and _b; the raw tables hold -1 for terms 0–2, which itemClick never sends here.
     */
    private Bundle getBundle_rjb_book_new_workbook_xuanxiu(int position) {
        int unitIndex;//练习册的序号，减去前面课本的课数
        if (termIndex == 0) unitIndex = position - 6;
        else unitIndex = position - 5;

        int[] mTextRawArrayId = new int[2];

        int[] unitCount45 = {-1,-1,-1,R.raw.unitbook_rjb_new_workbook_a03_00, R.raw.unitbook_rjb_new_workbook_a04_00, R.raw.unitbook_rjb_new_workbook_a05_00, R.raw.unitbook_rjb_new_workbook_a06_00};
        int[] unitCount23 = {-1,-1,-1,R.raw.unitbook_rjb_new_workbook_b03_00, R.raw.unitbook_rjb_new_workbook_b04_00, R.raw.unitbook_rjb_new_workbook_b05_00, R.raw.unitbook_rjb_new_workbook_b06_00};

        String[] strings = {"Listening and Speaking","Reading and Writing"};

        mTextRawArrayId[0] = unitCount45[termIndex] + unitIndex;
        mTextRawArrayId[1] = unitCount23[termIndex] + unitIndex;

        Bundle bundle = new Bundle();
        // unitIndex + 6 or + 5 gives back the original position, so this is the same name as
        // unitNameArray[position].
        if (termIndex == 0){
            bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[unitIndex + 6]);
        }else{
            bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[unitIndex + 5]);
        }
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, false);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        // The local names are the whole remote base names, the same ones downloadSingle used.
        String[] abcPath = {"unitbook_rjb_new_workbook_a","unitbook_rjb_new_workbook_b"};
        String[] mStorePathSingleUnit = new String[2];
        mStorePathSingleUnit[0] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + abcPath[0] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
        mStorePathSingleUnit[1] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + abcPath[1] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, mStorePathSingleUnit);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", 7300);

        return bundle;
    }

    /**
     * Textbook units of 7100 terms 3 onward: four parts instead of five, with -1 for terms 0–2.
     */
    private Bundle getBundle_rjb_book_xuanxiu(int position) {
        int[] mTextRAwArrayIdA = {-1, -1, -1, R.raw.rjb_new_unit_word_en03_00, R.raw.rjb_new_unit_word_en04_00, R.raw.rjb_new_unit_word_en05_00, R.raw.rjb_new_unit_word_en06_00};
        int[] mTextRAwArrayIdA_ch = {-1, -1, -1, R.raw.rjb_new_unit_word_en_ch03_00, R.raw.rjb_new_unit_word_en_ch04_00, R.raw.rjb_new_unit_word_en_ch05_00, R.raw.rjb_new_unit_word_en_ch06_00};

        int[] unitCountBook = {-1, -1, -1, R.raw.unitbook_rjb_new_b03_00, R.raw.unitbook_rjb_new_b04_00, R.raw.unitbook_rjb_new_b05_00, R.raw.unitbook_rjb_new_b06_00};
        int[] unitCountBook1 = {-1, -1, -1, R.raw.unitbook_rjb_new_c03_00, R.raw.unitbook_rjb_new_c04_00, R.raw.unitbook_rjb_new_c05_00, R.raw.unitbook_rjb_new_c06_00};
        int[] unitCountBook2 = {-1, -1, -1, R.raw.unitbook_rjb_new_d03_00, R.raw.unitbook_rjb_new_d04_00, R.raw.unitbook_rjb_new_d05_00, R.raw.unitbook_rjb_new_d06_00};
        int[] mRawArrayIdExplain = {-1, -1, -1, R.raw.rjb_book_new_jiangjie03_00, R.raw.rjb_book_new_jiangjie04_00, R.raw.rjb_book_new_jiangjie05_00, R.raw.rjb_book_new_jiangjie06_00};

        String[] strings = {"words", "Reading-\nThinking", "Using-Lan...\nListening", "Using-Lan...\nReading"};

        String[] abcPath = {"a", "b", "c", "d"};
        String[] abcPath_ch = {"a_ch", "b", "c", "d"};
        String[] abcPath1;

        if (currentStyle == 0) {
            abcPath1 = abcPath;
        } else {
            abcPath1 = abcPath_ch;
            mTextRAwArrayIdA = mTextRAwArrayIdA_ch;
        }

        int[] mTextRawArrayId = new int[4];
        // Term base + position for each part; mTextRAwArrayIdA was swapped to the bilingual table
        // when currentStyle is not 0.
        mTextRawArrayId[0] = mTextRAwArrayIdA[termIndex] + position;
        mTextRawArrayId[1] = unitCountBook[termIndex] + position;
        mTextRawArrayId[2] = unitCountBook1[termIndex] + position;
        mTextRawArrayId[3] = unitCountBook2[termIndex] + position;

        int mRawArrayIdExplainSingleUnit = mRawArrayIdExplain[termIndex] + position;

        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_UNIT_NAME, unitNameArray[position]);
        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, position);
        bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, mRawArrayIdExplainSingleUnit);
        bundle.putBoolean(Constant.EXTRA_HAVE_JIANGJIE, true);
        bundle.putBoolean(Constant.EXTRA_HAVE_PRACTICE, false);

        String[] mStorePathSingleUnit = new String[abcPath1.length];
        for (int i = 0; i < abcPath1.length; i++) {
            mStorePathSingleUnit[i] = Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW + abcPath1[i] + termIndex + "_" + position + Constant.FILE_HOUZUI;
        }
        bundle.putStringArray(Constant.EXTRA_STORE_PATH_ARRAY, mStorePathSingleUnit);

        bundle.putStringArray(Constant.EXTRA_TOP_MENU_ARRAY, strings);

        bundle.putIntArray(Constant.EXTRA_RAWID_ARRAY, mTextRawArrayId);

        bundle.putInt("termAddValue", termAddValue);

        return bundle;
    }

    /**
     * Adapter for exam points (termAddValue 400). Rows show the completion arrow, highlight the
     * last opened unit and show a price for incomplete units.
     */
    class UnitListAdapterPoint extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows unitNameArray, not termCountArray.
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
            ViewHolderPoint viewHolder;
            // New rows get the theme background and a ViewHolder; recycled rows reuse it, so every
            // state-dependent view is reset below on each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_unit_exampoint, parent, false);

                if (isNight) {
                    convertView.setBackgroundResource(R.drawable.btn_item_click_selector_night);
                } else {
                    convertView.setBackgroundResource(R.drawable.btn_word_more_selector);
                }
                viewHolder = new ViewHolderPoint();
                viewHolder.itemTag = (ImageView) convertView.findViewById(R.id.item_unit_tag);
                viewHolder.itemTag.setVisibility(View.VISIBLE);
                viewHolder.itemRight = (ImageView) convertView.findViewById(R.id.item_right);
                viewHolder.lineIv = (ImageView) convertView.findViewById(R.id.item_unit_line);
                viewHolder.lineIv.setBackgroundColor(lineResColor);
                viewHolder.wordTextView = (TextView) convertView.findViewById(R.id.item_unit_textview);
                viewHolder.littleTitleTv = (TextView) convertView.findViewById(R.id.item_little_title);
                viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.item_unit_textview_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderPoint) convertView.getTag();
            }

            // Defaults are applied every time because a recycled row may still carry the blue
            // highlight or a price from another position.
            viewHolder.wordTextView.setTypeface(typeface);
            viewHolder.littleTitleTv.setTypeface(typeface);
            viewHolder.wordTextView.setTextColor(normalTextColor);
            viewHolder.priceTextView.setVisibility(View.GONE);
            viewHolder.itemTag.setImageResource(R.drawable.ic_reload_small);

            if (unitFileExist(termIndex, position)) {
                viewHolder.itemRight.setVisibility(View.VISIBLE);

                if (clickPosition == position) {
                    viewHolder.itemRight.setImageResource(R.drawable.ic_arrow_right_blue);
                    viewHolder.itemTag.setImageResource(R.drawable.ic_unit_read_tag_blue);
                    viewHolder.wordTextView.setTextColor(getResources().getColor(R.color.normal_blue_color));
                } else {
                    viewHolder.itemRight.setImageResource(R.drawable.ic_arrow_right_grey);
                    viewHolder.itemTag.setImageResource(R.drawable.ic_unit_read_tag_grey);
                }
            } else {
                viewHolder.itemRight.setVisibility(View.GONE);

                // Price label order: free-trial units show free; otherwise, for logged-in users or
                // after the recharge screen was opened, a unit in the download record shows free
                // and others show spend_single points; guests see no price.
                if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)) {
                    viewHolder.priceTextView.setVisibility(View.VISIBLE);
                    viewHolder.priceTextView.setText("免费");
                } else if (PrefUtil.getUsername(mContext) != null || isShowPoints) {
                    viewHolder.priceTextView.setVisibility(View.VISIBLE);
                    if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)) {//已下载
                        viewHolder.priceTextView.setText("免费");
                    } else {
                        viewHolder.priceTextView.setText(spend_single + "积分");
                    }
                }
            }

            String temp = unitNameArray[position];
            viewHolder.wordTextView.setText(temp);
            viewHolder.littleTitleTv.setText(unitNameArray_little[position]);

            // Listeners are attached again on each bind because the captured position changes when
            // the row is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });

            // Returning true consumes the long press so a click doesn't also fire.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClick(position);
                    return true;
                }
            });

            return convertView;
        }
    }

    /**
     * Adapter for every other textbook; it parses the encoded unit names into index, title, unit
     * heading and author.
     */
    class UnitListAdapter extends BaseAdapter {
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
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater layoutInflater = getLayoutInflater();
                // The layout is chosen when a row is created. The code null-checks the size,
                // author and update views, so a layout may omit them.
                if (termAddValue == 6500 || termAddValue == 12800) {
                    convertView = layoutInflater.inflate(R.layout.item_unit_book_chinese, parent, false);
                } else if (termAddValue == 7100 || termAddValue == 7000 || termAddValue == 9600 || termAddValue == 9700 || termAddValue == 9800 || termAddValue == 9900) {
                    convertView = layoutInflater.inflate(R.layout.item_unit_book_english, parent, false);
                } else {
                    convertView = layoutInflater.inflate(R.layout.item_unit_book, parent, false);
                }

                viewHolder = new ViewHolder();
                viewHolder.lineLayout = (RelativeLayout) convertView.findViewById(R.id.item_unit_line_layout);
                viewHolder.itemRight = (ImageView) convertView.findViewById(R.id.item_right);
                viewHolder.itemTag = (ImageView) convertView.findViewById(R.id.item_unit_tag);
                viewHolder.lineIv = (ImageView) convertView.findViewById(R.id.item_unit_line);
                viewHolder.lineIv.setBackgroundColor(lineResColor);
                viewHolder.wordTextView = (TextView) convertView.findViewById(R.id.item_unit_textview);
                viewHolder.wordTextView_index = (TextView) convertView.findViewById(R.id.item_unit_textview_bookindex);
                viewHolder.unitLineIv = (ImageView) convertView.findViewById(R.id.item_unit_line_unitname);
                viewHolder.unitLineIv.setBackgroundColor(lineResColor);
                viewHolder.unitNameTextView = (TextView) convertView.findViewById(R.id.item_unit_textview_unitname);
                viewHolder.unitNameTextView_index = (TextView) convertView.findViewById(R.id.item_unit_textview_unit_index);
                viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.item_unit_textview_price);
                viewHolder.authorTextView = (TextView) convertView.findViewById(R.id.item_unit_author);
                viewHolder.sizeTextView = (TextView) convertView.findViewById(R.id.item_unit_size);
                viewHolder.isUpdateTv = (TextView) convertView.findViewById(R.id.item_unit_update);

                if (isNight) {
                    viewHolder.unitNameTextView.setTextColor(selectTextColor);
                    viewHolder.unitNameTextView_index.setTextColor(selectTextColor);
                    viewHolder.lineLayout.setBackgroundResource(R.drawable.btn_item_click_selector_night);//不同的主题，背景选择框不同
                } else {
                    viewHolder.lineLayout.setBackgroundResource(R.drawable.btn_word_more_selector);
                }

                // Parsed as (5000 and term below 2 or from 6) or 6000 or 13500 or 13900, because
                // && binds tighter than ||.
                if (termAddValue == 5000 && (termIndex < 2 || termIndex >= 6) || termAddValue == 6000 || termAddValue == 13500 || termAddValue == 13900) {
                    viewHolder.itemUnitCankao = (TextView) convertView.findViewById(R.id.item_unit_cankao);
                    viewHolder.itemUnitCankao.setText("第一单");
                }

                viewHolder.wordTextView.setTypeface(typeface);
                viewHolder.unitNameTextView.setTypeface(typeface);
                viewHolder.wordTextView_index.setTypeface(typeface);
                viewHolder.unitNameTextView_index.setTypeface(typeface);
                viewHolder.priceTextView.setTypeface(typeface);
                if (viewHolder.sizeTextView != null) viewHolder.sizeTextView.setTypeface(typeface);
                if (viewHolder.authorTextView != null)
                    viewHolder.authorTextView.setTypeface(typeface);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Price and size are hidden by default and shown again below only for incomplete
            // units.
            viewHolder.priceTextView.setVisibility(View.GONE);
            viewHolder.wordTextView.setTextColor(normalTextColor);
            viewHolder.wordTextView_index.setTextColor(normalTextColor);

            if (viewHolder.sizeTextView != null) viewHolder.sizeTextView.setVisibility(View.GONE);

            // Units with expected size 0 have nothing to download, so the tag icon is hidden.
            if (singleUnitFileSize[position] == 0) {
                viewHolder.itemTag.setVisibility(View.GONE);
            } else {
                viewHolder.itemTag.setVisibility(View.VISIBLE);
            }
            viewHolder.itemTag.setImageResource(R.drawable.ic_reload_small);

            // Complete rows show the arrow and the read tag, blue for the last opened unit.
            if (unitFileExist(termIndex, position)) {
                viewHolder.itemRight.setVisibility(View.VISIBLE);

                if (clickPosition == position) {
                    viewHolder.itemRight.setImageResource(R.drawable.ic_arrow_right_blue);
                    viewHolder.itemTag.setImageResource(R.drawable.ic_unit_read_tag_blue);
                    viewHolder.wordTextView.setTextColor(getResources().getColor(R.color.normal_blue_color));
                    viewHolder.wordTextView_index.setTextColor(getResources().getColor(R.color.normal_blue_color));
                } else {
                    viewHolder.itemRight.setImageResource(R.drawable.ic_arrow_right_grey);
                    viewHolder.itemTag.setImageResource(R.drawable.ic_unit_read_tag_grey);
                }
            } else {
                // Incomplete rows show the unit's expected size where the layout has a size view,
                // hide the arrow and follow the same price order as the exam-point list.
                if (viewHolder.sizeTextView != null) {
                    viewHolder.sizeTextView.setVisibility(View.VISIBLE);
                    viewHolder.sizeTextView.setText(formatFileSize(singleUnitFileSize[position]));
                }

                viewHolder.itemRight.setVisibility(View.GONE);

                if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue)) {
                    viewHolder.priceTextView.setVisibility(View.VISIBLE);
                    viewHolder.priceTextView.setText("免费");
                } else if (PrefUtil.getUsername(mContext) != null || isShowPoints) {
                    viewHolder.priceTextView.setVisibility(View.VISIBLE);
                    if (agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)) {//已下载
                        viewHolder.priceTextView.setText("免费");
                    } else {
                        viewHolder.priceTextView.setText("10积分");
                    }
                }
            }

            // Guarded by length because isUpdateArray is sized from unitNameArray at startup.
            if (viewHolder.isUpdateTv != null) {
                viewHolder.isUpdateTv.setVisibility(View.GONE);
                if (position < isUpdateArray.length && isUpdateArray[position]) {
                    viewHolder.isUpdateTv.setVisibility(View.VISIBLE);
                }
            }

            String temp = unitNameArray[position];
            String authorStr = "";

            // For the Chinese textbooks 'kk' is only a marker and is stripped for display.
            if (termAddValue == 6500 || termAddValue == 12800) {//去除“kk”。
                temp = temp.replace("kk", "");
            }

            // Everything after 'zzz' is the author: 'TitlezzzAuthor' gives title 'Title' and
            // author 'Author'.
            int index = temp.indexOf("zzz");
            if (index != -1) {
                authorStr = temp.substring(index + 3);
                temp = temp.substring(0, index);
            }

            if (viewHolder.authorTextView != null) viewHolder.authorTextView.setText(authorStr);
            viewHolder.unitNameTextView.setVisibility(View.GONE);
            viewHolder.unitNameTextView_index.setVisibility(View.GONE);
            viewHolder.unitLineIv.setVisibility(View.GONE);
            // With a '_', the part before it is the unit heading and the rest the lesson: 'Unit1
            // Early_Lesson1 Origins' gives heading index 'Unit1', heading 'Early', and leaves
            // 'Lesson1 Origins' for the step below.
            if (temp.indexOf("_") != -1) {
                String tempUnitName = temp.substring(0, temp.indexOf("_"));
                temp = temp.substring(temp.indexOf("_") + 1);

                String firstIndex = "";
                int firstIndexLen = tempUnitName.indexOf(" ");
                if (firstIndexLen != -1) {
                    firstIndex = tempUnitName.substring(0, firstIndexLen);
                    tempUnitName = tempUnitName.substring(firstIndexLen + 1);
                }

                viewHolder.unitNameTextView.setText(tempUnitName);
                viewHolder.unitNameTextView_index.setText(firstIndex);

                viewHolder.unitNameTextView.setVisibility(View.VISIBLE);
                viewHolder.unitNameTextView_index.setVisibility(View.VISIBLE);
                viewHolder.unitLineIv.setVisibility(View.VISIBLE);
            }

            // The first space splits the lesson index from its title: 'Lesson1 Origins' gives
            // 'Lesson1' and 'Origins'; a name without a space keeps an empty index.
            String firstIndex = "";
            int index1 = temp.indexOf(" ");
            if (index1 != -1) {
                firstIndex = temp.substring(0, index1);
                temp = temp.substring(index1 + 1);
            }
            viewHolder.wordTextView_index.setText(firstIndex);
            viewHolder.wordTextView.setText(temp);

            // The click target here is the inner line layout rather than the whole row.
            viewHolder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });

            viewHolder.lineLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClick(position);
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Text ids for textbook 4000: four parts, plus a fifth 'e' part only for term 0, which is why
     * term 0 shows five tabs.
     */
    private int[] getRawBBBTextId(int position) {
        int[] rawArrayA = {R.raw.bbb_unitbook_a00_00, R.raw.bbb_unitbook_a01_00, R.raw.bbb_unitbook_a02_00, R.raw.bbb_unitbook_a03_00, R.raw.bbb_unitbook_a04_00};
        int[] rawArrayB = {R.raw.bbb_unitbook_b00_00, R.raw.bbb_unitbook_b01_00, R.raw.bbb_unitbook_b02_00, R.raw.bbb_unitbook_b03_00, R.raw.bbb_unitbook_b04_00};
        int[] rawArrayC = {R.raw.bbb_unitbook_c00_00, R.raw.bbb_unitbook_c01_00, R.raw.bbb_unitbook_c02_00, R.raw.bbb_unitbook_c03_00, R.raw.bbb_unitbook_c04_00};
        int[] rawArrayD = {R.raw.bbb_unitbook_d00_00, R.raw.bbb_unitbook_d01_00, R.raw.bbb_unitbook_d02_00, R.raw.bbb_unitbook_d03_00, R.raw.bbb_unitbook_d04_00};
        int[] rawArrayE_history = {R.raw.bbb_unitbook_e00_00, -1, -1, -1, -1};

        if (termIndex == 0) {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position, rawArrayE_history[termIndex] + position};
            return rawArray;
        } else {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position};
            return rawArray;
        }
    }

    /**
     * Four parallel ids a–d for textbook 2800, each the term base plus the position.
     */
    public int[] getRawId_fuxi(int position) {
        int[] mRawArrayId = new int[4];
        int[] mTextRAwArrayIdA = {R.raw.fuxi_unit_a00_00, R.raw.fuxi_unit_a01_00, R.raw.fuxi_unit_a02_00};
        int[] mTextRAwArrayIdB = {R.raw.fuxi_unit_b00_00, R.raw.fuxi_unit_b01_00, R.raw.fuxi_unit_b02_00};
        int[] mTextRAwArrayIdC = {R.raw.fuxi_unit_c00_00, R.raw.fuxi_unit_c01_00, R.raw.fuxi_unit_c02_00};
        int[] mTextRAwArrayIdD = {R.raw.fuxi_unit_d00_00, R.raw.fuxi_unit_d01_00, R.raw.fuxi_unit_d02_00};

        mRawArrayId[0] = mTextRAwArrayIdA[termIndex] + position;
        mRawArrayId[1] = mTextRAwArrayIdB[termIndex] + position;
        mRawArrayId[2] = mTextRAwArrayIdC[termIndex] + position;
        mRawArrayId[3] = mTextRAwArrayIdD[termIndex] + position;

        return mRawArrayId;
    }

    /**
     * Textbook 5000 text ids: terms 0 and 1 get a fifth 'e' id; terms 2–5 hold -1 in every table.
     */
    private int[] getRawZhengzhiTextId(int position) {
        int[] rawArrayA = {R.raw.zhengzhi_unitbook_a00_00, R.raw.zhengzhi_unitbook_a01_00, -1, -1, -1, -1, R.raw.zhengzhi_unitbook_a06_00, R.raw.zhengzhi_unitbook_a07_00, R.raw.zhengzhi_unitbook_a08_00, R.raw.zhengzhi_unitbook_a09_00, R.raw.zhengzhi_unitbook_a10_00};
        int[] rawArrayB = {R.raw.zhengzhi_unitbook_b00_00, R.raw.zhengzhi_unitbook_b01_00, -1, -1, -1, -1, R.raw.zhengzhi_unitbook_b06_00, R.raw.zhengzhi_unitbook_b07_00, R.raw.zhengzhi_unitbook_b08_00, R.raw.zhengzhi_unitbook_b09_00, R.raw.zhengzhi_unitbook_b10_00};
        int[] rawArrayC = {R.raw.zhengzhi_unitbook_c00_00, R.raw.zhengzhi_unitbook_c01_00, -1, -1, -1, -1, R.raw.zhengzhi_unitbook_c06_00, R.raw.zhengzhi_unitbook_c07_00, R.raw.zhengzhi_unitbook_c08_00, R.raw.zhengzhi_unitbook_c09_00, R.raw.zhengzhi_unitbook_c10_00};
        int[] rawArrayD = {R.raw.zhengzhi_unitbook_d00_00, R.raw.zhengzhi_unitbook_d01_00, -1, -1, -1, -1, R.raw.zhengzhi_unitbook_d06_00, R.raw.zhengzhi_unitbook_d07_00, R.raw.zhengzhi_unitbook_d08_00, R.raw.zhengzhi_unitbook_d09_00, R.raw.zhengzhi_unitbook_d10_00};
        int[] rawArrayE = {R.raw.zhengzhi_unitbook_e00_00, R.raw.zhengzhi_unitbook_e01_00, -1, -1, -1, -1, -1, -1, -1, -1, -1};

        if (termIndex < 2) {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position, rawArrayE[termIndex] + position};
            return rawArray;
        } else {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position};
            return rawArray;
        }
    }

    /**
     * Textbook 6000: only term 1 gets an 'e' id and so five ids; rawArrayE has five entries and is
     * read only in the term 1 branch.
     */
    private int[] getRawDiliTextId(int position) {
        int[] rawArrayA = {R.raw.dili_unitbook_a00_00, R.raw.dili_unitbook_a01_00, -1, -1, -1, R.raw.dili_unitbook_a05_00, R.raw.dili_unitbook_a06_00, R.raw.dili_unitbook_a07_00};
        int[] rawArrayB = {R.raw.dili_unitbook_b00_00, R.raw.dili_unitbook_b01_00, -1, -1, -1, R.raw.dili_unitbook_b05_00, R.raw.dili_unitbook_b06_00, R.raw.dili_unitbook_b07_00};
        int[] rawArrayC = {R.raw.dili_unitbook_c00_00, R.raw.dili_unitbook_c01_00, -1, -1, -1, R.raw.dili_unitbook_c05_00, R.raw.dili_unitbook_c06_00, R.raw.dili_unitbook_c07_00};
        int[] rawArrayD = {R.raw.dili_unitbook_d00_00, R.raw.dili_unitbook_d01_00, -1, -1, -1, R.raw.dili_unitbook_d05_00, R.raw.dili_unitbook_d06_00, R.raw.dili_unitbook_d07_00};
        int[] rawArrayE = {-1, R.raw.dili_unitbook_e01_00, -1, -1, -1};

        if (termIndex == 1) {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position, rawArrayE[termIndex] + position};
            return rawArray;
        } else {
            int[] rawArray = {rawArrayA[termIndex] + position, rawArrayB[termIndex] + position, rawArrayC[termIndex] + position, rawArrayD[termIndex] + position};
            return rawArray;
        }
    }

    /**
     * Four parallel ids a–d for textbook 13500, terms 0–4.
     */
    private int[] getRawDiliTextId_xjb(int position) {
        int[] mRawArrayId = new int[4];
        int[] mTextRAwArrayIdA = {R.raw.dili_xjb_unitbook_a00_00, R.raw.dili_xjb_unitbook_a01_00, R.raw.dili_xjb_unitbook_a02_00, R.raw.dili_xjb_unitbook_a03_00, R.raw.dili_xjb_unitbook_a04_00};
        int[] mTextRAwArrayIdB = {R.raw.dili_xjb_unitbook_b00_00, R.raw.dili_xjb_unitbook_b01_00, R.raw.dili_xjb_unitbook_b02_00, R.raw.dili_xjb_unitbook_b03_00, R.raw.dili_xjb_unitbook_b04_00};
        int[] mTextRAwArrayIdC = {R.raw.dili_xjb_unitbook_c00_00, R.raw.dili_xjb_unitbook_c01_00, R.raw.dili_xjb_unitbook_c02_00, R.raw.dili_xjb_unitbook_c03_00, R.raw.dili_xjb_unitbook_c04_00};
        int[] mTextRAwArrayIdD = {R.raw.dili_xjb_unitbook_d00_00, R.raw.dili_xjb_unitbook_d01_00, R.raw.dili_xjb_unitbook_d02_00, R.raw.dili_xjb_unitbook_d03_00, R.raw.dili_xjb_unitbook_d04_00};
        mRawArrayId[0] = mTextRAwArrayIdA[termIndex] + position;
        mRawArrayId[1] = mTextRAwArrayIdB[termIndex] + position;
        mRawArrayId[2] = mTextRAwArrayIdC[termIndex] + position;
        mRawArrayId[3] = mTextRAwArrayIdD[termIndex] + position;

        return mRawArrayId;
    }

    /**
     * A long press re-downloads a complete unit; units with no expected size or not yet complete
     * are ignored.
     */
    private void itemLongClick(int position) {
        if (singleUnitFileSize[position] <= 0) {
            return;
        }

        if (unitFileExist(termIndex, position)) {
            downloadOrReload(position, true);
        }
    }

    /**
     * Practice opens with termAddValue 200 and the practice-relative unit index.
     */
    public void gotoPractice(int term, int unit, String partName) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, term);
        bundle.putInt("termAddValue", 200);
        bundle.putInt(Constant.EXTRA_UNIT_INDEX, unit);
        bundle.putString(Constant.EXTRA_UNIT_NAME, partName);
        gotoActivity(bundle, PracticeActivity.class, false);
    }

    /**
     * True for textbook 0 terms 0–2, all of 4000 and 5000, and 6000 terms 0–1; every other case is
     * false.
     */
    private boolean isHavePractice(int position) {
        if (termAddValue == 0) {
            if (termIndex < 3) return true;
        } else if (termAddValue == 4000) {
            return true;
        } else if (termAddValue == 5000) {
            return true;
        } else if (termAddValue == 6000 && (termIndex < 2)) {
            return true;
        }
        return false;
    }

    /**
     * 下载还是重新下载的操作
     */
    public void downloadOrReload(final int position, final boolean isLong) {
        // The confirm action decides between downloading and sending the user to recharge; the
        // dialog text is built below before it shows.
        final BuilderDialog builderDialog = new BuilderDialog(mContext) {
            @Override
            public void positiveDo(Dialog dialog) {
                dialog.cancel();

                int points = getPoints();
                if (termAddValue >= 7000) {
                    PrefUtil.get_DOWNLOAD_COUNT_BOOK_RJB(mContext);
                } else {
                    PrefUtil.get_DOWNLOAD_COUNT_BOOK_EXAM(mContext);
                }

                // The download goes ahead for free-trial units, re-downloads, units the download
                // record already holds, or when the balance covers one unit; otherwise message 5
                // opens recharge. Points are deducted later, in subPoints.
                if (CommonUtil.isHuaweiTryUse(position, termIndex, termAddValue) || isLong || points >= spend_single || agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, position)) {
                    download(position, termIndex, false, isLong);
                } else {
                    myHandler.sendEmptyMessage(5);
                }
            }
        };

        String msg;
        // Cleared first so an earlier partial-download value can't become this download's progress
        // maximum.
        singleShouldLoadFileSize = -1;
        // Re-download: mLoadCount starts at 0 and downloadFile deletes each existing part before
        // fetching it.
        if (isLong) {
            mLoadCount = 0;
            msg = "如果出现无法播放语音的情况，可以重新下载文件。你确定要重新下载吗?";
            builderDialog.show("提示", msg, "重新下载", "取消", false);
        } else {
            // The local byte count is read only to word the prompt; mLoadCount goes back to 0 in
            // every branch so progress counts this run only.
            mLoadCount = getSingleUnitAlreadyDownloadSizeInt(position);

            // Set by the size query on the line above when checkDeleteOldFile removed stale files.
            if(isUpdateArray[position]){
               msg = "本课的学习课件有更新，新文件大小为："+formatFileSize(singleUnitFileSize[position])+"（更新不花费积分）";
                mLoadCount = 0;
            }else if(mLoadCount>0){
                // Remaining bytes, e.g. 1,000,000 expected with 400,000 on disk leaves 600,000,
                // which DownloadThread uses as the progress maximum.
                singleShouldLoadFileSize = (int)(singleUnitFileSize[position]-mLoadCount);
                // For the English textbooks in bilingual style, the prompt explains that the
                // bilingual word file is downloaded separately.
                if((termAddValue==7100||termAddValue==9600||termAddValue==9700||termAddValue==9800)&&currentStyle==1){//中英双语朗读文件需单独下载
                    msg= "单词的中英双语朗读文件需单独下载，剩余文件大小为："+formatFileSize(singleShouldLoadFileSize);
                }else{
                    msg= "你已下载该课的部分文件（"+CommonUtil.getPercentStr(mLoadCount, singleUnitFileSize[position])+"），剩余文件总大小为："+formatFileSize(singleShouldLoadFileSize);
                }
                mLoadCount = 0;
            }else{
                msg= "本课的原文配音、考点、练习等文件总大小为："+formatFileSize(singleUnitFileSize[position]);
                mLoadCount = 0;
            }

            String showStr;
            // Only the mobile-data warning differs between Wi-Fi and other networks.
            if (CommonUtil.isWifi(mContext)) {
                showStr = msg+"。";
            } else {
                showStr = msg+" ，请留意您的手机流量。";
            }
            builderDialog.show("提示", showStr, "下载", "取消", false);
        }
    }

    /**
     * Each call starts a new thread, which posts messages 1, 2 and 13 to myHandler.
     */
    public void download(int position, int termIndex, boolean downloadAll, boolean isReload) {
        DownloadThread downloadThread = new DownloadThread(position, termIndex, downloadAll, isReload);
        Thread thread = new Thread(downloadThread);
        thread.start();
    }

    /**
     * The backup-server half of a download-all, covering units start to end - 1.
     */
    public void downloadOther( int start,final int end, final int termIndex){
        DownloadThreadOther downloadThread = new DownloadThreadOther(start,end,termIndex);
        Thread thread = new Thread(downloadThread);
        thread.start();
    }

    /**
     * Downloads units i to end - 1 through the backup server (isOtherProxy true), skipping
     * complete ones.
     */
    private class DownloadThreadOther implements Runnable {
        private int i,end,termIndex;
        public DownloadThreadOther(int i,int end, int termIndex) {
            this.i = i;
            this.end=end;
            this.termIndex = termIndex;
        }
        @Override
        public void run() {
            failedCount=0;
            Message message = new Message();
            message.what = 1;
            // Sets the progress maximum to the whole-term total, the same value the main thread
            // sends.
            message.obj = allShouldLoadFileSize;
            myHandler.sendMessage(message);

            for (int j = i; j < end; j++) {
                if (!unitFileExist(termIndex, j)) {
                    downloadSingle(j, false, true);
                }
            }
            // Adds this run's unit count to the app-wide counter and saves it.
            HomeGroupActivity.countFromFile += pointCount;
            CommonUtil.inputDownloadCountToFile(HomeGroupActivity.countFromFile);

            message = new Message();
            message.what = 13;
            // arg1 = end and obj = true mark a download-all finish; case 13 uses them for a retry
            // or the failure dialog.
            message.arg1 = end;
            message.obj = true;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Main-server download: either one unit, or in download-all mode every incomplete unit below
     * position.
     */
    private class DownloadThread implements Runnable {
        private int position;
        private boolean downloadAll;
        private int termIndex;
        private boolean reload;//是否重新下载

        public DownloadThread(int position, int termIndex, boolean downloadAll, boolean reload) {
            this.position = position;
            this.downloadAll = downloadAll;
            this.termIndex = termIndex;
            this.reload= reload;
        }

        @Override
        public void run() {
            failedCount=0;
            Message message = new Message();
            message.what = 1;
            if (downloadAll) {
                message.obj = allShouldLoadFileSize;
                myHandler.sendMessage(message);

                // Here position is the exclusive upper bound, e.g. 10 downloads units 0–9.
                for (int i = 0; i < position; i++) {
                    if (!unitFileExist(termIndex, i)) {
                        downloadSingle(i, false,false);
                    }
                }
            } else {
                // The progress maximum is the remaining bytes set by downloadOrReload, or the
                // unit's full size.
                if (singleShouldLoadFileSize == -1) message.obj = singleUnitFileSize[position];
                else message.obj = singleShouldLoadFileSize;
                myHandler.sendMessage(message);
                downloadSingle(position, reload,false);
            }

            HomeGroupActivity.countFromFile += pointCount;
            CommonUtil.inputDownloadCountToFile(HomeGroupActivity.countFromFile);

            message = new Message();
            message.what = 13;
            // For download-all, arg1 becomes the term's unit count so a retry through case 13
            // covers every unit of the term.
            if (downloadAll) {
                message.arg1 = termCountArray[termIndex];
            } else {
                message.arg1 = position;
            }
            message.obj = downloadAll;
            myHandler.sendMessage(message);
        }
    }

    /**
     * Builds the per-textbook local and remote name lists for one unit and hands them to
     * downloadOprate; after a successful first download it records the unit as paid and counts it
     * for charging.
     */
    public void downloadSingle(int index, boolean isReload, boolean isOtherProxy) {
        boolean oprateSucced = true;
        // Starts equal to index and is changed for workbook entries of 7100 and 9800, whose
        // numbering starts again at 0.
        int unitIndex = index;//练习册的序号需减去前面课本的课数

        // path entries are remote file names and abcPath entries local letters, in the same order;
        // e.g. part 'b' of textbook 0, term 1, unit 3 is fetched as …/term1/history_unitbook_b3 +
        // FILE_MP3 and saved as prefix + 'b1_3' + FILE_HOUZUI.
        if (termAddValue == 0) {
            String[] abcPath = {"a", "b", "c", "d"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) {
                path[i] = "/history_unitbook_" + abcPath[i];
            }
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RJB, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 2800) {
            String[] abcPath = {"a", "b", "c"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) {
                path[i] = "/fuxi_unit_" + abcPath[i];
            }
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 13900) {
            String[] abcPath = {"a", "b", "c"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) {
                path[i] = "/fuxi_unit_" + abcPath[i] + "_new";
            }
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 400) {
            // Single part: an empty local letter and the remote name '/unit'.
            String[] abcPath = {""};
            String[] path = {"/unit"};
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 4000) {
            String[] abcPath = {"a", "b"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) {
                path[i] = "/bbb_unitbook_" + abcPath[i];
            }
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 3400) {
            String[] abcPath = {"a"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/xuanxiu_unitbook_" + abcPath[i];
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_XUANXIU, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 3600) {
            String[] abcPath = {"a"};
            String[] path = new String[]{"/yueluban_unitbook_" + abcPath[0]};
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_YUELUBAN, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 3800) {
            String[] abcPath = {"a"};
            String[] path = new String[]{"/renmingban_unitbook_" + abcPath[0]};
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RENMINGBAN, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 5000) {
            String[] abcPath = {"a", "b"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/zhengzhi_unitbook_" + abcPath[i];
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 6000) {
            String[] abcPath = {"a", "b"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/dili_unitbook_" + abcPath[i];
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 13500) {
            String[] abcPath = {"a", "b"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/dili_xjb_unitbook_" + abcPath[i];
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 6500) {
            String[] abcPath = {"a"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/unit";
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 12800) {
            String[] abcPath = {"a"};
            String[] path = new String[abcPath.length];
            for (int i = 0; i < abcPath.length; i++) path[i] = "/unit";
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 7000) {
            String[] abcPath = {"a", "b", "c", "d"};
            String[] path = new String[abcPath.length];
            // The first remote name is '/unit' while the rest are '/unitbook_rjb_' + letter.
            path[0] = "/unit";
            for (int i = 1; i < abcPath.length; i++) path[i] = "/unitbook_rjb_" + abcPath[i];

            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 7100) {// 人教版英语课本，练习册
            // Textbook units are term 0 positions 0–5 and other terms' positions 0–4; the rest are
            // workbook entries.
            if (termIndex == 0 && index < 6 || termIndex > 0 && index < 5) {
                String[] abcPath, path;
                String[] abcPath_old = {"a", "b", "c", "d", "e"};
                String[] abcPath_old_ch = {"a_ch", "b", "c", "d", "e"};
                String[] path_old = new String[abcPath_old.length];
                String[] path_old_ch = new String[abcPath_old.length];

                // The bilingual word file lives remotely under '/unit' and the plain one under
                // '/unitbook_rjb_new_a'; locally they are 'a_ch' and 'a'.
                path_old_ch[0] = "/unit";
                path_old[0] = "/unitbook_rjb_new_a";
                for (int i = 1; i < abcPath_old.length; i++) {
                    path_old_ch[i] = "/unitbook_rjb_new_" + abcPath_old[i];
                    path_old[i] = "/unitbook_rjb_new_" + abcPath_old[i];
                }

                if (termIndex < 3) {
                    if (currentStyle == 0) {
                        abcPath = abcPath_old;
                        path = path_old;
                    } else {
                        abcPath = abcPath_old_ch;
                        path = path_old_ch;
                    }
                } else {
                    // Terms 3 onward have four textbook parts instead of five.
                    String[] abcPath_new = {"a", "b", "c", "d"};
                    String[] abcPath_new_ch = {"a_ch", "b", "c", "d"};
                    String[] path_new = new String[abcPath_new.length];
                    String[] path_new_ch = new String[abcPath_new.length];

                    path_new_ch[0] = "/unit";
                    path_new[0] = "/unitbook_rjb_new_a";
                    for (int i = 1; i < abcPath_new.length; i++) {
                        path_new_ch[i] = "/unitbook_rjb_new_" + abcPath_new[i];
                        path_new[i] = "/unitbook_rjb_new_" + abcPath_new[i];
                    }

                    if (currentStyle == 0) {
                        abcPath = abcPath_new;
                        path = path_new;
                    } else {
                        abcPath = abcPath_new_ch;
                        path = path_new_ch;
                    }
                }

                oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
            } else {
                //练习册
                String[] abcPath;
                // Workbook numbering starts after the textbook units, e.g. term 2 position 8 gives
                // workbook unit 3.
                if (termIndex == 0) unitIndex = index - 6;
                else unitIndex = index - 5;

                if (termIndex < 3) {
                    abcPath = new String[]{"workbook"};
                    String[] path = new String[abcPath.length];
                    path[0] = "/unit";
                    // Workbooks of terms 0–2 use their own server path, with one remote part
                    // '/unit' saved locally as 'workbook'.
                    oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, isOtherProxy, path, abcPath, "/english/a_rjb_new/term_workbook", unitIndex, isReload);
                } else {
                    abcPath = new String[]{"unitbook_rjb_new_workbook_a", "unitbook_rjb_new_workbook_b"};
                    String[] path = new String[abcPath.length];
                    for (int i = 0; i < abcPath.length; i++) path[i] = "/" + abcPath[i];
                    // Workbooks of terms 3 onward use the regular term path with two parts whose
                    // remote and local names match.
                    oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, isOtherProxy, path, abcPath, "/english/a_rjb_new/term", unitIndex, isReload);
                }
            }
        } else if (termAddValue == 9600) {// 外研版英语原文
            String[] abcPath;
            String[] path;

            String[] abcPath_old = {"a", "b", "c", "d"};
            String[] abcPath_old_ch = {"a_ch", "b", "c", "d"};
            String[] abcPath_new = {"a", "b", "c"};
            String[] abcPath_new_ch = {"a_ch", "b", "c"};

            // Terms 0–2 and 6 have four parts, terms 3–5 three.
            if (termIndex < 3 || termIndex == 6) {
                if (currentStyle == 0) abcPath = abcPath_old;
                else abcPath = abcPath_old_ch;
                path = new String[abcPath.length];
            } else {
                if (currentStyle == 0) abcPath = abcPath_new;
                else abcPath = abcPath_new_ch;
                path = new String[abcPath.length];
            }

            // The remote word file is '/unitbook_wys_new_a' in style 0 and '/unit' for the
            // bilingual one.
            path[0] = currentStyle == 0 ? "/unitbook_wys_new_a" : "/unit";
            for (int i = 1; i < abcPath.length; i++) {
                path[i] = "/unitbook_wys_new_" + abcPath[i];
            }

            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_WYS_NEW, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 9700) {// 北师大英语原文
            String[] abcPath;
            String[] path;

            String[] abcPath_1 = {"a", "b"};
            String[] abcPath_1_ch = {"a_ch", "b"};

            if (currentStyle == 0) {
                abcPath = abcPath_1;
                path = new String[abcPath.length];
            } else {
                abcPath = abcPath_1_ch;
                path = new String[abcPath.length];
            }

            // Same rule as 9600: '/unitbook_bsd_new_a' in style 0, '/unit' for bilingual.
            path[0] = currentStyle == 0 ? "/unitbook_bsd_new_a" : "/unit";
            for (int i = 1; i < abcPath.length; i++) {
                path[i] = "/unitbook_bsd_new_" + abcPath[i];
            }

            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_BSD_NEW, isOtherProxy, path, abcPath, urlPathTermGlobal, index, isReload);
        } else if (termAddValue == 9800) {// 牛津英语原文，第4项起为练习册
            String[] abcPath, path;
            // Positions below 4 are textbook units with four parts; later ones are two-part
            // workbook units renumbered from 0.
            if (index < 4) {
                String[] abcPath_old = {"a", "b", "c", "d"};
                String[] abcPath_old_ch = {"a_ch", "b", "c", "d"};
                String[] path_old = new String[abcPath_old.length];
                String[] path_old_ch = new String[abcPath_old.length];

                path_old[0] = "/unitbook_njb_new_a";
                for (int i = 1; i < abcPath_old.length; i++) {
                    path_old[i] = "/unitbook_njb_new_" + abcPath_old[i];
                }

                path_old_ch[0] = "/unit";
                for (int i = 1; i < abcPath_old.length; i++) {
                    path_old_ch[i] = "/unitbook_njb_new_" + abcPath_old[i];
                }

                if(currentStyle==0){
                    abcPath = abcPath_old;
                    path = path_old;
                }else{
                    abcPath = abcPath_old_ch;
                    path = path_old_ch;
                }

            } else {
                String[] abcPath_new = {"workbook_a", "workbook_b"};
                String[] path_new = new String[abcPath_new.length];

                for (int i = 0; i < abcPath_new.length; i++) {
                    path_new[i] = "/unitbook_njb_new_" + abcPath_new[i];
                }
                unitIndex = index - 4;
                abcPath = abcPath_new;
                path = path_new;
            }
            // unitIndex is passed here, so workbook files carry the renumbered index in both URL
            // and local name.
            oprateSucced = downloadOprate(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW, isOtherProxy, path, abcPath, urlPathTermGlobal, unitIndex, isReload);
        }


        //1.判断是否已下载，没下载的课程增加下载数量
        if (!isReload && oprateSucced) {
            // Only first-time successes count: checkIsAgoDownload updates the record, pointCount
            // grows for charging, and free-trial units are tallied separately so they are taken
            // off the charge.
            checkIsAgoDownload(index);
            pointCount++;
            if(CommonUtil.isHuaweiTryUse(index, termIndex, termAddValue)) huaweiCount++;
        }
    }

    /**
     * 下载一课的各个文件
     * @param path      服务器上的文件名前缀
     * @param abcPath   本地存储的文件名前缀
     * @param isOtherIp 是否使用备用服务器
     */
    private boolean downloadOprate(String prefix, boolean isOtherIp, String[] path, String[] abcPath, String urlPathTerm, int start, boolean isRedownload) {
        boolean oprateSucced = true;

        // Base URL is server + root dir + term path + term index, e.g. ending in '/term' + 2; the
        // backup server is used when isOtherIp is true.
        String ipStr = Constant.URL_IP + Constant.URL_DIR_ROOT + urlPathTerm + termIndex;
        if (isOtherIp) ipStr = Constant.URL_IP_OTHER + Constant.URL_DIR_ROOT + urlPathTerm + termIndex;

        for (int i = 0; i < path.length; i++) {
            // Local path is prefix + letter + term + '_' + unit + FILE_HOUZUI;
            // getSingleUnitAlreadyDownloadSizeInt builds the same names, so both must stay in
            // step.
            String path_sub = prefix + abcPath[i] + termIndex + "_" + start + Constant.FILE_HOUZUI;
            // Remote URL is base + remote name + unit + FILE_MP3.
            String url = ipStr + path[i] + start + Constant.FILE_MP3;
            boolean downloadSucced = downloadFile(url, path_sub, isRedownload);

            // A failed part calls CommonUtil.changeUriIp or changeOtherUriIp and rebuilds the base
            // from the Constant field, so later parts use any new value; the loop goes on and the
            // unit is reported failed.
            if (!downloadSucced) {
                failedCount++;
                if (isOtherIp) {
                    CommonUtil.changeOtherUriIp(UnitBookActivity.this);
                    ipStr = Constant.URL_IP_OTHER + Constant.URL_DIR_ROOT + urlPathTerm + termIndex;
                } else {
                    CommonUtil.changeUriIp(UnitBookActivity.this);
                    ipStr = Constant.URL_IP + Constant.URL_DIR_ROOT + urlPathTerm + termIndex;
                }
                oprateSucced = false;
            }
        }
        return oprateSucced;
    }

    /**
     * 下载单个文件，本地已存在时续传
     *
     * @param url
     * @param path
     */
    public boolean downloadFile(String url, String path, boolean isReload) {
        // An existing file is deleted and fetched fresh on re-download, otherwise its missing tail
        // is appended by downResumeFile; a missing file is downloaded in full.
        File file = new File(path);

        if (file.exists()) {
            if (isReload) file.delete();
            else return downResumeFile(url, path);
        }

        URLConnection urlConnection;
        InputStream is;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            urlConnection = new URL(url).openConnection();
            // 10 s to connect and 15 s between reads; a timeout throws and the method returns
            // false.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(15000);

            is = urlConnection.getInputStream();
            bis = new BufferedInputStream(is);
            // Writes from the start of the file (append false).
            bos = new BufferedOutputStream(new FileOutputStream(file, false));//文件存储路径
            byte[] ch = new byte[1024 * 100];
            int len;
            while ((len = bis.read(ch, 0, ch.length)) != -1) {
                bos.write(ch, 0, len);
                // Each chunk of up to 100 KB adds to mLoadCount and posts message 2 with the
                // running total for the progress bar.
                mLoadCount += len;

                Message message = new Message();
                message.obj = mLoadCount;
                message.what = 2;
                myHandler.sendMessage(message);
            }
            bos.flush();

            boolean isRight = true;
            // Files under 500 bytes are taken as bad and deleted, and the call returns false so
            // the unit counts as failed.
            if (file.length() < 500) {
                file.delete();
                isRight = false;
            }
            succedCount++;
            return isRight;
        } catch (Exception e) {
            // Any exception is stored for the failure dialog; the streams close in finally and
            // false is returned.
            exceptionDownload = e.toString();
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Appends the missing tail of a partial file with an HTTP Range request.
     */
    public boolean downResumeFile(String urlStr, String path) {
        HttpURLConnection httpURLConnection = null;
        try {
            File file_temp = new File(path);
            // The file exists already when called from downloadFile; creating it covers direct
            // calls.
            if (!file_temp.exists()) {
                file_temp.createNewFile();
            }
            RandomAccessFile randomFile = new RandomAccessFile(new File(path), "rw");
            // The current length is the resume offset, e.g. a 400,000-byte file asks for
            // 'bytes=400000-'.
            long position = randomFile.length();
            randomFile.seek(position);
            httpURLConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setRequestProperty("User-Agent", "NetFox");

            httpURLConnection.setRequestProperty("RANGE", "bytes=" + position + "-");
            // 416：本地文件已完整；200：服务器忽略了 RANGE，从头重写
            int responseCode = httpURLConnection.getResponseCode();
            // 416 means nothing lies past the offset, so the file counts as complete; no bytes are
            // counted and succedCount is not incremented.
            if (responseCode == 416) {
                randomFile.close();
                return true;
            }
            // setLength(0) also moves the file pointer back to 0, so the full body that a 200
            // response carries is written from the start.
            if (responseCode == 200) {
                randomFile.setLength(0);
            }

            byte[] bt = new byte[1024];
            InputStream is = httpURLConnection.getInputStream();
            int size2 = httpURLConnection.getContentLength();
            // The condition reduces to size2 > 0; getContentLength is -1 when the length is
            // unknown, and then the body is not read.
            if (position < (position + size2)) {
                int len;
                while ((len = is.read(bt)) != -1) {
                    randomFile.write(bt, 0, len);
                    // Progress is reported the same way as in downloadFile.
                    mLoadCount += len;

                    Message message = new Message();
                    message.obj = mLoadCount;
                    message.what = 2;
                    myHandler.sendMessage(message);
                }
                is.close();
                randomFile.close();

                succedCount++;
                return true;
            } else {
                // With no body to read, the file is left as it is and the part still counts as a
                // success.
                return true;
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException, which HttpURLConnection also throws for a 404 response,
            // returns false without recording an exception message.
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // Other errors are stored for the failure dialog and fall through to return false.
            exceptionDownload = e.toString() + "resume";
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return false;
    }

    /**
     * True only when every unit of the term reaches its expected size; with zero units it is true.
     */
    public boolean isAllFileAlreadyDownload() {
        for (int i = 0; i < termCountArray[termIndex]; i++) {
            if (!unitFileExist(termIndex, i)) {
                return false;
            }
        }
        return true;
    }

    public String getAllUnloadFileSizeStr() {
        return formatFileSize(getAllUnloadFileSizeInt());
    }

    /**
     * Sum of expected sizes minus sum of local bytes over the term, e.g. sizes 5,000,000 and
     * 3,000,000 with 1,000,000 on disk give 7,000,000. The totals are kept in int.
     */
    public int getAllUnloadFileSizeInt() {
        int allShouldLoadFileSize = 0;
        int allAlreadyLoadSizeInt = 0;

        for (int i = 0; i < termCountArray[termIndex]; i++) {
            allAlreadyLoadSizeInt += getSingleUnitAlreadyDownloadSizeInt(i);
            allShouldLoadFileSize += singleUnitFileSize[i];
        }
        return allShouldLoadFileSize - allAlreadyLoadSizeInt;
    }

    /**
     * 获取本次需要付费下载的课数
     *
     * @return
     */
    private int getShouldLoadUnitCount() {
        // Counts units to be charged: incomplete, absent from the download record and not
        // free-trial; the loop runs over unitNameArray rather than the term count.
        int shouldLoadLength = 0;
        for (int i = 0; i < unitNameArray.length; i++) {
            if ((!unitFileExist(termIndex, i))&&(!agoDownloadedHelper.wordHaveInDownload(termOriginIndex_addvalue, i))&&(!CommonUtil.isHuaweiTryUse(i, termIndex, termAddValue))) {
                shouldLoadLength++;
            }
        }
        return shouldLoadLength;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean unitFileExist(int termIndex, int unitIndex) {
        // Local bytes against expected size: 2,400,000 on disk for 2,500,000 expected is
        // incomplete, and a stale download removed by checkDeleteOldFile counts as 0. An expected
        // size of 0 always passes.
        if (getSingleUnitAlreadyDownloadSizeInt(unitIndex) >= singleUnitFileSize[unitIndex]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used as a read-only query, yet it can still delete stale files through checkDeleteOldFile.
     */
    private long getSingleUnitAlreadyDownloadSizeInt(int position) {
        return getSingleUnitAlreadyDownloadSizeInt(position, false);
    }

    /**
     * 获取某课文件下载已完成的size
     *
     * @param unitIndex
     * @param isDelete 是否同时删除这些文件
     * @return
     */
    private long getSingleUnitAlreadyDownloadSizeInt(int unitIndex, boolean isDelete) {
        // Sums the local part sizes of one unit for the current textbook; for textbooks 0, 4000,
        // 5000, 6000, 6500, 12800 and 13500 the sum also goes through checkDeleteOldFile. An
        // unlisted termAddValue gives 0.
        long temp = 0;

        // Textbook 0 stores four parts per unit, a–d, the same letters downloadSingle uses.
        if (termAddValue == 0) {
            String[] abcPath = {"a", "b", "c", "d"};
            long aaa = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RJB, unitIndex, isDelete);

            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RJB, abcPath, unitIndex, aaa);
        } else if (termAddValue == 2800) {
            String[] abcPath = {"a", "b", "c"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI, unitIndex, isDelete);
        } else if (termAddValue == 13900) {
            String[] abcPath = {"a", "b", "c"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW, unitIndex, isDelete);
        } else if (termAddValue == 400) {
            String[] abcPath = {""};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT, unitIndex, isDelete);
        } else if (termAddValue == 4000) {
            String[] abcPath = {"a", "b"};

            long bbb = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB, abcPath, unitIndex, bbb);
        } else if (termAddValue == 3400) {
            String[] abcPath = {"a"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_XUANXIU, unitIndex, isDelete);
        } else if (termAddValue == 3600) {
            String[] abcPath = {"a"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_YUELUBAN, unitIndex, isDelete);
        } else if (termAddValue == 3800) {
            String[] abcPath = {"a"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_RENMINGBAN, unitIndex, isDelete);
        } else if (termAddValue == 5000) {
            String[] abcPath = {"a", "b"};

            long remen = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI, abcPath, unitIndex, remen);
        } else if (termAddValue == 6000) {
            String[] abcPath = {"a", "b",};

            long remen = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI, abcPath, unitIndex, remen);
        } else if (termAddValue == 6500) {
            String[] abcPath = {"a"};

            long remen = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB, abcPath, unitIndex, remen);
        } else if (termAddValue == 12800) {
            String[] abcPath = {"a"};

            long remen = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU, abcPath, unitIndex, remen);
        } else if (termAddValue == 7000) {
            String[] abcPath = {"a", "b", "c", "d"};
            temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB, unitIndex, isDelete);
        } else if (termAddValue == 7100) {// 人教版英语课本，练习册
            // Same textbook/workbook split as downloadSingle; workbook entries are renumbered
            // before the file names are built.
            if (termIndex == 0 && unitIndex < 6 || termIndex > 0 && unitIndex < 5) {
                String[] abcPath = {"a", "b", "c", "d", "e"};
                String[] abcPath_ch = {"a_ch", "b", "c", "d", "e"};
                temp = loopFile((currentStyle==0?abcPath:abcPath_ch), Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, unitIndex, isDelete);
            } else {
                // The parameter itself is reassigned, so the calls below see the workbook number.
                if (termIndex == 0) unitIndex -= 6;
                else unitIndex -= 5;

                if (termIndex < 3) {
                    String[] abcPath = {"workbook"};
                    temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, unitIndex, isDelete);
                } else {
                    String[] abcPath = {"unitbook_rjb_new_workbook_a", "unitbook_rjb_new_workbook_b"};
                    temp = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW, unitIndex, isDelete);
                }
            }
        } else if (termAddValue == 9600) {// 外研版英语原文
            String[] abcPath = new String[]{"a", "b", "c", "d"};
            String[] abcPath_ch = new String[]{"a_ch", "b", "c", "d"};
            // Missing part files add nothing, so letters never downloaded leave the total
            // unchanged.
            temp = loopFile((currentStyle==0?abcPath:abcPath_ch), Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_WYS_NEW, unitIndex, isDelete);
        } else if (termAddValue == 9700) {// 北师大英语原文
            String[] abcPath = new String[]{"a", "b", "c", "d"};
            String[] abcPath_ch = new String[]{"a_ch", "b", "c", "d"};
            temp = loopFile((currentStyle==0?abcPath:abcPath_ch), Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_BSD_NEW, unitIndex, isDelete);
        } else if (termAddValue == 9800) {// 牛津英语原文
            // Same four-position split as downloadSingle for textbook 9800.
            if (unitIndex < 4) {
                String[] abcPath_old = {"a", "b", "c", "d"};
                String[] abcPath_old_ch = {"a_ch", "b", "c", "d"};
                temp = loopFile((currentStyle==0?abcPath_old:abcPath_old_ch), Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW, unitIndex, isDelete);
            } else {
                unitIndex = unitIndex - 4;
                String[] abcPath_new = {"workbook_a", "workbook_b"};
                temp = loopFile(abcPath_new, Constant.STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW, unitIndex, isDelete);
            }
        }else if (termAddValue == 13500) {
            String[] abcPath = {"a", "b",};
            long alphabet = loopFile(abcPath, Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB, unitIndex, isDelete);
            temp = checkDeleteOldFile(Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB, abcPath, unitIndex, alphabet);
        }

        return temp;
    }

    /**
     * Sums the lengths of the existing part files of one unit, deleting each after measuring when
     * isDelete is true; absent parts count 0.
     */
    private long loopFile(String[] abcPath, String prefix, int unitIndex, boolean isDelete) {
        long singleUnitAlreadyDownloadSizeII = 0;

        for (int i = 0; i < abcPath.length; i++) {
            // Must build the same name as downloadOprate: prefix + letter + term + '_' + unit +
            // FILE_HOUZUI.
            String path = prefix + abcPath[i] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
            File file = new File(path);

            if (file.exists()) {
                singleUnitAlreadyDownloadSizeII += file.length();
                if (isDelete) file.delete();
            }
        }
        return singleUnitAlreadyDownloadSizeII;
    }

    /**
     * Detects a unit whose server files changed: when an old expected size exists, differs from
     * the new one and equals the local total exactly, the local parts are deleted and 0 is
     * returned.
     */
    private long checkDeleteOldFile(String prefix, String[] abcPath, int unitIndex, long aaa) {
        boolean hasUpdate = false;
        if (singleUnitFileSize_old != null) {
            int oldFileSize = singleUnitFileSize_old[unitIndex];
            if (oldFileSize != singleUnitFileSize[unitIndex]) {
                // E.g. old size 5,000,000, new 5,200,000 and local 5,000,000: the files are
                // deleted, 0 is returned and the update flag is set. A partial local total such as
                // 3,000,000 is kept and later resumed.
                if (aaa == oldFileSize) {//有更新
                    for (int i = 0; i < abcPath.length; i++) {
                        String path = prefix + abcPath[i] + termIndex + "_" + unitIndex + Constant.FILE_HOUZUI;
                        File file = new File(path);

                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    aaa = 0;
                    hasUpdate = true;
                }
            }
        }
        // The flag is only ever set to true here, never cleared.
        if (hasUpdate && unitIndex < isUpdateArray.length) {
            isUpdateArray[unitIndex] = hasUpdate;
        }
        return aaa;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the download record, then saves the scroll position and highlighted unit under
        // this term's key.
        if (agoDownloadedHelper != null) {
            agoDownloadedHelper.close();
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        // If the highlight is more than three rows below the top, the saved top moves two rows
        // down: first visible 10 with clicked 15 saves 12.
        if (clickPosition != 0 && clickPosition - firstVisiblePosition > 3) {
            PrefUtil.saveListViewScrollIndex(mContext, termOriginIndex_addvalue, firstVisiblePosition + 2);
        } else {
            PrefUtil.saveListViewScrollIndex(mContext, termOriginIndex_addvalue, firstVisiblePosition);
        }
        PrefUtil.saveUnitLastClickIndex(mContext, termOriginIndex_addvalue, clickPosition);
    }

    /**
     * Opens the history video list (termAddValue 13000) for terms 0 and 1; the byte size tables
     * are fixed per term.
     */
    private Bundle getBundle_video_book_history(int termIndex, String termName) {//历史书配套视频课
        int[] fileSize_v_KezhuY = {38203582, 27279213, 26065000, 45341216, 32417236, 28025464, 31984750, 26581828, 27852226,
                20386764, 17712204, 19285661, 32198686, 11181988, 11913862, 19832336, 10883581, 14689476, 28935382,
                18309901, 16521712, 24122336, 25404199, 11890399, 14034955, 28050699, 35819148, 19879455, 28805279,
                22420768, 12738242, 26771526, 16417754, 19472715, 14679341, 19203815, 18207051, 22576699, 14382376,
                19453630, 23595666, 12971182, 16518782, 20453385, 15212162, 15426539, 24917941, 15095496, 13195322,
                31001516, 19598642, 20411005, 16892875, 36956269, 27485134, 11828526, 19066693, 15607699, 14837365,
                27000559, 20603361, 21069893, 22917058, 16657295, 15667412, 26867745, 12899938, 17765818, 20523964,
                22662375, 17119483, 17750957, 20873891, 13077499, 19250564, 18876458, 19844275, 22793513, 26314998,
                17322022, 17909224, 16033472, 17330798, 15080879, 13705649, 14333637};
        int[] fileSize_v_XiandaiPolitic = {59448470, 8783009, 53246761, 29442766, 41559817, 33574981, 51678770, 34028684, 44918031, 28342445,
                27333312, 30821931, 45300141, 40116941, 17811342, 20192343, 33273664, 43740955, 34602539, 44456902,
                33392052, 25049117, 23648288, 47234659, 17719332, 6007689, 16148278, 33615803, 29489627, 34641386,
                29189231, 17412410, 20775007, 14670380, 18889105, 19259830, 15065975, 15881648, 27236728, 17656183,
                13901310, 16809774, 18286578, 33033378, 26131777, 26965995, 22965549, 27837587, 30111804, 26273175,
                15889714, 32276141, 34366414, 25723047, 17984296, 11402900, 18652389, 9807928, 18804754, 14127251,
                12826862, 18587673, 13327146, 21487891, 27293496, 13650959, 15630778, 14349858};
        // termIndex picks the row, so only terms 0 and 1 have one, matching where initView shows
        // the video button.
        int[][] fileSize = {fileSize_v_KezhuY, fileSize_v_XiandaiPolitic};

        Bundle bundle = new Bundle();

        bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);//视频课
        bundle.putInt("termAddValue", 13000);
        bundle.putString(Constant.EXTRA_TERM_NAME, termName + " 视频课");
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_HISTORY_VIDEO);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_book_history/term");
        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_video_book_history));
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_video_book_history01 + termIndex));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSize[termIndex]);

        bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_HISTORYBOOK);// 下载一课所需花费的积分

        String introduce = null;
        // Terms other than 0 and 1 leave the introduction null.
        if (this.termIndex == 0) {
            bundle.putString(Constant.EXTRA_TONGJI_STR, "history_v_b_h1");
            introduce = getResources().getString(R.string.introduce_book_history_video01);
        } else if (this.termIndex == 1) {
            bundle.putString(Constant.EXTRA_TONGJI_STR, "history_v_b_h2");
            introduce = getResources().getString(R.string.introduce_book_history_video02);
        }
        bundle.putString(Constant.EXTRA_INTRODUCE, introduce);//整个教材的介绍

        return bundle;
    }

    /**
     * Picks the tag that subPoints sends with getTongjiBean; textbooks not listed keep it null and
     * no tag call is made.
     */
    private void setTongjiStr() {
        if (termAddValue == 0) {
            tongjiStr = "hiall_history";
        } else if (termAddValue == 4000) {
            tongjiStr = "hiall_history";
        } else if (termAddValue == 3600) {
            tongjiStr = "hiall_history";
        } else if (termAddValue == 3800) {
            tongjiStr = "hiall_history";
        } else if (termAddValue == 5000) {
            tongjiStr = "hiall_zheng";
        } else if (termAddValue == 6000) {
            tongjiStr = "hiall_di";
        } else if (termAddValue == 13500) {
            tongjiStr = "h_dili_xjb";
        } else if (termAddValue == 6500) {
            tongjiStr = "hiall_ch";
        } else if (termAddValue == 7100) {
            tongjiStr = "hiall_en";
        } else if (termAddValue == 7000) {
            tongjiStr = "hiall_en";
        } else if (termAddValue == 9600 || termAddValue == 9700 || termAddValue == 9800) {
            tongjiStr = "hiall_en_other";
        }
    }

    /**
     * Runs on the UI thread after a run; value is the number of units downloaded successfully.
     */
    private void subPoints(int value) {//扣除积分
        int points = PrefUtil.getPoints(UnitBookActivity.this);

        // The download count goes into one of two preference counters, chosen by textbook code
        // range.
        if(termAddValue >= 7000){
            PrefUtil.save_DOWNLOAD_COUNT_BOOK_RJB(mContext, PrefUtil.get_DOWNLOAD_COUNT_BOOK_RJB(mContext) + value);
        }else{
            PrefUtil.save_DOWNLOAD_COUNT_BOOK_EXAM(mContext, PrefUtil.get_DOWNLOAD_COUNT_BOOK_EXAM(mContext) + value);
        }
        showToast("下载成功" + value + "___" + subAgoDownloadValue);

        // Charged units = downloaded − already paid − free-trial, e.g. 5 − 2 − 1 = 2, costing
        // spend_single × 2. Both subtracted counters are reset here.
        value = value - subAgoDownloadValue;
        subAgoDownloadValue = 0;
        value = value- huaweiCount;
        huaweiCount = 0;

        // Nothing is charged when no units remain to charge or the local balance is already 0.
        if (value > 0 && points > 0) {
            final int subValue = spend_single * value;
            int resultPoint = points - subValue;

            // The local balance is lowered at once and clamped at 0.
            PrefUtil.savePoints(UnitBookActivity.this, resultPoint > 0 ? resultPoint : 0);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChangePointBean changePointBean = loadManager.getSpendPointBean(subValue);

                    // A failed or rejected server deduction is added to the POINT_SPEND_FAILED
                    // preference total.
                    if (changePointBean == null || changePointBean.getCode() != 0) {
                        int temp = PrefUtil.getPOINT_SPEND_FAILED(mContext);
                        PrefUtil.savePOINT_SPEND_FAILED(mContext, subValue + temp);
                    }

                    try {
                        if (tongjiStr != null && tongjiStr.length() > 0) {
                            // subValue / spend_single gives back the unit count for the tag
                            // report.
                            loadManager.getTongjiBean(tongjiStr, subValue/spend_single);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Receives progress and completion from download threads on the main thread: 1 opens the
     * progress dialog with a maximum, 2 updates progress, 5 opens recharge, 11 refreshes the
     * button, 13 ends a run.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // obj holds the byte maximum as Integer or Long; converting through toString
                    // handles both.
                    if (msg.obj != null) progressDialog.setMax(Integer.valueOf(msg.obj.toString()));
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Only the first start message of a download-all shows the dialog; the
                        // second finds it already showing.
                        if (mLoadCount == 0) {
                            progressDialog.setProgress(0);
                            progressDialog.setTip("服务器连接中，请稍候...");
                        } else {
                            progressDialog.setProgress((int) mLoadCount);
                            progressDialog.setTip("文件下载中，请稍候...");
                        }
                        progressDialog.show();
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        progressDialog.setProgress(Integer.valueOf(msg.obj.toString()));
                        progressDialog.setTip("文件下载中，请稍候...");
                    }
                    break;
                case 5:
                    // Once set, rows show prices even for users without a stored username.
                    isShowPoints = true;
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.EXTRA_POINTS_TIP, getResources().getString(R.string.points_top_tip_book));
                    bundle.putString(Constant.EXTRA_POINTS_TIP_VALUE, "" + spend_single);
                    gotoActivity(bundle, WXPayEntryActivity.class, false);
                    break;
                case 13: //下载结束，更新积分，取消对话框，更新下载列表
                    // obj is the downloadAll flag; download-all finishes are counted, single-unit
                    // finishes pass straight through.
                    if((boolean)msg.obj){
                        downloadResultReceivedCount++;
                    }

                    // 下载全部时需等两个下载线程都结束
                    if(!(boolean)msg.obj || downloadResultReceivedCount>1){
                        // Success needs no failed parts and at least one part counted by
                        // succedCount; then points are charged.
                        if (failedCount==0&&succedCount>0) {
                            cancelProgressDialog();
                            showToast("下载成功");
                            subPoints(pointCount);//扣除积分
                            pointCount = 0;
                            succedCount = 0;
                        } else {
                            failedTimes++;//判断下载失败次数
                            // Up to three failed runs retry automatically; the fourth shows the
                            // dialog, first charging any units that did complete.
                            if (failedTimes > 3) {
                                cancelProgressDialog();

                                if(succedCount>0){
                                    subPoints(pointCount);//扣除积分
                                    pointCount = 0;
                                    succedCount = 0;
                                }
                                failedTimes = 0;
                                showDownloadFailedDialog(msg.arg1, (boolean) msg.obj);
                            }else{
                                // Automatic retry with the same arg1 and flag; for download-all
                                // that is one main-server thread over every unit, since arg1 holds
                                // the term count.
                                download(msg.arg1,termIndex, (boolean) msg.obj, false);
                            }
                        }
                        // The button refresh hides it once all units are complete; the failure
                        // counter is cleared for the next run.
                        checkDownLoadAllBtnState();
                        failedCount=0;
                    }
                    break;
                case 11:
                    checkDownLoadAllBtnState();
                    break;
            }
        }
    };

    /**
     * Handles the end of the file deletion started in deleteFile.
     */
    Handler exportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    stopProgressDialog();
                    showToast("删除成功");
                    listAdapter.notifyDataSetChanged();
                    checkDownLoadAllBtnState();
                    break;
            }
        }
    };

    /**
     * Views of one exam-point row, cached in the row's tag.
     */
    static class ViewHolderPoint {
        ImageView itemTag;
        TextView priceTextView;
        TextView littleTitleTv;
        TextView wordTextView;
        ImageView lineIv;
        ImageView itemRight;
    }

    /**
     * Views of one textbook row, cached in the row's tag; some are null when the chosen layout
     * lacks them.
     */
    static class ViewHolder {
        RelativeLayout lineLayout;
        TextView itemUnitCankao;
        TextView isUpdateTv;
        TextView authorTextView;
        ImageView itemRight, itemTag;
        TextView wordTextView_index;
        TextView wordTextView;
        TextView priceTextView;
        TextView sizeTextView;
        ImageView lineIv;
        ImageView unitLineIv;
        TextView unitNameTextView_index;
        TextView unitNameTextView;
    }
}
