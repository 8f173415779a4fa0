/*
 * Keeps one database configuration on the application object. It stays null until
 * setDatabaseConfig is called.
 */
package com.pelbelio.duck.rfx.core;

import com.pelbelio.duck.rfx.database.DatabaseConfig;

public abstract class AbstractApplication extends DKApplication {

	private DatabaseConfig mDatabaseConfig;

	public DatabaseConfig getDatabaseConfig() {
		return mDatabaseConfig;
	}

	public void setDatabaseConfig(DatabaseConfig mDatabaseConfig) {
		this.mDatabaseConfig = mDatabaseConfig;
	}

}
