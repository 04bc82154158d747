/*
 * Stores search history and download records in the SQLite database opened by XyDbHelper. Every
 * method opens a database from the shared helper, runs one statement or query, and closes it
 * before returning. Download rows are keyed by package name: addDownload first reads the whole
 * download table through getExistence and getDownLoadList, and the update and delete methods match
 * on game_package. The history list and the download list are both built newest-last from the
 * cursor and then reversed by inserting at index 0.
 */
package com.zalbetro.game.service.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.bean.SearchHistoryInfo;
import com.zalbetro.game.service.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDbDao {

	/**
	 * Each method opens its own database from this helper and closes it before returning.
	 */
	private XyDbHelper helper;

	public MyDbDao(Context context){
		helper = new XyDbHelper(context);
	}

	private static MyDbDao mMyDbDao;

	/**
	 * Created lazily on the first call with the context from UiUtils; later calls return that same
	 * instance. Because the constructor is public, other callers can still create separate
	 * instances.
	 */
	public static MyDbDao getInstance(){
		if(mMyDbDao == null){
			mMyDbDao = new MyDbDao(UiUtils.getContext());
		}
		return mMyDbDao;
	}


	public void addHistory(String searchtext,String searchtime,String searchtype) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//写数据的sql语句
		String sql = "insert into history (searchtext,searchtime,searchtype) values (?,?,?)";
		//执行sql语句
		db.execSQL(sql,new Object[]{searchtext,searchtime,searchtype});
		db.close();
	}
	/**
	 * Removes every history row whose text matches, not just one row.
	 */
	public void delete(String searchtext) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//删除sql语句
		String sql = "delete from history where searchtext=?";
		//执行sql语句
		db.execSQL(sql,new Object[]{searchtext});
		//关闭
		db.close();
	}

	/**
	 * Deletes one searchtext at a time. If two rows share a text, the first delete removes both
	 * and the second changes nothing. An empty history does nothing.
	 */
	public void clean() {
		List<SearchHistoryInfo> findAll = findAll();
		for (int i = 0; i < findAll.size(); i++) {
			//得到数据库实例
			SQLiteDatabase db = helper.getWritableDatabase();
			//删除sql语句
			String sql = "delete from history where searchtext=?";
			//执行sql语句
			db.execSQL(sql,new Object[]{findAll.get(i).getSearchtext()});
			db.close();
		}
	}

	/**
	 * Each row is inserted at index 0, so the list is the reverse of the cursor order: rows A, B,
	 * C read in that order come out as C, B, A.
	 */
	public List<SearchHistoryInfo> findAll() {
		// 创建一个对象用于封装查询到的数据
		List<SearchHistoryInfo> historys = new ArrayList<>();
		// 得到一个只读的数据库实例
		SQLiteDatabase db = helper.getReadableDatabase();
		// 查询语句
		String sql = "select searchtext,searchtime,searchtype from history";
		// 返回值是一个游标对象(你提供的是二维表)
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			// 必须要new一个新对象 要不然会覆盖之前的数据
			SearchHistoryInfo bean = new SearchHistoryInfo();
			String searchtext = cursor.getString(0);
			String searchtime = cursor.getString(1);
			String searchtype = cursor.getString(2);
			// 封装数据
			bean.setSearchtext(searchtext);
			bean.setSearchtime(searchtime);
			bean.setSearchtype(searchtype);
			// 把bean放到集合中 装载数据
			// 直接用往前加数据
			historys.add(0, bean);
		}
		// 释放cursor
		cursor.close();
		db.close();
		return historys;
	}

	public void deleteDownload(DownloadInfo info) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//删除sql语句
		String sql = "delete from download where game_package=?";
		//执行sql语句
		db.execSQL(sql,new Object[]{info.packageName});
		//关闭
		db.close();
	}

	public void deleteDownload(String info) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//删除sql语句
		String sql = "delete from download where game_package=?";
		//执行sql语句
		db.execSQL(sql,new Object[]{info});
		//关闭
		db.close();
	}

	/**
	 * Matches by package name; if no row has that package, nothing changes.
	 */
	public void updateDownloadCurrentPosition(DownloadInfo info) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//更新sql语句
		String sql = "update download set current_position = ? where game_package = ?";
		//执行sql语句
		db.execSQL(sql,new Object[]{info.currentPosition,info.packageName});
		//关闭
		db.close();
	}

	public void updateDownloadCurrentState(DownloadInfo info) {
		//得到数据库实例
		SQLiteDatabase db = helper.getWritableDatabase();
		//更新sql语句
		String sql = "update download set download_state = ? where game_package = ?";
		//执行sql语句
		db.execSQL(sql,new Object[]{info.currentState,info.packageName});
		//关闭
		db.close();
	}

	/**
	 * Skips the insert when a row with the same package already exists. The value array must
	 * follow the column list order exactly.
	 */
	public void addDownload(DownloadInfo info) {
		// 同一包名只记录一次
		if (!getExistence(info)) {
			//得到数据库实例
			SQLiteDatabase db = helper.getWritableDatabase();
			//写数据的sql语句
			String sql = "insert into download (game_id,game_size,current_position,game_package,download_state " +
					",download_url " +
					",game_icon" +
					",game_byte_size " +
					",game_name " +
					",download_filepath) values (?,?,?,?,?,?,?,?,?,?)";
			//执行sql语句

			db.execSQL(sql,new Object[]{info.id,info.size,info.currentPosition,info.packageName,info.currentState,
					info.downloadUrl,info.appIcon,info.packageSize,info.gameName,info.filePath});

			db.close();
		}
	}

	/**
	 * Cursor indices 0 to 9 follow the order of the select list. current_position and
	 * download_state are stored in varchar columns, and getInt converts their text to int.
	 */
	public List<DownloadInfo> getDownLoadList(){
		// 创建一个对象用于封装查询到的数据
		List<DownloadInfo> downLoadList = new ArrayList<>();
		// 得到一个只读的数据库实例
		SQLiteDatabase db = helper.getReadableDatabase();
		// 查询语句
		String sql = "select game_id,game_size,current_position,game_package,download_state " +
				",download_url " +
				",game_icon" +
				",game_byte_size " +
				",game_name " +
				",download_filepath   from download";
		// 返回值是一个游标对象(你提供的是二维表)
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			// 必须要new一个新对象 要不然会覆盖之前的数据
			DownloadInfo bean = new DownloadInfo();
			String game_id = cursor.getString(0);
			String game_size = cursor.getString(1);
			int current_position = cursor.getInt(2);
			String game_package = cursor.getString(3);
			int download_state = cursor.getInt(4);
			String download_url = cursor.getString(5);
			String game_icon = cursor.getString(6);
			String game_byte_size = cursor.getString(7);
			String game_name = cursor.getString(8);
			String download_filepath = cursor.getString(9);

			// 封装数据
			bean.id = game_id;
			bean.downloadUrl = download_url;
			bean.size = game_size;
			bean.packageName = game_package;
			bean.currentState = download_state;
			bean.currentPosition = current_position;
			bean.appIcon = game_icon;
			bean.packageSize = game_byte_size;
			bean.gameName = game_name;
			bean.filePath = download_filepath;

			// 把bean放到集合中 装载数据
			// 直接用往前加数据
			downLoadList.add(0, bean);
		}
		// 释放cursor
		cursor.close();
		db.close();
		return downLoadList;
	}

	/**
	 * Reads the entire download table and compares package names. info.packageName must be
	 * non-null because equals is called on it.
	 */
	private boolean getExistence(DownloadInfo info) {
		boolean is = false;
		List<DownloadInfo> downLoadList = getDownLoadList();
		// 在已有的downLoadList中查看info对象
		// 能得到下面个package 那么是存在的
		for (int i = 0; i < downLoadList.size(); i++) {
			if (info.packageName.equals(downLoadList.get(i).packageName)) {
				is = true;
			}
		}
		return is;
	}
	private boolean getExistence(String info) {
		boolean is = false;
		List<DownloadInfo> downLoadList = getDownLoadList();
		// 在已有的downLoadList中查看info对象
		// 能得到下面个package 那么是存在的
		for (int i = 0; i < downLoadList.size(); i++) {
			if (info.equals(downLoadList.get(i).packageName)) {
				is = true;
			}
		}
		return is;
	}

}
