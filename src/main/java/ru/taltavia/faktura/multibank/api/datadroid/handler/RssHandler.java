/*
 * The SAX parser drives three callbacks. startElement clears the text buffer and, at an item,
 * resets the per-item fields; characters accumulates text; endElement stores the trimmed text in
 * the field named by the closing tag and writes the row when the item closes. Fields are collected
 * only while inItem is set, so the channel's own title and link outside any item are ignored. The
 * database and the favourite set come from the caller, and the handler neither opens nor closes
 * the database.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.Set;

import ru.taltavia.faktura.multibank.api.db.RssDbHelper;

/**
 * SAX handler for the bank's RSS feed: writes each &lt;item&gt; as a row of the news table. An
 * item's id is the hash of its guid (or link, or title); items whose id was a favourite before the
 * table was cleaned are stored as favourites again.
 */
public class RssHandler extends DefaultHandler {

    private final SQLiteDatabase db;
    private final Set<Integer> favoriteIds;
    /**
     * characters may be called several times for one element, so the pieces are appended here and
     * read only at endElement.
     */
    private final StringBuilder text = new StringBuilder();

    /**
     * True between an item's start and end tags; the per-item fields mean something only while it
     * holds.
     */
    private boolean inItem;
    private String title;
    private String link;
    private String description;
    private String pubDate;
    private String guid;

    public RssHandler(SQLiteDatabase db, Set<Integer> favoriteIds) {
        this.db = db;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every start tag keeps a parent's text, such as whitespace before a title
        // tag, out of the child's value.
        text.setLength(0);
        if ("item".equals(name(localName, qName))) {
            inItem = true;
            // A tag missing from this item then stays null instead of inheriting the previous
            // item's value.
            title = link = description = pubDate = guid = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (!inItem) {
            return;
        }
        String value = text.toString().trim();
        switch (name(localName, qName)) {
            case "title":
                title = value;
                break;
            case "link":
                link = value;
                break;
            case "description":
                description = value;
                break;
            case "pubDate":
                pubDate = value;
                break;
            case "guid":
                guid = value;
                break;
            case "item":
                // Cleared before saving, so text after the item is not collected into its fields.
                inItem = false;
                saveItem();
                break;
            default:
                break;
        }
        // Cleared after every end tag, so a parent's closing tag does not see its last child's
        // text.
        text.setLength(0);
    }

    private void saveItem() {
        // The id source falls back from guid to link to title; an item with none of them is
        // skipped.
        String key = guid != null ? guid : link != null ? link : title;
        if (key == null) {
            return;
        }
        // String.hashCode is deterministic, so the same guid gives the same id on every refresh;
        // two keys with equal hashes share one row.
        int id = key.hashCode();
        ContentValues values = new ContentValues();
        values.put(RssDbHelper.COLUMN_ID, id);
        values.put(RssDbHelper.COLUMN_TITLE, title);
        values.put(RssDbHelper.COLUMN_LINK, link);
        values.put(RssDbHelper.COLUMN_DESCRIPTION, description);
        values.put(RssDbHelper.COLUMN_PUB_DATE, pubDate);
        values.put(RssDbHelper.COLUMN_READ, 0);
        // With a null set, every item is stored as not a favourite.
        values.put(RssDbHelper.COLUMN_FAVORITE, favoriteIds != null && favoriteIds.contains(id) ? 1 : 0);
        // CONFLICT_REPLACE overwrites a row with the same id, so an item repeated in the feed
        // keeps its last copy with read reset to 0.
        db.insertWithOnConflict(RssDbHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Element name without namespace handling: the local name, or the qualified name when the
     * parser gives no local name.
     */
    private static String name(String localName, String qName) {
        // e.g. a parser without namespace handling may give an empty localName and "item" as
        // qName.
        return localName == null || localName.isEmpty() ? qName : localName;
    }
}
