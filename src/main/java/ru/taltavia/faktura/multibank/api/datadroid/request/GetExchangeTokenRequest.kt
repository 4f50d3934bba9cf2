/*
 * Requests a token pair for the bank currently selected in BanksHelper and unpacks the reply into
 * a Bundle. The bank id is read once, in the constructor. A Parcel carries only a placeholder, so
 * a recreated request reads again whichever bank is selected at that time.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.impl.NetworkConnection

class GetExchangeTokenRequest : Request(URL, NetworkConnection.Method.POST), Parcelable {

    @Throws(JSONException::class, CustomRequestException::class)
    override fun parse(jsonString: String?): Bundle {
        val json = ErrorHandler.processErrors(jsonString)
        val result = Bundle()
        // When the checked JSON is null, both token strings are stored as null and both lifetimes
        // fall back to 0. When the object lacks a key, optString gives an empty string and optLong
        // gives 0.
        result.putString(ACCESS_TOKEN, json?.optString(ACCESS_TOKEN))
        result.putString(REFRESH_TOKEN, json?.optString(REFRESH_TOKEN))
        result.putLong(EXPIRES_IN, json?.optLong(EXPIRES_IN) ?: 0)
        result.putLong(REFRESH_EXPIRES_IN, json?.optLong(REFRESH_EXPIRES_IN) ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    init {
        appendParameter("bankId", BanksHelper.getSelectedBankId())
    }

    companion object {
        /**
         * This companion constant is resolved before the package-level URL, so the request goes to
         * this path.
         */
        private const val URL = "json/someTokenRequest"
        const val EXPIRES_IN = "expires_in"
        const val REFRESH_EXPIRES_IN = "refresh_expires_in"
        const val REFRESH_TOKEN = "refresh_token"
        const val ACCESS_TOKEN = "access_token"

        @JvmField
        val CREATOR: Parcelable.Creator<GetExchangeTokenRequest> =
            object : Parcelable.Creator<GetExchangeTokenRequest> {
                override fun createFromParcel(source: Parcel): GetExchangeTokenRequest {
                    source.readInt()
                    return GetExchangeTokenRequest()
                }

                override fun newArray(size: Int): Array<GetExchangeTokenRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
