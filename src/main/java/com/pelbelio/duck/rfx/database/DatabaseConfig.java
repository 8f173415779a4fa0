/*
 * Subclasses supply the database name, version, table names and per-table column definitions.
 * getDatabaseTable pairs the names and definitions by index into DatabaseTable objects for the
 * helper.
 */
package com.pelbelio.duck.rfx.database;

import android.util.Log;

import com.pelbelio.duck.rfx.database.entity.DatabaseTable;

public abstract class  DatabaseConfig{

	private final String TAG = getClass().getName();
	
	/**
	 * 初始化表格名
	 */
	private String[] mTables;
	
	/**
	 * 初始化创建语句条件
	 */
	private String[] mConditions;

	
	/**
	 * 获取数据库名称
	 * @return
	 */
	public abstract String getDatabaseName();
	
	/**
	 * 获取数据库版本号
	 * @return
	 */
	public abstract int getVersion();
	
	/**
	 * 初始化表格
	 * @return
	 */
	public abstract String[] getTables();

	/**
	 * 获取创建数据库表格的列与限制条件
	 * @return
	 */
	public abstract String[] getCreateTablesConditions();

	public DatabaseConfig(){
		
	}

	public DatabaseTable[] getDatabaseTable() {
		// The abstract getters are called anew on every invocation.
		mTables = getTables();
		mConditions = getCreateTablesConditions();
		// A count mismatch is only logged with a stack trace and nothing is thrown; the array is
		// sized by the table-name count.
		if(mTables.length != mConditions.length){
			Log.e(TAG,"每一个数据库表只能对应一个条件语句个数，表的个数："+"["+mTables.length+"]" +"条件语句个数："+"["+mConditions.length+"]",
					new RuntimeException());
		}
		
		DatabaseTable[] data = new DatabaseTable[mTables.length];
		
		for (int i = 0; i < data.length; i++) {
			DatabaseTable table = new DatabaseTable();
			table.setTableName(mTables[i]);
			table.setColumnCondition(mConditions[i]);
			data[i] = table;
		}
		return data;
	}

	
}
