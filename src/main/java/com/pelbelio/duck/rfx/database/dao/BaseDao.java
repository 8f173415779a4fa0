/*
 * Gives table-bound data access for BaseEntity objects: each instance fixes a table name, and
 * every method forwards to a DatabaseUtil created for that context. Id-based methods build the
 * clause id = ? with the given id. Adding one entity wraps it in a list, while updating a list
 * loops over single updates, and null clauses select or delete every row.
 */
package com.pelbelio.duck.rfx.database.dao;

import android.content.Context;

import com.pelbelio.duck.rfx.database.entity.BaseEntity;
import com.pelbelio.duck.rfx.database.utils.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {

	private String mTableName;
	private DatabaseUtil mDatabaseUtil;

	public BaseDao(Context context, String tableName) {
		mTableName = tableName;
		mDatabaseUtil = new DatabaseUtil(context);
	}

	/**
	 * 查询所有的记录
	 * @param entity
	 * @return
	 */
	public <T extends BaseEntity> ArrayList<T> query(T entity) {
		// The passed entity is not a filter; it serves as the template and itself becomes the
		// first returned element when any row exists.
		return queryWithWhere(null, null, entity);
	}

	/**
	 * 按条件查询数据
	 * @param whereClause
	 * @param whereArgs
	 * @param entity
	 * @return
	 */
	public <T extends BaseEntity> ArrayList<T> queryWithWhere(String whereClause, String[] whereArgs, T entity) {
		return mDatabaseUtil.query(mTableName, whereClause, whereArgs, entity);
	}

	/**
	 * 按id查询记录
	 * @param id
	 * @param entity
	 * @return
	 */
	public <T extends BaseEntity> ArrayList<T> queryWithId(String id, T entity) {
		String[] whereArgs = { id };
		return queryWithWhere("id = ?", whereArgs, entity);
	}

	/**
	 * 添加多条记录
	 * @param entitys
	 * @return
	 */
	public <T extends BaseEntity> boolean add(List<T> entitys) {
		return mDatabaseUtil.insert(mTableName, entitys);
	}

	/**
	 * 添加一条记录
	 * @param entity
	 * @return
	 */
	public <T extends BaseEntity> boolean add(T entity) {
		ArrayList<T> entitys = new ArrayList<T>();
		entitys.add(entity);
		return add(entitys);
	}

	/**
	 * 更新多条记录
	 * @param entitys
	 */
	public <T extends BaseEntity> void update(List<T> entitys) {
		for (T entity : entitys) {
			update(entity);
		}
	}

	/**
	 * 更新一条记录
	 * @param entity
	 * @return
	 */
	public <T extends BaseEntity> int update(T entity) {

		// The update targets the row whose id equals entity.getId(), and all columns are
		// overwritten from the entity's properties.
		String[] whereArgs = { entity.getId() };
		return mDatabaseUtil.update(mTableName, entity, "id = ?", whereArgs);
	}

	/**
	 * 按id删除记录
	 * @param id
	 */
	public void deleteWithId(String id) {
		String[] whereArgs = { id };
		deleteWithWhere("id = ?", whereArgs);
	}

	/**
	 * 按条件删除数据
	 * @param whereClause
	 * @param whereArgs
	 */
	public void deleteWithWhere(String whereClause, String[] whereArgs) {
		mDatabaseUtil.delete(mTableName, whereClause, whereArgs);
	}

	/**
	 * 删除所有数据
	 */
	public void delete() {
		// A null clause and null arguments delete every row of the table.
		deleteWithWhere(null, null);
	}

}
