// Stands in for xUtils 2's DbUtils; xUtils 2 is served by no registry. It only opens the app's
// SQLite database; callers write their own SQL.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbUtils {
    private final SQLiteOpenHelper helper;

    private DbUtils(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "nethospital.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context);
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
