/*
 * Caches a list of hospitals in one SQLite table of the app's DbUtils database. A save replaces
 * the whole table inside a transaction, and a read returns the rows ordered by their generated id.
 * Both methods lock the single enum instance, so a save and a read never run at the same time.
 */
package com.jalvimex.nethospital.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvimex.nethospital.HiApplcation;
import com.jalvimex.nethospital.common.entity.HospitalHome;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospital list kept in the HospitalHome table, in the order it was saved.
 */
public enum HospitalDB {
    /**
     * The only instance; the enum gives one shared lock for the synchronized methods.
     */
    INSTANCE;

    /**
     * Runs CREATE TABLE IF NOT EXISTS on every call, so the table exists before any query and
     * repeated calls do nothing more; it needs HiApplcation to have been created already.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = HiApplcation.getInstance().getDbUtils().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS HospitalHome (hospitalHomeId INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " HOSPITALID TEXT, HOSPITALAREA TEXT, HOSPITALNAME TEXT, HOSPITALSHORTNAME TEXT, sortLetters TEXT)");
        return db;
    }

    /**
     * Deletes all rows, then inserts in list order inside one transaction. If anything throws, the
     * transaction ends without success and the old rows remain. An empty list leaves the table
     * empty.
     */
    public synchronized void saveHospitalHomes(List<HospitalHome> hospitalHomes) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            db.delete("HospitalHome", null, null);
            for (HospitalHome hospitalHome : hospitalHomes) {
                ContentValues values = new ContentValues();
                values.put("HOSPITALID", hospitalHome.getHOSPITALID());
                values.put("HOSPITALAREA", hospitalHome.getHOSPITALAREA());
                values.put("HOSPITALNAME", hospitalHome.getHOSPITALNAME());
                values.put("HOSPITALSHORTNAME", hospitalHome.getHOSPITALSHORTNAME());
                values.put("sortLetters", hospitalHome.getSortLetters());
                // Writes the generated id back into each item. AUTOINCREMENT never reuses ids, so
                // a first save of three items gives ids 1 to 3 and the next save gives 4 to 6. A
                // failed insert sets the id to -1.
                hospitalHome.setHospitalHomeId(db.insert("HospitalHome", null, values));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Ordering by hospitalHomeId returns the items in the order they were saved. An empty table
     * gives an empty list, and the cursor is closed even if a column lookup throws.
     */
    public synchronized List<HospitalHome> getHospitalHomes() {
        List<HospitalHome> hospitalHomes = new ArrayList<>();
        Cursor cursor = openDatabase().query("HospitalHome", null, null, null, null, null, "hospitalHomeId");
        try {
            while (cursor.moveToNext()) {
                HospitalHome hospitalHome = new HospitalHome();
                hospitalHome.setHospitalHomeId(cursor.getLong(cursor.getColumnIndexOrThrow("hospitalHomeId")));
                hospitalHome.setHOSPITALID(cursor.getString(cursor.getColumnIndexOrThrow("HOSPITALID")));
                hospitalHome.setHOSPITALAREA(cursor.getString(cursor.getColumnIndexOrThrow("HOSPITALAREA")));
                hospitalHome.setHOSPITALNAME(cursor.getString(cursor.getColumnIndexOrThrow("HOSPITALNAME")));
                hospitalHome.setHOSPITALSHORTNAME(cursor.getString(cursor.getColumnIndexOrThrow("HOSPITALSHORTNAME")));
                hospitalHome.setSortLetters(cursor.getString(cursor.getColumnIndexOrThrow("sortLetters")));
                hospitalHomes.add(hospitalHome);
            }
        } finally {
            cursor.close();
        }
        return hospitalHomes;
    }
}
