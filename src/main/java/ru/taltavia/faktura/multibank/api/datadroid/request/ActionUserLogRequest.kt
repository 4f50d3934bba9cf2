/*
 * Builds a request that logs one user action. The constructor stamps the current time and adds the
 * action code from the given FReportParams, the application code, and the user's registration
 * number and client id, then lets the params object append its own fields. The reply carries no
 * data, so parse only runs the error check and returns null.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.json.JSONException
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.model.freport.FReportParams
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Declared at package level, so every class in this package can see it. Classes that define their
 * own companion URL use that one instead.
 */
const val URL = "json/processUserActivityRequest"

class ActionUserLogRequest(val additionalParams: FReportParams) :
        Request(URL, true), Parcelable {

    @Throws(JSONException::class, CustomRequestException::class)
    override fun parse(jsonString: String?): Bundle? {
        ErrorHandler.processErrors(jsonString)
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(additionalParams, flags)
    }

    /**
     * Recreation from a Parcel runs this block too. The date is stamped again and the user fields
     * are read again at that moment, not kept from the first build.
     */
    init {
        appendParameter("date", TimeUtils.formatCallsTime(Date()))
        appendParameter("actionCode", additionalParams.actionCode)
        appendParameter("applicationCode", FakturaApp.getApplicationCode())
        appendParameter("regNumber", User.REG_NUMBER)
        appendParameter("absClientId", User.ABS_CLIENT_ID)
        additionalParams.appendParametrs(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionUserLogRequest> = object : Parcelable.Creator<ActionUserLogRequest> {
            override fun createFromParcel(source: Parcel): ActionUserLogRequest {
                return ActionUserLogRequest(source.readParcelable<FReportParams>(ActionUserLogRequest::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ActionUserLogRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
