/*
 * Models an early loan repayment document on top of AbstractDocView, filled from a JSON object or
 * restored from a parcel. The JSON constructor derives hint from loanNumber and loanOpenDate
 * through StringUtils.generateHint. It reads the states array through parseStates and the decrease
 * mode through EarlyRepaymentParams.Mode.getMode. writeToParcel and CREATOR use one field order,
 * with an int flag before each of the nullable bankId, states and mode, so a new field must go at
 * the same position in both.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.StringUtils

/**
 * Документ раннего погашения кредита
 */
class LoanEarlyRepaymentDocView(
  override val bankId: Long?,
  override val states: ArrayList<State>?,
  val hint: String?,
  val amount: Double,
  val currency: Currency?,
  val comment: String?,
  val rescheduledDecreaseMode: EarlyRepaymentParams.Mode?,
  val canRevoke: Boolean,
  val revokeInfo: RevokeInfo,
) : AbstractDocView(
  bankId = bankId,
  states = states
) {

  companion object {

    @JvmStatic
    fun parse(earlyRepaymentParams: JSONObject?): LoanEarlyRepaymentDocView? {
      return earlyRepaymentParams?.let { LoanEarlyRepaymentDocView(it) }
    }

    /**
     * Null array gives null; entries that are not objects are skipped.
     */
    private fun parseStates(array: JSONArray?) = array?.let {
      (0 until array.length()).mapNotNull { index -> State.parse(array.optJSONObject(index)) }.toCollection(ArrayList())
    }

    @JvmField
    val CREATOR: Parcelable.Creator<LoanEarlyRepaymentDocView> =
      object : Parcelable.Creator<LoanEarlyRepaymentDocView> {
        override fun createFromParcel(parcel: Parcel): LoanEarlyRepaymentDocView {
          return LoanEarlyRepaymentDocView(
            bankId = if (parcel.readInt() == 0) null else parcel.readLong(),
            states = if (parcel.readInt() == 0) null else {
              // States are read as a count and then that many State records, mirroring
              // writeToParcel. For example, flag 1 and count 2 read two States.
              val length = parcel.readInt()
              (0 until length).map { State.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList())
            },
            hint = parcel.readString(),
            amount = parcel.readDouble(),
            currency = parcel.readParcelable(LoanEarlyRepaymentDocView::class.java.classLoader),
            comment = parcel.readString(),
            rescheduledDecreaseMode = if(parcel.readInt() == 0) null else EarlyRepaymentParams.Mode.valueOf(parcel.readString()!!),
            canRevoke = parcel.readInt() != 0,
            revokeInfo = parcel.readParcelable(LoanEarlyRepaymentDocView::class.java.classLoader)!!,
          )
        }

        override fun newArray(size: Int): Array<LoanEarlyRepaymentDocView?> {
          return arrayOfNulls(size)
        }
      }

    const val CAN_REVOKE = "canRevoke"
    const val REVOKE_INFO = "revokeInfo"
  }

  constructor(earlyRepaymentParams: JSONObject) : this(
    bankId = JsonParser.getNotNullableLong(earlyRepaymentParams, "bankId"),
    states = parseStates(earlyRepaymentParams.optJSONArray("states")),
    hint = StringUtils.generateHint(
      JsonParser.getNullableString(earlyRepaymentParams, "loanNumber"),
      JsonParser.getNullableString(earlyRepaymentParams, "loanOpenDate"),
      true
    ),
    amount = earlyRepaymentParams.optDouble("amount"),
    currency = Currency.parse(earlyRepaymentParams.optJSONObject("currency")),
    comment = JsonParser.getNullableString(earlyRepaymentParams, "comment"),
    rescheduledDecreaseMode =
        EarlyRepaymentParams
            .Mode
            .getMode(JsonParser.getNullableString(earlyRepaymentParams, "rescheduledDecreaseMode")),
    canRevoke = earlyRepaymentParams.optBoolean(CAN_REVOKE),
    revokeInfo = RevokeInfo(earlyRepaymentParams.optJSONObject(REVOKE_INFO)),
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (bankId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(bankId)
    }
    if(states == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(states.size)
      states.forEach { it.writeToParcel(parcel, flags) }
    }
    parcel.writeString(hint)
    parcel.writeDouble(amount)
    parcel.writeParcelable(currency, flags)
    parcel.writeString(comment)
    if (rescheduledDecreaseMode == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(rescheduledDecreaseMode.name)
    }
    // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero value as true.
    parcel.writeInt(if (canRevoke) 1 else 0)
    parcel.writeParcelable(revokeInfo, flags)
  }
}
