/*
 * Keeps the news feed items in one SQLite table and shares a single writable connection among
 * callers by counting opens. The first openDatabase opens the connection and the matching last
 * closeDatabase closes it. cleanTable, getCount and getMessages each open and close around their
 * own query, so they can run while another caller still holds an open. A refresh first calls
 * cleanTable, which collects the favourite ids and empties the table, and then the new rows are
 * written. onUpgrade drops and recreates the table.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.taltavia.faktura.multibank.model.RSSItem;
import ru.taltavia.faktura.utils.CoreApp;

/**
 * Local copy of the bank's news feed. The feed parser writes rows into TABLE through the
 * database from openDatabase; an item's id is its COLUMN_ID.
 */
public class RssDbHelper extends SQLiteOpenHelper {

    public static final String TABLE = "rss";
    /**
     * _id is declared INTEGER PRIMARY KEY, so it is the row's rowid itself and item ids must be
     * unique within the stored feed.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_PUB_DATE = "pubDate";
    /**
     * read and favorite are 0/1 flags that default to 0, so a row inserted without them counts as
     * unread and not favourite.
     */
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_FAVORITE = "favorite";

    private static final String DB_NAME = "rss.db";
    private static final int DB_VERSION = 1;

    private static RssDbHelper instance;

    /**
     * Non-null exactly while openCount is above zero; both fields change only inside the
     * synchronized openDatabase and closeDatabase.
     */
    private SQLiteDatabase database;
    private int openCount;

    private RssDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized RssDbHelper getInstance() {
        if (instance == null) {
            instance = new RssDbHelper(CoreApp.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_LINK + " TEXT, " + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_PUB_DATE + " TEXT, " + COLUMN_READ + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_FAVORITE + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Opens the database for writing; every call is paired with closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // The post-increment tests the old count: only the call that moves it from 0 to 1 opens
        // the connection, and later calls reuse the same object.
        if (openCount++ == 0) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // A close at count 0 does nothing instead of going negative. Only the close that brings
        // the count from 1 to 0 closes and clears the connection. Example: open, open, close
        // leaves it open with a count of 1.
        if (openCount > 0 && --openCount == 0) {
            database.close();
            database = null;
        }
    }

    /**
     * Empties the table before a new feed is stored and returns the ids of the items that were
     * marked as favourite, so the new rows can keep the mark.
     */
    public Set<Integer> cleanTable() {
        Set<Integer> favorites = new HashSet<>();
        SQLiteDatabase db = openDatabase();
        try {
            // The favourite ids are collected first, since the delete below removes those rows
            // too.
            Cursor cursor = db.query(TABLE, new String[]{COLUMN_ID}, COLUMN_FAVORITE + " = 1", null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    favorites.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
            // Every row is removed, read flags included; only the favourite marks survive, through
            // the returned set.
            db.delete(TABLE, null, null);
        } finally {
            // closeDatabase runs in finally, so a failed query still returns the count to its
            // value before the call.
            closeDatabase();
        }
        return favorites;
    }

    /**
     * Number of unread items.
     */
    public int getCount() {
        SQLiteDatabase db = openDatabase();
        try {
            // COUNT(*) always yields one row; the fallback 0 covers a cursor with none.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + COLUMN_READ + " = 0", null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } finally {
            closeDatabase();
        }
    }

    /**
     * All items in the order they were stored.
     */
    public ArrayList<RSSItem> getMessages() {
        ArrayList<RSSItem> items = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        try {
            // Because _id is the rowid alias, ordering by rowid returns the items in ascending id.
            Cursor cursor = db.query(TABLE, null, null, null, null, null, "rowid");
            try {
                while (cursor.moveToNext()) {
                    RSSItem item = new RSSItem();
                    // Columns are looked up by name, so the select-all query works whatever the
                    // column order; getColumnIndexOrThrow throws if a column is missing.
                    item.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
                    item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
                    item.setLink(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LINK)));
                    item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION)));
                    item.setPubDate(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PUB_DATE)));
                    // Any nonzero stored flag counts as true.
                    item.setRead(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_READ)) != 0);
                    item.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FAVORITE)) != 0);
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
        } finally {
            closeDatabase();
        }
        // An empty table gives an empty list, never null.
        return items;
    }
}
