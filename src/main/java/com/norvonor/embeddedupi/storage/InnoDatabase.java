/*
 * Declares the Room database over the two tables and hands out one lazily built instance for the
 * whole process, with its data access object exposed through Dao().
 */
package com.norvonor.embeddedupi.storage;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 7 must match the open helper's version. When a stored database has another version and
 * no migration exists, fallbackToDestructiveMigration drops and recreates the tables, losing their
 * rows.
 */
@Database(version = 7, entities = {TxnTable.class, UtilTable.class})
public abstract class InnoDatabase extends RoomDatabase {

    public abstract Dao Dao();

    private static InnoDatabase instance;

    // Synchronized so that concurrent first calls build only one instance; the application context
    // keeps the instance from holding on to an activity.
    public static synchronized InnoDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    InnoDatabase.class, "inno_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            new PopulateDbTask(instance).execute();
        }
    };

    private static class PopulateDbTask extends AsyncTask<Void, Void, Void> {
        PopulateDbTask(InnoDatabase db) {
            Dao dao = db.Dao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
