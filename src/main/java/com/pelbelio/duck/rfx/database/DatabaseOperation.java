package com.pelbelio.duck.rfx.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库操作接口
 * 
 */

public interface DatabaseOperation {
	/**
	 * 插入一条数据
	 * @param table
	 * @param nullColumnHack
	 * @param values
	 * @return
	 */
	long insert(String table, String nullColumnHack, ContentValues values);

	/**
	 * 删除一条数据
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	int delete(String table, String whereClause, String[] whereArgs);

	/**
	 * 更新一条记录
	 * @param table
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	int update(String table, ContentValues values, String whereClause,
			String[] whereArgs);

	/**
	 * 查询记录
	 * @param table
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	Cursor query(String table, String sql, String[] selectionArgs);

}
