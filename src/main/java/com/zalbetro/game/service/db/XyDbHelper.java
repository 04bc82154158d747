/*
 * Defines the SQLite file "xy.db" at version 1. onCreate runs only when the file does not exist
 * yet, and it creates the download, history and logininfo tables. MyDbDao reads and writes the
 * first two of these tables.
 */
package com.zalbetro.game.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class XyDbHelper extends SQLiteOpenHelper{

	public XyDbHelper(Context context) {
		super(context, "xy.db", null, 1);
	}


	//里面执行建表的语句
	@Override
	public void onCreate(SQLiteDatabase db) {
		//建表的语句
		String sql = "create table download (" +
				"_id integer primary key  autoincrement," +
				"game_id  varchar(32) ," +
				"game_size varchar(16)," +
				"current_position varchar(32)," +
				"game_package varchar(64)," +
				"download_state varchar(4)," +
				"download_url varchar(256)," +
				"game_icon varchar(256)," +
				"game_byte_size varchar(32)," +
				"game_name varchar(32)," +
				"download_filepath varchar(128))";
		db.execSQL(sql);

		String sql1 = "create table history (_id integer primary key autoincrement,searchtext varchar(20),searchtime varchar(30),searchtype varchar(5))";
		db.execSQL(sql1);

		String sql2 = "create table logininfo (_id integer primary key autoincrement,useraccount varchar(20),loginpwd varchar(30))";
		db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
