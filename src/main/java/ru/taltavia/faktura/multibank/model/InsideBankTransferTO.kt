/*
 * Pairs an optional MobileOrderFormType with a non-null name, built from JSON through parse or the
 * JSON constructor, and passes both through parcels. writeToParcel and CREATOR share one layout: a
 * presence flag, then the nested form type when the flag is 1, then name.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class InsideBankTransferTO(
  val orderFormType: MobileOrderFormType?,
  val name: String,
) : Parcelable {

  companion object {

    @JvmStatic
    fun parse(insideBankTransferTO: JSONObject?): InsideBankTransferTO? {
      return insideBankTransferTO?.let { InsideBankTransferTO(it) }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<InsideBankTransferTO> =
      object : Parcelable.Creator<InsideBankTransferTO> {
        override fun createFromParcel(parcel: Parcel): InsideBankTransferTO {
          return InsideBankTransferTO(
            orderFormType = if (parcel.readInt() == 0) null else MobileOrderFormType.CREATOR.createFromParcel(parcel),
            name = parcel.readString()!!
          )
        }

        override fun newArray(size: Int): Array<InsideBankTransferTO?> {
          return arrayOfNulls(size)
        }
      }
  }

  constructor(insideBankTransferTO: JSONObject) : this (
    orderFormType = MobileOrderFormType.parse(insideBankTransferTO),
    name = JsonParser.getNullableString(insideBankTransferTO, "name") ?: "",
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if(orderFormType == null) {
      parcel.writeInt(0)
    }
    else {
      parcel.writeInt(1)
      orderFormType.writeToParcel(parcel, flags)
    }
    parcel.writeString(name)
  }
}
