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
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * <code>DataBookQueryHelper</code>为操作课文搜索库 highteach_book.db（表 book 与搜索记录表 history）的主要类</p>
 * 
 */
public class DataBookQueryHelper {

	private SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * 导入课文时逐行插入，每行单独提交会很慢：插入都在同一个写线程的事务里进行，
	 * 每满 BATCH_SIZE 行或空闲 IDLE_COMMIT_MS 毫秒后提交，其他读写之前也先提交。
	 */
	private static final int BATCH_SIZE = 500;
	private static final long IDLE_COMMIT_MS = 300;
	private ScheduledExecutorService writer;
	private ScheduledFuture<?> idleCommit;
	private int uncommitted;

	private final Runnable commitTask = new Runnable() {
		@Override
		public void run() {
			if (mSQLiteDatabase.inTransaction()) {
				mSQLiteDatabase.setTransactionSuccessful();
				mSQLiteDatabase.endTransaction();
			}
			uncommitted = 0;
		}
	};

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
		String path = CommonUtil.getPackageStorePath(context) + "/" + Constant.DB_DB_BOOK;
		File file = new File(path);
		try {
			DataBaseFactory.initBook(context);
			mSQLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			file.delete();
		}
	}

	/**
	 * 查询某册某单元的课文是否已导入
	 */
	public boolean checkBookInsertState(int term, int unit) {
		commit();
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
	public long insertBookData(final Book book) {
		synchronized (this) {
			if (writer == null) {
				writer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "book-insert");
						thread.setDaemon(true);
						return thread;
					}
				});
			}
		}
		try {
			return writer.submit(new Callable<Long>() {
				@Override
				public Long call() {
					if (!mSQLiteDatabase.inTransaction()) {
						mSQLiteDatabase.beginTransaction();
					}
					ContentValues initialValues = new ContentValues();
					initialValues.put(Constant.TABLE_BOOK_ENGLISH, book.getEnglish());
					initialValues.put(Constant.TABLE_BOOK_CHINESE, book.getChinese());
					initialValues.put(Constant.TABLE_BOOK_VERSION, book.getBookversion());
					initialValues.put(Constant.TABLE_BOOK_TERM, book.getTerm());
					initialValues.put(Constant.TABLE_BOOK_UNIT, book.getUnit());
					initialValues.put(Constant.TABLE_BOOK_TAG, book.getTag());
					initialValues.put(Constant.TABLE_BOOK_TOPMENU, book.getTopmenu());
					long id = mSQLiteDatabase.insert(Constant.DB_TABLE_BOOK, null, initialValues);
					if (idleCommit != null) {
						idleCommit.cancel(false);
					}
					if (++uncommitted >= BATCH_SIZE) {
						commitTask.run();
					} else {
						idleCommit = writer.schedule(commitTask, IDLE_COMMIT_MS, TimeUnit.MILLISECONDS);
					}
					return id;
				}
			}).get();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 提交写线程中尚未提交的插入
	 */
	private void commit() {
		ScheduledExecutorService w;
		synchronized (this) {
			w = writer;
		}
		if (w != null) {
			try {
				w.submit(commitTask).get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 搜索课文：english 中含有 word 的行。term、unit 为 -1 时不限
	 */
	public ArrayList<Book> queryBookOfWord(String word, int term, int unit, int bookversion) {
		commit();
		ArrayList<Book> list = new ArrayList<Book>();
		ArrayList<String> args = new ArrayList<String>();
		String sql = "select * from " + Constant.DB_TABLE_BOOK + " where " + Constant.TABLE_BOOK_ENGLISH
				+ " like '%'||?||'%' and " + Constant.TABLE_BOOK_VERSION + "=?";
		args.add(word);
		args.add(String.valueOf(bookversion));
		if (term != -1) {
			sql += " and " + Constant.TABLE_BOOK_TERM + "=?";
			args.add(String.valueOf(term));
		}
		if (unit != -1) {
			sql += " and " + Constant.TABLE_BOOK_UNIT + "=?";
			args.add(String.valueOf(unit));
		}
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
		commit();
		ArrayList<String> list = new ArrayList<String>();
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
		commit();
		ContentValues initialValues = new ContentValues();
		initialValues.put(Constant.TABLE_HISTORY_VALUE, value);
		return mSQLiteDatabase.insert(Constant.DB_TABLE_HISTORY, null, initialValues);
	}

	public void deleteAllHistory() {
		commit();
		mSQLiteDatabase.delete(Constant.DB_TABLE_HISTORY, null, null);
	}
}
