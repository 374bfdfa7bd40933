/*
 * Application that stores itself in a static field and builds one database manager in onCreate,
 * which getDBManager then hands out.
 */
package com.tl.roulette;

import android.app.Application;

import com.tl.roulette.db.DBManager;
import com.tl.roulette.db.IDBManager;

public class MyApp extends Application {
    public static MyApp instance;
    private IDBManager dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbManager = new DBManager(this);
    }

    /**
     * Null until onCreate has run.
     */
    public IDBManager getDBManager() {
        return dbManager;
    }
}
