/*
 * Icon URL and visibility, both nullable, mapped by Gson from keys "URL" and "visible" and
 * parcelable via @Parcelize.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Icon(
        @SerializedName("URL")val url: String? = null,
        @SerializedName("visible") val visible: Boolean? = null
):Parcelable
