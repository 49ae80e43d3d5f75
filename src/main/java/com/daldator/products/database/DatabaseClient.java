/*
 * Builds the Room database file cart_db once per process and returns that same client to every
 * caller of getInstance, so all screens share one database object.
 */
package com.daldator.products.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one Room database of the app.
 */
public class DatabaseClient {
    private static DatabaseClient mInstance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // The application context is used so the database does not hold on to the Activity that
        // first asked for it.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "cart_db").build();
    }

    /**
     * synchronized so that two threads arriving together cannot both build a database; after the
     * first call, the context argument is ignored.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
