/*
 * Fetches the my-investing page and returns it, parsed into a MyInvesting model, inside a Bundle.
 * The request has no parameters, so parceling writes a placeholder int. createFromParcel reads
 * that int back before building a fresh instance, so the write and the read must stay paired.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.MyInvesting
import ru.taltavia.faktura.network.exception.CustomRequestException

class MyInvestingPageRequest : Request(URL), Parcelable {

    @Throws(JSONException::class, CustomRequestException::class)
    override fun parse(jsonString: String?): Bundle? {
        val json = ErrorHandler.processErrors(jsonString)
        val bundle = Bundle()
        val myInvesting: MyInvesting? = MyInvesting.parse(json)
        // The result is keyed by the URL constant itself, so readers must look it up with
        // MyInvestingPageRequest.URL. A null model is stored as null.
        bundle.putParcelable(URL, myInvesting)
        return bundle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    companion object {
        const val URL: String = "json/getMyInvestingPage"

        @JvmField
        val CREATOR: Parcelable.Creator<MyInvestingPageRequest> =
            object : Parcelable.Creator<MyInvestingPageRequest> {
                override fun createFromParcel(source: Parcel): MyInvestingPageRequest {
                    source.readInt()
                    return MyInvestingPageRequest()
                }

                override fun newArray(size: Int): Array<MyInvestingPageRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }


}
