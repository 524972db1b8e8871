/*
 * A singleton SQLite helper over two tables: one holds usage time, one row per calendar day, and
 * the other holds a timer setting. getInstance opens the writable database once and stores it in
 * the static mDb, which every query method uses, so getInstance must come first. close resets the
 * singleton, so the next getInstance opens the database again. Dates come from SQLite's date(),
 * and addData keeps daily totals and prunes old rows, while the select methods read sums or single
 * days counted back from today.
 */
package com.peldavio.commonutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapter extends SQLiteOpenHelper {
	private static final String TAG = "DbAdapter";

	private static final String DB_NAME = "hutos.db";
	private static final String DB_TABLE = "hutos";
	private static final String DB_TABLE2 = "hutos_timer";
	private static final int DB_VER = 2;

	public static final String KEY_ID = "idx";
	public static final String KEY_TIME = "usetime";
	public static final String KEY_DATE = "regdate";

	/**
	 * regdate defaults to the current date, so inserts only need to supply usetime.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DB_TABLE
			+ "("
			+ "idx integer primary key autoincrement,"
			+ "usetime integer not null, regdate date not null DEFAULT (date()))";
	private static final String DATABASE_CREATE2 = "create table "
			+ DB_TABLE2
			+ " ("
			+ "idx integer primary key autoincrement,"
			+ "settime integer not null, regdate date not null DEFAULT (date()))";

	private static SQLiteDatabase mDb = null;

	private static DbAdapter instance = null;

	private Context con;

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE2);

		Common.Debug("CREATE");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading db from version" + oldVersion + " to" + newVersion
				+ ", which will destroy all old data");
		// Any version change drops both tables and rebuilds them through onCreate, so stored usage
		// and timer values are lost.
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE2);
		onCreate(db);
	}

	private DbAdapter(Context con) {
		super(con, DB_NAME, null, DB_VER);
		// Opening the writable database here is what runs onCreate or onUpgrade on first use.
		mDb = getWritableDatabase();

		this.con = con;
	}

	public static DbAdapter getInstance(Context con) {
		if (instance == null)
			instance = new DbAdapter(con);
		return instance;
	}

	public void close() {
		mDb.close();
		// Clearing instance makes the next getInstance build a new helper and reopen mDb.
		instance = null;
	}

	public void addData(int useTime) {
		// 오늘 사용시간 추가
		Common.Debug("useTime : " + useTime);
		// This total feeds only the debug log; the insert-or-update choice below does not depend
		// on it.
		int today = selectUseTime(0);
		Common.Debug("Today : " + today);

		// If no row is dated today, a new row is inserted with useTime; otherwise useTime is added
		// to today's total, so each day keeps one row.
		if (DatabaseUtils.longForQuery(mDb, "select count(*) from " + DB_TABLE
				+ " where " + KEY_DATE + " = date()", null) == 0) {
			ContentValues values = new ContentValues();
			values.put(KEY_TIME, useTime);
			mDb.insert(DB_TABLE, null, values);
		} else {
			String sql = "update " + DB_TABLE + " set " + KEY_TIME + " = "
					+ KEY_TIME + " + " + useTime + " where " + KEY_DATE
					+ " = date()";
			mDb.execSQL(sql);
		}

		// 한달치가 넘는 데이터 삭제
		String sql = "delete from " + DB_TABLE + " where " + KEY_DATE
				+ " < date(date(), '-30 day')";

		mDb.execSQL(sql);
	}

	public void addDataTimer(int setTime) {
		// selectTimer returns 0 both for an empty table and for a stored setting of 0, and either
		// case leads to an insert.
		int chkInsert = selectTimer();

		Common.Debug("insert : " + chkInsert);

		if (chkInsert <= 0) {
			// 타이머 설정 추가
			ContentValues values = new ContentValues();
			values.put("settime", setTime);
			mDb.insert(DB_TABLE2, null, values);

		} else {
			// The update has no where clause, so it overwrites settime in every row of the timer
			// table.
			String sql = "update " + DB_TABLE2 + " set settime = "
					+ setTime;

			mDb.execSQL(sql);
		}

	}

	public int deleteAll() {
		return mDb.delete(DB_TABLE, null, null);
	}

	public int deleteTimer() {
		return mDb.delete(DB_TABLE2, null, null);
	}

	/**
	 * day is passed to SQLite as a day modifier, so it should be zero or negative. With 0 the sum
	 * covers only today; with -6 it covers today and the six days before; a failed query returns
	 * 0.
	 */
	public int selectUseTime(int day) {
		String sql = "select sum(usetime) from " + DB_TABLE + " where "
				+ KEY_DATE + " <= date() and " + KEY_DATE
				+ " >= date(date(),'" + day + " day')";

		Cursor c = null;
		int rt = 0;

		try {
			c = mDb.rawQuery(sql, null);
			c.moveToFirst();

			if (c.getCount() > 0) {
				rt = c.getInt(0);
			}

		} catch (Exception e) {
			return rt;
		} finally {
			c.close();
		}

		return rt;
	}

	/**
	 * Reads the single day at that offset, so -1 means yesterday; it returns 0 when that day has
	 * no row.
	 */
	public int selectUseTimeToDay(int day) {
		String sql = "select usetime from " + DB_TABLE + " where " + KEY_DATE
				+ " = date(date(),'" + day + " day')";

		Cursor c = null;
		int rt = 0;

		try {
			c = mDb.rawQuery(sql, null);
			c.moveToFirst();

			if (c.getCount() > 0) {
				rt = c.getInt(0);
			}

		} catch (Exception e) {
			return rt;
		} finally {
			c.close();
		}

		return rt;
	}

	/**
	 * Returns settime from the first row, or 0 when the table is empty or the query fails.
	 */
	public int selectTimer() {
		String sql = "select settime from " + DB_TABLE2 + " ";

		int rt = 0;

		Cursor c = null;

		try {
			c = mDb.rawQuery(sql, null);
			c.moveToFirst();

			if (c.getCount() > 0) {
				rt = c.getInt(0);
			}
		} catch (Exception e) {
			return rt;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return rt;
	}
}
