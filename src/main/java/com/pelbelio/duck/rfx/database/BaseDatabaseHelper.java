/*
 * Creates and rebuilds the SQLite schema described by a DatabaseConfig. SQLiteOpenHelper calls
 * onCreate on first open, which runs one CREATE TABLE IF NOT EXISTS statement per configured
 * table. It calls onUpgrade when the configured version rises, which drops every configured table
 * and runs onCreate again, so stored rows are lost on upgrade.
 */
package com.pelbelio.duck.rfx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelbelio.duck.rfx.database.entity.DatabaseTable;

public class BaseDatabaseHelper extends SQLiteOpenHelper {
	private DatabaseConfig infDatabaseConfig;
	public BaseDatabaseHelper(Context context, DatabaseConfig infDatabaseConfig) {
		super(context,infDatabaseConfig.getDatabaseName(), null, infDatabaseConfig.getVersion());
		this.infDatabaseConfig = infDatabaseConfig;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建所有表格
		StringBuffer createTabelSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		// The prefix length is kept so each pass truncates back to the bare prefix; table user
		// with condition id TEXT gives CREATE TABLE IF NOT EXISTS user (id TEXT).
		int initLenght = createTabelSql.length();
		for (DatabaseTable table : infDatabaseConfig.getDatabaseTable()) {
			createTabelSql.append(table.getTableName()).append(" (")
			.append(table.getColumnCondition()).append(")");
			db.execSQL(createTabelSql.toString());
			createTabelSql.delete(initLenght,createTabelSql.length());
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除所有表格，然后重新调用起创建方法
		StringBuffer dropTableSql = new StringBuffer("DROP TABLE IF EXISTS ");
		int initLenght = dropTableSql.length();
		for (DatabaseTable table : infDatabaseConfig.getDatabaseTable()) {
			dropTableSql.append(table.getTableName());
			db.execSQL(dropTableSql.toString());
			dropTableSql.delete(initLenght, dropTableSql.length());
		}
		onCreate(db);
	}
}
