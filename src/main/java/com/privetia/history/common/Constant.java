/*
 * Holds the app's shared constants and global settings: feature flags, player font sizes, speeds
 * and modes, server roots, storage paths, Intent extra keys, broadcast actions, Handler message
 * codes, SQLite file, table and column names, and numeric term base values. The only value worked
 * out here is ROOT_PATH, computed once when the class first loads. Static final primitives and
 * strings with literal values are compile-time constants, so other classes get copies of them at
 * build time and a change needs a rebuild of every class that reads them. The non-final statics
 * are global state that any code may reassign, and those declared without a value hold null until
 * something assigns them.
 */
package com.privetia.history.common;

import android.os.Environment;

/**
 * 配置类
 * 
 */
public class Constant {

	/**
	 * Being a final boolean constant, any branch on this flag is fixed when the calling class is
	 * compiled, so flipping it means rebuilding the classes that read it.
	 */
	public static final boolean IS_MY_SELF = false;// 是否测试
	public static final boolean IS_HUAWEI_TRY_USE = true;// 是否华为应用市场试用,true表示是

	public static final String APP_ID = "8";// 应用编号

	public static final int SECRET_INT = 1;

	/**
	 * Sizes rise from SMALL 13 through 15 and 17 to TOO_BIG 20, in uneven steps of 2, 2 and 3, so
	 * code should pick one of these constants rather than add a fixed step.
	 */
	public static final int FONT_SIZE_TOO_BIG = 20;// 特大号字体
	public static final int FONT_SIZE_LARGE = 17;// 大号字体
	public static final int FONT_SIZE_MIDDLE = 15;// 中号字体
	public static final int FONT_SIZE_SMALL = 13;// 小号字体
	/**
	 * The three play modes are 0, 1 and 2, so they fit a three-entry list in this order; a new
	 * mode would take the next free value, 3.
	 */
	public static final int PLAY_STYLE_LEARN = 0;// 顺序学习
	public static final int PLAY_STYLE_LOOP = 1;// 随机循环
	public static final int PLAY_STYLE_INROW = 2;// 单曲循环
	/**
	 * Five speed factors from 0.6 to 1.4 in steps of 0.2, with PLAY_SPEED03 at 1.0 as the normal
	 * rate; a speed built by adding 0.2f three times to 0.6f may not compare equal to
	 * PLAY_SPEED04, so match against these constants directly.
	 */
	public static final float PLAY_SPEED01 = 0.6f;
	public static final float PLAY_SPEED02 = 0.8f;
	public static final float PLAY_SPEED03 = 1.0f;
	public static final float PLAY_SPEED04 = 1.2f;
	public static final float PLAY_SPEED05 = 1.4f;

	/**
	 * Per its comment, -1 means no delay, so code must test for it before treating the value as a
	 * length of time; the other three rise by 10, to 10, 20 and 30.
	 */
	public static final int PLAY_TIME_01 = -1;// 不延时
	public static final int PLAY_TIME_02 = 10;
	public static final int PLAY_TIME_03 = 20;
	public static final int PLAY_TIME_04 = 30;
	/**
	 * Click limit of 2 for the trial mode switched on by the flag above.
	 */
	public static final int HUAWEI_TRY_USE_COUNT = 2;// 华为限免点击次数限制

	/**
	 * Read only once, into ROOT_PATH when the class loads, so reassigning it later leaves
	 * ROOT_PATH unchanged. It must stay declared above ROOT_PATH, because a static initializer may
	 * not use a field declared below it by its simple name.
	 */
	public static String FILE_ROOT_DIR = "renvonor_high";// 文件夹的名称
	/**
	 * Read from external storage when the class first loads, for example "<storage>/renvonor_high".
	 */
	public static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/" + FILE_ROOT_DIR;

	/**
	 * Three fixed server roots. URL_IP and URL_IP_OTHER below start with the same text as the
	 * first two but are non-final, so run-time code can switch servers by reassigning them while
	 * these three keep their values.
	 */
	public static final String URL_IP_FIRST = "http://203.0.113.10:8080";
	public static final String URL_IP_BACKUP = "http://203.0.113.20:8080";
	public static final String URL_IP_THIRD = "http://203.0.113.30:8080";

	public static String URL_IP = "http://203.0.113.10:8080";// 正式服务器地址
	public static String URL_IP_OTHER = "http://203.0.113.20:8080";
	/**
	 * Starts with a slash and has none at the end, like the URL_* paths further down, so host +
	 * this + URL_TERM gives "<host>/a_renvonor_high/term" with single separators.
	 */
	public static String URL_DIR_ROOT = "/a_renvonor_high";

	public static final String WX_VALUE = "wx_contact_demo";

	/**
	 * From here the storage path fields have no initializer and stay null until assigned; string
	 * concatenation with one of them before then inserts the text "null" into the path.
	 */
	public static String STORAGE_PATH_ROOT_PREFIX_BOOK_ZHENGZHI;// 政治书

	public static String STORAGE_PATH_ROOT_PREFIX_BOOK_DILI;// 地理书
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_DILI;// 地理视频
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_JIETI;// 历史解题视频

	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_LISTEN;// 听课视频
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY;// 历史视频全集
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_HISTORY_ZHENTI_QUANJIE;// 历史正体全解

	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_VIDEO_ZHENGZHI;// 政治视频
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_CHONGCI_VIDEO;// 重磅视频

	public static String STORAGE_PATH_ROOT_PREFIX_MONI_TWICE;// 考试题目二次修改

	public static String STORAGE_PATH_ROOT_PREFIX_CHINESE_EXAM_GU;// 语文文言文
	public static String STORAGE_PATH_ROOT_PREFIX_GRAMMER_VIDEO_CHU;// 语法视频
	public static String STORAGE_PATH_ROOT_PREFIX_ZHUANTI_XIEZUO;// 专题写作
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI_NEW;// 二轮知识详细
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN;// 中考外研英语
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_OTHER_EN_CH;// 中考外研英语 译文
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN;// 中考冀教英语
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_ZIMU_EN_CH;// 中考冀教英语 译文
	public static String STORAGE_PATH_ROOT_PREFIX_VIDEO_ENGLISH_BOOK;// 中考英语视频

	// 侧边栏 -考试难点
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_EXAM_POINT;
	// 侧边栏 -人民版
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_RENMINGBAN;
	// 侧边栏 -月考、联考
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_YUELUBAN;
	// 侧边栏-语言文字运用
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_BBB;

	// 侧边栏 -考点宣讲、教材详细梳理
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_XUANXIU;

	// 侧边栏二:历史RJB课本
	public static String STORAGE_PATH_ROOT_PREFIX_HISTORY_RJB;
	// 课本总复习
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_CHINESE_RJB;
	// 人教版英语
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB_NEW;
	// 外研社
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_WYS_NEW;
	// 北师大新版
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_BSD_NEW;
	// 冀教版新版
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_NJB_NEW;

	// 人教版英语
	public static String STORAGE_PATH_ROOT_PREFIX_BOOKS_ENGLISH_RJB;
	// 侧边栏 中考听力总复习
	public static String STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI;
	// 侧边栏 中考听力总复习
	public static String STORAGE_PATH_ROOT_PREFIX_LISTEN_MONI_NEW;
	// 侧边栏 中考听力真题模拟
	public static String STORAGE_PATH_ROOT_PREFIX_LISTEN_ZHENTI;

	// 侧边栏 中考听力二轮复习
	public static String STORAGE_PATH_ROOT_PREFIX_EXAM_FUXI;

	/**
	 * These six path fields also start null and must be assigned before any code reads them.
	 */
	public static String STORAGE_PATH_DOWNLOADCOUNT;
	public static String STORE_PATH_QIANZUI_EXAMWORD_CHINESE;
	public static String STORE_PATH_QIANZUI_EXAMWORD;
	public static String STORAGE_PATH_USERINFO;
	public static String STORAGE_PATH_DESTORY;
	public static String STORAGE_PATH_UNITQUE;

	// 地理电子课本
	public static String STORAGE_PATH_ROOT_PREFIX_BOOK_DILI_XJB;
	// 电子课本
	public static String STORAGE_PATH_ROOT_PREFIX_BOOK_HISTORY_VIDEO;

	// 获取音乐播放到那里service发送广播使用
	public static final int MSG_MEDIA_CUR = 201;
	/**
	 * Broadcast action paired with MSG_MEDIA_CUR. It is non-final, so readers see whatever value
	 * it holds at run time.
	 */
	public static String ACTION_MEDIA_CUR = "media.cur";

	/**
	 * 202 follows MSG_MEDIA_CUR at 201. MSG_MEDIA_START 301 and MSG_MEDIA_STOP 302 are non-final,
	 * so unlike these two final codes they cannot serve as case labels in a switch.
	 */
	public static final int MSG_MEDIA_COMPLETE = 202;
	public static int MSG_MEDIA_START = 301;
	public static int MSG_MEDIA_STOP = 302;

	/**
	 * Extensions carry their leading dot, so "lesson1" + FILE_MP3 gives "lesson1.mp3" and +
	 * FILE_HOUZUI_VIDEO gives "lesson1.mp4".
	 */
	public static String FILE_MP3 = ".mp3";
	public static String FILE_HOUZUI = "";
	public static String FILE_HOUZUI_VIDEO = ".mp4";

	// activity传递过来的数据源
	public static String EXTRA_DATA_SOURCE = "dataSource";
	// mediaPlayer的当前播放进度
	public static String EXTRA_MEIDA_CUR = "mediaCurPosition";
	// 点击item的时间
	public static String EXTRA_CLICK_PLAYER_TIME = "clickPlayTime";
	// 点击item的项目序列
	public static String EXTRA_TERM_INDEX = "termIndex";
	/**
	 * Each extra key names one slot in an Intent's Bundle, so two keys with the same text would
	 * overwrite each other. The text often differs from the field name (EXTRA_WORD_PATH is
	 * "listenpath"), so look callers up by constant rather than by string.
	 */
	public static String EXTRA_GRID_INDEX = "gridIndex";
	public static String EXTRA_TERM_NAME = "termName";
	public static String EXTRA_UNIT_INDEX = "unitIndex";
	public static String EXTRA_UNIT_NAME = "unitName";
	public static String EXTRA_EXPLAIN_RAW_ID = "explain_raw_id";
	public static String EXTRA_HAVE_PRACTICE = "havePractice";
	public static String EXTRA_HAVE_JIANGJIE = "haveJiangjie";
	public static String EXTRA_IS_GUWEN = "isGuewen";
	public static String EXTRA_WORD_PATH = "listenpath";
	public static String EXTRA_IS_RAW_JIAMI = "isJiami";
	public static String EXTRA_STORE_PATH_DIR = "storePathDir";
	public static String EXTRA_URL_PATH_TERM = "urlDir";
	public static String EXTRA_TERM_COUNT_ARRAY = "termCountArray";
	public static String EXTRA_UNIT_NAME_ARRAY = "unitNameArray";
	public static String EXTRA_UNIT_NAME_ARRAY_LITTLE = "unitNameArrayLittle";
	public static String EXTRA_FILE_SIZE_ARRAY = "fileSizeArray";
	public static String EXTRA_FILE_SIZE_ARRAY_OLD = "fileSizeArray_old";
	public static String EXTRA_PRACTICE_ARRAY = "practicearray";
	public static String EXTRA_UNIT_SIZE_ARRAY = "unitSizeArray";
	public static String EXTRA_PREF_CLICK_INDEX_KEY = "prefClickIndex";
	public static String EXTRA_STORE_PATH = "storePath";

	public static String EXTRA_PREF_DOWNLOAD_COUNT_KEY = "downloadCountKey";
	public static String EXTRA_FIRST_RAW_ID = "firstRawId";
	public static String EXTRA_WORD_QUESTION_FIRST_RAW_ID = "questionFirstId";
	public static String EXTRA_WORD_TIME_FIRST_AYYAY_ID = "timeFirstId";
	public static String EXTRA_WORD_FIRST_RES_ID = "imageFirstId";
	public static String EXTRA_TOP_MENU_ARRAY = "topMenuArray";
	public static String EXTRA_RAWID_ARRAY = "rawIdArray";
	public static String EXTRA_STORE_PATH_ARRAY = "storePathArray";
	public static String EXTRA_POINTS_TIP_VALUE = "points_tip_value";
	public static String EXTRA_POINTS_TIP = "points_tip";
	public static String EXTRA_PIC_TITLE_ARRAY = "pictitlearray";
	public static String EXTRA_TONGJI_STR = "tongji_str";
	public static String EXTRA_BOOK_PAGE_ARRAY = "bookPageArray";
	public static String EXTRA_WORD_TXT_FIRST_RAW_ID = "text_first_raw_id";
	public static String EXTRA_WORD_OTHER_FIRST_RAW_ID = "other_first_raw_id";
	public static String EXTRA_WORD_VIDEO_TOP_IMG_RESID = "topimgid";
	public static String EXTRA_INTRODUCE = "introduce_str";
	public static String EXTRA_WORD_MP4_PATH = "mp4Path";
	public static String EXTRA_WORD_RAW_ID = "srtPath";
	public static String EXTRA_WORD_MP3_PATH = "mp3_path";
	public static String EXTRA_WORD_RAW_ARRAY_ID = "word_raw_array_id";
	public static String EXTRA_TOP_MENU_TITLE = "top_menu_title";

	/**
	 * From here the extra keys are final compile-time constants copied into callers at build time,
	 * while the non-final keys above are read at run time.
	 */
	public static final String EXTRA_IMAGE_RES_ID = "image_res";
	public static final String EXTRA_PROJECT_TAG = "projectTag";
	public static final String EXTRA_QUESTION_RAW_ID = "question_raw";
	public static final String EXTRA_SEARCH_WORD = "searchword";
	public static final String EXTRA_SINGLE_IS_WORD = "singleIsWord";
	public static final String EXTRA_SINGLE_RAW_ID = "singleRawId";
	public static final String EXTRA_SPEND_SINGLE = "spendSingle";
	public static final String EXTRA_SUBTITLE_PATH = "subtitlePath";
	public static final String EXTRA_TERM_ADD_VALUE = "termAddValue";
	public static final String EXTRA_TEXT_RAW_ID = "extra_raw_id";
	public static final String EXTRA_TIME_ARRAY_ID = "time_array_id";

	// 抽屉TextView点击播放的Action
	public static String ACTION_CLICK_ITEM_PLAYER = "click.item.player";
	/**
	 * Senders and receivers match on these exact strings. They are non-final, so reassigning one
	 * at run time changes what later code sends but not the filters already registered with the
	 * old text.
	 */
	public static String ACTION_PAUSE = "click.pause";
	public static String ACTION_PLAYER = "click.player";
	public static String ACTION_CHANGE_PLAYSOURCE = "btn.change.source";
	public static String ACTION_COMPLETE_START_SERVICE = "complete.start.service";
	public static String ACTION_COMPLETE_MEDIAPLAY = "complete.mediaplay";

	/**
	 * These thresholds and point costs are non-final and can be changed at run time; the video
	 * limit LARGEST_COUNT_SHOW_PAY_VIDEO is final at 3.
	 */
	public static int LARGEST_COUNT_SHOW_PAY = 5;// 需要开启支付宝提示大于5次不能播放
	public static int SPEND_SINGLE_POINTS_BOOK = 10;// 听录音消耗的点数
	public static int SPEND_SINGLE_POINTS_OTHER = 10;// 听单个录音消耗的点数

	public static final int LARGEST_COUNT_SHOW_PAY_VIDEO = 3;// 视频支付提示的次数上限
	/**
	 * Grammar lessons cost 20 points, twice the 10 set for the book, single-recording and
	 * history-video items.
	 */
	public static int SPEND_SINGLE_POINTS_VIDEO_GRAMMER = 20;// 播放语法微课消耗的点数
	public static int SPEND_SINGLE_POINTS_VIDEO_HISTORYBOOK = 10;// 播放历史书视频消耗的点数

	// 以下为刷新ListView的相关常量值
	public static final int MSG_REFRESH_PLAY_LISTVIEW = 8;
	/**
	 * Handler codes are matched by value, so each must differ within this group: the ones here are
	 * 1, 2, 5, 8, 10, 11, 13 and 21, and 77 to 79 follow below.
	 */
	public static final int MSG_SHOW_DIALOG = 1;
	public static final int MSG_CANCEL_DIALOG = 21;
	public static final int MSG_CHANGE_PROGRESS = 2;
	// 没有积分刷新
	public static final int MSG_NO_POINTS = 5;
	public static final int MSG_DOWNLOAD_RESULT = 13;
	// 显示主页
	public static final int MSG_DISPLAY_START_IMAGE = 10;
	public static final int MSG_CHECK_DOWNLOAD_ALL_BTN_STATE = 11;

	// 网络设置属性
	public static final int CONN_TIME_OUT = 10000;
	/**
	 * The read timeout is 5000 longer than the 10000 connect timeout, measured in the same unit.
	 */
	public static final int READ_TIME_OUT = 15000;

	/**
	 * Consecutive codes 77, 78 and 79 for replay, play progress and current line index.
	 */
	public static final int MSG_REPLAY = 77;
	public static final int MSG_CURRENT_PLAY_PROGRESS = 78;
	public static final int MSG_CURRENT_MEDIAPLAY_LINE_INDEX = 79;

	/**
	 * The four term paths differ only by prefix: none, "bsd_", "njb_" and "wys_".
	 */
	public static final String URL_TERM = "/term";// 书-单元-录音
	public static final String URL_TERM_BSD = "/bsd_term";// 书-单元-录音
	public static final String URL_TERM_NJB = "/njb_term";// 书-单元-录音
	public static final String URL_TERM_WYS = "/wys_term";// 书-单元-录音

	public static final String URL_TERM_DUANYU = "/duanyu_term";// 书-单元-录音
	/**
	 * Unlike its neighbours, this path spans two segments under "/a_listen_new".
	 */
	public static final String URL_TERM_LISTEN_BOOK = "/a_listen_new/xunlian_term";// 听力教材句子
	public static final String URL_EXAM = "/exam";
	public static final String URL_EXAM_WORD_CH = "/chword_term";
	public static final String URL_EXAM_WORD_NEW = "/examwordnew";

	public static final String URL_UNIT_TEXT = "/unittext";// 书-单元-课文
	public static final String URL_UNIT_TEXT_WYS = "/wys_unittext";// 外研社特殊处理
	public static final String URL_UNIT_TEXT_LAN = "/unit_text_lan";// 语言运用
	public static final String URL_UNIT_WORDS = "/unit";// 书-单元-单词
	public static final String URL_UNIT_WORDS_WYS = "/wys_unit";// 书-单元-单词
	public static final String URL_RECITE = "/recite";// 书-对应的背诵录音-单词拆分
	/**
	 * Per its comment these name folders on the SD card, not server paths, yet they keep the same
	 * leading-slash form so they can be appended to a base directory.
	 */
	public static final String STORAGE_UNIT_WORDS_NJB = "/njb_unit";// 书-单元-单词
																	// 储存在SD卡
	public static final String STORAGE_UNIT_WORDS_BSD = "/bsd_unit";// 书-单元-单词
																	// 储存在SD卡

	public static final String TABLE_HISTORY_KEY_ID = "_id";
	public static final String TABLE_HISTORY_VALUE = "value";
	/**
	 * The table name and the database file name are separate constants, and one file may hold
	 * several tables.
	 */
	public static final String DB_TABLE_HISTORY = "history";
	public static final String DB_DB_NAME = "dict_more.db";
	/**
	 * Null until assigned, like the storage paths above.
	 */
	public static String DB_DIR_PATH;

	/**
	 * Every key column here, in the history, newword, dict, download, practice and book tables, is
	 * "_id", the row-id column name Android's CursorAdapter requires in a cursor.
	 */
	public static final String TABLE_NEWWORDS_KEY_ID = "_id";
	public static final String TABLE_NEWWORDS_WORD = "word";
	public static final String TABLE_NEWWORDS_EXPLAIN = "explain";
	public static final String TABLE_NEWWORDS_YINBIAO = "yinbiao";
	/**
	 * "term" and "unit" recur as column names in the newword, download, practice and book tables.
	 * Each constant belongs to its own table even where the text matches.
	 */
	public static final String TABLE_NEWWORDS_TERM = "term";
	public static final String TABLE_NEWWORDS_UNIT = "unit";
	public static final String DB_TABLE_NEWWORDS = "newword";
	public static final String DB_NEWWORD_NAME = "newword.db";

	/**
	 * Null until assigned; the newword column constants continue just below it.
	 */
	public static String WORDS_DIR_PATH;
	public static final String TABLE_NEWWORDS_HAVEMORE = "havemore";
	// 英文字典库
	public static final String TABLE_DICT_ID = "_id";
	public static final String TABLE_DICT_ENGLISH = "english";
	public static final String TABLE_DICT_CHINESE = "chinese";
	public static final String TABLE_DICT_EXAMPLE = "example";
	public static final String TABLE_DICT_USE_METHOD = "use_method";
	public static final String TABLE_DICT_TAG = "tag";
	public static final String DB_TABLE_DICT = "worddict";
	/**
	 * This file name goes with the download table constants below, not with the dict table above
	 * it.
	 */
	public static final String DB_DB_NAME_DOWNLOAD = "downloaded.db";

	public static final String TABLE_DOWNLOAD_KEY_ID = "_id";
	public static final String TABLE_DOWNLOAD_TERM = "term";
	public static final String TABLE_DOWNLOAD_UNIT = "unit";
	public static final String DB_TABLE_DOWNLOAD = "download";

	// 练习题
	public static final String DB_DB_PRACTICE = "history2_3_02.db";
	/**
	 * Practice rows keep exactly four option columns, option1 to option4, next to the answer and
	 * explain columns.
	 */
	public static final String DB_TABLE_PRACTICE = "practice";
	public static final String TABLE_PRACTICE_ID = "_id";
	public static final String TABLE_PRACTICE_QUESTION = "question";
	public static final String TABLE_PRACTICE_OPTION1 = "option1";
	public static final String TABLE_PRACTICE_OPTION2 = "option2";
	public static final String TABLE_PRACTICE_OPTION3 = "option3";
	public static final String TABLE_PRACTICE_OPTION4 = "option4";
	public static final String TABLE_PRACTICE_ANSWER = "answer";
	public static final String TABLE_PRACTICE_EXPLAIN = "explain";
	public static final String TABLE_PRACTICE_TERM = "term";
	public static final String TABLE_PRACTICE_UNIT = "unit";
	public static final String TABLE_PRACTICE_ERROR = "error";

	// 英语练习数据库
	public static final String DB_DB_PRACTICE_ENGLISH = "db_word_gao_practice_06_01.db";
	// 错题库
	public static final String DB_DB_PRACTICE_ERROR = "word_error.db";
	/**
	 * The book table and its columns follow; their term and unit names repeat those used in other
	 * tables.
	 */
	public static final String DB_DB_BOOK = "highteach_book.db";

	public static final String DB_TABLE_BOOK = "book";
	public static final String TABLE_BOOK_KEY_ID = "_id";
	public static final String TABLE_BOOK_CHINESE = "chinese";
	public static final String TABLE_BOOK_ENGLISH = "english";
	public static final String TABLE_BOOK_VERSION = "bookversion";
	public static final String TABLE_BOOK_TERM = "term";
	public static final String TABLE_BOOK_UNIT = "unit";
	public static final String TABLE_BOOK_TAG = "tag";
	public static final String TABLE_BOOK_TOPMENU = "topmenu";

	/**
	 * Sits in the 7000s next to ZERO_TERM_BOOK_ENGLISH_RJB at 7000 and
	 * ZERO_TERM_BOOK_ENGLISH_RJB_NEW at 7100.
	 */
	public static final int TERM_RJB_WORKBOOK = 7300;

	/**
	 * 0 is also ZERO_TERM_RJB and PLAY_STYLE_LEARN; the groups share numbers, so a value only has
	 * meaning together with the constant group it came from.
	 */
	public static final int WORD_EN_VALUE = 0;// 英文单词 的Value值,用来判断是什么类型的单词，自定义

	/**
	 * No two ZERO_TERM constants share a value, and most sit 200 apart. TERM_* values such as
	 * 11200 and 11400 fall in the same range, so a new base value must be checked against all of
	 * them.
	 */
	public static final int ZERO_TERM_PRACTICE_EXAM = 100;// 真题模考，最近考试
	public static final int ZERO_TERM_EXAM_POINT = 400;
	public static final int ZERO_TERM_CAILIAOTI_EXPLAIN = 800;
	public static final int ZERO_TERM_PRACTICE_BOOK_ZONG = 200;// 练习 教材综合
	public static final int ZERO_TERM_PRACTICE_MONI = 600;// 综合复习 模拟
	public static final int ZERO_TERM_KUOZHAN_READER = 2600;// 文言文
	public static final int ZERO_TERM_FUXI = 2800;// 综合复习-二轮复习
	public static final int ZERO_TERM_YICUODIAN = 2400;// 易错点

	public static final int ZERO_TERM_VIDEO_EXAM_CHONGCI = 9500;// 重磅
	public static final int ZERO_TERM_VIDEO_EXAM_HISTORY = 9100;// 历史
	public static final int ZERO_TERM_VIDEO_EXAM_HISTORY_JIETI = 9200;// 听课视频
																		// 历史
	public static final int ZERO_TERM_VIDEO_EXAM_HISTORY_ZHENTI_QUANJIE = 13200;// 历史正体全解
	public static final int ZERO_TERM_VIDEO_EXAM_DILI = 9400;// 地理
	public static final int ZERO_TERM_VIDEO_EXAM_ZHENGZHI = 9300;// 政治
	public static final int ZERO_TERM_VIDEO_EXAM_LISTEN = 13700;// 听课视频

	public static final int ZERO_TERM_FUXI_OTHER = 3000;// 考点梳理

	public static final int ZERO_TERM_XUANXIU = 3400;// 考点宣讲

	/**
	 * Per their comments both 10800 and 11000 are the PDF-form review, kept 200 apart as two
	 * separate bases.
	 */
	public static final int ZERO_TERM_MONI = 10800;// 综合复习总复习 pdf形式
	public static final int ZERO_TERM_MONI_NEW = 11000;// 综合复习总复习 pdf形式
	public static final int ZERO_TERM_MONI_TWICE = 14100;// 考试修改
	public static final int ZERO_TERM_ZHENGZHI = 5000;// 政治：总复习
	public static final int ZERO_TERM_DILI = 6000;// 地理：总复习

	public static final int ZERO_TERM_DILI_XJB = 13500;// 地理:电子课本

	public static final int ZERO_TERM_BBB = 4000;// 记背版
	public static final int ZERO_TERM_RMB = 3800;// 人名版： 政治、地理、历史
	public static final int ZERO_TERM_YLB = 3600;// 月论版

	public static final int TERM_EXAM_WORD_NEW_ADD_VALUE = 11200;// 专家字典
	public static final int TERM_EXAM_WORD_CH_ADD_VALUE = 11400;// 专家字典
	public static final int ZERO_TERM_GRAMMER = 10000;// 语法讲解
	public static final int ZERO_TERM_ZHENTI = 10400;// 历史真题
	public static final int ZERO_TERM_XIEZUO = 12400;// 写作
	public static final int ZERO_TERM_XIEZUO_GAISHU = 12600;// 英语概述写作
	public static final int ZERO_TERM_EXAM_CHINESE_GU = 12800;// 语文文言文

	public static final int ZERO_TERM_VIDEO_GRAMMER_CHU = 10200;// 语法微课 初级

	/**
	 * This base is 0, so values under it stay below 100, the lowest other base.
	 */
	public static final int ZERO_TERM_RJB = 0;// 课本 RJB英语

	public static final int ZERO_TERM_BOOK_CHINESE_RJB = 6500;// 语文 人教版PDF课本
	public static final int ZERO_TERM_BOOK_ENGLISH_RJB_NEW = 7100;// 英语 ：人教版PDF课本
	public static final int ZERO_TERM_BOOK_ENGLISH_RJB = 7000;// 英语 ：人教版

	public static final int ZERO_TERM_EXAM_LENG = 3200;// 历史

	// 英语分册复习
	public static final int ZERO_TERM_EXAM_OTHER_EN = 12200;// 英语外研版

	/**
	 * Each translation base is 200 below its text base: 12000 against 12200 for OTHER_EN, and
	 * 11600 against 11800 for ZIMU_EN.
	 */
	public static final int ZERO_TERM_EXAM_OTHER_EN_CH = 12000;// 英语外研版 译文

	public static final int ZERO_TERM_EXAM_ZIMU_EN_CH = 11600;// 英语冀教版 译文

	public static final int ZERO_TERM_EXAM_ZIMU_EN = 11800;// 英语冀教版
	// 课程讲解
	public static final int ZERO_TERM_VIDEO_ENGLISH_BOOK = 13400;// 总复习视频课本
	public static final int ZERO_TERM_VIDEO_BOOK_HISTORY = 13000;// 历史电子课本

	// 专题复习
	public static final int ZERO_TERM_FUXI_NEW = 13900;// 专题复习
	/**
	 * The four book bases 9600 to 9900 are only 100 apart, closer than the 200 spacing used
	 * elsewhere.
	 */
	public static final int ZERO_TERM_BOOK_ENGLISH_BSD_NEW = 9700;// 英语分册
	public static final int ZERO_TERM_BOOK_ENGLISH_NJB_NEW = 9800;// 英语分册
	public static final int ZERO_TERM_BOOK_ENGLISH_NJB_WORKBOOK = 9900;// 英语分册
	public static final int ZERO_TERM_BOOK_ENGLISH_WYS_NEW = 9600;// 英语分册

	/**
	 * The simulated and past-paper bases are 2000 and 2200, below ZERO_TERM_YICUODIAN at 2400.
	 */
	public static final int ZERO_TERM_CAILIAOTI_MONI = 2000;// 英语材料题模拟
	public static final int ZERO_TERM_CAILIAOTI_ZHENTI = 2200;// 材料题真题

}
