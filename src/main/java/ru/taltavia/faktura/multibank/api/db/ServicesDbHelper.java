/*
 * Keeps one string in a single-row SQLite table: saveCategories writes it as row 1, replacing any
 * earlier value, and getCategories reads that row back. Both go through one lazily created helper
 * built on the application context. Each call locks that helper, so within the process a write and
 * a read never overlap.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.taltavia.faktura.utils.CoreApp;


/**
 * Local store of the payment service categories the bank offers, as one comma-separated string.
 */
public class ServicesDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "services.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "categories";
    private static final String COLUMN_VALUE = "value";

    /**
     * Created on first use by getInstance and then kept for the life of the process.
     */
    private static ServicesDbHelper instance;

    private ServicesDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create a helper.
     */
    private static synchronized ServicesDbHelper getInstance() {
        if (instance == null) {
            instance = new ServicesDbHelper(CoreApp.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id key lets every save target the same row; see saveCategories.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws the stored value away instead of migrating it, so the table comes back
        // empty and getCategories returns null until the next save.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static void saveCategories(String categories) {
        ServicesDbHelper helper = getInstance();
        synchronized (helper) {
            ContentValues values = new ContentValues();
            // Fixing _id at 1 with CONFLICT_REPLACE makes a second save overwrite the first
            // instead of adding a row, so the table never holds more than one row.
            values.put("_id", 1);
            values.put(COLUMN_VALUE, categories);
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The stored categories, or null before any were saved.
     */
    public static String getCategories() {
        ServicesDbHelper helper = getInstance();
        synchronized (helper) {
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_VALUE}, "_id = 1", null, null, null, null);
            try {
                // An empty table has no first row, so the result is null. The finally block closes
                // the cursor even if reading fails.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
    }
}
