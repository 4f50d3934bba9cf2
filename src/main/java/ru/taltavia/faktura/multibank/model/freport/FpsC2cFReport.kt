/*
 * Represents one fast-payment card-to-card error event as report parameters. appendParametrs
 * writes the global user id, the order type, the flow id and the exception code and message into a
 * Request. The event name goes out through getActionCode rather than as a parameter. Parcel
 * serialization writes the five constructor values in a fixed order, and createFromParcel must
 * read them back in that same order.
 */
package ru.taltavia.faktura.multibank.model.freport

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.model.User

class FpsC2cFReport(val eventName: String,
					val orderType: String,
					val logFlowId: String,
					val exceptionCode: Int,
					val exceptionMessage: String) : FReportParams {

	override fun appendParametrs(request: Request) {
		request.appendParameter("userID", User.USER_ID)
		request.appendParameter("fpsC2cOrderType", orderType)
		request.appendParameter("logFlowId", logFlowId)
		// The code is sent as decimal text, so -1 becomes "-1".
		request.appendParameter("fpsC2cExceptionCode", exceptionCode.toString())
		request.appendParameter("fpsC2cExceptionMessage", exceptionMessage)
	}

	override fun getActionCode(): String = eventName

	override fun describeContents(): Int  = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(eventName)
		parcel.writeString(orderType)
		parcel.writeString(logFlowId)
		parcel.writeInt(exceptionCode)
		parcel.writeString(exceptionMessage)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FpsC2cFReport> = object : Parcelable.Creator<FpsC2cFReport> {
			// Each !! throws if a string slot was written as null, so a null string can't be
			// carried through the Parcel.
			override fun createFromParcel(parcel: Parcel): FpsC2cFReport = FpsC2cFReport(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readInt(),
					parcel.readString()!!)

			override fun newArray(size: Int): Array<FpsC2cFReport?> = arrayOfNulls(size)
		}
	}
}
