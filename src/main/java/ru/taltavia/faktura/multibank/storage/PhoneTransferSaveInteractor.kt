/*
 * Remembers phone numbers used for transfers in shared preferences and turns them back into
 * display items. Each entry in the stored string set has the form "phone/timestamp". saveContact
 * either adds an entry or refreshes the timestamp of a matching one. getSavedContacts reads the
 * set, keeps the newest MAX_CONTACTS_LIST_SIZE numbers, and looks each one up in the device
 * contacts to build an FpsItem with a name and either a photo or a default icon.
 */
package ru.taltavia.faktura.multibank.storage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper
import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.image.ImageResizer

class PhoneTransferSaveInteractor : IPhoneTransferSaveInteractor {

    override fun saveContact(phoneNumber: String) {

        // The stored set is copied into a mutable list so entries can be changed before the whole
        // set is written back.
        val transferContacts = FakturaApp.getPrefs().getStringSet(KEY_SAVE_CONTACT, emptySet())?.toMutableList()

        // Matching is by substring, so a 10-digit number such as "1234567890" also finds its
        // stored 11-digit form "81234567890/…".
        val phoneNumberFromList: String? = transferContacts?.asSequence()?.firstOrNull { item: String ->
            item.contains(phoneNumber)
        }

        val edit = FakturaApp.getPrefs().edit()
        // An existing entry keeps its stored phone part and only gets the current time, so it
        // becomes the newest.
        if (phoneNumberFromList != null) {
            transferContacts?.remove(phoneNumberFromList)
            transferContacts?.add(phoneNumberFromList.substringBefore(DIVIDER) + DIVIDER + System.currentTimeMillis())
            edit.remove(KEY_SAVE_CONTACT).commit()
        } else {
            // A 10-digit number gets a leading 8, giving 11 digits; numbers of any other length
            // are stored unchanged.
            val localPhone: String = if (phoneNumber.length == 10) FIRST_EIGHT + phoneNumber else phoneNumber
            transferContacts?.add(localPhone + DIVIDER + System.currentTimeMillis())
        }
        // Converting back to a set collapses identical entries before saving.
        val transferContactsEdit: Set<String>? = transferContacts?.toSet()
        edit.putStringSet(KEY_SAVE_CONTACT, transferContactsEdit).apply()
    }

    /**
     * Items come in getPhoneNumberList order, newest first, at most MAX_CONTACTS_LIST_SIZE of
     * them. Empty strings are skipped, and the result is empty when nothing is stored.
     */
    override fun getSavedContacts(context: Context, diameter: Int): ArrayList<FpsItem> {
        val fpsItemList: ArrayList<FpsItem> = arrayListOf()
        getPhoneNumberList()?.forEach { phone: String ->
            if (phone.isNotEmpty()) {
                val fps: FpsItem? = retrieveContactInFpsItem(context, phone, diameter)
                if (fps == null) return@forEach
                fpsItemList.add(fps)
            }
        }
        return fpsItemList
    }

    private fun getPhoneNumberList(): ArrayList<String>? {
        val transferContactsList: MutableList<String>? = FakturaApp.getPrefs()
                .getStringSet(KEY_SAVE_CONTACT, emptySet())
                ?.toMutableList()

        // Entries are "phone/timestamp"; most recent first
        if (transferContactsList?.size ?: 0 > 1) {
            // Sorts by the text after the first slash, then reverses, so entries ending /1700 and
            // /1800 come out as 1800 then 1700.
            transferContactsList?.sortBy { it.substringAfter(DIVIDER) }
            transferContactsList?.reverse()
        }

        // Keeps only the phone part before the first slash.
        val phoneNumberList = transferContactsList?.map { it.substringBefore(DIVIDER) }

        return when {
            // More than 8 numbers are cut to the first 8, which are the newest. An empty or
            // missing list gives null, which getSavedContacts treats as no items.
            phoneNumberList?.size ?: 0 > MAX_CONTACTS_LIST_SIZE -> ArrayList(phoneNumberList?.take(MAX_CONTACTS_LIST_SIZE))
            !phoneNumberList.isNullOrEmpty() -> ArrayList(phoneNumberList)
            else -> null
        }
    }

    private fun retrieveContactInFpsItem(
            context: Context,
            phoneNo: String,
            diameter: Int
    ): FpsItem? {
        // Looks up phoneNo through ContactsHelper, requesting the display name and photo URI
        // columns.
        val cursor = ContactsHelper.retrieveContactRecord(
                context,
                phoneNo,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI)
        )

        // If no contact matches, the number is used as the name and a default icon is shown.
        // The finally block closes the cursor on every branch.
        return try {
        // Only the first matching contact row is read.
        if (cursor != null && cursor.moveToFirst()) {

            val displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            val photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))

            var bitmapLogo: Bitmap? = null
            var logoRes = 0
            // With no photo URI, logoRes becomes the default icon and bitmapLogo stays null.
            // Otherwise logoRes stays 0 and the bitmap is decoded with diameter as both target
            // sizes.
            val resUri: Uri? = if (TextUtils.isEmpty(photoUri)) null else Uri.parse(photoUri)

            if (resUri != null) {
                bitmapLogo = ImageResizer.decodeBitmap(
                        context,
                        resUri,
                        diameter,
                        diameter
                )
            } else {
                logoRes = R.drawable.ic_transfer_myself
            }
            FpsItem(
                    displayName,
                    phoneNo,
                    logoRes,
                    R.color.service_background,
                    bitmapLogo
            )
        } else {
            FpsItem(
                    phoneNo,
                    phoneNo,
                    R.drawable.ic_transfer_myself,
                    R.color.service_background,
                    null
            )
        }
        } finally {
            cursor?.close()
        }
    }

    companion object {
        /**
         * Combines User.USER_ID with a fixed suffix; it is evaluated once, when the companion
         * object is initialized.
         */
        private val KEY_SAVE_CONTACT = User.USER_ID + "save_contact_transfer"
        private const val MAX_CONTACTS_LIST_SIZE = 8
        private const val FIRST_EIGHT = "8"
        private const val DIVIDER = "/"
    }
}
