/*
 * Downloads the RSS feed from a URL kept in string resources and stores its items in the local
 * SQLite store. parse first clears the table, keeping the ids that cleanTable returns. It then
 * runs the XML through a SAX handler inside one transaction and closes the database. Finally it
 * broadcasts the stored item count locally under ACTION_RSS_LOADED and returns the stored messages
 * in the result bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayInputStream;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.RssHandler;
import ru.taltavia.faktura.multibank.api.db.RssDbHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;

public class RssRequest extends Request {

	/**
	 * Resolved through the application context when the class loads, so that context must exist
	 * before RssRequest is first used.
	 */
	public static final String URL = FakturaApp.getAppContext().getString(R.string.rss_url);
	public static final String ACTION_RSS_LOADED = "com.ftc.faktura.action.rss.loaded";
	public static final String BUNDLE_EXTRA_RSS_COUNT = "com.ftc.faktura.extra.rss.count";

	public static final Parcelable.Creator<RssRequest> CREATOR = new Parcelable.Creator<RssRequest>() {
		public RssRequest createFromParcel(final Parcel in) {
			return new RssRequest(in);
		}

		public RssRequest[] newArray(final int size) {
			return new RssRequest[size];
		}
	};

	public RssRequest() {
		super(URL);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
			// not every parser implementation supports these features
		}
		RssDbHelper helper = RssDbHelper.getInstance();

		// cleanTable runs before parsing and outside the transaction, and the ids it returns are
		// handed to RssHandler together with the open database.
		Set<Integer> favoriteIds = helper.cleanTable();

		SQLiteDatabase db = helper.openDatabase();

		try {
			SAXParser parser = factory.newSAXParser();
			// The commit happens only if parsing finishes; an exception skips
			// setTransactionSuccessful, so endTransaction rolls back the inserts, and the error is
			// recorded and logged instead of thrown.
			db.beginTransaction();
			try {
				RssHandler handler = new RssHandler(db, favoriteIds);
				parser.parse(new ByteArrayInputStream(response.getBytes()), handler);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			FakturaApp.crashlytics.recordException(e);
			Log.e(RssRequest.class.getName(), e.getMessage());
		}

		// Reached even after a parse failure, so the broadcast count and the returned list show
		// whatever the table holds at this point.
		helper.closeDatabase();
		int count = helper.getCount();

		Intent rssIntent = new Intent(ACTION_RSS_LOADED);
		rssIntent.putExtra(BUNDLE_EXTRA_RSS_COUNT, count);
		LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(rssIntent);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("saved_bundle_data", helper.getMessages());
		return bundle;
	}

	private RssRequest(final Parcel in) {
		super(in);
	}
}
