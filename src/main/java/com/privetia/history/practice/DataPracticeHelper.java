/*
 * Reads multiple-choice practice questions from SQLite database files in the words directory and
 * turns their stored, encoded text into display strings. open must run before the main-database
 * methods and openErrorDb before the error-book methods, since each sets the handle those methods
 * use. Every query method funnels into queryPractice, which maps each row to a Practice and passes
 * text columns through removeAndDecode, and option columns also through getOption. Stored text is
 * URL-decoded from UTF-8 and then each character is shifted down by one, while addSecretAndEncode
 * applies the reverse steps.
 */
package com.privetia.history.practice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privetia.history.common.Constant;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Keeps one handle for the main question database and one for the error book; each stays null
 * until its open call succeeds, and any query or update on a null handle throws
 * NullPointerException.
 */
public class DataPracticeHelper {
    private Context mContext = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private SQLiteDatabase errorSQLiteDatabase = null;

    //打开默认数据库，打开失败时删除数据库文件
    public void open(Context context) throws SQLException {
        // The File is built from the same path so that a file which fails to open can be deleted.
        File dbFile = new File(Constant.WORDS_DIR_PATH + "/history2_3_02.db");

        mContext = context;
        try {
            // Without the CREATE flag, a missing file makes openDatabase throw instead of creating
            // an empty database.
            mSQLiteDatabase = SQLiteDatabase.openDatabase(Constant.WORDS_DIR_PATH + "/history2_3_02.db", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            // Only an existing file that failed to open is deleted; mSQLiteDatabase keeps its
            // earlier value, which is null on a first call.
            if (dbFile.exists()) {
                dbFile.delete();
            }
        }
    }

    //打开错题本数据库
    public void openErrorDb(Context context) throws SQLException {
        File dbFile = new File(Constant.WORDS_DIR_PATH + "/word_error.db");

        this.mContext = context;
        try {
            // A failure is swallowed here, leaving errorSQLiteDatabase as it was.
            errorSQLiteDatabase = SQLiteDatabase.openDatabase(Constant.WORDS_DIR_PATH + "/word_error.db", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {}
    }

    //关闭默认数据库
    public void close() {
        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
        }
    }

    public ArrayList<Practice> queryPracticeUnit(int term, int unit) {
        // The ints are concatenated straight into the WHERE clause, so no quoting is needed; term
        // 3 and unit 2 give "term=3 and unit=2".
        String selection = "term=" + term
                + " and " + "unit=" + unit;

        return queryPractice(mSQLiteDatabase, selection);
    }

    public ArrayList<Practice> queryPracticeError(int term, int unit) {
        String selection = "term=" + term
                + " and " + "unit=" + unit;

        // Same filter as queryPracticeUnit, run against the error-book handle.
        return queryPractice(errorSQLiteDatabase, selection);
    }

    public void checkOldFile() {

    }

    public ArrayList<Practice> queryAllOldError(SQLiteDatabase mSQLiteDatabase) {
        // The parameter shadows the field, so the caller's database is queried, not the main
        // handle.
        String selection = "error=1";

        return queryPractice(mSQLiteDatabase, selection);
    }

    /**
     * Runs a DISTINCT query on table practice with the raw WHERE clause (null selects all rows)
     * and returns a new list, empty rather than null when nothing matches.
     */
    public ArrayList<Practice> queryPractice(SQLiteDatabase db, String selection) {
        ArrayList<Practice> list = new ArrayList<Practice>();
        String[] columns = new String[]{"_id", "term",
                "unit", "question", "option1",
                "option2", "option3", "option4",
                "answer", "explain", "error"};
        Cursor mCursor = db.query(true, "practice", columns, selection,
                null, null, null, null, null);

        // The count check ensures moveToFirst lands on a row, so the do-while can read the first
        // row before advancing.
        if (mCursor != null && mCursor.getCount() != 0) {
            mCursor.moveToFirst();
            do {
                Practice words = new Practice();
                words.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
                words.setTermIndex(mCursor.getInt(mCursor.getColumnIndex("term")));
                words.setUnitIndex(mCursor.getInt(mCursor.getColumnIndex("unit")));
                words.setQuestion(removeAndDecode(mCursor.getString(mCursor
                        .getColumnIndex("question"))));
                words.setOption1(getOption(mCursor.getString(mCursor
                        .getColumnIndex("option1")), "A"));
                words.setOption2(getOption(mCursor.getString(mCursor
                        .getColumnIndex("option2")), "B"));
                words.setOption3(getOption(mCursor.getString(mCursor
                        .getColumnIndex("option3")), "C"));
                words.setOption4(getOption(mCursor.getString(mCursor
                        .getColumnIndex("option4")), "D"));
                words.setAnswerIndex(mCursor.getInt(mCursor
                        .getColumnIndex("answer")));
                words.setExplain(removeAndDecode(mCursor.getString(mCursor
                        .getColumnIndex("explain"))));
                words.setError(mCursor.getInt(mCursor.getColumnIndex("error")));

                list.add(words);
            } while (mCursor.moveToNext());
        }
        // The cursor is closed on both the empty and the filled path before the list is returned.
        if (mCursor != null) {
            mCursor.close();
        }
        return list;
    }

    //去掉选项开头的字母标号，如 "A." "A．" "A、" 或单独的 "A"
    private String getOption(String option, String symbol) {
        // Looks for "X.", then the full-width "X．", then "X、" for letter X; a match at index 0 or
        // 1 drops the two-character label and anything before it, so "A.Qin" becomes "Qin".
        // Failing that, a bare letter at index 0 or 1 drops one character, so "AQin" also becomes
        // "Qin". A label found at index 2 or later is left in place.
        option = removeAndDecode(option);
        int index = option.indexOf(symbol + ".");

        if (index == -1) {
            index = option.indexOf(symbol + "．");
        }
        if (index == -1) {
            index = option.indexOf(symbol + "、");
        }
        if (index != -1 && index < 2) {
            option = option.substring(index + 2);
        } else {
            index = option.indexOf(symbol);
            if (index != -1 && index < 2) {
                option = option.substring(index + 1);
            }
        }
        return option;
    }

    public boolean deleteErrorPractice(int id) {
        // Deletes by _id from the error book and reports true when at least one row was removed.
        return errorSQLiteDatabase.delete("practice", "_id" + "="
                + id, null) > 0 ? true : false;
    }

    public boolean updatePracticeToError(Practice practice, int isError) {
        ContentValues args = new ContentValues();
        // Writes isError into the error column of the main database row with the practice's id;
        // PracticeActivity passes 2.
        args.put("error", isError);
        return mSQLiteDatabase.update("practice", args, "_id" + "="
                + practice.getId(), null) > 0 ? true : false;
    }

    //先解码，再去除加密
    public static String removeAndDecode(String str) {
        try {
            // Decoding must come first, because the stored form is the URL-encoded shifted text:
            // "B" decodes to "B" and then unshifts to "A".
            str = URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str = removeSecret(str);
        return str;
    }

    //去除加密：每个字符减1
    public static String removeSecret(String str) {
        StringBuffer sbTemp = new StringBuffer();
        char[] cs = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int c = cs[i];
            c = c - 1;
            sbTemp.append("" + (char) c);
        }
        return sbTemp.toString();
    }

    //先加密，再编码
    public static String addSecretAndEncode(String str) {
        String afterStr = "";
        try {
            // Shifts up by one before encoding, so "Ab" becomes "Bc" and then "Bc"; non-ASCII
            // results become %XX UTF-8 escapes, and "" is returned if encoding throws.
            afterStr = URLEncoder.encode(addSecret(str, 1), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return afterStr;
    }

    //加密：每个字符加上偏移量
    public static String addSecret(String str, int a) {
        StringBuffer sbTemp = new StringBuffer();
        char[] cs = str.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int c = cs[i];
            // The offset may be any int; the cast back to char wraps the sum modulo 65536.
            c = c + a;
            sbTemp.append("" + (char) c);
        }
        return sbTemp.toString();
    }

}
