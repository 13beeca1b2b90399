/*
 * Runs the app's main screen. After an optional privacy dialog, it settles the data root path,
 * moving old-storage files first when needed. A worker thread then opens the databases and posts
 * message 10, and the handler builds the five-tab bottom bar, restores the last tab and hides the
 * start layout. Each tab click empties the container and shows a newly built page view. Meanwhile,
 * other threads sync points for a saved user or log in from stored file info, and an automatic
 * version check starts; the shown tab is saved on destroy and read back when the views are built.
 */
package com.privetia.history;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.bean.ChangePointBean;
import com.privetia.history.bean.QueryPointBean;
import com.privetia.history.bean.UserBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataBaseFactory;
import com.privetia.history.common.MyMoveDataProgressDialog;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;
import com.privetia.history.update.CheckVersionManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for all five bottom-bar tabs. It also receives the result of the
 * storage move dialog, which resumes start-up through copySuccess or copyFailed.
 */
public class HomeGroupActivity extends Activity implements View.OnClickListener, MyMoveDataProgressDialog.ICopyResultListen {

    /**
     * Holders for the five tab pages. At most one is non-null at any time, because removeAllViews
     * clears all of them before a tab adds its own page.
     */
    private GroupMainView_english mGroupMainView_english;
    private GroupMainView_Chinese mGroupMainView_Chinese;
    private GroupMainView_history mGroupMainView_history;
    private GroupMainView_ZD mGroupMainView_ZD;
    private GroupMainView_more mGroupMainView_more;

    private RelativeLayout startLayout;

    private LinearLayout container;

    /**
     * Position 0 to 4 of the tab being shown. initView loads it from preferences, onClick updates
     * it, and onDestroy stores it so the next launch reopens the same tab.
     */
    private int currentTagIndex = 0;

    private View bar_layout01, bar_layout02, bar_layout03, bar_layout04, bar_layout05;
    private ImageView bottomNewIv_en;
    private ArrayList<View> layoutList;
    private ArrayList<ImageView> imageViewList;

    private ArrayList<TextView> textViewList;
    /**
     * Tab whose highlight changeBottomBc must undo on the next switch. It starts at 0, so the
     * first switch resets tab one even when another tab is restored.
     */
    private int preFocusIndex;
    private LoadDataManager loadManager;
    private MyMoveDataProgressDialog mMoveDataProgressDialog;

    /**
     * Both statics are filled by the start-up worker thread after the databases open, so they hold
     * defaults until that thread has run.
     */
    public static int countFromFile;
    public static ArrayList<String> destoryList = new ArrayList<String>();

    public static final String[] BASIC_PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * True from onCreate until onDestroy of this activity.
     */
    public static boolean isAppStart = false;

    private Context mContext;

    public static String JIEMI_EXCEPTION_STR;

    /**
     * Created on the main thread, so messages posted from worker threads run their UI work there.
     * Only what == 10 is acted on: it finishes start-up once background initialisation is done.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 10) {

                initView();

                // currentTagIndex was just loaded by initView. Values 0 to 3 reopen that tab, and
                // anything else, including 4, opens tab one. For example, a saved 2 clicks
                // bar_layout03, while a saved 4 clicks bar_layout01.
                if (currentTagIndex == 0) {
                    onClick(bar_layout01);
                } else if (currentTagIndex == 1) {
                    onClick(bar_layout02);
                } else if (currentTagIndex == 2) {
                    onClick(bar_layout03);
                } else if (currentTagIndex == 3) {
                    onClick(bar_layout04);
                } else {
                    onClick(bar_layout01);
                }


                // Hidden only after a tab page is in the container, so the start layout covers the
                // screen until real content exists.
                startLayout.setVisibility(View.GONE);

                PackageManager pkgManager = getPackageManager();
                PackageInfo mPackagePackageInfo = null;
                try {
                    mPackagePackageInfo = pkgManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                    String getCurrentSignature = "" + mPackagePackageInfo.signatures[0].hashCode();
                    // the comparison result is not used
                    getCurrentSignature.equals("-1397344059");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                initDataTemp();
            }
        }
    };

    /**
     * Drawables indexed by tab position 0 to 4, parallel to layoutList, imageViewList and
     * textViewList. normalIds is used for the tab losing focus, and selectIds for the tab gaining
     * it.
     */
    private int[] normalIds = {R.drawable.ic_bottombar01_normal, R.drawable.ic_bottombar02_normal, R.drawable.ic_bottombar03_normal,
            R.drawable.ic_bottombar04_normal, R.drawable.ic_bottombar05_normal};
    private int[] selectIds = {R.drawable.ic_bottombar01_press, R.drawable.ic_bottombar02_press, R.drawable.ic_bottombar03_press,
            R.drawable.ic_bottombar04_press, R.drawable.ic_bottombar05_press};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_group);

        mContext = this;

        isAppStart = true;
        PrefUtil.getInstance(this);
        PrefUtil.save_CREATE_INTO_TIMES(this);

        // Runs before initView, so currentTagIndex is still 0 here and fullScreen gets true.
        changeNight();

        // 隐私声明
        if (PrefUtil.get_IS_SHOW_YINSI_SHENGMING(mContext)) {
            // Shown while the privacy flag is set. Accepting clears the flag so the dialog does
            // not return, then continues start-up. Cancelling resets the create counter to 0 and
            // closes the activity without loading anything.
            BuilderDialog dialog = new BuilderDialog(mContext) {
                @Override
                public void positiveDo(Dialog dialog) {
                    PrefUtil.save_IS_SHOW_YINSI_SHENGMING(HomeGroupActivity.this.mContext, false);
                    HomeGroupActivity.this.permissionDo();
                }
            };
            dialog.setiCancelListener(new BuilderDialog.CancelListener() {
                @Override
                public void doCancel() {
                    PrefUtil.save_CREATE_INTO_TIMES(mContext, 0);
                    finish();
                }
            });
            dialog.showXieyiDialog();
        } else {
            // When the privacy notice was already accepted, start-up goes straight on.
            permissionDo();
        }

    }

    public void initOriginViewAndData() {

        loadManager = LoadDataManager.getInstance(mContext);

        // The active server address comes from preferences, and CommonUtil derives the alternate
        // one.
        Constant.URL_IP = PrefUtil.get_URL_IP_USE(this);
        Constant.URL_IP_OTHER = CommonUtil.getNextUriIp(this);

        String rootPathPre = PrefUtil.get_ROOT_PATH(mContext);
        // A stored root path wins. Otherwise the package storage path is used and saved, so later
        // launches take the first branch.
        if (rootPathPre != null) {
            Constant.WORDS_DIR_PATH = rootPathPre;
        } else {
            String packageStorePath = CommonUtil.getPackageStorePath(mContext);
            Constant.WORDS_DIR_PATH=packageStorePath;
            PrefUtil.save_ROOT_PATH(mContext,Constant.WORDS_DIR_PATH);
        }
        // A root path in the old storage mode is replaced by the package storage path and
        // persisted; its files are moved there first, and start-up goes on from copySuccess or
        // copyFailed. WORDS_DIR_PATH must be final before operateOtherBackground builds paths from
        // it.
        if (CommonUtil.isOldStorageMody(Constant.WORDS_DIR_PATH)) {
            String oldRootPath = Constant.WORDS_DIR_PATH;
            Constant.WORDS_DIR_PATH = CommonUtil.getPackageStorePath(mContext);
            PrefUtil.save_ROOT_PATH(mContext, Constant.WORDS_DIR_PATH);
            if (new File(oldRootPath).exists()) {
                mMoveDataProgressDialog = new MyMoveDataProgressDialog(this, oldRootPath, Constant.WORDS_DIR_PATH + "/", this);
                mMoveDataProgressDialog.moveDataToNewStorage();
                return;
            }
        }

        // Reached when no move is needed, or when the old root directory no longer exists. The
        // false argument makes the splash stay for the 1600 ms delay.
        operateOtherBackground(false);


    }

    @Override
    public void copySuccess() {
        // Re-derives and saves the package path after the move, then sends message 10 without
        // delay, since the move dialog already held the user.
        Constant.WORDS_DIR_PATH = CommonUtil.getPackageStorePath(mContext);
        PrefUtil.save_ROOT_PATH(mContext, Constant.WORDS_DIR_PATH);
        operateOtherBackground(true);
    }

    @Override
    public void copyFailed() {
        // A failed move still continues start-up, using the path already saved in
        // initOriginViewAndData and the normal delayed start.
        operateOtherBackground(false);
    }


    /**
     * A true isPlayDelay posts message 10 at once, and false posts it after 1600 ms. The point
     * sync, file-based login and version check run in both cases.
     */
    private void operateOtherBackground(final boolean isPlayDelay) {

        // Runs on the calling thread before any worker starts, so the path constants are set
        // before the databases use them.
        CommonUtil.setAllPath(this);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Exceptions from database setup or file loading are swallowed, so message 10
                    // is still posted and the UI appears even when initialisation fails part way.
                    if (Constant.WORDS_DIR_PATH != null) {
                        DataBaseFactory.initBook(HomeGroupActivity.this);
                        DataBaseFactory.initDict(HomeGroupActivity.this);
                        DataBaseFactory.initPractice(HomeGroupActivity.this);
                        DataBaseFactory.initNewword(HomeGroupActivity.this);
                        DataBaseFactory.initDownloaded(HomeGroupActivity.this);

                        countFromFile = CommonUtil.loadDonwloadCountFromFile();
                        destoryList = CommonUtil.loadDestoryFromFile();
                    }
                } catch (Exception e) {
                }


                if (PrefUtil.get_IS_FIRST_START_APP(mContext)) {
                    PrefUtil.save_IS_FIRST_START_APP(mContext, false);
                }


                // Sent only after the database work above has finished or failed, so initView and
                // the tab pages never run before the databases have been tried.
                if (isPlayDelay) {
                    handler.sendEmptyMessage(10);
                } else {
                    handler.sendEmptyMessageDelayed(10, 1600);
                }
            }
        }).start();


        try {
            // With a stored username, points are synced with the server. Without one, a login is
            // tried from user info saved in the data directory.
            if (PrefUtil.getUsername(mContext) != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        //点数发送失败的 逐次扣点
                        int pointSpendFailed = PrefUtil.getPOINT_SPEND_FAILED(mContext);
                        // Resends a stored count of points whose earlier spend failed. The count
                        // is cleared only when the server answers with code 0, so a failed retry
                        // keeps it for the next launch.
                        if (pointSpendFailed > 0) {
                            ChangePointBean spendPointBean = loadManager.getSpendPointBean(pointSpendFailed);
                            if (spendPointBean != null && spendPointBean.getCode() == 0) { //点数成功
                                PrefUtil.savePOINT_SPEND_FAILED(mContext, 0);
                            }
                        }

                        // 获取个人中心-》点数
                        QueryPointBean queryPointBean = loadManager.getQueryPointBean();
                        if (queryPointBean != null && queryPointBean.getCode() == 0) {
                            // Example: if the server reports 40 and local has 50, the pending
                            // failed count is cleared and 40 is stored. If the server reports 60,
                            // the failed count is kept and 60 replaces the local value. The server
                            // figure always overwrites local points on success.
                            if (queryPointBean.getCountPoints() <= PrefUtil.getPoints(mContext)) {
                                PrefUtil.savePOINT_SPEND_FAILED(mContext, 0);
                            }
                            PrefUtil.savePoints(mContext, queryPointBean.getCountPoints());
                        }
                    }
                }).start();

            } else {
                if (Constant.WORDS_DIR_PATH != null) {
                    // Needs exactly two stored values, which are passed in order as the login
                    // arguments. Any other length, or null, skips the login.
                    final String[] info = CommonUtil.loadUserInfoFromFile();
                    if (info != null && info.length == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UserBean loginBean = loadManager.getLoginBean(info[0], info[1]);
                                if (loginBean != null && loginBean.getCode() == 0) {
                                    handler.sendEmptyMessage(120);
                                    // 个人信息存储到SP
                                    PrefUtil.saveUsername(mContext, loginBean.getUsername());
                                    PrefUtil.savePoints(mContext, loginBean.getPoints());
                                    PrefUtil.savePhone(mContext, loginBean.getPhone());

                                }

                            }
                        }).start();
                    }

                }
            }

            //自动检查升级
            CheckVersionManager.getManager().autoCheckVersion(this);

        } catch (Exception e) {

        }
    }

    /**
     * Start-up entry used both after the privacy dialog and when no dialog is needed.
     */
    private void permissionDo() {
        initOriginViewAndData();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    public void initView() {

        container = (LinearLayout) findViewById(R.id.lay_contant);

        startLayout = (RelativeLayout) findViewById(R.id.base_start_layout);
        // An empty listener makes the start layout consume taps, so touches do not reach the tab
        // views underneath while it is visible.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each view looked up here must exist in activity_group, or the following
        // setOnClickListener and list calls throw.
        bar_layout01 = findViewById(R.id.main_group_bottombar_layout01);
        bar_layout02 = findViewById(R.id.main_group_bottombar_layout02);
        bar_layout03 = findViewById(R.id.main_group_bottombar_layout03);
        bar_layout04 = findViewById(R.id.main_group_bottombar_layout04);
        bar_layout05 = findViewById(R.id.main_group_bottombar_layout05);
        bar_layout01.setOnClickListener(this);
        bar_layout02.setOnClickListener(this);
        bar_layout03.setOnClickListener(this);
        bar_layout04.setOnClickListener(this);
        bar_layout05.setOnClickListener(this);

        layoutList = new ArrayList<>();
        layoutList.add(bar_layout01);
        layoutList.add(bar_layout02);
        layoutList.add(bar_layout03);
        layoutList.add(bar_layout04);
        layoutList.add(bar_layout05);

        ImageView mainIv01 = (ImageView) findViewById(R.id.main_group_bottombar_iv01);
        ImageView mainIv02 = (ImageView) findViewById(R.id.main_group_bottombar_iv02);
        ImageView mainIv03 = (ImageView) findViewById(R.id.main_group_bottombar_iv03);
        ImageView mainIv04 = (ImageView) findViewById(R.id.main_group_bottombar_iv04);
        ImageView mainIv05 = (ImageView) findViewById(R.id.main_group_bottombar_iv05);

        imageViewList = new ArrayList<>();
        imageViewList.add(mainIv01);
        imageViewList.add(mainIv02);
        imageViewList.add(mainIv03);
        imageViewList.add(mainIv04);
        imageViewList.add(mainIv05);

        TextView mainTv01 = (TextView) findViewById(R.id.main_group_bottombar_tv01);
        TextView mainTv02 = (TextView) findViewById(R.id.main_group_bottombar_tv02);
        TextView mainTv03 = (TextView) findViewById(R.id.main_group_bottombar_tv03);
        TextView mainTv04 = (TextView) findViewById(R.id.main_group_bottombar_tv04);
        TextView mainTv05 = (TextView) findViewById(R.id.main_group_bottombar_tv05);

        textViewList = new ArrayList<TextView>();
        textViewList.add(mainTv01);
        textViewList.add(mainTv02);
        textViewList.add(mainTv03);
        textViewList.add(mainTv04);
        textViewList.add(mainTv05);


        bottomNewIv_en = (ImageView) findViewById(R.id.main_group_bottombar_new_english);

        // Read here, so it is ready when the handler chooses which tab to restore right after
        // initView.
        currentTagIndex = PrefUtil.getLAST_EXIT_PAGE_INDEX(this);

        mainTv01.setTypeface(getPingFangTypeFace());
        mainTv02.setTypeface(getPingFangTypeFace());
        mainTv03.setTypeface(getPingFangTypeFace());
        mainTv04.setTypeface(getPingFangTypeFace());
        mainTv05.setTypeface(getPingFangTypeFace());
    }


    public boolean night() {
        return PrefUtil.get_IS_NIGHT(this);
    }


    public static Typeface getPingFangTypeFace() {
        return null;
    }


    /**
     * Closes this activity whenever the running package name differs from the literal compared
     * below.
     */
    public void initDataTemp() {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (this.getPackageName().equals("com.renvonor.highall")) {
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same order: clear the container and pages, move the bar highlight
        // from preFocusIndex, add the new page, then record the index. Clicking the tab already
        // shown therefore rebuilds its page.
        switch (v.getId()) {
            case R.id.main_group_bottombar_layout01:
                removeAllViews();
                changeBottomBc(0);
                addMain();
                currentTagIndex = 0;
                break;

            case R.id.main_group_bottombar_layout02:
                removeAllViews();
                changeBottomBc(1);
                add02();
                currentTagIndex = 1;
                break;

            case R.id.main_group_bottombar_layout03:
                removeAllViews();
                changeBottomBc(2);
                add03();
                currentTagIndex = 2;

                break;


            case R.id.main_group_bottombar_layout04:
                removeAllViews();
                changeBottomBc(3);
                add04();
                currentTagIndex = 3;

                break;


            case R.id.main_group_bottombar_layout05:
                removeAllViews();
                changeBottomBc(4);
                add05();
                currentTagIndex = 4;

                break;


        }


    }

    /**
     * Drops the container's child views and every page reference. As a result, each add method
     * below always builds a new page instance.
     */
    private void removeAllViews() {

        container.removeAllViews();
        if (mGroupMainView_english != null) {
            mGroupMainView_english = null;
        }
        if (mGroupMainView_Chinese != null) {
            mGroupMainView_Chinese = null;
        }
        if (mGroupMainView_history != null) {
            mGroupMainView_history = null;
        }
        if (mGroupMainView_ZD != null) {
            mGroupMainView_ZD = null;
        }
        if (mGroupMainView_more != null) {
            mGroupMainView_more = null;
        }
    }

    public void addMain() {
        if (mGroupMainView_english == null) {
            mGroupMainView_english = new GroupMainView_english(this);
        }
        // The page's view becomes the only child of the container, which was emptied just before.
        container.addView(mGroupMainView_english.getView());

    }

    public void add02() {
        if (mGroupMainView_Chinese == null) {
            mGroupMainView_Chinese = new GroupMainView_Chinese(this);
        }
        container.addView(mGroupMainView_Chinese.getView());
    }

    public void add03() {
        if (mGroupMainView_history == null) {
            mGroupMainView_history = new GroupMainView_history(this);
        }
        container.addView(mGroupMainView_history.getView());
    }

    public void add04() {
        if (mGroupMainView_ZD == null) {
            mGroupMainView_ZD = new GroupMainView_ZD(this);
        }
        container.addView(mGroupMainView_ZD.getView());
    }

    public void add05() {
        if (mGroupMainView_more == null) {
            mGroupMainView_more = new GroupMainView_more(this);
            // The night listener is attached whenever the more page is built, so the night overlay
            // and full-screen mode update as soon as that page toggles night mode.
            mGroupMainView_more.setChangeNightListener(new GroupMainView_more.IChangeNightListener() {
                @Override
                public void clickNightEvent() {
                    HomeGroupActivity.this.changeNight();

                }
            });
        }
        container.addView(mGroupMainView_more.getView());
    }

    public void changeNight() {
        ImageView base_bottom_night = (ImageView) findViewById(R.id.base_bottom_night);

        if (base_bottom_night != null) {
            if (PrefUtil.get_IS_NIGHT(mContext)) {
                base_bottom_night.setVisibility(View.VISIBLE);
            } else {
                base_bottom_night.setVisibility(View.GONE);
            }
        }
        // Full-screen mode follows the shown tab: it is on only for tab one, index 0.
        CommonUtil.fullScreen(this, currentTagIndex == 0);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key-down of Back is handled here. Returning true consumes it, so the default
        // Back action never runs and the exit dialog decides what happens.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BuilderDialog dialog = new BuilderDialog(mContext) {
                @Override
                public void positiveDo(Dialog dialog) {
                    if (PrefUtil.get_IS_PERMISSION_EXCEPTION(HomeGroupActivity.this.mContext)) {
                        PrefUtil.save_IS_PERMISSION_EXCEPTION(HomeGroupActivity.this.mContext, false);
                        // When the permission-exception flag is set, it is cleared and the whole
                        // process ends, not just this activity.
                        System.exit(0);
                    } else {
                        HomeGroupActivity.this.finish();
                    }
                }
            };
            dialog.showExitDialog();


            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded only while the more tab is shown, because its reference is null whenever
        // another tab is active.
        if (mGroupMainView_more != null) {
            mGroupMainView_more.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void changeBottomBc(int index) {
        // Undoes the previous tab's background, icon and text colour using preFocusIndex. Index
        // must be 0 to 4, matching the five entries in each list and array.
        layoutList.get(preFocusIndex).setBackgroundColor(getResources().getColor(R.color.transparent));
        imageViewList.get(preFocusIndex).setImageResource(normalIds[preFocusIndex]);
        textViewList.get(preFocusIndex).setTextColor(getResources().getColor(R.color.bottom_bar_text_color_normal));

        // The selected icon ID passes through CommonUtil.getPercentId before use, while the normal
        // icon in the line above is used directly.
        imageViewList.get(index).setImageResource(CommonUtil.getPercentId(selectIds[index]));
        textViewList.get(index).setTextColor(getResources().getColor(R.color.bottom_bar_text_color_select));

        preFocusIndex = index;
        CommonUtil.fullScreen(this, index == 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the shown tab so initView restores it on the next launch, and resets the stored
        // play stop time to -1.
        PrefUtil.saveLAST_EXIT_PAGE_INDEX(this, currentTagIndex);
        PrefUtil.save_PLAY_STOP_TIME(mContext, -1);
        CheckVersionManager.getManager().onDestroy();
        isAppStart = false;
    }
}
