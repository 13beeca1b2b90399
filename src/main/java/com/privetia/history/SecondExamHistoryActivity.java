/*
 * Builds a history exam menu of five grids: three text grids (latest review, exam point summaries,
 * review by topic) and two video grids, each with an adapter that saves the last tapped cell in
 * preferences and draws it in blue. A tap goes through clickItem or clickItem_video, which choose
 * a Bundle builder by grid index and open a book, video or explanation screen with the term index,
 * name arrays from resources and a per-term table of numbers. Long-pressing a text cell asks for
 * confirmation, then deletes that term's downloaded files on a background thread and reports back
 * through exportHandler. After the first resume, onResume redraws every adapter so the highlight
 * follows the choice just made.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.book.UnitVideoActivity;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.exam.ExplainUnitActivity;

import java.io.File;

/**
 * typeface, isNight, selectTextColor, lineResColor and mContext are not declared in this class, so
 * they come from BaseActivity and must be ready before initView runs.
 */
public class SecondExamHistoryActivity extends BaseActivity {
    /**
     * Each grid view is paired with the adapter on the next lines and is filled once in initView.
     */
    private MyGridView mGridView01, mGridView03,mGridViewVideo01,mGridViewVideo02,mGridView_fuxi_new;
    private GridViewAdapter mGridAdapter01, mGridAdapter03,mGridAdapter_fuxi_new;
    private GridViewAdapterVideo gridViewAdapterVideo01,gridViewAdapterVideo02;

    /**
     * Titles for the latest review grid, which uses grid index 200 for routing, for preference
     * keys and for deletion.
     */
    String[] titles_fuxi_new = new String[]{"中国史","世界史","专题"};
    /**
     * Titles for the exam point grid (grid index 0); getBundle_value also reads the term name from
     * this array by position.
     */
    String[] titles01 = new String[]{"考点归纳 1", "考点归纳 2", "考点归纳 3"};
    /**
     * Titles for the review grid (grid index 2); positions 0 to 2 open books and position 3 opens
     * the explanation screen.
     */
    String[] titles03 = new String[]{"政治史", "经济史", "文化史","其他"};

    /**
     * Video titles and their small subtitles are read with the same position in getView, so each
     * pair must be the same length.
     */
    String[] titlesVideo01 = new String[]{"中国古代史", "中国近现代史", "高考解题技巧"};
    String[] titlesVideo01_small = new String[]{"高考一轮复习", "高考一轮复习", "选择题"};
    String[] titlesVideo02 = new String[]{"高考真题解析", "高考真题解析", "高考真题解析"};
    String[] titlesVideo02_small = new String[]{"2020年", "2021年","2023年"};

    /**
     * Marker on the latest review section, shown until that grid is tapped for the first time.
     */
    private ImageView fuxiNewPoint;
    
    /**
     * Stays true until the first onResume, so the redraw in onResume is skipped right after
     * creation.
     */
    private boolean isCreate = true;

    //各类目对应的文件数量
    int[] termSizeCount_kaodian=new int[]{5,5,5};
    /**
     * Like termSizeCount_kaodian above, indexed by term position and used only by deleteFile as
     * the loop bound; these counts match the row lengths in getBundle_value (5 each) and
     * getBundle_fuxi (15, 13, 13) and must be changed with them. For example, term 1 here removes
     * i = 0 to 12 for each of the prefixes a, b and c, so up to 39 files.
     */
    int[] termSizeCount_fuxi=new int[]{15,13,13};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_group_knowledge_gridmutil);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showOrHidderNightIv();

        // On later resumes the saved selection may have changed in clickItem, so each adapter
        // redraws and getView reads the new highlight from preferences.
        if (!isCreate) {
            if (mGridAdapter01 != null) {
                mGridAdapter01.notifyDataSetChanged();
            }
            if (mGridAdapter03 != null) {
                mGridAdapter03.notifyDataSetChanged();
            }
            if (gridViewAdapterVideo01 != null) {
                gridViewAdapterVideo01.notifyDataSetChanged();
            }
            if (gridViewAdapterVideo02 != null) {
                gridViewAdapterVideo02.notifyDataSetChanged();
            }
            if (mGridAdapter_fuxi_new != null) {
                mGridAdapter_fuxi_new.notifyDataSetChanged();
            }
        }
        isCreate = false;
    }

    /**
     * Binds each grid to an adapter with a fixed grid index (200, 0 and 2 for text, 0 and 1 for
     * video); the index later selects the branch in clickItem or clickItem_video, the preference
     * key and, for text grids, the deletion rule.
     */
    public void initView() {

        mGridView_fuxi_new = (MyGridView) findViewById(R.id.group_exam_gridview_fuxi_new);
        mGridAdapter_fuxi_new = new GridViewAdapter(titles_fuxi_new, 200);
        mGridView_fuxi_new.setAdapter(mGridAdapter_fuxi_new);
        mGridView_fuxi_new.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);// 设置拉伸的模式
        // A transparent selector removes the default press highlight; the chosen cell is shown
        // only by its blue text colour.
        mGridView_fuxi_new.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridView01 = (MyGridView) findViewById(R.id.group_exam_gridview01);
        mGridAdapter01 = new GridViewAdapter(titles01, 0);
        mGridView01.setAdapter(mGridAdapter01);
        mGridView01.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);// 设置拉伸的模式
        mGridView01.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridView03 = (MyGridView) findViewById(R.id.group_exam_gridview03);
        mGridAdapter03 = new GridViewAdapter(titles03, 2);
        mGridView03.setAdapter(mGridAdapter03);
        mGridView03.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);// 设置拉伸的模式
        mGridView03.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridViewVideo01 = (MyGridView) findViewById(R.id.group_exam_gridview_video01);
        gridViewAdapterVideo01 = new GridViewAdapterVideo(titlesVideo01,titlesVideo01_small, 0);
        mGridViewVideo01.setAdapter(gridViewAdapterVideo01);
        mGridViewVideo01.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);// 设置拉伸的模式
        mGridViewVideo01.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridViewVideo02 = (MyGridView) findViewById(R.id.group_exam_gridview_video02);
        gridViewAdapterVideo02 = new GridViewAdapterVideo(titlesVideo02,titlesVideo02_small, 1);
        mGridViewVideo02.setAdapter(gridViewAdapterVideo02);
        mGridViewVideo02.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);// 设置拉伸的模式
        mGridViewVideo02.setSelector(new ColorDrawable(Color.TRANSPARENT));

        fuxiNewPoint = findViewById(R.id.group_exam_title_tv_fuxi_new_point);
        // The marker appears only when this is not the first app start and the new-review flag is
        // still set; clickItem clears the flag when the grid is tapped.
        if(!PrefUtil.get_IS_FIRST_START_APP_PRE(this)&&PrefUtil.get_IS_SHOW_NEW_FUXI(this)){
            fuxiNewPoint.setVisibility(View.VISIBLE);
        }
        
        TextView group_exam_title_tv01 = (TextView) findViewById(R.id.group_exam_title_tv01);
        TextView group_exam_title_tv03 = (TextView) findViewById(R.id.group_exam_title_tv03);
        TextView group_exam_title_tv_video = (TextView) findViewById(R.id.group_exam_title_tv_video);
        group_exam_title_tv01.setTypeface(typeface);
        group_exam_title_tv03.setTypeface(typeface);
        group_exam_title_tv_video.setTypeface(typeface);
        
        // Fake bold draws the headings bold whatever the typeface.
        group_exam_title_tv01.getPaint().setFakeBoldText(true);
        group_exam_title_tv03.getPaint().setFakeBoldText(true);
        group_exam_title_tv_video.getPaint().setFakeBoldText(true);

        setTopbarTitle("高考历史");
        
        View content_layout = findViewById(R.id.content_layout);
        // Checked for null so a layout without content_layout keeps its default background instead
        // of throwing.
        if(null!=content_layout) {
            if (PrefUtil.get_IS_NIGHT(this)) {
                content_layout.setBackgroundColor(this.getResources().getColor(R.color.dark_bg_color));
            } else {
                content_layout.setBackgroundColor(this.getResources().getColor(R.color.commonbg_color));
            }
        }
        // Night mode swaps the three section frames, heading colours and divider lines to the
        // night palette; day mode keeps the colours set in the layout.
        if (isNight) {
            View coner_out_01=findViewById(R.id.coner_out_01);
            View coner_out_02=findViewById(R.id.coner_out_02);
            View coner_out_03=findViewById(R.id.coner_out_03);
            coner_out_01.setBackgroundResource(R.drawable.board_topbarcolor_corner_shape);
            coner_out_02.setBackgroundResource(R.drawable.board_topbarcolor_corner_shape);
            coner_out_03.setBackgroundResource(R.drawable.board_topbarcolor_corner_shape);
            group_exam_title_tv01.setTextColor(selectTextColor);
            group_exam_title_tv03.setTextColor(selectTextColor);
            group_exam_title_tv_video.setTextColor(selectTextColor);
            findViewById(R.id.second_history_line01).setBackgroundColor(lineResColor);
            findViewById(R.id.second_history_line02).setBackgroundColor(lineResColor);
            findViewById(R.id.second_history_line03).setBackgroundColor(lineResColor);
        }
    }

    /**
     * Saves position index under the key "mp" + gridIndex, the same key GridViewAdapter reads, so
     * the tapped cell is blue after the next redraw; then routes by gridIndex to a Bundle builder
     * and target screen.
     */
    public void clickItem(int gridIndex, int index, String name) {

        //记录选中效果
        PrefUtil.saveSecondClickGridIndex_history(mContext,"mp"+gridIndex,index);

        switch (gridIndex) {
            case 0://考点归纳
            {
                gotoActivity(getBundle_value(index,name), UnitBookActivity.class);
            }
            break;
            case 2://复习巩固
            {
                // Positions 0 to 2 of titles03 are book terms; position 3 becomes explanation term
                // 0 through index - 3.
                if (index < 3) {
                    gotoActivity(getBundle_fuxi(index,name), UnitBookActivity.class);
                }else{
                    gotoActivity(getBundle_txt_fuxi_other(index-3,name), ExplainUnitActivity.class);
                }
            }
            break;
            case 200://复习巩固最新版
            {
                // Hiding the marker and saving false keeps it hidden on later launches, because
                // initView checks the same flag.
                if (fuxiNewPoint.getVisibility() == View.VISIBLE) {
                    fuxiNewPoint.setVisibility(View.GONE);
                    PrefUtil.save_IS_SHOW_NEW_FUXI(this, false);
                }
                CommonUtil.gotoActivity(this, getBundle_fuxi_new(index,name), UnitBookActivity.class);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Saves position under the key "video" + gridIndex, which GridViewAdapterVideo reads for its
     * highlight, and routes the two video grids.
     */
    public void clickItem_video(int gridIndex, int index, String name) {

        //记录选中效果
        PrefUtil.saveSecondClickGridIndex_history(mContext,"video"+gridIndex,index);

        switch (gridIndex) {
            case 0:
            {
                        // Positions 0 and 1 (ancient and modern history) are terms 0 and 1 of the
                        // main video set; position 2 becomes term 1 of the problem-solving set,
                        // since 2 - 1 = 1 selects that builder's second row.
                        if (index < 2) {
                            gotoActivity(getBundle_video_exam_history(index,name), UnitVideoActivity.class);
                        }else{
                            gotoActivity(getBundle_video_exam_history_jieti(index-1,name), UnitVideoActivity.class);
                        }
            }
            break;
            case 1://真题解析
            {
                // Positions 0 to 2 are the three exam years, and each one is used directly as the
                // term index.
                CommonUtil.gotoActivity(this, getBundle_video_exam_history_zhenti_quanjie(index,name), UnitVideoActivity.class);
            }
            break;
            default:
                break;
        }
    }
    
    /**
     * Builds the extras for the exam-paper video screen; sizeExam has one row per term, chosen by
     * index, so index must be 0 to 2 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private Bundle getBundle_video_exam_history_zhenti_quanjie(int index, String name){
        int[][] sizeExam = {
{8159401,14302595,20741769,19286787,17384044,11984893,16835023,19159624,14188660,10634672,17015729,15350256,23390653,29856779,22970154,35183934,21960160,28968754,29992085,20701892,18254052,17484385,
20544631,17201366,16585715,14041791,16575771,14169768,12134592,16937575,19401891,17651825,27907304,23258896,22887690,26826539,27219004,18635277,7819251,6755579,
12877603,14388719,16028604,12779744,12872389,17413415,15156618,14481902,14177592,22984191,19686258,23545547,19792483,24935103,23352862,8855143,10497571,11426961,
16883806,12120059,16095655,12695468,8022932,13480114,12101972,11015152,12169066,17641467,13143035,15970580},
{18752953,16030591,13293286,11134422,19784145,18353360,20692290,18005874,
13240838,13602128,19242038,15875642,27349002,13003327,18267401,17342708,
29411169,19703919,22403184,17552431,14228510,20567824,13763649,13181756,
14907952,19941039,21199860,13129736,15547264,12146803,17089333,25951561,
25513881,23031788,35727455,27577501,26505366},
{4983242,9430940,8705731,18293667,6870760,6958071,12077543,12137060,8324166,4698054,
10201964,4537474,16457340,8177644,16672866,7484174,7348778,11781535,
6463804,7013578,6866844,11921095,7388265,9715873,11700465,6263735,
6741318,6489483,3413916,7434971,7108799,17092449,11030023,10148300,
9391396,8245073,7129058,7496811,4700310,11889009,8207002,5937699,
9922183,10874370,4515493,7482606,9949956,7549145,5288060,10017683,
17209924,15844561,17412759,21062990,4373997,5783941,8515318,3269719,
9513099,8123021,6147972,5597547,11698204,5090947,7969080,5511407,
5575846,5981826,6767314,9625061,5567305,5435075,8051099,8488548,
6810582,24818718,25997747,14552111}
};
        Resources res = getResources();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 13200);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_ZHENTI_QUANJIE);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_exam_history_zhenti/term");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, res.getIntArray(R.array.termCountArray_video_history_zhenti));
        // Adding index to the resource id of the first name array picks the array for that term,
        // so the per-term arrays need consecutive ids in the order 01, 02, 03.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history_zhenti01 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);

        // The same name array is also passed as the picture titles.
        bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history_zhenti01 + index));
        
        bundle.putString(Constant.EXTRA_TONGJI_STR, "history_v_zhenti");
        bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);

        String introduce;
        // Each year has its own introduction text; any other index gets an empty string.
        if (index == 0) {
            introduce = getResources().getString(R.string.introduce_exam_history_video_zhenti_2020);
        }   else if (index == 1) {
            introduce = getResources().getString(R.string.introduce_exam_history_video_zhenti_2021);
        }   else if (index == 2) {
            introduce = getResources().getString(R.string.introduce_exam_history_video_zhenti_2023);
        } else {
            introduce = "";
        }
        bundle.putString(Constant.EXTRA_INTRODUCE, introduce);
        return bundle;
    }
    
    
    /**
     * Builds the extras for the main history video screen; sizeExam holds two rows, for terms 0
     * and 1, which are the only indexes clickItem_video sends here.
     */
    private Bundle getBundle_video_exam_history(int index,String name){
        int[][] sizeExam = {
                {22068443, 21088940, 9066524,11348790,23173063,20051375,21544087,15687737,20517372,15554779,15147640,16342207,22462957,16969843,15057330,20050625,25275185,14647712,19040226,23329358,26980793,18035240},
                {27741536,15835298,24811406,10494146,9726946,29208446,13435949,22940983,19243883,18962104,7779728}};
        Resources res = getResources();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 9100);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_exam_history/term");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, res.getIntArray(R.array.termCountArray_video_history));
        // Depends on consecutive resource ids for the per-term name arrays, as in the exam-paper
        // builder.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history01 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);

        bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history01 + index));
        
        bundle.putString(Constant.EXTRA_TONGJI_STR, "hiall_his_v");
        bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);

        String introduce;
        // Ancient and modern history each get their own introduction, and any other index gets an
        // empty string.
        if (index == 0) {
            introduce = getResources().getString(R.string.introduce_exam_history_gu);
        }   else if (index == 1) {
            introduce = getResources().getString(R.string.introduce_exam_history_jin);
        } else {
            introduce = "";
        }
        bundle.putString(Constant.EXTRA_INTRODUCE, introduce);
        return bundle;
    }
    
    /**
     * Builds the extras for the problem-solving video screen; clickItem_video reaches it only with
     * index 1, so the second row of sizeExam is the one used.
     */
    private Bundle getBundle_video_exam_history_jieti(int index,String name){
        int[][] sizeExam = {
                {56896148, 49428904,42094987},
                {14276505,15051177,18460200,14638804,10172424,25939937,26222306,16228055,14655617,20043617,11952602}};
        Resources res = getResources();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 9200);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_JIETI);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_video_exam_history_jieti/term");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, res.getIntArray(R.array.termCountArray_video_history_jieti));
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history_jieti01 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);

        bundle.putStringArray(Constant.EXTRA_PIC_TITLE_ARRAY, res.getStringArray(R.array.unitNameArray_video_exam_history_jieti01 + index));
        
        bundle.putString(Constant.EXTRA_TONGJI_STR, "hiall_his_v");
        bundle.putInt("spendSingle", Constant.SPEND_SINGLE_POINTS_VIDEO_GRAMMER);

        // Every term here shares one introduction text.
        bundle.putString(Constant.EXTRA_INTRODUCE, getResources().getString(R.string.introduce_exam_history_jieti_xuanzhe));

        return bundle;
    }
    
    /**
     * Builds the extras for the latest review books; the three rows of sizeExam match the three
     * titles in titles_fuxi_new, and unlike the video builders no storage directory is added.
     */
    private Bundle getBundle_fuxi_new(int index,String name){
        int[][] sizeExam = {
                {21614300,25279205,20072342,23030192,19589781,21079501,14200904,35886221,22213800,22665085,24336025,27705639,22717546,26878908,22112861,26809754,19228986,22547313,19454371,14482673,24771821,30244558},
                {25329550,33860538,15498226,24530962,23744486,28611682,37915313,26391536,15331671,13377653,18568618,14330268,21799686},
                {35772019,19335342,33640682,26303602,29900021,20408162,38803611,21456028,19275194,27525742,31670086,12648177,19782161,22494414,19814426,19958093,23295101,24020087}};
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 13900);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/a_fuxi_new/term_fuxi_new");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_exam_fuxi_new));
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_exam_fuxi_new01 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);
        return bundle;
    }
    
    /**
     * Builds the extras for the review books; the rows hold 15, 13 and 13 entries, the same as
     * termSizeCount_fuxi, which deleteFile uses for this grid.
     */
    private Bundle getBundle_fuxi(int index,String name){
        int[][] sizeExam = {
                {10561846, 8894170, 5120496, 6909136,22869468,9268530, 12762166,9248498,3844240,7016182,6880340,1195634,13199184,10476084,10609422},
                {9473232, 4405136, 5865439, 7381766, 11060618, 16903852, 8899190, 10466694, 7897590, 9448818,13879646,6233056,16609003},
                {11418214, 8560524, 14330992, 5567606, 8302612, 7390527, 7363612, 4555376, 12094294, 15240558,6880966,4600448,15934804}};
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 2800);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/term_fuxi");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_exam_fuxi));
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_exam_fuxi01 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);
        return bundle;
    }
    
    /**
     * Builds the extras for the explanation screen; clickItem calls it only with index 0 (position
     * 3 minus 3), which is the one entry in rawIds.
     */
    private Bundle getBundle_txt_fuxi_other(int index,String name){
        int[] rawIds = {
                R.raw.fuxi_other00_00
        };
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 3000);
        bundle.putString(Constant.EXTRA_TERM_NAME, name);
        // Uses consecutive resource ids for the per-term name arrays, as the other builders do.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_exam_fuxi_other01 + index));
        bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, rawIds[index]);
        return bundle;
    }
    
    /**
     * Builds the extras for the exam point books; each sizeExam row has 5 entries, matching
     * termSizeCount_kaodian, and rawIds gives the first raw text file of each of the three terms.
     */
    private Bundle getBundle_value(int index,String name){
        int[][] sizeExam = {
                {9059169, 4921935,13745080,9239457, 11638915},
                {12600451, 8519557, 20290861, 10587235, 16705133},
                {9213165, 10384085, 7459739,12246135,5595511}
        };
        int[] rawIds = {
                R.raw.exam_point00_00,
                R.raw.exam_point01_00,
                R.raw.exam_point02_00,
        };
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_TERM_INDEX, index);
        bundle.putInt("termAddValue", 400);
        // The term name comes from titles01 at the same position, so the name argument is not read
        // here.
        bundle.putString(Constant.EXTRA_TERM_NAME, titles01[index]);
        bundle.putString(Constant.EXTRA_STORE_PATH_DIR, Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/term_point");

        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, getResources().getIntArray(R.array.termCountArray_exam_point));
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, getResources().getStringArray(R.array.unitNameArray_exam_point01 + index));
        // The small-name array is found by adding index to a fixed numeric id, so this lookup also
        // needs consecutive ids.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY_LITTLE, getResources().getStringArray(2130903589 + index));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, sizeExam[index]);
        bundle.putInt(Constant.EXTRA_WORD_TXT_FIRST_RAW_ID, rawIds[index]);
        bundle.putInt(Constant.EXTRA_WORD_OTHER_FIRST_RAW_ID, -1);
        return bundle;
    }

    /**
     * Shows the given message in a tip dialog with a single "确定" button.
     */
    public void showChangeVersionSuccessDialog(String message) {
        String positiveStr = "确定";
        showTipDialog(message, positiveStr);
    }

    /**
     * Asks for confirmation, then deletes a text grid term's downloaded files on a background
     * thread; index is the grid index and index2 is the cell position.
     */
    public void deleteFile(final int index,final int index2) {
        BuilderDialog dialog = new BuilderDialog(mContext) {
            @Override
            public void positiveDo(Dialog dialog) {
                //开始删除
                dialog.cancel();
                // The progress dialog stays open until exportHandler gets message 2 from the
                // worker thread.
                showProgressDialog("文件删除中，请稍候...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(index==0){
                            //考点归纳
                            for(int i=0;i<termSizeCount_kaodian[index2];i++){
                                // File names are prefix + term + "_" + unit + suffix, so exam
                                // point term 1 removes units 1_0 to 1_4.
                                String fileName = Constant.STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT + index2 + "_" + i + Constant.FILE_HOUZUI;
                                File file = new File(fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }else if(index==2 && index2<termSizeCount_fuxi.length){
                            //复习巩固
                            for(int i=0;i<termSizeCount_fuxi[index2];i++){
                                String[] ddd = new String[]{"a", "b", "c"};
                                for(int j=0;j<3;j++){
                                    // Each unit has up to three files, whose names differ only by
                                    // the letter a, b or c after the prefix.
                                    String fileName = Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI + ddd[j] + index2 + "_" + i + Constant.FILE_HOUZUI;
                                    File file = new File(fileName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        }else if(index==200){
                            //复习巩固最新版
                            int[] count = getResources().getIntArray(R.array.termCountArray_exam_fuxi_new);
                            // The count comes from the same resource array that getBundle_fuxi_new
                            // passes on, so the files deleted match the books that screen uses.
                            for(int i=0;i<count[index2];i++){
                                for(String abc : new String[]{"a", "b", "c"}){
                                    new File(Constant.STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW + abc + index2 + "_" + i + Constant.FILE_HOUZUI).delete();
                                }
                            }
                        }

                        // Sent after every branch, even when nothing was deleted, so the progress
                        // dialog always closes; UI work is left to the handler because this is a
                        // worker thread.
                        exportHandler.sendEmptyMessage(2);
                    }
                }).start();
            }
        };
        String info="确定要删除该部分下载的所有文件吗？ " +
                "【注】删除后，以后再次使用时，需要重新下载。";
        dialog.show("警告！！！", info, "确定删除", "取消", false);
    }
    //2=删除完成
    Handler exportHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    stopProgressDialog();
                    showToast("删除成功");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adapter for the video grids, with a main title and a small subtitle in each cell; unlike the
     * text grids it sets no long-press listener, so deleteFile never receives a video grid index.
     */
    class GridViewAdapterVideo extends BaseAdapter {
        String[] titles, titles_small;
        int mGridIndex;

        public GridViewAdapterVideo(String[] t, String[] ts, int index) {
            titles = t;
            titles_small = ts;
            mGridIndex = index;
        }

        @Override
        public int getCount() {
            // A null title array gives an empty grid rather than throwing.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // The ViewHolder pattern: views are looked up once when a cell is inflated and reused
            // from the tag when the view is recycled; the night background is applied only at
            // inflation.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_exam_grid_video,
                        arg2, false);
                holder = new ViewHolder();
                holder.titleTv=(TextView) convertView.findViewById(R.id.item_textview01);
                holder.titleTv_small = (TextView) convertView.findViewById(R.id.item_textview_small01);
                holder.titleTv.setTypeface(typeface);
                holder.titleTv_small.setTypeface(typeface);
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
            // The colour is reset on every bind because a recycled view may still be blue from
            // another position.
            holder.titleTv.setTextColor(isNight ? selectTextColor : getResources().getColor(R.color.common_txt_color));

            //记录选中效果
            if (PrefUtil.getSecondClickGridIndex_history(mContext,"video"+mGridIndex) == position) {
                holder.titleTv.setTextColor(getResources().getColor(R.color.common_blue_color));
            }

            // The listener is set again on each bind so a recycled view sends its current position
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
     * Adapter for the three text grids; it highlights the saved cell, shows a tag image on cells
     * that open books, opens on tap and offers deletion on long press.
     */
    class GridViewAdapter extends BaseAdapter {
        String[] titles;
        int mGridIndex;

        public GridViewAdapter(String[] t, int index) {
            titles = t;
            mGridIndex = index;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_exam_grid_large,
                        arg2, false);
                holder = new ViewHolder();
                holder.titleTv=(TextView) convertView.findViewById(R.id.item_textview);
                holder.item_iv_tag_mp3=(ImageView) convertView.findViewById(R.id.item_iv_tag_mp3);
                holder.titleTv.setTypeface(typeface);
                if (isNight) {
                    convertView.setBackgroundResource(R.drawable.board_dark_corner_shape);
                    holder.titleTv.setTextColor(selectTextColor);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleTv.setText(titles[position]);
            // The colour is reset before the highlight check so recycled cells do not stay blue.
            holder.titleTv.setTextColor(isNight ? selectTextColor : getResources().getColor(R.color.common_txt_color));

            //记录选中效果
            if (PrefUtil.getSecondClickGridIndex_history(mContext,"mp"+mGridIndex) == position) {
                holder.titleTv.setTextColor(getResources().getColor(R.color.common_blue_color));
            }

            // The tag image is hidden first and shown again per grid, because a recycled view may
            // keep the visibility from its last bind; grids 0 and 200 show it on every cell, and
            // grid 2 only on the three book positions.
            holder.item_iv_tag_mp3.setVisibility(View.GONE);
            switch (mGridIndex){
                case 0://考点归纳
                case 200://复习巩固
                    holder.item_iv_tag_mp3.setVisibility(View.VISIBLE);
                    break;
                case 2://复习巩固
                    if(position<3){
                        holder.item_iv_tag_mp3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(mGridIndex, position, titles[position]);
                }
            });
            //长按删除已下载的文件
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true marks the long press as handled, so a normal click does not
                    // follow it.
                    deleteFile(mGridIndex, position);
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Shared holder for both grid adapters; titleTv_small is set only by the video adapter and
     * item_iv_tag_mp3 only by the text adapter, so the other field stays null.
     */
    static class ViewHolder {
        TextView titleTv;
        TextView titleTv_small;
        ImageView item_iv_tag_mp3;
    }
    /**
     * Single-choice list adapter that shows the check image only on the row equal to selectIndex.
     */
    class ChooseListViewAdapter extends BaseAdapter {
        String[] titles;
        int selectIndex;

        public ChooseListViewAdapter(String[] t, int index) {
            titles = t;
            selectIndex = index;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {

            // Views are found again on every bind, and the check image is hidden first so recycled
            // rows do not keep an old check.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_pop_choose_list,
                        arg2, false);
            }
            TextView titleTv = convertView.findViewById(R.id.popup_night_item_tv);
            ImageView select = convertView.findViewById(R.id.popup_night_select01);
            titleTv.setText(titles[position]);
            select.setVisibility(View.GONE);
            if (selectIndex == position) {
                select.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

}
