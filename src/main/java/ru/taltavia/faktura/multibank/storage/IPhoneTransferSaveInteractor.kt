/*
 * Contract for remembering transfer phone numbers and listing them as FpsItem entries with images
 * sized by diameter.
 */
package ru.taltavia.faktura.multibank.storage

import android.content.Context
import ru.taltavia.faktura.multibank.model.FpsItem

interface IPhoneTransferSaveInteractor {

    fun saveContact(phoneNumber: String)

    fun getSavedContacts(context: Context, diameter: Int): ArrayList<FpsItem>
}
