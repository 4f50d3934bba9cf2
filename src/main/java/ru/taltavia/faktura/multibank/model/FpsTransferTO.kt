/*
 * Wraps an optional MobileOrderFormType, built from JSON through parse or the JSON constructor,
 * and carries it through Android parcels. The parcel form is a presence flag followed by the
 * nested form type, so writeToParcel and CREATOR must keep the same order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class FpsTransferTO(
  val orderFormType: MobileOrderFormType?,
) : Parcelable {

  companion object {

    @JvmStatic
    fun parse(fpsTransferTO: JSONObject?): FpsTransferTO? {
      // A null object gives null, not an instance with a null form type.
      return fpsTransferTO?.let { FpsTransferTO(it) }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FpsTransferTO> =
      object : Parcelable.Creator<FpsTransferTO> {
        override fun createFromParcel(parcel: Parcel): FpsTransferTO {
          return FpsTransferTO(
            orderFormType = if (parcel.readInt() == 0) null else MobileOrderFormType.CREATOR.createFromParcel(parcel),
          )
        }

        override fun newArray(size: Int): Array<FpsTransferTO?> {
          return arrayOfNulls(size)
        }
      }
  }

  constructor(fpsTransferTO: JSONObject) : this(
    orderFormType = MobileOrderFormType.parse(fpsTransferTO),
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (orderFormType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      orderFormType.writeToParcel(parcel, flags)
    }
  }
}
