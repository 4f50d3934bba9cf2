/*
 * Builds a request body from a verification code plus the map returned by
 * ApiProvider.generateCommonInfo, and passes its six strings through parcels. newInstance also
 * stores that map in the companion's shared parameters field. toParameters returns that field on
 * any instance, so it gives the map from the latest newInstance call.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.network.ApiProvider

data class InfoObjectForBody(
  val verificationCode: String? = null,
  val appver: String? = null,
  val locale: String? = null,
  val sure: String? = null,
  val market: String? = null,
  val reqId: String? = null
) : Parcelable {

  companion object {

    /**
     * This is null until newInstance first runs, and all instances share it.
     */
    var parameters: Map<String, String>?= null

    @JvmField
    val CREATOR: Parcelable.Creator<InfoObjectForBody> =
      object : Parcelable.Creator<InfoObjectForBody> {
        override fun createFromParcel(parcel: Parcel): InfoObjectForBody {
          return InfoObjectForBody(
            verificationCode = parcel.readString(),
            appver = parcel.readString(),
            locale = parcel.readString(),
            sure = parcel.readString(),
            market = parcel.readString(),
            reqId = parcel.readString(),
          )
        }

        override fun newArray(size: Int): Array<InfoObjectForBody?> {
          return arrayOfNulls(size)
        }
      }

    fun newInstance(verificationCode: String): InfoObjectForBody {
      val infoMap = ApiProvider.generateCommonInfo()
      parameters = infoMap
      // A key missing from the map leaves its matching field null.
      return InfoObjectForBody(
        verificationCode = verificationCode,
        appver = infoMap["appver"],
        locale = infoMap["locale"],
        sure = infoMap["sure"],
        market = infoMap["market"],
        reqId = infoMap["reqId"],
      )
    }
  }

  fun toParameters(): Map<String, String>? {
    return parameters
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The field order here must match createFromParcel. parameters is not written, so a restored
    // instance still reads the companion map.
    parcel.writeString(verificationCode)
    parcel.writeString(appver)
    parcel.writeString(locale)
    parcel.writeString(sure)
    parcel.writeString(market)
    parcel.writeString(reqId)
  }
}
