/*
 * Adds to MaskControl only a static contact lookup that any code can call with its own name and
 * photo views. The constructors pass straight through. The lookup queries the phone book through
 * ContactsHelper, reads the first row, and then always updates both views, also clearing them when
 * nothing is found.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.datamanager.ContactsHelper;

/**
 * Phone number field that shows the phone book contact the number belongs to.
 */
public class PhoneControl extends MaskControl {

    public PhoneControl(Context context) {
        super(context);
    }

    public PhoneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks the number up in the phone book: the contact's name goes to person and its photo to
     * personPhoto; without a match person is hidden. phone holds the ten digits after +7.
     */
    public static void retrieveContactRecord(TextView person, ImageView personPhoto, String phone) {
        String name = null;
        String photo = null;
        // "+7" is always prepended, so phone must not already carry it; the columns come in the
        // order requested and are read below as 0 and 1.
        Cursor cursor = ContactsHelper.retrieveContactRecord(person.getContext(), "+7" + phone,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI});
        if (cursor != null) {
            try {
                // When several contacts share the number, only the first row is used.
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    photo = cursor.getString(1);
                }
            } finally {
                // The cursor is closed even if reading from it throws.
                cursor.close();
            }
        }
        // With no cursor or no row, name and photo stay null: the name is cleared and hidden and
        // the photo removed, so a previous contact never lingers.
        person.setText(name);
        person.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(photo)) {
            personPhoto.setImageDrawable(null);
        } else {
            personPhoto.setImageURI(Uri.parse(photo));
        }
    }
}
