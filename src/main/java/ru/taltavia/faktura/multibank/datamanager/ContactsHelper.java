/*
 * Looks up a phone number in the device contacts through the PhoneLookup filter URI and hands the
 * resulting cursor to the caller.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Look-ups in the phone book.
 */
public final class ContactsHelper {

    private ContactsHelper() {
    }

    /**
     * The contact with this phone number, with the given columns of ContactsContract.PhoneLookup;
     * null when the number is empty or the phone book cannot be read.
     */
    public static Cursor retrieveContactRecord(Context context, String phoneNumber, String[] projection) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        // Encoded as a single path segment, so characters such as + or spaces reach the filter
        // intact.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        try {
            // The caller owns the returned cursor and must close it; the query itself may also
            // return null.
            return context.getContentResolver().query(uri, projection, null, null, null);
        } catch (SecurityException | IllegalArgumentException e) {
            // A SecurityException comes when the contacts permission is not granted. Both failures
            // end as null, the same as an empty number.
            return null;
        }
    }
}
