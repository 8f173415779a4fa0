package com.pelbelio.duck.rfx.database.entity;

/**
 * A table name and the column part of its CREATE TABLE statement.
 */
public class DatabaseTable {

	private String tableName;
	private String columnCondition;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnCondition() {
		return columnCondition;
	}

	public void setColumnCondition(String columnCondition) {
		this.columnCondition = columnCondition;
	}

}
