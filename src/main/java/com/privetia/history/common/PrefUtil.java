/*
 * Keeps the app's settings, one-time tip flags, counters, saved list and grid positions, a few
 * string values and a server base string in one private SharedPreferences file, through static get
 * and save pairs keyed by string constants. Every accessor reaches getInstance before touching the
 * file. That method opens the file once, from whichever Context arrives first, and caches it in
 * the shared static preferences field, which all later calls reuse. Getters return a fixed default
 * when a key is absent, and two of them turn a stored small level into a display value instead of
 * returning it raw. Each saver writes through edit().putX(...).commit(), so the write has finished
 * when the call returns. Some keys are built at call time from a fixed prefix plus an index or
 * title, which gives one stored entry per item.
 */
package com.privetia.history.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no instance state: every field and method is static, so all callers in the process share
 * the one cached preferences handle and the same key strings.
 */
public class PrefUtil {

    /**
     * Name of the preferences file that getInstance opens; a different value here would point
     * every accessor at a separate file that starts out empty.
     */
    private static String PREF = "pref";
    /**
     * These private key strings are reachable only through their named getters and savers further
     * down, unlike the public keys, which other classes can read directly and, since they are not
     * final, reassign.
     */
    private static String UDID = "udid";
    private static String USERNAME = "username";
    private static String PASSWORD = "password";
    private static String POINTS = "points";
    private static String PHONE = "phone";
    /**
     * The stored identity is the string value, not the field name: a changed value leaves data
     * saved under the old key unread, and two fields holding the same text would share one stored
     * entry.
     */
    public static String TEST_TEMP = "weixin_value";
    public static String CREATE_INTO_TWICE = "createinto";
    public static String PLAY_SPEED_ENGLISH = "play_speed_english";
    public static String PLAY_SPEED_WORD = "play_speed_word";
    public static String PLAY_SPEED_LISTEN = "play_speed_listen";
    public static String PLAY_SPEED_OTHER = "play_speed_other";
    public static String PLAY_STYLE = "playStyle02";
    public static String PLAY_TEXT_SIZE = "textsize";
    public static String PLAY_TEXT_FONT_STYLE = "textFontStyle03";
    public static String PLAY_STYLE_BOOK = "playStyleBook";
    public static String PLAY_STYLE_WORD = "playStyleWord";
    public static String PLAY_STYLE_POINT = "playStyle_point";
    public static String PLAY_STYLE_JIAOCAI_EN_OR_CH = "jiaocaiench";
    public static String PLAY_STOP_TIME = "playStopTime";
    public static String READ_STYLE_EXAM_LUANXU = "exam_style_luanxu";
    public static String READ_STYLE_EXAM_ZIMU = "exam_style_zimu";
    public static String READ_STYLE_EXAM_OTHER = "exam_style_other";
    public static String BOOK_VERSION = "book_version";
    public static String BOOK_VERSION_ENGLISH = "bookverenglish";
    public static String IS_SHOW_EN_CH_TIP = "showenchtip";
    public static String IS_SHOW_EN_CH_TIP_RED_COLOR = "showenchtipcolor";
    public static String IS_SHOW_TIME_BEFORE_TIP = "time_before_tip";
    public static String IS_SHOW_TIME_AFTER_TIP = "time_after_tip";
    public static String IS_PRACTICE_OR_TEST = "is_practice_or_test";


    /**
     * Cached handle shared by all accessors; it stays null until the first getInstance call, so
     * any code that reads this public field directly has to call getInstance or an accessor first.
     */
    public static SharedPreferences preferences;
    public static String FIRST_OPEN_NEWWORD_HAVEDATA = "newwordhave";

    /**
     * Lazy open: the first Context passed sets the handle, and later Contexts are ignored because
     * this class never clears the field. Every accessor calls this first, so callers need no
     * separate setup step.
     */
    public static void getInstance(Context context) {
        if (preferences == null) {
            // MODE_PRIVATE keeps the file to this app; SharedPreferences objects are shared per
            // file name, so any of the app's Contexts would reach the same stored data.
            preferences = context.getSharedPreferences(PREF,
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns null when no path has been saved, so callers must check the result before building
     * file paths from it.
     */
    public static String get_ROOT_PATH(Context context) {
        getInstance(context);
        // ROOT_PATH is declared further down; that works because static field initializers finish
        // during class initialization, before any static method can run.
        return preferences.getString(ROOT_PATH, null);
    }

    public static void save_ROOT_PATH(Context context, String str) {
        getInstance(context);
        // commit() writes to disk synchronously and returns a success flag, which is discarded
        // here as in every saver; saving null removes the key, so the getter returns null again.
        preferences.edit().putString(ROOT_PATH, str).commit();
    }

    public static String ROOT_PATH = "root_path";

    /**
     * Defaults to true, so this flag reads as set until a caller saves false; most boolean flags
     * in this class follow the same rule.
     */
    public static boolean get_FIRST_OPEN_NEWWORD_HAVEDATA(Context context) {
        getInstance(context);
        return preferences.getBoolean(FIRST_OPEN_NEWWORD_HAVEDATA, true);
    }

    public static void save_FIRST_OPEN_NEWWORD_HAVEDATA(Context context,
                                                        boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(FIRST_OPEN_NEWWORD_HAVEDATA, aBoolean)
                .commit();
    }

    public static String IS_SHOW_ASK_INSTALL = "showAdkInstall";

    /**
     * True on a fresh file, and it stays true until save_IS_SHOW_ASK_INSTALL stores false.
     */
    public static boolean get_IS_SHOW_ASK_INSTALL(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_ASK_INSTALL, true);
    }

    public static void save_IS_SHOW_ASK_INSTALL(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_ASK_INSTALL, aBoolean).commit();
    }

    public static String IS_PERMISSION_EXCEPTION = "isPermissionexc";

    /**
     * Unlike most flags here, this one defaults to false, so it reads as unset until a caller
     * explicitly saves true.
     */
    public static boolean get_IS_PERMISSION_EXCEPTION(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_PERMISSION_EXCEPTION, false);
    }

    public static void save_IS_PERMISSION_EXCEPTION(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_PERMISSION_EXCEPTION, aBoolean).commit();
    }

    public static String IS_SHOW_YINSI_SHENGMING = "is_show_yinsi";

    public static boolean get_IS_SHOW_YINSI_SHENGMING(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_YINSI_SHENGMING, true);
    }

    public static void save_IS_SHOW_YINSI_SHENGMING(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_YINSI_SHENGMING, aBoolean).commit();
    }

    public static final String IS_SHOW_YINSI_RECORD = "showyinsirecord";

    public static boolean get_IS_SHOW_YINSI_RECORD(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_YINSI_RECORD, true);
    }

    public static void save_IS_SHOW_YINSI_RECORD(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_YINSI_RECORD, aBoolean).commit();
    }

    public static final String IS_SHOW_NEW_FUXI = "isshownewfuxi";

    /**
     * Default true; the key value is all that links this getter and its saver, so both must keep
     * using the same constant.
     */
    public static boolean get_IS_SHOW_NEW_FUXI(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_NEW_FUXI, true);
    }

    public static void save_IS_SHOW_NEW_FUXI(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_NEW_FUXI, aBoolean).commit();
    }

    public static final String FLING_TIP = "fling_tip";

    /**
     * Returns true until false is saved; the value is never reset by this class, so it stays false
     * once saved.
     */
    public static boolean get_FLING_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(FLING_TIP, true);
    }

    public static void save_FLING_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(FLING_TIP, aBoolean).commit();
    }

    public static String IS_SHOW_SRT_GOOGLE_PLAY = "srt_show";

    public static boolean get_IS_SHOW_SRT_GOOGLE_PLAY(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_SRT_GOOGLE_PLAY, true);
    }

    public static void save_IS_SHOW_SRT_GOOGLE_PLAY(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_SRT_GOOGLE_PLAY, aBoolean).commit();
    }

    public static String DOWNLOAD_COUNT_BOOK_VIDEO = "downloadcount_book_video";

    /**
     * Returns 0 before the first save; nothing here increments it, so the stored number is
     * whatever the caller last passed.
     */
    public static int get_DOWNLOAD_COUNT_BOOK_VIDEO(Context context) {
        getInstance(context);
        return preferences.getInt(DOWNLOAD_COUNT_BOOK_VIDEO, 0);
    }

    public static void save_DOWNLOAD_COUNT_BOOK_VIDEO(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(DOWNLOAD_COUNT_BOOK_VIDEO, count).commit();
    }

    /**
     * Reads an int under a caller-supplied key in the same file and namespace as every named key;
     * if that key already holds a boolean or string, getInt throws ClassCastException rather than
     * returning 0.
     */
    public static int get_DOWNLOAD_COUNT(Context context, String str) {
        getInstance(context);
        return preferences.getInt(str, 0);
    }

    /**
     * Writes under any caller-supplied key: passing a named key string such as
     * DOWNLOAD_COUNT_BOOK_EXAM overwrites that counter, and passing a boolean flag's key replaces
     * the flag with an int that its getBoolean reader then cannot read.
     */
    public static void save_DOWNLOAD_COUNT(Context context,
                                           String str, int count) {
        getInstance(context);
        preferences.edit().putInt(str, count).commit();
    }

    /**
     * Default true, matching the before-tip flag below; the two are stored under separate keys and
     * change independently.
     */
    public static boolean get_IS_SHOW_TIME_AFTER_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_TIME_AFTER_TIP, true);
    }

    public static void save_IS_SHOW_TIME_AFTER_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_TIME_AFTER_TIP, aBoolean).commit();
    }

    public static boolean get_IS_SHOW_TIME_BEFORE_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_TIME_BEFORE_TIP, true);
    }

    public static void save_IS_SHOW_TIME_BEFORE_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_TIME_BEFORE_TIP, aBoolean).commit();
    }

    /**
     * The tip flag and its red-color flag below are independent keys, so turning off the tip does
     * not change the saved color setting.
     */
    public static boolean get_IS_SHOW_EN_CH_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_EN_CH_TIP, true);
    }

    public static void save_IS_SHOW_EN_CH_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_EN_CH_TIP, aBoolean).commit();
    }

    public static boolean get_IS_SHOW_EN_CH_TIP_RED_COLOR(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_EN_CH_TIP_RED_COLOR, true);
    }

    public static void save_IS_SHOW_EN_CH_TIP_RED_COLOR(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_EN_CH_TIP_RED_COLOR, aBoolean).commit();
    }

    /**
     * Styles are stored and returned as raw ints with default 0; no range is enforced, so any
     * saved int comes back unchanged.
     */
    public static int get_PLAY_STYLE_BOOK(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_STYLE_BOOK, 0);
    }

    public static void save_PLAY_STYLE_BOOK(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_STYLE_BOOK, style).commit();
    }

    /**
     * Reads the PLAY_STYLE key, which is separate from the book and word style keys, so each of
     * the three keeps its own value.
     */
    public static int get_PLAY_STYLE(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_STYLE, 0);
    }

    public static void save_PLAY_STYLE(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_STYLE, style).commit();
    }

    public static int get_PLAY_STYLE_WORD(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_STYLE_WORD, 0);
    }

    public static void save_PLAY_STYLE_WORD(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_STYLE_WORD, style).commit();
    }

    /**
     * Falls back to a fixed literal rather than null, so callers cannot tell an unset value from
     * one saved with the same text.
     */
    public static String get_TEST_TEMP(Context context) {
        getInstance(context);
        return preferences.getString(TEST_TEMP, "helper2012");
    }

    public static void save_TEST_TEMP(Context context, String is) {
        getInstance(context);
        preferences.edit().putString(TEST_TEMP, is).commit();
    }

    public static String DOWNLOAD_COUNT_BOOK_RJB = "downloadcount_word_book";

    /**
     * Int counter with default 0; the key string differs from the field name, so look for the
     * field, not the text, when tracing its users.
     */
    public static int get_DOWNLOAD_COUNT_BOOK_RJB(Context context) {
        getInstance(context);
        return preferences.getInt(DOWNLOAD_COUNT_BOOK_RJB, 0);
    }

    public static void save_DOWNLOAD_COUNT_BOOK_RJB(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(DOWNLOAD_COUNT_BOOK_RJB, count).commit();
    }

    public static String DOWNLOAD_COUNT_BOOK_EXAM = "downloadcount_exam";

    /**
     * Same read pattern as the other download counters: default 0 and no increment here.
     */
    public static int get_DOWNLOAD_COUNT_BOOK_EXAM(Context context) {
        getInstance(context);
        return preferences.getInt(DOWNLOAD_COUNT_BOOK_EXAM, 0);
    }

    public static void save_DOWNLOAD_COUNT_BOOK_EXAM(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(DOWNLOAD_COUNT_BOOK_EXAM, count).commit();
    }

    public static int get_PLAY_STYLE_JIAOCAI_EN_OR_CH(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_STYLE_JIAOCAI_EN_OR_CH, 0);
    }

    public static void save_PLAY_STYLE_JIAOCAI_EN_OR_CH(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_STYLE_JIAOCAI_EN_OR_CH, style).commit();
    }

    public static String IS_SHOW_RIGHT_NEWPOINT = "isshworightpoint";

    /**
     * Default true until the saver stores false.
     */
    public static boolean get_IS_SHOW_RIGHT_NEWPOINT(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_RIGHT_NEWPOINT, true);
    }

    public static void save_IS_SHOW_RIGHT_NEWPOINT(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_RIGHT_NEWPOINT, aBoolean).commit();
    }

    public static String IS_SHOW_LISTEN_ZHENTI2023 = "isshowlis2024";

    public static boolean get_IS_SHOW_LISTEN_ZHENTI2023(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_LISTEN_ZHENTI2023, true);
    }

    public static void save_IS_SHOW_LISTEN_ZHENTI2023(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_LISTEN_ZHENTI2023, aBoolean).commit();
    }

    public static String URL_IP_USE = "url_ip_use10";

    /**
     * Returns the saved string if present, else a built-in literal; the saved value is returned as
     * is, with no format check, so whatever was last saved is used.
     */
    public static String get_URL_IP_USE(Context context) {
        getInstance(context);
        return preferences.getString(URL_IP_USE, "http://203.0.113.1:8080");
    }

    /**
     * Saving null removes the entry, after which the getter falls back to its built-in literal
     * again.
     */
    public static void save_URL_IP_USE(Context context, String ip_use) {
        getInstance(context);
        preferences.edit().putString(URL_IP_USE, ip_use).commit();
    }

    public static String IS_NIGHT = "night_day";

    /**
     * Defaults to false, so the flag reads as off until true is saved.
     */
    public static boolean get_IS_NIGHT(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_NIGHT, false);
    }

    public static void save_IS_NIGHT(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_NIGHT, aBoolean).commit();
    }

    public static String IS_SHOW_DANJU_XUNHUAN_TIP = "danjutip";

    /**
     * Another false-default flag: it reads as off until a caller saves true.
     */
    public static boolean get_IS_SHOW_DANJU_XUNHUAN_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_DANJU_XUNHUAN_TIP, false);
    }

    public static void save_IS_SHOW_DANJU_XUNHUAN_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_DANJU_XUNHUAN_TIP, aBoolean).commit();
    }

    /**
     * This key backs the CREATE_INTO_TIMES counter methods below, so trace the counter through
     * this field rather than through its method names.
     */
    public static String IS_FIRST_USE = "is_firstuseapp02";

    /**
     * Returns the stored count, 0 if nothing has been saved.
     */
    public static int get_CREATE_INTO_TIMES(Context context) {
        getInstance(context);
        return preferences.getInt(IS_FIRST_USE, 0);
    }

    /**
     * Increments in three steps, read, add one and write: with 2 stored it writes 3, and on a
     * fresh file the default 0 makes the first call write 1; at Integer.MAX_VALUE the addition
     * wraps to Integer.MIN_VALUE.
     */
    public static void save_CREATE_INTO_TIMES(Context context) {
        getInstance(context);
        int count = preferences.getInt(IS_FIRST_USE, 0);
        count++;
        preferences.edit().putInt(IS_FIRST_USE, count).commit();
    }

    /**
     * Overwrites the count directly, for example with 0 to restart it; later calls to the
     * no-argument saver count up from this value.
     */
    public static void save_CREATE_INTO_TIMES(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(IS_FIRST_USE, count).commit();
    }

    // Maps the saved size level to a text size.
    public static int get_PLAY_TEXT_SIZE(Context context) {
        getInstance(context);
        // Default level 1 maps to 15. Levels 0 to 3 give 13, 15, 17 and 20, and any other stored
        // level, such as 4 or -1, also gives 15.
        int result = preferences.getInt(PLAY_TEXT_SIZE, 1);
        if (result == 0) {
            result = 13;
        } else if (result == 1) {
            result = 15;
        } else if (result == 2) {
            result = 17;
        } else if (result == 3) {
            result = 20;
        } else {
            result = 15;
        }
        // The return value is the mapped size, not the stored level: passing it back to
        // save_PLAY_TEXT_SIZE would store 17 as a level, which then reads back as 15.
        return result;
    }

    public static String UNIQUE_STR = "unique_str";

    /**
     * Default true; the key field is declared further down, which is valid for the same
     * class-initialization reason as ROOT_PATH.
     */
    public static boolean get_IS_SHOW_STYLE_CHANGE_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_STYLE_CHANGE_TIP, true);
    }

    public static void save_IS_SHOW_STYLE_CHANGE_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_STYLE_CHANGE_TIP, aBoolean).commit();
    }


    /**
     * Null when unset; this getter never creates a value, so any caller that needs one must
     * generate and save it.
     */
    public static String get_UNIQUE_STR(Context context) {
        getInstance(context);
        return preferences.getString(UNIQUE_STR, null);
    }

    public static void save_UNIQUE_STR(Context context, String str) {
        getInstance(context);
        preferences.edit().putString(UNIQUE_STR, str).commit();
    }

    /**
     * Default true until the saver stores false.
     */
    public static boolean get_IS_SHOW_COMMIT_ANSWER_POINT(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_COMMIT_ANSWER_POINT, true);
    }

    public static void save_IS_SHOW_COMMIT_ANSWER_POINT(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_COMMIT_ANSWER_POINT, aBoolean).commit();
    }


    /**
     * Both keys are used by methods above; class initialization sets them before any of those
     * static methods can run.
     */
    public static String IS_SHOW_STYLE_CHANGE_TIP = "is_show_styletest";
    public static String IS_SHOW_COMMIT_ANSWER_POINT = "is_show_commit_answer";

    public static String IS_SHOW_EXAM_LISTEN_NEW = "examle_new_2026_ve";

    public static boolean get_IS_SHOW_EXAM_LISTEN_NEW(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_EXAM_LISTEN_NEW, true);
    }

    public static void save_IS_SHOW_EXAM_LISTEN_NEW(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_EXAM_LISTEN_NEW, aBoolean).commit();
    }

    public static String IS_CONTROL_CHANGE_CLICK_SHOW = "control_show_tip";

    /**
     * Default true until false is saved.
     */
    public static boolean get_IS_CONTROL_CHANGE_CLICK_SHOW(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_CONTROL_CHANGE_CLICK_SHOW, true);
    }

    public static void save_IS_CONTROL_CHANGE_CLICK_SHOW(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_CONTROL_CHANGE_CLICK_SHOW, aBoolean).commit();
    }

    public static String IS_SHOW_BOTTOM_NEW = "bottom_new_zd_2_2";

    public static boolean get_IS_SHOW_BOTTOM_NEW(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_BOTTOM_NEW, true);
    }

    public static void save_IS_SHOW_BOTTOM_NEW(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_BOTTOM_NEW, aBoolean).commit();
    }

    public static String IS_SHOW_NEW_TOP_EXAM = "topexam_new";

    public static boolean get_IS_SHOW_NEW_TOP_EXAM(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_NEW_TOP_EXAM, true);
    }

    public static void save_IS_SHOW_NEW_TOP_EXAM(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_NEW_TOP_EXAM, aBoolean).commit();
    }

    public static String IS_FIRST_START_APP = "start_app16";
    public static String IS_FIRST_START_APP_PRE = "start_app15";
    public static String IS_FIRST_START_APP_PRE02 = "start_app14";

    /**
     * True until save_IS_FIRST_START_APP stores false; only this key is read, not the two older
     * start keys.
     */
    public static boolean get_IS_FIRST_START_APP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_FIRST_START_APP, true);
    }

    // True only if neither of the two earlier start flags has been cleared.
    public static boolean get_IS_FIRST_START_APP_PRE(Context context) {
        getInstance(context);
        // The first older key is read first; if it is false, the method returns false without
        // reading the second key.
        boolean isFirst = preferences.getBoolean(IS_FIRST_START_APP_PRE, true);
        if (isFirst) {
            // Reached only when the first key is true or absent, so the result equals this second
            // key: absent or true gives true, false gives false. For example, start_app15 true
            // with start_app14 false returns false.
            isFirst = preferences.getBoolean(IS_FIRST_START_APP_PRE02, true);
        }
        return isFirst;
    }

    public static void save_IS_FIRST_START_APP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_FIRST_START_APP, aBoolean).commit();
    }

    public static String IS_FIRST_OPEN_PLAY_BOOK_X_RJB = "firstopenplay_xrjb";

    public static boolean get_IS_FIRST_OPEN_PLAY_BOOK_X_RJB(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_FIRST_OPEN_PLAY_BOOK_X_RJB, true);
    }

    public static void save_IS_FIRST_OPEN_PLAY_BOOK_X_RJB(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_FIRST_OPEN_PLAY_BOOK_X_RJB, aBoolean).commit();
    }

    public static String IS_SHOW_REMOVE_NEW_WORD_TIP = "isShowRemoveWordTip";

    public static boolean get_IS_SHOW_REMOVE_NEW_WORD_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_REMOVE_NEW_WORD_TIP, true);
    }

    public static void save_IS_SHOW_REMOVE_NEW_WORD_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_REMOVE_NEW_WORD_TIP, aBoolean).commit();
    }

    public static String PRACTICE_OPERATE = "practice_operate";

    /**
     * Boolean with default true, so the first read on a fresh file returns true.
     */
    public static boolean get_PRACTICE_OPERATE(Context context) {
        getInstance(context);
        return preferences.getBoolean(PRACTICE_OPERATE, true);
    }

    public static void save_PRACTICE_OPERATE(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(PRACTICE_OPERATE, aBoolean).commit();
    }

    public static String IS_SHOW_EXPLAIN = "showExplain";

    /**
     * Default true until false is saved.
     */
    public static boolean get_IS_SHOW_EXPLAIN(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_EXPLAIN, true);
    }

    public static void save_IS_SHOW_EXPLAIN(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_EXPLAIN, aBoolean).commit();
    }

    public static String POINT_SPEND_FAILED = "pointsSpendFailed";

    /**
     * Int with default 0; this class never increments it, so callers read it, change it and save
     * it back themselves.
     */
    public static int getPOINT_SPEND_FAILED(Context context) {
        getInstance(context);
        return preferences.getInt(POINT_SPEND_FAILED, 0);
    }

    public static void savePOINT_SPEND_FAILED(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(POINT_SPEND_FAILED, count).commit();
    }

    public static String LISTEN_WRITE_JIAN_GE = "listenwritejiange";
    public static String LISTEN_WRITE_HIDDEN = "listenwritehidden";

    /**
     * Defaults to 2, not 0, when nothing has been saved.
     */
    public static int get_LISTEN_WRITE_JIAN_GE(Context context) {
        getInstance(context);
        return preferences.getInt(LISTEN_WRITE_JIAN_GE, 2);
    }

    public static void save_LISTEN_WRITE_JIAN_GE(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(LISTEN_WRITE_JIAN_GE, count).commit();
    }

    /**
     * Defaults to 0, unlike the interval value above, which defaults to 2.
     */
    public static int get_LISTEN_WRITE_HIDDEN(Context context) {
        getInstance(context);
        return preferences.getInt(LISTEN_WRITE_HIDDEN, 0);
    }

    public static void save_LISTEN_WRITE_HIDDEN(Context context, int count) {
        getInstance(context);
        preferences.edit().putInt(LISTEN_WRITE_HIDDEN, count).commit();
    }

    /**
     * Reads the private UDID key and returns null until saveUUID stores a value; no identifier is
     * generated here.
     */
    public static String getUUID(Context context) {
        getInstance(context);
        return preferences.getString(UDID, null);
    }

    public static void saveUUID(Context context, String udid) {
        getInstance(context);
        preferences.edit().putString(UDID, udid).commit();
    }

    /**
     * Key is the prefix plus the decimal position, so position 3 uses listScollIndex3 and -1 uses
     * listScollIndex-1; each position gets its own entry, none is removed by this class, and the
     * default is 0.
     */
    public static int getListViewScrollIndex(Context context, int curPosition) {
        getInstance(context);
        return preferences.getInt("listScollIndex" + curPosition, 0);
    }

    /**
     * Must build the key exactly as the getter does, so the prefix string is kept identical in
     * both methods.
     */
    public static void saveListViewScrollIndex(Context context,
                                               int curPosition, int index) {
        getInstance(context);
        preferences.edit().putInt("listScollIndex" + curPosition, index)
                .commit();
    }

    /**
     * Defaults to -1, so a unit with no saved click can be told apart from one whose saved index
     * is 0; unit 4 reads lastUnitIndex4.
     */
    public static int getUnitLastClickIndex(Context context, int unitNo) {
        getInstance(context);
        return preferences.getInt("lastUnitIndex" + unitNo, -1);
    }

    public static void saveUnitLastClickIndex(Context context, int unitNo,
                                              int index) {
        getInstance(context);
        preferences.edit().putInt("lastUnitIndex" + unitNo, index)
                .commit();
    }

    /**
     * Default 0; the saver replaces the whole value, so any change is made by the caller reading,
     * adjusting and saving it.
     */
    public static int getPoints(Context context) {
        getInstance(context);
        return preferences.getInt(POINTS, 0);
    }

    public static void savePoints(Context context, int points) {
        getInstance(context);
        preferences.edit().putInt(POINTS, points).commit();
    }

    /**
     * The phone, username and password getters return null when nothing is saved, and their savers
     * store the given string as is; saving null deletes the key.
     */
    public static String getPhone(Context context) {
        getInstance(context);
        return preferences.getString(PHONE, null);
    }

    public static void savePhone(Context context, String phone) {
        getInstance(context);
        preferences.edit().putString(PHONE, phone).commit();
    }

    public static String getUsername(Context context) {
        getInstance(context);
        return preferences.getString(USERNAME, null);
    }

    public static void saveUsername(Context context, String username) {
        getInstance(context);
        preferences.edit().putString(USERNAME, username).commit();
    }

    /**
     * Same null-when-unset rule as the username and phone getters.
     */
    public static String getPassword(Context context) {
        getInstance(context);
        return preferences.getString(PASSWORD, null);
    }

    public static void savePassword(Context context, String password) {
        getInstance(context);
        preferences.edit().putString(PASSWORD, password).commit();
    }

    /**
     * Int mode value with default 0, read under the IS_PRACTICE_OR_TEST key declared at the top.
     */
    public static int getIS_PRACTICE_OR_TEST(Context context) {
        getInstance(context);
        return preferences.getInt(IS_PRACTICE_OR_TEST, 0);
    }

    public static void saveIS_PRACTICE_OR_TEST(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(IS_PRACTICE_OR_TEST, style).commit();
    }

    public static String CLICK_EXIT_DIALOG_MONTH = "click_exit_dialog";

    /**
     * Default 0 before the first save; the value is whatever int the caller last stored.
     */
    public static int get_CLICK_EXIT_DIALOG_MONTH(Context context) {
        getInstance(context);
        return preferences.getInt(CLICK_EXIT_DIALOG_MONTH, 0);
    }

    public static void save_CLICK_EXIT_DIALOG_MONTH(Context context, int month) {
        getInstance(context);
        preferences.edit().putInt(CLICK_EXIT_DIALOG_MONTH, month).commit();
    }

    public static String IS_CLICK_FEEDBACK_DIALOG = "isclickfeed";

    /**
     * Default true until the saver stores false.
     */
    public static boolean get_IS_CLICK_FEEDBACK_DIALOG(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_CLICK_FEEDBACK_DIALOG, true);
    }

    public static void save_IS_CLICK_FEEDBACK_DIALOG(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_CLICK_FEEDBACK_DIALOG, aBoolean).commit();
    }

    public static String IS_SHOW_NEW_VERSION_TIP_IV = "showversionnwe";

    /**
     * Default true; this flag and the search flag below use separate keys.
     */
    public static boolean get_IS_SHOW_NEW_VERSION_TIP_IV(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_NEW_VERSION_TIP_IV, true);
    }

    public static void save_IS_SHOW_NEW_VERSION_TIP_IV(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_NEW_VERSION_TIP_IV, aBoolean).commit();
    }

    public static String IS_SHOW_NEW_SEARCH_TIP_IV = "showsearchnew";

    public static boolean get_IS_SHOW_NEW_SEARCH_TIP_IV(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_NEW_SEARCH_TIP_IV, true);
    }

    public static void save_IS_SHOW_NEW_SEARCH_TIP_IV(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_NEW_SEARCH_TIP_IV, aBoolean).commit();
    }

    /**
     * Key is the prefix plus the title string; a null title becomes the text null, so all null
     * titles share one entry. The default -1 means no index has been saved.
     */
    public static int getSecondClickGridIndex_history(Context context, String title) {
        getInstance(context);
        return preferences.getInt("secondhistory" + title, -1);
    }

    public static void saveSecondClickGridIndex_history(Context context, String title, int index) {
        getInstance(context);
        preferences.edit().putInt("secondhistory" + title, index).commit();
    }

    /**
     * Uses a different prefix from the history variant, so the same title keeps separate indexes
     * in each.
     */
    public static int getSecondClickGridIndex_zd(Context context, String title) {
        getInstance(context);
        return preferences.getInt("secondzd" + title, -1);
    }

    public static void saveSecondClickGridIndex_zd(Context context, String title, int index) {
        getInstance(context);
        preferences.edit().putInt("secondzd" + title, index).commit();
    }

    /**
     * Parameter order here is (index, context) but (context, index, position) in the saver; the
     * index forms the key suffix, so 5 reads exam_word_position5.
     */
    public static int getMainClickGridIndex_examword(int Index, Context context) {
        getInstance(context);
        return preferences.getInt("exam_word_position" + Index, -1);
    }

    public static void saveMainClickGridIndex_examword(Context context, int index, int position) {
        getInstance(context);
        preferences.edit().putInt("exam_word_position" + index, position)
                .commit();
    }

    /**
     * Same pattern with the exam_listen_position prefix and default -1; note again that the index
     * comes before the context.
     */
    public static int getMainClickGridIndex_examlisten(int Index, Context context) {
        getInstance(context);
        return preferences.getInt("exam_listen_position" + Index, -1);
    }

    public static void saveMainClickGridIndex_examlisten(Context context, int index, int position) {
        getInstance(context);
        preferences.edit().putInt("exam_listen_position" + index, position)
                .commit();
    }

    /**
     * Unlike the word and listen getters, this one takes the context first, then the index.
     */
    public static int getMainClickGridIndex_examgrammer(Context context, int index) {
        getInstance(context);
        return preferences.getInt("examgrammer" + index, -1);
    }

    public static void saveMainClickGridIndex_examgrammer(Context context, int index, int position) {
        getInstance(context);
        preferences.edit().putInt("examgrammer" + index, position)
                .commit();
    }

    /**
     * Prefix examxiezuo plus the index with default -1; the argument order matches the word and
     * listen getters.
     */
    public static int getMainClickGridIndex_xiezuo_so(int Index, Context context) {
        getInstance(context);
        return preferences.getInt("examxiezuo" + Index, -1);
    }

    public static void saveMainClickGridIndex_xiezuo_so(Context context, int index, int position) {
        getInstance(context);
        preferences.edit().putInt("examxiezuo" + index, position)
                .commit();
    }

    /**
     * Defaults to -1 when never saved, so an unset value differs from a stored 0.
     */
    public static int get_PLAY_STOP_TIME(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_STOP_TIME, -1);
    }

    public static void save_PLAY_STOP_TIME(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_STOP_TIME, style).commit();
    }

    /**
     * Stores the raw level that get_PLAY_TEXT_SIZE maps to a size, so pass 0 to 3 here: saving 2
     * makes the getter return 17.
     */
    public static void save_PLAY_TEXT_SIZE(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_TEXT_SIZE, style).commit();
    }

    /**
     * Raw int with default 0; no mapping is applied, unlike the text size getter.
     */
    public static int get_PLAY_TEXT_FONT_STYLE(Context context) {
        getInstance(context);
        return preferences.getInt(PLAY_TEXT_FONT_STYLE, 0);
    }

    public static void save_PLAY_TEXT_FONT_STYLE(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(PLAY_TEXT_FONT_STYLE, style).commit();
    }

    // Type 0 english, 1 word, 2 listen, 3 other; the saved level maps to a playback rate.
    public static float get_PLAY_SPEED(Context context, int type) {
        getInstance(context);
        // Any type other than 1, 2 or 3, including 0 and negative values, leaves the English key
        // selected.
        String key = PLAY_SPEED_ENGLISH;
        if (type == 1) {
            key = PLAY_SPEED_WORD;
        } else if (type == 2) {
            key = PLAY_SPEED_LISTEN;
        } else if (type == 3) {
            key = PLAY_SPEED_OTHER;
        }
        // Default level 2 maps to 1.0. For example, type 2 with stored level 0 reads
        // play_speed_listen and returns 0.6.
        int level = preferences.getInt(key, 2);
        float result;
        if (level == 0) {
            result = 0.6F;
        } else if (level == 1) {
            result = 0.8F;
        } else if (level == 2) {
            result = 1.0F;
        } else if (level == 3) {
            result = 1.2F;
        } else if (level == 4) {
            result = 1.4F;
        } else {
            result = 1.0F;
        }
        return result;
    }

    // The English book player's settings dialog saves its speed as type 3.
    public static float get_PLAY_SPEED_ENGLISH(Context context) {
        // Delegates with type 3, so it reads the play_speed_other key, not PLAY_SPEED_ENGLISH, and
        // levels saved with type 0 do not show up here.
        return get_PLAY_SPEED(context, 3);
    }

    /**
     * Stores the level, not the rate: saving level 4 here makes get_PLAY_SPEED return 1.4 for the
     * same type. The type-to-key choice mirrors get_PLAY_SPEED, so the two must change together.
     */
    public static void save_PLAY_SPEED(Context context, int level, int type) {
        getInstance(context);
        String key = PLAY_SPEED_ENGLISH;
        if (type == 1) {
            key = PLAY_SPEED_WORD;
        } else if (type == 2) {
            key = PLAY_SPEED_LISTEN;
        } else if (type == 3) {
            key = PLAY_SPEED_OTHER;
        }
        preferences.edit().putInt(key, level).commit();
    }

    /**
     * Raw int with default 0; the three exam read-style keys are independent.
     */
    public static int get_READ_STYLE_EXAM_LUANXU(Context context) {
        getInstance(context);
        return preferences.getInt(READ_STYLE_EXAM_LUANXU, 0);
    }

    public static void save_READ_STYLE_EXAM_LUANXU(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(READ_STYLE_EXAM_LUANXU, style).commit();
    }

    public static int get_READ_STYLE_EXAM_ZIMU(Context context) {
        getInstance(context);
        return preferences.getInt(READ_STYLE_EXAM_ZIMU, 0);
    }

    public static void save_READ_STYLE_EXAM_ZIMU(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(READ_STYLE_EXAM_ZIMU, style).commit();
    }

    public static int get_READ_STYLE_EXAM_OTHER(Context context) {
        getInstance(context);
        return preferences.getInt(READ_STYLE_EXAM_OTHER, 0);
    }

    public static void save_READ_STYLE_EXAM_OTHER(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(READ_STYLE_EXAM_OTHER, style).commit();
    }

    /**
     * Stores the raw int; the getter below returns it unchanged, with default 0.
     */
    public static void save_BOOK_VERSION_ENGLISH(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(BOOK_VERSION_ENGLISH, style).commit();
    }

    public static int get_BOOK_VERSION_ENGLISH(Context context) {
        getInstance(context);
        return preferences.getInt(BOOK_VERSION_ENGLISH, 0);
    }

    public static String IS_FIRST_ANSWER_ALL_TIP = "isanswerall";

    /**
     * Default true until false is saved.
     */
    public static boolean get_IS_FIRST_ANSWER_ALL_TIP(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_FIRST_ANSWER_ALL_TIP, true);
    }

    public static void save_IS_FIRST_ANSWER_ALL_TIP(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_FIRST_ANSWER_ALL_TIP, aBoolean).commit();
    }

    public static String MAIN_SCROLLVIEW_SCROLL_Y = "scrollY";

    /**
     * Default 0 when no scroll offset has been saved.
     */
    public static int getMAIN_SCROLLVIEW_SCROLL_Y(Context context) {
        getInstance(context);
        return preferences.getInt(MAIN_SCROLLVIEW_SCROLL_Y, 0);
    }

    public static void saveMAIN_SCROLLVIEW_SCROLL_Y(Context context, int title) {
        getInstance(context);
        preferences.edit().putInt(MAIN_SCROLLVIEW_SCROLL_Y, title).commit();
    }

    public static String LAST_EXIT_PAGE_INDEX = "last_page_index02";

    /**
     * Default 0, so a fresh file reports index 0 as the last page.
     */
    public static int getLAST_EXIT_PAGE_INDEX(Context context) {
        getInstance(context);
        return preferences.getInt(LAST_EXIT_PAGE_INDEX, 0);
    }

    public static void saveLAST_EXIT_PAGE_INDEX(Context context, int title) {
        getInstance(context);
        preferences.edit().putInt(LAST_EXIT_PAGE_INDEX, title).commit();
    }

    public static String IS_SHOW_NEW_SHOWSTYLE_TIP_IV = "showtipstyleiv";

    /**
     * Default true until the saver stores false.
     */
    public static boolean get_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(Context context) {
        getInstance(context);
        return preferences.getBoolean(IS_SHOW_NEW_SHOWSTYLE_TIP_IV, true);
    }

    public static void save_IS_SHOW_NEW_SHOWSTYLE_TIP_IV(Context context, boolean aBoolean) {
        getInstance(context);
        preferences.edit().putBoolean(IS_SHOW_NEW_SHOWSTYLE_TIP_IV, aBoolean).commit();
    }

    public static String SHOW_STYLE_WORD = "showstyle_word";

    /**
     * Raw int with default 0; the book variant below uses a separate key.
     */
    public static int get_SHOW_STYLE_WORD(Context context) {
        getInstance(context);
        return preferences.getInt(SHOW_STYLE_WORD, 0);
    }

    public static void save_SHOW_STYLE_WORD(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(SHOW_STYLE_WORD, style).commit();
    }

    public static String SHOW_STYLE_BOOK = "showstyle_book";

    public static int get_SHOW_STYLE_BOOK(Context context) {
        getInstance(context);
        return preferences.getInt(SHOW_STYLE_BOOK, 0);
    }

    public static void save_SHOW_STYLE_BOOK(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(SHOW_STYLE_BOOK, style).commit();
    }

    public static String SRT_SHOW = "srtshow_style";

    /**
     * Raw int with default 0, returned unchanged.
     */
    public static int get_SRT_SHOW(Context context) {
        getInstance(context);
        return preferences.getInt(SRT_SHOW, 0);
    }

    public static void save_SRT_SHOW(Context context, int style) {
        getInstance(context);
        preferences.edit().putInt(SRT_SHOW, style).commit();
    }
}
