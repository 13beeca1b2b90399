/*
 * Builds the combined politics and geography home page. It inflates one layout, fills three book
 * grids and a one-entry menu grid, and styles the titles with a shared typeface. A tap on a book
 * calls clickItem, which turns the grid position into a book index and opens UnitBookActivity with
 * a bundle from one of three builders. Each builder picks its per-book int rows and unit-name
 * string array by that index, so the index has to stay inside the builder's tables. The
 * constructor runs initView, which needs rootView to exist; changeNight needs topbarTv to be found
 * first.
 */
package com.privetia.history;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.book.UnitBookActivity;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.search.SearchActivity;

/**
 * Not a View itself; callers take the filled tree from getView, and every child view, adapter and
 * listener is set up once, in the constructor.
 */
public class GroupMainView_ZD {

    private GridView mGridview01;
    private GridView mGridview02;
    private GridView mGridview_dili_xjb;
    private GridView mGridview_menu;
    private Activity mActivity;
    private View rootView;
    TextView topbarTv;

    /**
     * The length of each title array is its grid's item count, and a title's position picks both
     * the cover drawable and the position passed to clickItem.
     */
    private String[] titles01 = {"必修1", "必修2", "必修3", "必修4", "选修1", "选修2", "选修3"};
    private String[] titles02 = {"第一册", "第二册", "选修1", "选修2", "选修3"};
    private String[] titles_dili_xjb = {"第一册", "第二册", "选修1", "选修2", "选修3"};
    private String[] titles_menu = {"视频学习"};
    /**
     * Read at the same position as titles_menu, so it must be at least as long as titles_menu or
     * the menu adapter throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles_menu_small = {"高考知识点总复习"};

    /**
     * Inflates with a null parent, so the layout params of the layout's root apply only once a
     * caller attaches the view; initView runs right away, so getView returns a filled tree.
     */
    public GroupMainView_ZD(Activity activity) {
        this.mActivity = activity;
        rootView = LayoutInflater.from(activity)
                .inflate(R.layout.activity_group_zd, null);
        initView();
    }

    public View getView() {
        return rootView;
    }

    /**
     * Looks everything up under rootView; a second call would set new adapters and listeners on
     * the same views.
     */
    public void initView() {
        topbarTv = (TextView) rootView.findViewById(R.id.topbar_text);
        topbarTv.setText("政治·地理");
        topbarTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());

        mGridview01 = (GridView) rootView.findViewById(R.id.main_grid_view01);
        // The second argument is the gridIndex that picks the cover drawables and, through
        // clickItem, the bundle builder; 0 routes to the zhengzhi tables.
        mGridview01.setAdapter(new GridViewAdapter(titles01,0));
        /*
         * 设置GridView的事件监听时，经常需要将某个item的背景色设置为透明
         * GridView的setSelector(Drawable sel)方法专门用于改变item的选中效果。
         */
        mGridview01.setSelector(new ColorDrawable(0));

        mGridview02 = (GridView) rootView.findViewById(R.id.main_grid_view02);
        mGridview02.setAdapter(new GridViewAdapter(titles02,1));
        mGridview02.setSelector(new ColorDrawable(0));//颜色是透明的

        mGridview_dili_xjb = (GridView) rootView.findViewById(R.id.main_grid_view_dili_xjb);
        // Uses gridIndex 4 rather than 2, so taps reach getBundle_dili_xjb and covers start at
        // dili_xjb_book01.
        mGridview_dili_xjb.setAdapter(new GridViewAdapter(titles_dili_xjb,4));
        mGridview_dili_xjb.setSelector(new ColorDrawable(0));//颜色是透明的

        mGridview_menu = (GridView) rootView.findViewById(R.id.main_grid_view_menu);
        // The menu adapter takes no arguments because it reads titles_menu and titles_menu_small
        // straight from the outer object.
        mGridview_menu.setAdapter(new GridViewAdapterMenu());

        TextView titleTv01 = (TextView) rootView.findViewById(R.id.title_tv01);
        TextView titleTv02 = (TextView) rootView.findViewById(R.id.title_tv02);
        TextView titleTv02_dili_xjb = (TextView) rootView.findViewById(R.id.title_tv02_dili_xjb);
        titleTv01.setTypeface(HomeGroupActivity.getPingFangTypeFace());
        titleTv02.setTypeface(HomeGroupActivity.getPingFangTypeFace());
        titleTv02_dili_xjb.setTypeface(HomeGroupActivity.getPingFangTypeFace());
        // Fake bold thickens strokes when drawing, so the titles look bold even if the typeface
        // has no bold face.
        titleTv01.getPaint().setFakeBoldText(true);
        titleTv02.getPaint().setFakeBoldText(true);
        titleTv02_dili_xjb.getPaint().setFakeBoldText(true);

        // Runs only after topbarTv is assigned, because changeNight sets its text color.
        changeNight();

        ImageView rightIv = (ImageView) rootView.findViewById(R.id.topbar_right_iv);
        ImageView newPointIv = (ImageView) rootView.findViewById(R.id.topbar_search_new_point);
        // INVISIBLE, unlike GONE, keeps the dot's space in the layout, so the top bar's icons
        // don't move when the dot hides.
        if (PrefUtil.get_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity)) {
            newPointIv.setVisibility(View.VISIBLE);
        } else {
            newPointIv.setVisibility(View.INVISIBLE);
        }
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the preference before opening search, so the dot stays hidden the next
                // time this view is built; the dot on screen is not hidden here.
                PrefUtil.save_IS_SHOW_NEW_SEARCH_TIP_IV(mActivity,false);
                Bundle bundle = new Bundle();
                // projectTag 3 is the only extra sent to SearchActivity.
                bundle.putInt("projectTag",3);
                CommonUtil.gotoActivity(mActivity, bundle, SearchActivity.class);
            }
        });
    }

    /**
     * Only applies the dark look; when the preference is false nothing is reset, so the light look
     * comes from the layout defaults.
     */
    public void changeNight() {
        if (PrefUtil.get_IS_NIGHT(mActivity)) {
            rootView.findViewById(R.id.base_iv_night)
                    .setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.topbar_layout).setBackgroundColor(mActivity.getResources().getColor(R.color.dark_topbar_color));
            topbarTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
        }
    }

    /**
     * Turns a grid position into a book index for one of three tables, then opens UnitBookActivity
     * with the bundle for that index. For gridIndex 0, positions 0 and 1 stay as they are and 2..6
     * shift by four, so 选修1 at position 4 opens zhengzhi index 8 and 选修3 at position 6 opens index
     * 10. A gridIndex with no branch opens nothing.
     */
    public void clickItem(int position, int gridIndex, String title){
        if (gridIndex == 0){//政治
            if (position >= 2 && position <= 6){
                position += 4;//position在2～6之间时映射到6～10
            }
            CommonUtil.gotoActivity(mActivity, getBundle_zhengzhi(position, title), UnitBookActivity.class);
        }else if (gridIndex == 1){
            if (position >= 2 && position <= 4){
                position += 3;//position在5～7之间,取[5,6,7]三册选修书
            }
            CommonUtil.gotoActivity(mActivity, getBundle_dili(position, title), UnitBookActivity.class);
        }else if (gridIndex == 2) {
            // Shifts by two, so position 0 opens zhengzhi index 2 and position 3 opens index 5.
            CommonUtil.gotoActivity(mActivity, getBundle_zhengzhi(position+2, title), UnitBookActivity.class);
        }else if (gridIndex == 3){
            // The same shift by two for the dili tables: position 0 opens dili index 2.
            CommonUtil.gotoActivity(mActivity, getBundle_dili(position+2, title), UnitBookActivity.class);
        }else if (gridIndex == 4){
            // The dili_xjb table is indexed by grid position with no remapping.
            CommonUtil.gotoActivity(mActivity, getBundle_dili_xjb(position, title), UnitBookActivity.class);
        }

    }

    /**
     * The position is ignored and a null bundle is passed, so every menu entry opens the same
     * SecondExamZDctivity.
     */
    private void clickItem_menu(int position){
        Bundle bundle = null;
        CommonUtil.gotoActivity(mActivity, bundle, SecondExamZDctivity.class);
    }

    /**
     * Builds the extras for dili_xjb book index position, 0..4, one per titles_dili_xjb entry.
     * termAddValue (13500) and the URL path are the same for every book; the unit-name array and
     * the int row depend on position. Unlike the other two builders, it puts nothing under
     * EXTRA_FILE_SIZE_ARRAY_OLD.
     */
    private Bundle getBundle_dili_xjb(int position, String title){
        // Rows differ in length, 15, 14, 13, 11 and 11 entries, so a reader of the bundle gets the
        // length of the chosen row, not a fixed count.
        int[] fileSize0 =  {2659502,2275166,3620702,4250270,2699534,1912142,3447038,3228014,2765054,2020286,4135502,5955950,2667566,2866862,3319886};
        int[] fileSize1 =  {2710165,3979550,3066014,5170837,3654974,4592990,2091406,3080702,3446606,3123614,4456478,4298510,3336878,4863422};
        int[] fileSize2 =  {3568862,5378295,3093662,6633038,2511686,5120149,2991710,4002590,3848078,3634743,3288338,3065582,4278926};
        int[] fileSize3 =  {3296990,3981710,2295758,4613582,3381518,3615230,2867150,4532510,4258622,4913941,4891756};
        int[] fileSize4 =  {3619118,5055662,5383447,5446478,4661102,4116638,2793278,3330830,4329326,3415646,4597454};

        // Row order is the book index; for a position outside 0..4, fileSizeArray[position] throws
        // ArrayIndexOutOfBoundsException.
        int[][] fileSizeArray = {fileSize0, fileSize1, fileSize2, fileSize3, fileSize4};

        Bundle bundle = new Bundle();

        // The index here is the one after clickItem's remapping; for this table that is the raw
        // grid position.
        bundle.putInt(Constant.EXTRA_TERM_INDEX, position);
        bundle.putInt("termAddValue",13500);
        bundle.putString(Constant.EXTRA_TERM_NAME, title);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/term_dili_xjb");
        // The whole termCountArray_dili_xjb is passed, not just the entry for position.
        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, mActivity.getResources().getIntArray(R.array.termCountArray_dili_xjb));
        // This assumes the ids from unitNameArray_dili_xjb01 onward are consecutive, one per book. A position
        // past the last array gives a wrong or missing resource.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, mActivity.getResources().getStringArray(R.array.unitNameArray_dili_xjb01 + position));//得到对应每一册的单元名字
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArray[position]);//得到对应每一册的视频size
        return bundle;
    }

    /**
     * Same shape as getBundle_dili_xjb for zhengzhi indexes 0..10, with termAddValue 5000. It also
     * puts a second int row, from fileSizeArrayOld at the same index, under
     * EXTRA_FILE_SIZE_ARRAY_OLD.
     */
    private Bundle getBundle_zhengzhi(int position, String title){
        int[] fileSize0 = {25082314, 12151654, 12594051, 10884096, 9313234, 18496398, 9842109, 14769624, 18898985};
        int[] fileSize1 = {11331340, 7821311, 9988837, 8689446, 11062192, 10475250, 10656156, 8860902};
        int[] fileSize2 = {16157753, 13060756, 10143659, 15301321, 19801040, 13840196, 11609476, 17231136, 15825553, 15976217, 12727041};
        int[] fileSize3 = {21398575, 21558064, 10532740, 9809462, 12618755, 10616890, 7185518, 16602622, 13588702, 17935050};
        int[] fileSize4 = {11122972, 11523301, 16261491, 13545920, 12069156, 12983480, 15410165, 13165858, 15929786, 11593460};
        int[] fileSize5 = {9390568, 9696951, 11535083, 10884961, 10368289, 13379535, 10371360, 10711994, 14621484, 7341231, 16761051, 18030701};
        int[] fileSize6 = {11919052, 13607039, 8846578, 13922858, 10436399, 10749030, 10023154,
        		 			6451185, 8094821, 7703110, 9518700, 18247429, 11159560, 15335888,
        		 			9328971, 7651808, 7040625, 6384487, 6004472,5676658,5752811, 5066214};
        int[] fileSize7 = {8995707, 8499249, 9975051, 8041195, 9647250, 9597210, 11013154, 18046693, 9866821, 7360839, 7049340, 12087346, 8702328, 10118272, 8643114, 7876251, 8697741, 9427491, 6970944,5172840,4966008,3733585, 8138127, 7925269, 9543646};
        int[] fileSize8 = {7730100, 8769681, 4807764, 6247784, 3745885, 2331196, 6093137, 6752932, 5967011, 5550845, 9124058,
                            7507248, 3476278, 10214558, 7354683, 6504722, 5506525, 8898607, 6250655, 11682497, 11921337, 5133710,
                            10143131, 3026651};
        int[] fileSize9 = {7841025, 9177510, 12029143, 11567339, 13539827, 6969751, 5946500, 7020808, 7459944, 9626338, 8650213,
                            6809990, 11667919, 10306304, 8098152, 10154262, 5847787, 4052756, 7319223, 6603081, 6790467};
        int[] fileSize10 = {5782282, 4722685, 4489470, 9820238, 3550468, 3998326, 5681803, 6996187, 4305950, 6719129, 12984554,
                            4899401, 9670700, 11644361, 6767486, 8275775, 9379219, 9399652, 5450835, 3702354, 5794194, 7982193,
                            5680492, 7048669, 8731905, 7046808, 5185210, 4182325};

        // Each Old row has the same length as its current row and differs only in some entries;
        // for example fileSize0Old[1] is 12201574 where fileSize0[1] is 12151654, and fileSize7Old
        // differs only at index 2.
        int[] fileSize6Old = {11919052, 13348037, 8365426, 13025743, 12194735, 10509030, 10157170,
		 					6451185, 7889381, 7703110, 9518700, 18247429, 11159560, 14983760,
		 					9328971, 7651808, 7040625, 6384487, 6004472, 5676658, 5752811, 5066214};
        int[] fileSize7Old = {8995707, 8499249, 9423967, 8041195, 9647250, 9597210, 11013154, 18046693, 9866821, 7360839, 7049340, 12087346, 8702328, 10118272, 8643114, 7876251, 8697741, 9427491, 6970944,5172840,4966008,3733585, 8138127, 7925269, 9543646};

        int[] fileSize0Old = {25082314,12201574,12481842,10546137,9311149,18181662,9842109,14769624,16762955};
        int[] fileSize1Old = {11312158,7821311,9988837,8689446,11062192,10475250,10125732,8860902};

        int[][] fileSizeArray = {fileSize0, fileSize1, fileSize2, fileSize3, fileSize4, fileSize5, fileSize6, fileSize7, fileSize8, fileSize9, fileSize10};
        // Rows 2..5 and 8..10 appear in both tables, so for those books the current and Old extras
        // hold the same array object.
        int[][] fileSizeArrayOld = {fileSize0Old, fileSize1Old, fileSize2, fileSize3, fileSize4, fileSize5, fileSize6Old, fileSize7Old, fileSize8, fileSize9, fileSize10};

        Bundle bundle = new Bundle();

        // position has already been remapped by clickItem, so for gridIndex 0 this carries 0, 1 or
        // 6..10, never the raw grid position 2..6.
        bundle.putInt(Constant.EXTRA_TERM_INDEX, position);
        bundle.putInt("termAddValue",5000);
        bundle.putString(Constant.EXTRA_TERM_NAME, title);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/term_zhengzhi");
        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, mActivity.getResources().getIntArray(R.array.termCountArray_zhengzhi));
        // This relies on the unitNameArray_zhengzhi01 + position ids being consecutive for positions 0..10.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, mActivity.getResources().getStringArray(R.array.unitNameArray_zhengzhi01 + position));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArray[position]);
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD, fileSizeArrayOld[position]);
        return bundle;
    }

    /**
     * Builds the extras for dili indexes 0..7 with termAddValue 6000. Only row 1 has its own Old
     * version, which differs in its first entry (9085425 against 9094257), so for every other
     * index both extras carry the same array.
     */
    private Bundle getBundle_dili(int position, String title){
        int[] fileSize0 = {9989920, 7008863, 13855153, 8699980, 8036921, 10850205, 7579112, 11073574, 6638932, 7172958, 5887293, 10935213
                , 12727492, 11188451, 7907107, 6907493, 6519538};
        int[] fileSize1 = {9094257, 11653826, 9666327, 10584477, 14495391, 7472712, 12534339, 12981170, 9970370, 12332886, 10161219,
        					6906994, 9481740, 23835819};
        int[] fileSize2 = {10781410, 6875875, 21289306, 5226450, 9078206, 12532102, 9806172, 7206713, 7861780, 6712592, 9038299,
        					8898551, 10028751, 7112858, 6887815, 7511331};
        int[] fileSize3 = {9619126, 10555656, 7047229, 9910518, 5997402, 7643299, 7481479, 7347441, 5059349, 9205381, 8575805,
        					6803109, 10499085, 6519631, 12786608, 8277140};
        int[] fileSize4 = {12147490, 14336554, 17668609, 17950589, 14468284, 12250695, 15917917, 18663100, 11995730, 13407837};
        int[] fileSize5 = {9071575, 16559212, 12188052, 8544598, 7139466, 10575710, 11572459, 6340026, 7031048, 8292439, 6267782, 9396721, 8319159};
        int[] fileSize6 = {7584768, 12749125, 7749715, 11969338, 8363724, 10405460, 10685163, 11674816, 12119066, 14828712, 8099450};
        int[] fileSize7 = {6529304, 10513880, 7012331, 10355733, 14409494, 16436479, 11364143, 8129474, 11101433, 10882508, 12659762, 8342144, 7329564, 6309582};

        int[] fileSize1Old = {9085425, 11653826, 9666327, 10584477, 14495391, 7472712, 12534339, 12981170, 9970370, 12332886, 10161219,
        					6906994, 9481740, 23835819};

        // Indexes 0..7 here have to cover what clickItem produces: 0, 1 and 5..7 from gridIndex 1,
        // and position + 2 from gridIndex 3.
        int[][] fileSizeArray = {fileSize0, fileSize1, fileSize2, fileSize3, fileSize4, fileSize5, fileSize6, fileSize7};
        int[][] fileSizeArrayOld = {fileSize0, fileSize1Old, fileSize2, fileSize3, fileSize4, fileSize5, fileSize6, fileSize7};

        Bundle bundle = new Bundle();

        bundle.putInt(Constant.EXTRA_TERM_INDEX, position);
        bundle.putInt("termAddValue",6000);
        bundle.putString(Constant.EXTRA_TERM_NAME, title);
        bundle.putString(Constant.EXTRA_URL_PATH_TERM, "/history/term_dili");
        bundle.putIntArray(Constant.EXTRA_TERM_COUNT_ARRAY, mActivity.getResources().getIntArray(R.array.termCountArray_dili));
        // This relies on the unitNameArray_dili01 + position ids being consecutive for positions 0..7.
        bundle.putStringArray(Constant.EXTRA_UNIT_NAME_ARRAY, mActivity.getResources().getStringArray(R.array.unitNameArray_dili01 + position));
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY, fileSizeArray[position]);
        bundle.putIntArray(Constant.EXTRA_FILE_SIZE_ARRAY_OLD, fileSizeArrayOld[position]);
        return bundle;
    }

    /**
     * One adapter class serves every book grid; gridIndex picks the covers and is passed back to
     * clickItem, so each value used must match a branch there.
     */
    class GridViewAdapter extends BaseAdapter {

        private String[] titles;
        private int gridIndex;

        public GridViewAdapter(String[] titles,int gridIndex){
            this.titles = titles;
            this.gridIndex = gridIndex;
        }

        @Override
        public int getCount() {
            // A null title array shows an empty grid instead of throwing.
            if(titles == null){
                return 0;
            }
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed placeholders; the rows are read only by position,
            // in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses convertView through the ViewHolder stored in its tag, so findViewById and
            // setTypeface run only when a row is first inflated.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater()
                        .inflate(R.layout.item_group_main_zhengzhi, parent, false);
                holder = new ViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.item_group_main_tv);
                holder.imageIv = (ImageView) convertView.findViewById(R.id.item_group_main_iv);
                holder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleTv.setText(titles[position]);
            // Covers come from consecutive drawable ids counted from each grid's first book;
            // gridIndex 1 at position 2 uses dili_book01 + 2. A gridIndex with no branch here
            // keeps whatever background the reused view already had.
            if(gridIndex == 0){
                holder.imageIv.setBackgroundResource(R.drawable.zhengzhi_book01 + position);
            }else if(gridIndex == 1){
                holder.imageIv.setBackgroundResource(R.drawable.dili_book01 + position);
            }else if(gridIndex == 4){
                holder.imageIv.setBackgroundResource(R.drawable.dili_xjb_book01 + position);
            }
            // A fresh listener is set on every bind because a reused view now shows a different
            // position; it passes the raw grid position, which clickItem then remaps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickItem(position,gridIndex,titles[position]);
                }
            });
            return convertView;
        }

    }

    /**
     * Adapter for the menu grid; its item count comes from titles_menu, which has one entry, so it
     * shows one cell.
     */
    class GridViewAdapterMenu extends BaseAdapter{
        @Override
        public int getCount() {
            // A null titles_menu shows an empty menu instead of throwing.
            if(titles_menu == null){
                return 0;
            }
            return titles_menu.length;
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
            ViewHolderMenu holder = null;
            // Uses the same reuse pattern as GridViewAdapter, with a second, smaller title view in
            // ViewHolderMenu.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater()
                        .inflate(R.layout.item_group_main_menu_history, parent, false);
                holder = new ViewHolderMenu();
                holder.titleTv = (TextView) convertView.findViewById(R.id.item_group_gridview_tv);
                holder.titleTvSmall = (TextView) convertView.findViewById(R.id.item_group_gridview_tv_small);
                holder.titleTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
                holder.titleTvSmall.setTypeface(HomeGroupActivity.getPingFangTypeFace());
                holder.imageIv = (ImageView) convertView.findViewById(R.id.item_group_gridview_imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMenu) convertView.getTag();
            }
            holder.titleTv.setText(titles_menu[position]);
            holder.titleTvSmall.setText(titles_menu_small[position]);
            // This relies on ic_menu_history01 + position being consecutive drawable ids, one
            // per menu entry.
            holder.imageIv.setImageResource(R.drawable.ic_menu_history01 + position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position reaches clickItem_menu but does not change where it goes.
                    clickItem_menu(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Static, so a holder keeps no reference to the outer object; it only caches the child views
     * found once in getView.
     */
    static class ViewHolder {
        TextView titleTv;
        ImageView imageIv;
    }

    /**
     * Same role as ViewHolder for menu rows, with one more text view for the smaller subtitle.
     */
    static class ViewHolderMenu {
        TextView titleTv;
        ImageView imageIv;
        TextView titleTvSmall;
    }

    /**
     * Empty; resuming refreshes neither the night look nor the search dot, which are set only when
     * initView runs.
     */
    public void onResume(){
    }
}
