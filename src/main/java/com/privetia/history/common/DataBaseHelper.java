/*
 * Opens the dictionary database dict_more.db, copying it from the app resources first when it is
 * absent, and looks up word entries in its worddict table. open must succeed before either query
 * runs, because both use the handle it sets. If opening throws, the exception is swallowed and the
 * handle stays null. Words pass through CommonUtil.addSecretAndEncode before matching, so a row is
 * found only when its english column holds values in that same form.
 */
package com.privetia.history.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privetia.history.model.Dict;

import java.io.File;

/**
 * <code>DataBaseHelper</code>为操作数据库的主要类</p>
 * 
 */
public class DataBaseHelper {
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * 构造方法
	 */
	public DataBaseHelper() {
		
	}
	
	public void open(Context context) throws SQLException {
		File file = new File(Constant.WORDS_DIR_PATH+ "/dict_more.db");
		try {
			if (!file.exists()) {
				DataBaseFactory.initDict(context);
			} 
			mSQLiteDatabase = SQLiteDatabase.openDatabase(
	        		Constant.WORDS_DIR_PATH+ "/dict_more.db", null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
		}
	}

	public void close() {
		if (null != mSQLiteDatabase) {
			mSQLiteDatabase.close();
		}
	}

	
	
	/**
	 * 查询单词释义
	 * 如果没有查到，返回一个含为空值的对象，不是null
	 * @param word
	 * @return
	 */
	public Dict queryParaphrase(String word) {
		// The placeholder Chinese text stays when no row matches, so callers always get a Dict
		// back. When several rows match, only the first is used.
		Dict dict = new Dict();
		dict.setEnglish(word);
		dict.setChinese("暂无该单词的其他释义");
		String sql = "select * from worddict where english=?";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(CommonUtil.addSecretAndEncode(word))});
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			dict.setChinese(cursor.getString(cursor
					.getColumnIndex("chinese")));
			dict.setUseMethod(cursor.getString(cursor
					.getColumnIndex("use_method")));
			dict.setExample(cursor.getString(cursor
					.getColumnIndex("example")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return dict;
	}
	
	
	
	
	/**
	 * 该当前单词是否有更多解释
	 * @param word
	 * @return 有返回true，无则返回false
	 */
	public boolean wordHaveMoreDict(String word)
	{
		boolean b = false;
		try
		{
			// A null word or null handle throws inside the try, is printed, and the method returns
			// false.
			if( word.length() == 0)
			{
				return  false;
			}
			
			String sql = "select english from worddict where english=? limit 1";
			Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(CommonUtil.addSecretAndEncode(word))});
			if( cursor.getCount() == 0)
			{
				b = false;
			}
			else
			{
				b = true;
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return b;
	}
	
	
}
