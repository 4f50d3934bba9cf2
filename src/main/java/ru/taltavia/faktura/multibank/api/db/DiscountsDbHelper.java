/*
 * Stores a list of Discount objects in one SQLite table, through a process-wide instance that is
 * created on first use. saveDiscounts replaces the whole table in one transaction, getDiscounts
 * reads it back in insertion order, and clearTables empties it. All three lock the same instance
 * monitor, so within this process a read never sees a save halfway done. onUpgrade drops and
 * recreates the table.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.utils.CoreApp;

/**
 * Cache of the bank partners' discounts, refreshed by GetDiscounts. Each discount is kept as its
 * parcel; the cache is dropped with the database on a new version.
 */
public class DiscountsDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "discounts.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "discounts";
    private static final String COLUMN_DATA = "data";

    /**
     * Created on the first getInstance and kept for the life of the process; it is built on the
     * application context, so no activity is held.
     */
    private static DiscountsDbHelper instance;

    private DiscountsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DiscountsDbHelper getInstance() {
        if (instance == null) {
            instance = new DiscountsDbHelper(CoreApp.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id records insertion order, which getDiscounts sorts on; the data
        // column holds the marshalled Parcel bytes.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DATA + " BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void clearTables() {
        // Deletes the rows but keeps the table, so later inserts need no schema step.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Replaces the stored discounts.
     */
    public synchronized void saveDiscounts(List<Discount> discounts) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts commit together. An exception before setTransactionSuccessful
        // rolls them back and leaves the old rows in place.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (Discount discount : discounts) {
                Parcel parcel = Parcel.obtain();
                try {
                    // writeParcelable stores the class name along with the data, which lets
                    // readParcelable recreate the Discount later.
                    parcel.writeParcelable(discount, 0);
                    ContentValues values = new ContentValues();
                    // marshall yields the raw Parcel bytes. They can only be read back through the
                    // same Discount parcel layout, so changing that layout affects rows already
                    // stored.
                    values.put(COLUMN_DATA, parcel.marshall());
                    db.insert(TABLE, null, values);
                } finally {
                    // Each Parcel returns to the pool even when the insert throws.
                    parcel.recycle();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored discounts in the order they were saved.
     */
    public static List<Discount> getDiscounts() {
        List<Discount> discounts = new ArrayList<>();
        DiscountsDbHelper helper = getInstance();
        // Locking the instance makes this static method share the monitor of the synchronized
        // instance methods, so it waits for a save that is running.
        synchronized (helper) {
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_DATA}, null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(0);
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.unmarshall(data, 0, data.length);
                        // unmarshall leaves the position at the end of the data, so it is reset to
                        // 0 before reading.
                        parcel.setDataPosition(0);
                        Discount discount = parcel.readParcelable(Discount.class.getClassLoader());
                        // A null read is skipped, so a row that yields no Discount drops out of
                        // the list.
                        if (discount != null) {
                            discounts.add(discount);
                        }
                    } finally {
                        parcel.recycle();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // An empty table gives an empty list, never null.
        return discounts;
    }
}
