/*
 * Wraps one writable SQLite database obtained through MyDBHelper and exposes insert, delete,
 * update and query calls keyed on an ID column. Every data method calls open first, so after close
 * the next call reopens the database with a new helper. Queries built from ContentValues turn each
 * key into a "KEY=?" clause joined by AND, and pass the values as arguments in the same iteration
 * order.
 */
package com.dravotec.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;

public class MyDBManager {
	
	protected SQLiteDatabase database = null;
	private Context _context;
	private MyDBHelper dbHelper = null;

	/**
	 * 构造方法
	 */
	public MyDBManager(Context ctx) {
		this._context = ctx;
		if (database == null) {
			dbHelper = new MyDBHelper(ctx);
			if (dbHelper != null) {
				dbHelper.close();
			}
			database = dbHelper.getWritableDatabase();
		}
	}

	public long save(String tableCode, ContentValues values) {
		open();
		return database.insert(tableCode, null, values);
	}

	public long delete(String tableCode, long uid) {
		// The id is turned into a string because selection arguments bind as text.
		String[] whereArgs = { uid + "" };
		open();
		return database.delete(tableCode, "ID=?", whereArgs);
	}

	public long update(String tableCode, ContentValues values) {
		// values must contain an ID entry, or get("ID") returns null and toString throws; the ID
		// column is also written back as part of the SET values.
		String[] whereArgs = { values.get("ID").toString() };
		open();
		return database.update(tableCode, values, "ID=?", whereArgs);
	}

	/**
	 * Only the values are used here, so the placeholders in sql must appear in the same order as
	 * the ContentValues iteration.
	 */
	public Cursor querySQL(String sql, ContentValues values) {
		return querySQL2(sql, getQuerySelectionArgs(values));
	}

	public Cursor querySQL2(String sql, String[] args) {
		open();
		return database.rawQuery(sql, args);
	}

	public Cursor query(String table, ContentValues values) {
		open();
		String selection = getQuerySelection(values);
		String[] selectionArgs = getQuerySelectionArgs(values);
		return database.query(table, null, selection, selectionArgs, null, null, null);

	}

	/**
	 * Both helpers walk valueSet, so the argument at index i belongs to the i-th clause; for
	 * example, {NAME: "a", AGE: 3} gives "NAME=? AND AGE=?" with {"a", "3"}, in the map's
	 * iteration order.
	 */
	public static String[] getQuerySelectionArgs(ContentValues cv) {

		// A null cv gives no arguments, and getQuerySelection returns a null selection, which
		// database.query treats as no WHERE clause.
		if (cv != null) {
			String[] result = new String[cv.size()];
			int i = 0;
			Iterator<Map.Entry<String, Object>> iterator = cv.valueSet().iterator();
			Map.Entry<String, Object> tmpEntry;
			String key;
			String value;

			for (; iterator.hasNext();) {
				tmpEntry = iterator.next();
				key = tmpEntry.getKey();
				value = cv.getAsString(key);
				result[i] = value;
				i++;
			}
			return result;
		} else {
			return new String[0];
		}
	}

	public static String getQuerySelection(ContentValues cv) {
		if (cv != null) {
			Iterator<Map.Entry<String, Object>> iterator = cv.valueSet().iterator();
			boolean isFirst = false;
			
			StringBuffer result = new StringBuffer();
			
			Map.Entry<String, Object> tmpEntry;
			String key;

			for (; iterator.hasNext();) {
				
				// The flag turns true after the first key, so " AND " is placed before each later
				// key.
				if (isFirst) {
					result.append(" AND ");
				}
				
				tmpEntry = iterator.next();
				key = tmpEntry.getKey();
				
				result.append(key + "=?");
				
				isFirst =true;
			}
			return result.toString();
		} else {
			return null;
		}
	}

	// 关闭
	public void close() {
		// Setting database to null lets the next open create a fresh helper and connection.
		if (database != null) {
			database.close();
			database = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	// 打开
	public void open() {
		if (database == null) {
			dbHelper = new MyDBHelper(_context);
			database = dbHelper.getWritableDatabase();
		}
	}

	public void execSQL(String sql) {
		open();
		database.execSQL(sql);
	}

	public void execSQL(String sql, Object[] args) {
		open();
		database.execSQL(sql, args);
	}

	/**
	 * initDB, resetDB and deleteDB pass the current database without calling open, so after close
	 * they must follow an open call.
	 */
	public void initDB() {
		dbHelper.initDB(database);
	}

	public void resetDB() {
		dbHelper.resetDB(database);
	}

	public void deleteDB() {
		dbHelper.deleteDB(database);
	}

	/**
	 * Returns null after close until a data method or open reopens the database.
	 */
	public SQLiteDatabase getDB() {
		return database;
	}
}
