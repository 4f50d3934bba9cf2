/*
 * Polls the status of an online conversion identified by id and returns the outcome as a
 * CompletedOperation under the key op_inf. The id is the only parameter this class adds and the
 * whole of its parceled state. Recreating from a Parcel calls the constructor, which appends the
 * id again.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.CompletedOperation
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.impl.NetworkConnection

class PingOnlineConversionStatusRequest(val id: String) :
    Request(URL, NetworkConnection.Method.POST), Parcelable {

    @Throws(JSONException::class, CustomRequestException::class)
    override fun parse(jsonString: String): Bundle {
        val json = ErrorHandler.processErrors(jsonString)
        val bundle = Bundle()
        // The template name and id come from this request's own parameter list, not from the
        // reply. This class appends only id.
        val opinf = CompletedOperation(
            json,
            false,
            false,
            getParameterValue("templateName"),
            getParameterValue("templateId")
        )
        bundle.putParcelable("op_inf", opinf)
        return bundle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    init {
        appendParameter("id", id)
    }

    companion object {
        const val URL = "json/pingOnlineConversionStatus"

        @JvmField
        val CREATOR: Parcelable.Creator<PingOnlineConversionStatusRequest> =
            object : Parcelable.Creator<PingOnlineConversionStatusRequest> {
                override fun createFromParcel(source: Parcel): PingOnlineConversionStatusRequest {
                    // The non-null assertion holds because writeToParcel always writes the
                    // non-null id.
                    return PingOnlineConversionStatusRequest(source.readString()!!)
                }

                override fun newArray(size: Int): Array<PingOnlineConversionStatusRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
