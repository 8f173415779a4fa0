/*
 * Runs insert, delete, update and raw queries against the writable database opened through
 * BaseDatabaseHelper. Every method first ensures the handle via getDatabase. It then wraps its
 * single call in a transaction, which is marked successful only when the call returns without
 * throwing and is ended in finally. Exceptions are logged and swallowed, so callers get -1 from
 * writes or a null cursor from query instead of an exception.
 */
package com.pelbelio.duck.rfx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 数据库操作类
 * 
 */
public class DatabaseManager implements DatabaseOperation {
	private String TAG = "com.pelbelio.com.pelbelio.duck.rfx.database.DatabaseUtil";
	private SQLiteDatabase mSqliteDatabase;
	private BaseDatabaseHelper mDatabaseHelper;

	/**
	 * Building the helper opens nothing; the database is opened lazily by the first operation.
	 */
	public DatabaseManager(Context context, DatabaseConfig infDatabaseConfig) {
		mDatabaseHelper = new BaseDatabaseHelper(context, infDatabaseConfig);
	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		getDatabase();
		// -1 stays the result when the insert throws; SQLiteDatabase.insert also returns -1 on its
		// own failure.
		long column = -1;
		mSqliteDatabase.beginTransaction();
		try {
			column = mSqliteDatabase.insert(table, nullColumnHack, values);
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "添加记录失败！");
		} finally {
			mSqliteDatabase.endTransaction();
		}
		return column;
	}

	@Override
	public int delete(String table, String whereClause, String[] whereArgs) {
		getDatabase();
		int column = -1;
		mSqliteDatabase.beginTransaction();
		try {
			column = mSqliteDatabase.delete(table, whereClause, whereArgs);
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "删除记录失败！");
		} finally {
			mSqliteDatabase.endTransaction();
		}
		return column;
	}

	@Override
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		getDatabase();
		int column = -1;
		mSqliteDatabase.beginTransaction();
		try {
			column = mSqliteDatabase.update(table, values, whereClause, whereArgs);
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "更新记录失败！");
		} finally {
			mSqliteDatabase.endTransaction();
		}
		return column;
	}

	@Override
	public Cursor query(String table, String sql, String[] selectionArgs) {
		getDatabase();
		Cursor cursor = null;
		mSqliteDatabase.beginTransaction();
		try {
			// The returned cursor outlives the transaction, so closing it is left to the caller.
			cursor = mSqliteDatabase.rawQuery(sql, selectionArgs);
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "查询记录失败！");
		} finally {
			mSqliteDatabase.endTransaction();
		}
		return cursor;
	}

	/**
	 * Opens the writable handle on first use, or again once it was closed; an open one is kept, so
	 * cursors handed out stay readable.
	 */
	private void getDatabase() {
		if (mSqliteDatabase == null || !mSqliteDatabase.isOpen()) {
			mSqliteDatabase = mDatabaseHelper.getWritableDatabase();
		}
	}
}
