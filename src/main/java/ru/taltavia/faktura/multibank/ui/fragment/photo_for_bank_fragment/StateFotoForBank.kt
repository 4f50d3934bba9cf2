/*
 * Lists the end states of sending a photo to the bank. Each state pairs an image with the resource
 * ids of its title, text and button label, and those texts are exposed only as resolved strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * Final states of the photo for the bank: the picture and texts FinalPhotoForBankFragment shows.
 */
enum class StateFotoForBank(
        @DrawableRes val image: Int,
        @StringRes private val titleId: Int,
        @StringRes private val textId: Int,
        @StringRes private val textButtonId: Int) {

    SUCCESS(R.drawable.ic_success, R.string.photo_for_bank_sent, R.string.photo_for_bank_sent_text, R.string.text_done),
    NO_ACCES_CAMERA(R.drawable.ic_photo, R.string.photo_for_bank_no_camera, R.string.photo_for_bank_no_camera_text, R.string.photo_for_bank_allow_camera);

    /**
     * Resolved through getStringFromRemote on every read rather than stored, so each access looks
     * the string up again.
     */
    val title: String get() = getStringFromRemote(titleId)
    val text: String get() = getStringFromRemote(textId)
    val textButton: String get() = getStringFromRemote(textButtonId)
}
