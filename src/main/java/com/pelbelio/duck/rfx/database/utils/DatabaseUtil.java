/*
 * Maps BaseEntity objects to table rows by reflection, through a DatabaseManager built from the
 * DatabaseConfig that the application object supplies. Property names from getPropertyNames are
 * paired by position with the column order of a SELECT * on the table. Writes store every value as
 * text, and reads fill each property with the cursor getter matching its field type. query, insert
 * and update run under one static lock shared by all instances, while delete does not take it.
 */
package com.pelbelio.duck.rfx.database.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.pelbelio.duck.rfx.core.AbstractApplication;
import com.pelbelio.duck.rfx.database.DatabaseConfig;
import com.pelbelio.duck.rfx.database.DatabaseManager;
import com.pelbelio.duck.rfx.database.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DatabaseUtil {
	/**
	 * Because the lock is static, it spans every DatabaseUtil instance and each one's separate
	 * DatabaseManager.
	 */
	private static Object DATA_LOCK = new Object();
	private SetterGetterObject mSgc;
	private DatabaseConfig mDatabaseConfig;
	private DatabaseManager mDatabaseManager;

	public DatabaseUtil(Context context) {
		// The application context must be an AbstractApplication, or the cast throws
		// ClassCastException.
		mDatabaseConfig = ((AbstractApplication) context.getApplicationContext())
				.getDatabaseConfig();
		mDatabaseManager = new DatabaseManager(context, mDatabaseConfig);
	}

	public <T extends BaseEntity> ArrayList<T> query(String table,
			String where, String[] whereArgs, T object) {
		synchronized (DATA_LOCK) {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM ");
			sql.append(table);
			// A null or empty where adds no clause; for table user and where id = ? the SQL
			// becomes SELECT * FROM user where id = ?.
			sql.append(TextUtils.isEmpty(where) ? "" : " where " + where);

			Cursor cursor = mDatabaseManager
					.query(table, sql.toString(), whereArgs);
			String[] propertyNames = object.getPropertyNames();
			ArrayList<T> entitys = new ArrayList<T>();

			while (cursor != null && cursor.moveToNext()) {
				mSgc = new SetterGetterObject(object);

				for (String property : propertyNames) {
					Class<?> propertyType = mSgc.getPropertyType(property);

					Object propertyValue = getColumnValue(cursor,
							cursor.getColumnIndex(property), propertyType);

					mSgc.setValue(property, propertyValue, propertyType);
				}
				entitys.add(object);
				try {
					// A fresh instance per row needs a public no-argument constructor, and the one
					// created after the last row is discarded.
					object = (T) Class.forName(object.getClass().getName())
							.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return entitys;
		}
	}

	public <T extends BaseEntity> boolean insert(String tableName, List<T> objects) {
		synchronized (DATA_LOCK) {
			String[] columns = columnNameWithTableName(tableName);

			for (T object : objects) {
				ContentValues valuses = new ContentValues();
				String[] propertys = object.getPropertyNames();

				mSgc = new SetterGetterObject(object);
				// A length mismatch only prints a stack trace; values are still paired by index up
				// to the column count.
				if (propertys.length != columns.length) {
					new Exception("实体类的属性长度和对应数据库表中的列数据长度不相等！")
							.printStackTrace();

				}

				// When the first property's value is null or empty, a random UUID goes into setId
				// before values are read, so it reaches the stored row only if that first property
				// is the id.
				if (mSgc.getValue(propertys[0]) == null
						|| mSgc.getValue(propertys[0]).equals("")) {
					object.setId(UUID.randomUUID().toString());
				}

				// Every value is stored as text through String.valueOf; a null property is stored as
				// NULL.
				for (int col = 0; col < columns.length; col++) {
					valuses.put(columns[col], toText(mSgc.getValue(propertys[col])));
				}

				mDatabaseManager.insert(tableName, null, valuses);
			}

			// true is returned whatever each insert returned.
			return true;
		}
	}

	public <T extends BaseEntity> int update(String tableName, T entity, String whereClause,
			String[] whereArgs) {
		synchronized (DATA_LOCK) {
			String[] columns = columnNameWithTableName(tableName);

			ContentValues valuses = new ContentValues();

			mSgc = new SetterGetterObject(entity);
			String[] propertys = entity.getPropertyNames();

			if (propertys.length != columns.length) {
				new Exception("实体类的属性长度和对应数据库表中的列数据长度不相等！");
			}

			for (int col = 0; col < columns.length; col++) {
				valuses.put(columns[col], toText(mSgc.getValue(propertys[col])));
			}

			return mDatabaseManager.update(tableName, valuses, whereClause,
					whereArgs);
		}
	}

	public void delete(String table, String whereClause,
			String[] whereArgs) {
		mDatabaseManager.delete(table, whereClause, whereArgs);
	}

	private static String toText(Object value) {
		// For example, the Integer 5 becomes "5" and null stays null.
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * Runs a full SELECT only to read the column names from the cursor, which it then closes.
	 */
	public String[] columnNameWithTableName(String tableName) {
		String sql = "select * from " + tableName;
		Cursor cursor = mDatabaseManager.query(tableName, sql, null);
		String[] columns = cursor.getColumnNames();
		cursor.close();
		return columns;
	}

	/**
	 * Chooses the cursor getter by the field type's name; any other type, such as boolean, leaves
	 * the value null.
	 */
	public static Object getColumnValue(Cursor cursor, int columnIndex,
			Class<?> type) {
		Object object = null;
		String name = type.getName();

		if (name.equals(String.class.getName())) {
			object = cursor.getString(columnIndex);
		} else if (name.equals(int.class.getName())
				|| name.equals(Integer.class.getName())) {
			object = cursor.getInt(columnIndex);
		} else if (name.equals(float.class.getName())
				|| name.equals(Float.class.getName())) {
			object = cursor.getFloat(columnIndex);
		} else if (name.equals(short.class.getName())
				|| name.equals(Short.class.getName())) {
			object = cursor.getShort(columnIndex);
		} else if (name.equals(long.class.getName())
				|| name.equals(Long.class.getName())) {
			object = cursor.getLong(columnIndex);
		} else if (name.equals(double.class.getName())
				|| name.equals(Double.class.getName())) {
			object = cursor.getDouble(columnIndex);
		}

		return object;
	}

}
