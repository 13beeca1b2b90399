/*
 * Base screen that other activities extend. onCreate records the screen size, loads the font and
 * text size from preferences and reads the night-mode flag. A permission result (request codes 10
 * and 12) leads to initOriginViewAndData, which prepares directories and the resume path, then
 * starts background threads for database setup and for re-login from saved user info. The class
 * also offers progress-dialog, toast, navigation and top-bar styling helpers, and it reads and
 * writes static state on HomeGroupActivity and UnitVideoActivity. gotoActivityNoAnim and finish
 * work as a pair through the finishNoAnim flag.
 */
package com.privetia.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.history.bean.UserBean;
import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.CustomProgressDialog;
import com.privetia.history.common.DataBaseFactory;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

import java.io.File;
import java.text.DecimalFormat;

public class BaseActivity extends Activity {

    public Context mContext;
    /**
     * Created lazily by any showProgressDialog overload and reused until stopProgressDialog clears
     * it.
     */
    private CustomProgressDialog progressDialog = null;//顶部加载提示框
    /**
     * Set only by gotoActivityNoAnim just before finish; finish reads it to skip the exit
     * animation and then resets it.
     */
    private boolean finishNoAnim = false;
    public int fontSize;
    /**
     * Static, so every activity shares one typeface and the latest changeFontAndSize call wins;
     * null means the system font.
     */
    public static Typeface typeface;
    public int screenHeight, screenWidth;
    public boolean isNight;
    /**
     * These colours stay 0 until setTopbarTitle runs setChangeNightStyle, which fills them for the
     * current day or night mode.
     */
    public int lineResColor = 0;
    public int normalTextColor;
    public int selectTextColor;
    public int explainTextColor;

    public View contentLayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before changeFontAndSize, which reads preferences through mContext.
        mContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        changeFontAndSize();
        isNight = night();
    }

    public void changeFontAndSize() {
        int style = PrefUtil.get_PLAY_TEXT_FONT_STYLE(mContext);
        if (style == 0) {
            //0代表系统字体
            typeface = null;
        } else if (style == 1) {
            //1代表楷体
            typeface = Typeface.createFromAsset(getAssets(), "font/stkaiti.ttf");
        } else {
            // Any style other than 0 or 1 also falls back to the system font.
            typeface = null;
        }

        fontSize = PrefUtil.get_PLAY_TEXT_SIZE(mContext);
    }

    /**
     * 完全下载判断  文件夹文件总数判断
     */
    public boolean downloadFull() {
        // Counts as fully downloaded when the directory holds at least 28 entries, or when
        // countFromFile is above 9. For example, 27 files with countFromFile 10 gives true, and 27
        // files with countFromFile 9 gives false.
        File filePath = new File(Constant.WORDS_DIR_PATH);
        if (!filePath.exists()) {
            return false;
        }
        if (!filePath.isDirectory()) {
            return false;
        }
        //获取总文件数
        int filesNums = 0;
        File[] files = filePath.listFiles();
        if (files != null) {
            // listFiles returns null on an I/O error, and that case counts as zero files.
            filesNums = files.length;
        }

        if (filesNums >= 28) {
            return true;
        }
        // countFromFile is filled by the background thread in initOriginViewAndData, so before
        // that thread finishes this sees the older value.
        if (HomeGroupActivity.countFromFile > 9) {
            return true;
        }
        return false;
    }

    /**
     * 授权结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A null array or a grant calls
        // initOriginViewAndData(false, true), and an empty or denied result calls
        // initOriginViewAndData(true, false).
        if (requestCode == 10) {
            if (grantResults == null) {
                initOriginViewAndData(false, true);
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initOriginViewAndData(false, true);
            } else {
                initOriginViewAndData(true, false);
            }

        }
        // Same as code 10, but granted stays false even on a grant, so resultOperate_granted is
        // not called for this request.
        if (requestCode == 12) {
            if (grantResults == null) {
                initOriginViewAndData(false, false);
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initOriginViewAndData(false, false);
            } else {
                initOriginViewAndData(true, false);
            }

        }

    }

    /**
     * 之前没有授权文件及读写权限时使用
     */
    public void initOriginViewAndData(boolean forceCreate, boolean granted) {
        /**
         * 初始化文件路径
         */
        CommonUtil.initDirAndPath(mContext, forceCreate);

        /**
         * 读取存储的续播路径
         */
        setClickResumePath();
        //授权后的额外操作
        if (granted) {
            // Empty here; subclasses override it to add work that should run after the grant.
            resultOperate_granted();
        }

        /**
         * 提前进行数据库初始化
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The steps run in order inside a single try, so an exception in initDict skips
                // the practice and download setup and both file loads without any report.
                try {
                    //初始化数据库
                    DataBaseFactory.initDict(mContext);
                    DataBaseFactory.initPractice(mContext);
                    DataBaseFactory.initDownloaded(mContext);
                    HomeGroupActivity.countFromFile = CommonUtil.loadDonwloadCountFromFile();
                    HomeGroupActivity.destoryList = CommonUtil.loadDestoryFromFile();
                } catch (Exception e) {
                }

            }
        }).start();

        /**
         * 当用户名为空时，进行判断是否之前登录过
         */
        try {
            // Only runs when no username is stored. The saved info must have exactly two elements,
            // which are passed as the two arguments of getLoginBean on a separate thread.
            if (PrefUtil.getUsername(mContext) == null) {
                final String[] infoArray = CommonUtil.loadUserInfoFromFile();
                if (infoArray != null && infoArray.length == 2) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDataManager mLoadDataManager = LoadDataManager.getInstance(mContext);
                            UserBean userBean = mLoadDataManager.getLoginBean(infoArray[0], infoArray[1]);
                            // Code 0 is the success case; only then are username, points and phone
                            // written back to preferences.
                            if (userBean != null && userBean.getCode() == 0) {
                                //用户名
                                PrefUtil.saveUsername(mContext, userBean.getUsername());
                                //积分
                                PrefUtil.savePoints(mContext, userBean.getPoints());
                                //手机号
                                PrefUtil.savePhone(mContext, userBean.getPhone());
                            }
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * 授予了权限之后的首页额外操作
     */
    public void resultOperate_granted() {

    }

    /**
     * 至授权的情况，需要重新读写持久变量
     */
    public void setClickResumePath() {
        // -1 leaves storePathDir as it is; so does any value not listed.
        if (UnitVideoActivity.termAddValue != -1) {
            // Maps each known term value to its storage root; for example 9300 selects the
            // ZHENGZHI video path.
            if (UnitVideoActivity.termAddValue == 9100) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY;
            } else if (UnitVideoActivity.termAddValue == 9200) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_JIETI;
            } else if (UnitVideoActivity.termAddValue == 9300) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_ZHENGZHI;
            } else if (UnitVideoActivity.termAddValue == 9400) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_DILI;
            } else if (UnitVideoActivity.termAddValue == 9500) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_CHONGCI_VIDEO;
            } else if (UnitVideoActivity.termAddValue == 13000) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_BOOK_HISTORY_VIDEO;
            } else if (UnitVideoActivity.termAddValue == 13200) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_ZHENTI_QUANJIE;
            } else if (UnitVideoActivity.termAddValue == 13400) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_ENGLISH_BOOK;
            } else if (UnitVideoActivity.termAddValue == 13700) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN;
            } else if (UnitVideoActivity.termAddValue == 10200) {
                UnitVideoActivity.storePathDir = Constant.STORAGE_PATH_ROOT_PREFIX_GRAMMER_VIDEO_CHU;
            }

        }

    }

    /**
     * 获取是否是夜晚模式
     */
    private boolean night() {
        // Reads the preference fresh each call, so setChangeNightStyle picks up a mode change made
        // after onCreate.
        boolean isNight = PrefUtil.get_IS_NIGHT(this);
        return isNight;
    }

    public int getPoints() {
        int points = PrefUtil.getPoints(this);
        // Negative stored points are shown as 0; for example -5 gives 0.
        return points < 0 ? 0 : points;
    }

    /**
     * 显示提示框,带圆形进度条
     *
     * @param title
     *            提示框title
     */
    public void showProgressDialog(String title) {
        // The dialog is reused while it exists, so only its message changes between calls.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    /**
     * 显示提示框,带圆形进度条
     */
    public void showProgressDialog(String title1, String title2) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.setMessage(title1, title2);
        progressDialog.show();
    }

    /**
     * 显示提示框,带圆形进度条
     *
     * @param title
     *            提示框title
     * @param cancelable
     *            是否能取消dialog
     */
    public void showProgressDialog(String title, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        // Because the dialog is reused, this cancelable setting stays in effect for later calls to
        // the other overloads until stopProgressDialog clears the dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    /**
     * 显示提示框,带圆形进度条
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        // Uses a fixed default loading message.
        progressDialog.setMessage("数据加载中，请稍候...");
        progressDialog.show();
    }

    /**
     * 停止显示提示框
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show create a fresh dialog with default settings.
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示Toast提示信息
     */
    protected void showToast(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showOrHidderNightIv() {
    }

    public void showTipDialog(String title, String content) {
        // The positive button only cancels the tip dialog.
        BuilderDialog builderDialog = new BuilderDialog(mContext) {
            @Override
            public void positiveDo(Dialog dialog) {
                dialog.cancel();
            }
        };
        builderDialog.showTipDialog(title, content);
    }

    /**
     * 跳转Activity
     */
    public void gotoActivity(Bundle b, Class cls) {
        // Navigates with the slide animation and keeps this activity open.
        gotoActivity(b, cls, false);
    }

    /**
     * 跳转Activity
     */
    public void gotoActivity(Bundle b, Class cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != b) {
            intent.putExtras(b);
        }
        mContext.startActivity(intent);
        // Applied right after startActivity so the slide-in animation is used for this transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * 跳转Activity 无进出场动画
     *
     * @param isFinish 是否关闭当前页面
     */
    public void gotoActivityNoAnim(Bundle b, Class cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (null != b) {
            intent.putExtras(b);
        }
        mContext.startActivity(intent);
        if (isFinish) {
            // Set before finish so the overridden finish skips its slide-out animation.
            finishNoAnim = true;
            this.finish();
        }

    }

    /**
     * 在MainActivity中跳转Activity
     */
    public void gotoActivityFromMain(Bundle b, Class cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (null != b) {
            intent.putExtras(b);
        }
        startActivity(intent);
        // The transition is set on the parent activity, so this is meant for an activity embedded
        // in a parent.
        getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void setTopbarTitle(String title) {
        // Must run first, because it refreshes isNight and selectTextColor, which the title
        // styling below reads.
        setChangeNightStyle();

        CommonUtil.fullScreen(this, false);
        TextView mTitle = (TextView) findViewById(R.id.topbar_text);
        if (mTitle != null) {
            mTitle.setText(title);
            mTitle.setTypeface(typeface);
            if (isNight) {
                mTitle.setTextColor(selectTextColor);
            }
        }
        /**返回按钮添加点击*/
        ImageView mBack = (ImageView) findViewById(R.id.topbar_left_iv);
        if (mBack != null) {
            // Back calls the overridden finish, which plays the slide-out animation.
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
        // Only the night branch changes the back button and icon; the day path does not reset
        // them.
        if (isNight) {
            if (mBack != null) {
                mBack.setBackgroundResource(R.drawable.btn_top_dark_selector);
            }
            ImageView dayNightIv = (ImageView) findViewById(R.id.base_iv_night);
            if (dayNightIv != null) {
                dayNightIv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 设置颜色
     */
    private void setChangeNightStyle() {
        // Video pages use play_layout instead of content_layout as the area to recolour.
        contentLayoutView = findViewById(R.id.content_layout);
        if (contentLayoutView == null) {
            //视频页面
            contentLayoutView = findViewById(R.id.play_layout);
        }
        View topbarLayout = null;//topbar布局
        topbarLayout = findViewById(R.id.base_topbar_layout);
        // Video pages use base_layout as the top bar.
        if (topbarLayout == null) {//视频返回头部的id
            topbarLayout = findViewById(R.id.base_layout);
        }
        ImageView tipTopbarIv = (ImageView) findViewById(R.id.topbar_second_line);//分界线

        isNight = night();
        if (isNight) {
            lineResColor = getResources().getColor(R.color.line_dark_color);
            normalTextColor = getResources().getColor(R.color.dark_normal_text_color);
            selectTextColor = getResources().getColor(R.color.dark_select_text_color);
            explainTextColor = getResources().getColor(R.color.explain_color_night);
            if (contentLayoutView != null) {
                contentLayoutView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
            }
            if (topbarLayout != null) {
                topbarLayout.setBackgroundColor(getResources().getColor(R.color.dark_topbar_color));
            }
            if (tipTopbarIv != null) {
                tipTopbarIv.setBackgroundColor(getResources().getColor(R.color.line_dark_color));
            }

        } else {
            lineResColor = getResources().getColor(R.color.line_grey_color);
            normalTextColor = getResources().getColor(R.color.dialog_title_txt_color);
            selectTextColor = getResources().getColor(R.color.textgreen);
            explainTextColor = getResources().getColor(R.color.explain_color_day);
            if (contentLayoutView != null) {
                contentLayoutView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (tipTopbarIv != null) {
                tipTopbarIv.setBackgroundColor(getResources().getColor(R.color.line_grey_color));
            }

        }

    }

    /**
     * Sizes are in bytes. 0 gives "0M". From 1 GiB up, the value is truncated to two decimals in
     * GB, and anything below that is rounded to one decimal in MB. For example, 1572864 gives
     * "1.5M" and 1000 gives "0.0M".
     */
    public String formatFileSize(int sizeInt) {
        String size;
        //如果为0，没有下载
        if (sizeInt == 0) {
            size = "0M";
            //G及以上
        } else if (sizeInt >= 1024 * 1024 * 1024) {
            float sizeFloat = (float) sizeInt / (1024 * 1024 * 1024);
            String temp = String.valueOf(sizeFloat);
            int pointIndex = temp.indexOf(".");
            // Appending "000" keeps enough digits for the cut at two decimals. For example,
            // 1610612736 becomes 1.5, then "1.5000", then substring(0, 4), giving "1.50GB".
            size = (temp + "000").substring(0, pointIndex + 3) + "GB";//只保留两位小数
            //M及以上到G之间
        } else {
            size = new DecimalFormat("0.0").format((float) sizeInt / 1024 / 1024) + "M";//只保留一位小数 M
        }
        return size;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Resetting the flag makes any later finish use the slide-out animation again.
        if (finishNoAnim) {
            //无动画
            finishNoAnim = false;
        } else {
            // The right-slide exit is the counterpart of the left-slide entry in gotoActivity.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    public String getStringFromRes(int id) {
        // Looks up a string resource through this activity's resources.
        return getResources().getString(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
