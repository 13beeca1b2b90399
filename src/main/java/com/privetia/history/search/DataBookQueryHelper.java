/*
 * Wraps the SQLite search database: it inserts and queries lesson rows in the book table and keeps
 * the search-history table. open must succeed before any other method, because every query goes
 * through the connection it sets. Lesson search builds its WHERE clause from optional term and
 * unit filters, binding every value as a parameter. History is read newest-first, capped at
 * GroupSearchView.LARGEST_HISTORY_COUNT rows.
 */
package com.privetia.history.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.DataBaseFactory;
import com.privetia.history.model.Book;

import java.io.File;
import java.util.ArrayList;

/**
 * <code>DataBookQueryHelper</code>为操作课文搜索库 highteach_book.db（表 book 与搜索记录表 history）的主要类</p>
 * 
 */
public class DataBookQueryHelper {

	/**
	 * Stays null until open succeeds; every other method uses it without a null check, so calling
	 * them first throws NullPointerException.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * 构造方法
	 */
	public DataBookQueryHelper() {

	}

	/**
	 * Opens highteach_book.db, which DataBaseFactory.initBook copies from resources (book and
	 * history tables) when it is missing. If copying or opening throws, the file is deleted, so
	 * the next call copies it again.
	 */
	public void open(Context context) throws SQLException {
		// The same path is passed to openDatabase and used for the delete on failure, so a
		// half-copied file is the one removed.
		String path = CommonUtil.getPackageStorePath(context) + "/" + Constant.DB_DB_BOOK;
		File file = new File(path);
		try {
			DataBaseFactory.initBook(context);
			mSQLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			file.delete();
			throw new SQLException(e.toString());
		}
	}

	/**
	 * 查询某册某单元的课文是否已导入
	 */
	public boolean checkBookInsertState(int term, int unit) {
		// limit 1 stops the scan at the first matching row, since only existence matters here.
		Cursor cursor = mSQLiteDatabase.rawQuery("select 1 from " + Constant.DB_TABLE_BOOK + " where "
				+ Constant.TABLE_BOOK_TERM + "=? and " + Constant.TABLE_BOOK_UNIT + "=? limit 1",
				new String[]{String.valueOf(term), String.valueOf(unit)});
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}

	/**
	 * 插入一行课文，返回新行的 id（失败为 -1）
	 */
	public long insertBookData(Book book) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(Constant.TABLE_BOOK_ENGLISH, book.getEnglish());
		initialValues.put(Constant.TABLE_BOOK_CHINESE, book.getChinese());
		initialValues.put(Constant.TABLE_BOOK_VERSION, book.getBookversion());
		initialValues.put(Constant.TABLE_BOOK_TERM, book.getTerm());
		initialValues.put(Constant.TABLE_BOOK_UNIT, book.getUnit());
		initialValues.put(Constant.TABLE_BOOK_TAG, book.getTag());
		initialValues.put(Constant.TABLE_BOOK_TOPMENU, book.getTopmenu());
		// SQLiteDatabase.insert reports failure as -1 instead of throwing.
		return mSQLiteDatabase.insert(Constant.DB_TABLE_BOOK, null, initialValues);
	}

	/**
	 * 搜索课文：english 中含有 word 的行。term、unit 为 -1 时不限
	 */
	public ArrayList<Book> queryBookOfWord(String word, int term, int unit, int bookversion) {
		ArrayList<Book> list = new ArrayList<Book>();
		ArrayList<String> args = new ArrayList<String>();
		// The word is bound through ? and concatenated with % inside SQL, so quotes in it cannot
		// break the statement. But % or _ typed by the user still act as LIKE wildcards, and
		// SQLite's default LIKE ignores ASCII case.
		String sql = "select * from " + Constant.DB_TABLE_BOOK + " where " + Constant.TABLE_BOOK_ENGLISH
				+ " like '%'||?||'%' and " + Constant.TABLE_BOOK_VERSION + "=?";
		args.add(word);
		args.add(String.valueOf(bookversion));
		// -1 drops that filter. For example, term=2 and unit=-1 give args [word, version, "2"] and
		// one extra "term=?" clause, so args always line up with the placeholders in order.
		if (term != -1) {
			sql += " and " + Constant.TABLE_BOOK_TERM + "=?";
			args.add(String.valueOf(term));
		}
		if (unit != -1) {
			sql += " and " + Constant.TABLE_BOOK_UNIT + "=?";
			args.add(String.valueOf(unit));
		}
		// Sorting by term, unit and tag, then id, keeps results in lesson order, with insertion
		// order breaking ties inside a tag.
		sql += " order by " + Constant.TABLE_BOOK_TERM + "," + Constant.TABLE_BOOK_UNIT + ","
				+ Constant.TABLE_BOOK_TAG + "," + Constant.TABLE_BOOK_KEY_ID;
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, args.toArray(new String[args.size()]));
		while (cursor.moveToNext()) {
			Book book = new Book();
			book.setEnglish(cursor.getString(cursor.getColumnIndex(Constant.TABLE_BOOK_ENGLISH)));
			book.setChinese(cursor.getString(cursor.getColumnIndex(Constant.TABLE_BOOK_CHINESE)));
			book.setBookversion(cursor.getInt(cursor.getColumnIndex(Constant.TABLE_BOOK_VERSION)));
			book.setTerm(cursor.getInt(cursor.getColumnIndex(Constant.TABLE_BOOK_TERM)));
			book.setUnit(cursor.getInt(cursor.getColumnIndex(Constant.TABLE_BOOK_UNIT)));
			book.setTag(cursor.getInt(cursor.getColumnIndex(Constant.TABLE_BOOK_TAG)));
			book.setTopmenu(cursor.getString(cursor.getColumnIndex(Constant.TABLE_BOOK_TOPMENU)));
			list.add(book);
		}
		cursor.close();
		return list;
	}

	/**
	 * 搜索记录，最新的在前，最多 GroupSearchView.LARGEST_HISTORY_COUNT 条
	 */
	public ArrayList<String> querySearchHistoryList() {
		ArrayList<String> list = new ArrayList<String>();
		// The limit is bound as a string parameter; SQLite converts it to an integer for LIMIT.
		Cursor cursor = mSQLiteDatabase.rawQuery("select " + Constant.TABLE_HISTORY_VALUE + " from "
				+ Constant.DB_TABLE_HISTORY + " order by " + Constant.TABLE_HISTORY_KEY_ID + " desc limit ?",
				new String[]{String.valueOf(GroupSearchView.LARGEST_HISTORY_COUNT)});
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	public long insertSearchHistoryData(String value) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(Constant.TABLE_HISTORY_VALUE, value);
		return mSQLiteDatabase.insert(Constant.DB_TABLE_HISTORY, null, initialValues);
	}

	public void deleteAllHistory() {
		// A null where-clause deletes every row of the history table.
		mSQLiteDatabase.delete(Constant.DB_TABLE_HISTORY, null, null);
	}
}
