/*
 * Room database over CartPojoClass rows, version 1, reached only through its CartDao accessor.
 */
package com.daldator.products.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {CartPojoClass.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CartDao cartDao();
}
