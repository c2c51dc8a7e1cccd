/*
 * Wraps one writable SQLite connection, opened in the constructor through DBHelper, and offers
 * add, load and delete for two tables: event, a click log, and favourite, a list of saved title
 * and url pairs. Rows are addressed by SQLite's implicit rowid, which the loaders return as the id
 * string and the delete methods take back. Every write passes its values as bound arguments, and
 * the event methods and deleteFavourite also write a line through ResponseLogger.
 */
package com.eldetix.lucky.pricesmart.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldetix.lucky.pricesmart.model.Coupon;
import com.eldetix.lucky.pricesmart.model.Order;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

import java.util.ArrayList;

public class DAO
{
	private SQLiteDatabase database;

	private DBHelper dbHelper;

	public DAO(Context context)
	{
		dbHelper = new DBHelper(context);
		// The connection is opened once per DAO, so each caller that builds a new DAO gets its own
		// helper and handle, and nothing in this class closes them.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 加载所有操作记录
	 * 
	 * @return
	 */
	public ArrayList<Order> loadEvents()
	{
		ArrayList<Order> events = new ArrayList<Order>();

		// rowid is selected by name because neither table declares a key column, and it is the
		// value deleteEvent takes back.
		String sql = "select rowid,createTime,level1,level2,level3,level4 from event  ";

		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext())
		{
			Order event = new Order();
			event.setId(cursor.getString(cursor
					.getColumnIndex("rowid")));
			event.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			event.setLevel1(cursor.getString(cursor.getColumnIndex("level1")));
			event.setLevel2(cursor.getString(cursor.getColumnIndex("level2")));
			event.setLevel3(cursor.getString(cursor.getColumnIndex("level3")));
			event.setLevel4(cursor.getString(cursor.getColumnIndex("level4")));
			
			events.add(event);

			ResponseLogger.logSection("id=" + event.getId() 
					+ "\t" + event.getCreateTime() + "\t"
					+ event.getLevel1() + "\t" + event.getLevel2() + "\t"
					+ event.getLevel3() + "\t" + event.getLevel4());
		}

		if (!cursor.isClosed())
		{
			cursor.close();
		}

		return events;
	}

	/**
	 * 添加一条记录
	 * 
	 * @param time
	 * @param level1
	 * @param level2
	 * @param level3
	 * @param level4
	 */
	public void addEvent(long time, String level1, String level2,
			String level3, String level4)
	{
		// createTime is stored as whole seconds in a string, so a time of 12345678 ms becomes
		// "12345". The column name's case differs from the table definition, which SQLite accepts
		// because identifiers are case-insensitive.
		database.execSQL(
				"insert into event(createtime,level1,level2,level3,level4) values(?,?,?,?,?)",
				new String[] { Long.toString(time / 1000), level1, level2, level3, level4 });
		ResponseLogger.logSection(time + "\tlevel1=" + level1 + "\tlevel2="
				+ level2 + "\tlevel3=" + level3 + "\tlevel4=" + level4);
	}

	/**
	 * 删除一条记录
	 * 
	 * @param id
	 */
	public void deleteEvent(String id)
	{
		ResponseLogger.logSection("del id\t" + id);
		database.execSQL("delete from event where rowid =?",
				new String[] { id });
	}

	/**
	 * 添加到收藏
	 * 
	 * @param title
	 * @param value
	 */
	public void addFavourite(String title, String value)
	{
		// The time column is not supplied, so its default stores the local date and time of the
		// insert.
		database.execSQL(
				"insert into favourite(title,url)values(?,?)",
				new String[] { title, value });
	}

	/**
	 * 加载收藏列表
	 * 
	 * @return
	 */
	public ArrayList<Coupon> loadFavourites()
	{
		ArrayList<Coupon> coupons = new ArrayList<Coupon>();

		String sql = "select rowid ,title ,url ,time from favourite";

		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext())
		{
			Coupon coupon = new Coupon();
			// The other columns are read by position (1 title, 2 url, 3 time), so reordering the
			// select list breaks them.
			coupon.setId(cursor.getString(cursor.getColumnIndex("rowid")));
			coupon.setTitle(cursor.getString(1));
			coupon.setTime(cursor.getString(3));
			coupon.setUrl(cursor.getString(2));
			coupons.add(coupon);
		}
		cursor.close();

		return coupons;
	}

	/**
	 * 删除收藏
	 * 
	 * @param id
	 */
	public void deleteFavourite(String id)
	{
		ResponseLogger.logSection("id\t" + id);
		database.execSQL("delete from favourite where rowid =?",
				new String[] { id });
	}
}
