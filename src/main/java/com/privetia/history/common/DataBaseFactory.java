/*
 * Copies database files bundled as raw resources onto device storage so SQLite can open them by
 * path. Each method builds a target path and either creates the folder or returns early when the
 * target file is already there. It then streams the resource into the file in chunks and closes
 * both streams in a finally block. An existing file counts as finished, so each copy runs at most
 * once until that file is removed. All methods are static synchronized and share the class lock,
 * so no two copies overlap; DataBaseHelper and DataNewwordHelper call initDict and initNewword
 * before opening those files.
 */
package com.privetia.history.common;

import android.content.Context;
import android.util.Log;

import com.privetia.history.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseFactory {
	
	/**
	 * 释放数据库文件
	 * @param context 
	 * */
	static synchronized public void initBook(Context context)
	{
		// The book database goes under CommonUtil's package store path rather than a constant
		// folder, and this method creates no directory, so that path must already exist.
		String strDatabaseName = CommonUtil.getPackageStorePath( context )+"/highteach_book.db";
	
		File file = new File(strDatabaseName);
		// Any existing file, even a short one, is taken as a completed copy, so the resource is
		// not read again.
		if( file.exists() )
			return;
		
		InputStream is = context.getResources().openRawResource(R.raw.highteach_book);
		OutputStream os = null;
		try {
			os = new FileOutputStream(strDatabaseName);
			Log.v("db load", "enter try");
			// read returns -1 at end of stream, so the > 0 test ends the loop, and each pass
			// writes only the count bytes read. A 5000-byte resource read in full 2048-byte chunks
			// is written as 2048, 2048 and 904 bytes.
			byte[] buffer = new byte[2048];
			int count = 0;
			//开始复制db文件
			while ((count = is.read(buffer)) > 0)
			{
				os.write(buffer, 0, count);
				Log.v("db load", "rest");
			}
			Log.v("db load", "all");
		}
		catch (FileNotFoundException e)
		{
			// When the output file cannot be opened nothing was written, so only the trace is
			// printed and no file is removed.
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Removing the partly written file makes the exists check on the next call retry the
			// copy instead of skipping a broken database.
			file.delete();
		}
		finally
		{
			// Close errors are swallowed here so that the resource stream below is still closed.
			try
			{
				if (os != null)
				{
					os.flush();
					os.close();
				}
			}
			catch (IOException e)
			{
			}
			
			try
			{
				is.close();
			}
			catch (IOException e)
			{
			}
		}
		
	}
	
	
	/**
	 * 释放单词释义文件
	 * @param context 
	 * */
	static synchronized public void initDict(Context context)
	{
		String strDatabaseName = Constant.WORDS_DIR_PATH+"/dict_more.db";
		
		File dirFile = new File(Constant.WORDS_DIR_PATH);	//首先创建文件夹，&用来存放单词数据库
		// When the folder is missing it is created and the exists check is skipped, since a new
		// folder cannot hold the file yet. mkdir makes only the last path level, so with a missing
		// parent FileOutputStream throws FileNotFoundException, which is only printed.
		if( !dirFile.exists() )
		{
			dirFile.mkdir();
		}
		else
		{
			File file = new File(strDatabaseName);
			if( file.exists() )
				return;
		}

		InputStream is = context.getResources().openRawResource(R.raw.dict_more);
		OutputStream os = null;
		try {
			os = new FileOutputStream(strDatabaseName);
			byte[] buffer = new byte[1024];
			int count = 0;
			//开始复制dict_more.db文件
			while ((count = is.read(buffer)) > 0) 
			{
				os.write(buffer, 0, count);
			}

		}
		catch (FileNotFoundException e) {
				e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			// The partial file is removed so the next call sees no file and copies again.
			new File(strDatabaseName).delete();
		}
		finally 
		{
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	
	/**
	 * 释放下载情况文件
	 * @param context 
	 * */
	static synchronized public void initDownloaded(Context context)
	{
		// downloaded.db goes into DB_DIR_PATH, not the words folder, and DataDownloadHelper opens
		// it only after this copy has run.
		String strDatabaseName = Constant.DB_DIR_PATH+"/downloaded.db";
		
		File dirFile = new File(Constant.DB_DIR_PATH);	//首先创建文件夹，用来存放数据库
		if( !dirFile.exists() )
		{
			dirFile.mkdir();
		}
		else
		{
			File file = new File(strDatabaseName);
			if( file.exists() )	//数据库文件若存在，表明已初始化，直接返回
				return;
		}

		InputStream is = context.getResources().openRawResource(R.raw.downloaded);
		OutputStream os = null;
		try {
			os = new FileOutputStream(strDatabaseName);
			byte[] buffer = new byte[1024];
			int count = 0;
			//开始复制db文件
			while ((count = is.read(buffer)) > 0) 
			{
				os.write(buffer, 0, count);
			}

		}
		catch (FileNotFoundException e) {
				e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			new File(strDatabaseName).delete();
		}
		finally 
		{
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		
	}
	
	
	/**
	 * 释放新单词本文件
	 * @param context 
	 * */
	static synchronized public void initNewword(Context context)
	{
		String strDatabaseName = Constant.WORDS_DIR_PATH+"/newword.db";
		
		File dirFile = new File(Constant.WORDS_DIR_PATH);	//首先创建文件夹，用来存放单词数据库
		if( !dirFile.exists() )
		{
			dirFile.mkdir();
		}
		else
		{
			File file = new File(strDatabaseName);
			if( file.exists() )	//单词本文件若存在，表明已初始化，直接返回
				return;
		}

		InputStream is = context.getResources().openRawResource(R.raw.newword);
		OutputStream os = null;
		try {
			os = new FileOutputStream(strDatabaseName);
			byte[] buffer = new byte[1024];
			int count = 0;
			//开始复制db文件
			while ((count = is.read(buffer)) > 0) 
			{
				os.write(buffer, 0, count);
			}

		}
		catch (FileNotFoundException e) {
				e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			new File(strDatabaseName).delete();
		}
		finally 
		{
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	
	/**
	 * 释放模拟练习的数据文件
	 * @param context 
	 * */
	static synchronized public void initPractice(Context context)
	{
		// The practice database shares WORDS_DIR_PATH with the dictionary and new-word files, so
		// whichever of those methods runs first creates the folder.
		String strDatabaseName = Constant.WORDS_DIR_PATH+ "/history2_3_02.db";
		
		File dirFile = new File(Constant.WORDS_DIR_PATH);	//首先创建文件夹，&用来存放数据库
		if( !dirFile.exists() )
		{
			dirFile.mkdir();
		}
		else
		{
			File file = new File(strDatabaseName);
			if( file.exists() )	//数据库文件若存在，表明已初始化，直接返回
				return;
		}

		InputStream is = context.getResources().openRawResource(R.raw.history2_3_02);
		OutputStream os = null;
		try {
			os = new FileOutputStream(strDatabaseName);
			byte[] buffer = new byte[1024];
			int count = 0;
			//开始复制db文件
			while ((count = is.read(buffer)) > 0) 
			{
				os.write(buffer, 0, count);
			}

		}
		catch (FileNotFoundException e) {
				e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			new File(strDatabaseName).delete();
		}
		finally 
		{
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
			} catch (IOException e) {
			}
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		
	}

}
