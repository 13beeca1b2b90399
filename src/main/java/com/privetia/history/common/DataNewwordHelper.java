/*
 * Manages a new-word notebook kept in the newword table of newword.db. openNewword copies the file
 * from the app resources when it is absent and opens it read-write; if that fails, it deletes the
 * file so the next open copies it again. Inserts are deduplicated by term, unit and word through
 * wordHaveInNewword, and queryNewwordsUnit reads a unit back as NewWord objects. The _id each
 * NewWord carries as its key is the value deleteNewwordsData takes. Every method except
 * queryNewwordsUnit uses the handle without a null check, so openNewword must have succeeded
 * first.
 */
package com.privetia.history.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.privetia.history.model.NewWord;

import java.io.File;
import java.util.ArrayList;

/**
 * <code>DataNewwordHelper</code>为操作新单词本的主要类</p>
 * 
 */
public class DataNewwordHelper {
	
	private Context mContext= null;
	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * 构造方法
	 */
	public DataNewwordHelper() {
		
	}
	
	public void openNewword(Context context) throws SQLException {
		File file = new File(Constant.WORDS_DIR_PATH+ "/newword.db");
		try {
			if (!file.exists()) {
				DataBaseFactory.initNewword(context);
			} 
			mSQLiteDatabase = SQLiteDatabase.openDatabase(
	        		Constant.WORDS_DIR_PATH + "/newword.db",
	        		null,
	        		SQLiteDatabase.OPEN_READWRITE);
		} 
		catch (Exception e)
		{
			// With the file gone, the missing-file branch above runs on the next call and a fresh
			// copy is made.
			file.delete();
		}
	}

	public void close() {
		if (null != mSQLiteDatabase) {
			mSQLiteDatabase.close();
		}
	}

	
	/**
	 * 插入Newwords数据
	 * @param word
	 */
	public long insertNewwordsData(NewWord word)
	{
		if( wordHaveInNewword( word ) )
		{
			// 200 means the word is already in the notebook. Otherwise the new row id is returned,
			// or -1 when insert fails.
			return 200; //已经有这个数据
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put("term", word.getTerm());
		initialValues.put("unit", word.getUnit());
		initialValues.put("word", word.getWord());
		initialValues.put("yinbiao", word.getYinbiao());
		initialValues.put("explain", word.getExplain());
		initialValues.put("havemore", word.getHavemore());
				
		return mSQLiteDatabase.insert("newword", "_id", initialValues);
	}
	
	
	
	
	/**
	 * 查询某个单词是否在新单词本中
	 * @param word
	 * @return
	 */
	public boolean wordHaveInNewword(NewWord word)
	{
		boolean result = false;
		
		if( word == null)
		{
			return result;
		}
		
		// Term and unit are concatenated as numbers while the word is bound as a parameter.
		// String.valueOf turns a null word text into "null", which is then matched literally.
		String sql = "select word from newword" + " where term="+ word.getTerm() + " and unit=" + word.getUnit()+" and word=?"
					+ " limit 1";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(word.getWord())});
		if (cursor.getCount() == 0) {
			result = false;
		} else {
			result = true;
		}
		cursor.close();
		return result;
	}

	
	/**
	 * 删除某个生词记录，key为数据库的id
	 * @param key 数据库的id值
	 */
	public boolean deleteNewwordsData(int key)
	{
	    // The key is the _id that queryNewwordsUnit stores with setKey. The method returns true
	    // when at least one row was removed and false when no row had that id.
	    return mSQLiteDatabase.delete("newword", "_id" + "=" + key, null) > 0;
	}
	
	
	
	/**
	 * @function 根据册数和单元取出单元所有的生词
	 * @param classes 
	 * @param unit
	 * @return 获取某单元所有的生词
	 * */
	 public ArrayList<NewWord> queryNewwordsUnit(int classes, int unit)
	 {
		 ArrayList<NewWord> arrayList = new ArrayList<NewWord>();
		 String sql;
		 
		 if( mSQLiteDatabase == null )
		 {
			 return arrayList;
		 }
		 
		 sql = "term="+classes+" and unit=" + unit ;
		 Log.v("info", "sql:"+sql);
		 // The leading true asks for distinct rows. The selection for classes 2 and unit 3 reads
		 // "term=2 and unit=3", and an empty result leaves the returned list empty.
		 Cursor cursor = mSQLiteDatabase.query(true, "newword",
		            new String[]{"_id", "term", "unit", "word", "yinbiao", "havemore", "explain"},
		            sql, null, null, null, null, null);
		 if (cursor != null&&cursor.getCount()!=0) {
			 cursor.moveToFirst();
		        do {
		        	NewWord word = new NewWord();
		        	word.setKey(cursor.getInt(cursor.getColumnIndex("_id")));
		        	word.setTerm(cursor.getInt(cursor.getColumnIndex("term")));
		        	word.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
		        	word.setWord(cursor.getString(cursor.getColumnIndex("word")));
		        	word.setYinbiao(cursor.getString(cursor.getColumnIndex("yinbiao")));
		        	word.setHavemore(cursor.getString(cursor.getColumnIndex("havemore")));
		        	word.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
		        	arrayList.add(word);
			} while (cursor.moveToNext());
		 }
		 if (cursor != null) {
		        cursor.close();
		 }
	     
	     return arrayList;
	 }
	 
	 
}
