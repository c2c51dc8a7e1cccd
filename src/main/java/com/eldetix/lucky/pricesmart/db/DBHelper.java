/*
 * Creates the app's SQLite file with two tables on first open and hands the database to DAO
 * through SQLiteOpenHelper. The version is 1 and onUpgrade does nothing, so onCreate runs only
 * when the file does not exist yet.
 */
package com.eldetix.lucky.pricesmart.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "pricesmart.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 创建收藏表
		String sql = " create table if not exists favourite ( title varchar(256) ,url varchar(256), time TIMESTAMP default (datetime('now', 'localtime')))";
		// Neither table declares a key column, so rows are identified by SQLite's implicit rowid.
		db.execSQL(sql);

		// 创建操作记录表
		sql = "create table if not exists event(createTime varchar(256) , level1 varchar(256) ,level2 varchar(256),level3 varchar(256) ,level4 varchar(256))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
