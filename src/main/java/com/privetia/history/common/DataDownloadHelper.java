/*
 * Records which term and unit pairs have finished downloading, in the download table of
 * downloaded.db. openDownload opens the file only if it already exists and never copies it, so
 * DataBaseFactory.initDownloaded must run first. Otherwise the handle stays null and each call
 * below fails inside its try, giving false or -1.
 */
package com.privetia.history.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * <code>DataDownloadHelper</code>为操作下载进度的类，数据库文件为downloaded.db</p>
 * 
 */
public class DataDownloadHelper {
	
	private Context mContext= null;
	public SQLiteDatabase mSQLiteDatabase = null;

	public DataDownloadHelper()
	{
		
	}
	
	public void openDownload(Context context) throws SQLException {
		try {
			String strFileName = Constant.DB_DIR_PATH + "/downloaded.db";
			File file = new File(strFileName);
			if( file.exists() )
			{
				mSQLiteDatabase = SQLiteDatabase.openDatabase(strFileName,
						null, SQLiteDatabase.OPEN_READWRITE);
			}
			
		} catch (Exception e) {
		}
	}

	public void close() {
		try {
			if (null != mSQLiteDatabase) {
				mSQLiteDatabase.close();
			}
		} catch (Exception e) {
			mSQLiteDatabase = null;
		}
	}

	
	/**
	 * 插入某个已经下载完的文件记录
	 * @param term
	 * @param unit
	 */
	public long insertDownloadData(int term, int unit)
	{
		try
		{
			if( wordHaveInDownload(term, unit) )
			{
				// 200 marks a pair that is already recorded. Otherwise the result is the new row
				// id from insert, or -1 when insert fails or an exception is thrown.
				return 200; 
			}
			ContentValues initialValues = new ContentValues();
			initialValues.put("term", term);
			initialValues.put("unit", unit);
			return mSQLiteDatabase.insert("download", "_id", initialValues);
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	
	
	
	
	/**
	 * 查询某个文件是否下载
	 * @param term
	 * @param unit
	 */
	public boolean wordHaveInDownload(int term, int unit)
	{
		boolean result = false;

		try
		{
			// The ints are concatenated into the SQL, so term 2 and unit 3 give "select * from
			// download where term=2 and unit=3 limit 1".
			String sql = "select * from download" + " where term="
					+ term + " and unit=" + unit
					+ " limit 1";
			Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
			if ( cursor.getCount() == 0) {
				result = false;
			} else {
				result = true;
			}
			cursor.close();
		}
		catch (Exception e)
		{
			
		}

		return result;
	}
	
	
	
	

}
