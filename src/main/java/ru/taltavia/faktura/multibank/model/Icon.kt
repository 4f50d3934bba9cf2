/*
 * Holds three optional strings for an icon, mapped for Gson through SerializedName, and passes
 * them through parcels as three strings in a fixed order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Icon(
  @SerializedName("icon")
  val icon: String? = null,

  @SerializedName("iconColor")
  val iconColor: String? = null,

  @SerializedName("backgroundColor")
  val backgroundColor: String? = null,

  ) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
      override fun createFromParcel(parcel: Parcel): Icon {
        return Icon(
          icon = parcel.readString(),
          iconColor = parcel.readString(),
          backgroundColor = parcel.readString(),
        )
      }

      override fun newArray(size: Int): Array<Icon?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The order must match createFromParcel: icon, iconColor, backgroundColor. writeString accepts
    // null, so absent values come back as null.
    parcel.writeString(icon)
    parcel.writeString(iconColor)
    parcel.writeString(backgroundColor)
  }
}
