/*
 * Robolectric tests of BaseDao against a SQLite database that the application sets up through its
 * DatabaseConfig, with one person table holding a text id, a name and an age. They check adding
 * one entity or a list, querying every row or one id into Person objects, updating, and deleting
 * by id or in full. They also check that a null column comes back null and that a cursor opened
 * before an insert still reads its rows.
 */
package com.pelbelio.duck.rfx.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelbelio.duck.rfx.core.AbstractApplication;
import com.pelbelio.duck.rfx.database.DatabaseConfig;
import com.pelbelio.duck.rfx.database.DatabaseManager;
import com.pelbelio.duck.rfx.database.entity.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseDaoTest.DbApp.class)
public class BaseDaoTest {

	/** The library's caller: an application that hands in its database config. */
	public static class DbApp extends AbstractApplication {
		@Override
		public void onCreate() {
			super.onCreate();
			// Set in onCreate, before the tests build any DAO; id is a TEXT primary key, so ids
			// are strings such as b1.
			setDatabaseConfig(new DatabaseConfig() {
				public String getDatabaseName() { return "test.db"; }
				public int getVersion() { return 1; }
				public String[] getTables() { return new String[] { "person" }; }
				public String[] getCreateTablesConditions() {
					return new String[] { "id TEXT PRIMARY KEY, name TEXT, age INTEGER" };
				}
			});
		}
	}

	/**
	 * The field names match the column names; each query is given a new Person and returns a list
	 * of Person.
	 */
	public static class Person extends BaseEntity {
		private String name;
		private int age;

		public Person() {
		}

		Person(String id, String name, int age) {
			setId(id);
			this.name = name;
			this.age = age;
		}

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
	}

	static class PersonDao extends BaseDao {
		PersonDao(Context context) {
			super(context, "person");
		}
	}

	private final PersonDao dao = new PersonDao(RuntimeEnvironment.getApplication());

	private ArrayList<Person> all() {
		return dao.query(new Person());
	}

	@Test
	public void addQueryUpdateAndDelete() {
		// With a null id, add is expected to fill one in on this same object, as checked below.
		Person ann = new Person(null, "ann", 30);
		assertTrue(dao.add(ann));
		// The apostrophe in o'brien checks that values containing quotes are stored and read back
		// intact.
		dao.add(Arrays.asList(new Person("b1", "o'brien", 40), new Person("c1", "cy", 50)));
		// Each row comes back as its own instance.
		ArrayList<String> names = new ArrayList<String>();
		for (Person p : all()) {
			names.add(p.getName());
		}
		Collections.sort(names);
		assertEquals("[ann, cy, o'brien]", names.toString());
		// An entity added without id gets a fresh one, under which it is found again.
		assertEquals(36, ann.getId().length());
		assertEquals("ann", dao.queryWithId(ann.getId(), new Person()).get(0).getName());

		Person bob = dao.queryWithId("b1", new Person()).get(0);
		assertEquals("o'brien", bob.getName());
		assertEquals(40, bob.getAge());
		bob.setAge(41);
		// update returns the number of changed rows: one for id b1, while ann's age stays at 30.
		assertEquals(1, dao.update(bob));
		assertEquals(41, dao.queryWithId("b1", new Person()).get(0).getAge());
		assertEquals(30, dao.queryWithId(ann.getId(), new Person()).get(0).getAge());

		dao.deleteWithId("b1");
		assertEquals(2, all().size());
		assertTrue(dao.queryWithId("b1", new Person()).isEmpty());
		// With no argument, delete empties the whole table.
		dao.delete();
		assertTrue(all().isEmpty());
	}

	@Test
	public void nullStaysNullAndAHeldCursorStaysReadable() {
		dao.add(new Person("n1", null, 20));
		// A null name column comes back as null rather than as text.
		assertNull(dao.queryWithId("n1", new Person()).get(0).getName());

		Context context = RuntimeEnvironment.getApplication();
		// A separate manager on the same config, used directly without going through the DAO.
		DatabaseManager manager = new DatabaseManager(context, ((AbstractApplication) context).getDatabaseConfig());
		Cursor cursor = manager.query("person", "select * from person", null);
		ContentValues values = new ContentValues();
		values.put("id", "n2");
		manager.insert("person", null, values);
		// The cursor was opened before the n2 insert and still moves to its first row and yields
		// n1.
		assertTrue(cursor.moveToFirst());
		assertEquals("n1", cursor.getString(cursor.getColumnIndex("id")));
		cursor.close();
	}
}
