/*
 * A date-picker validator that blocks every calendar day matching any of the forbidden timestamps.
 * Both sides are cut to the start of their day with DateUtils.truncate in the default time zone.
 * Through the CREATOR, the list is written to a Parcel and read back, so the constraint survives
 * the picker saving its state.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils

/**
 * Валидатор для запрещенных дат.
 * @param forbiddenDates - Запрещенные даты в миллисекундах unix-time.
 */
data class DateControlValidatorForbiddenDates(
        private val forbiddenDates: MutableList<Long>) : CalendarConstraints.DateValidator {

    /**
     * The list starts empty and is filled from the parcel. A null parcel leaves no forbidden
     * dates, so every date is valid.
     */
    constructor(parcel: Parcel?) : this(mutableListOf()) {
        parcel?.readList(forbiddenDates, List::class.java.classLoader)
    }

    override fun isValid(date: Long): Boolean {
        val buffer = mutableListOf<java.util.Date>()
        for (forbiddenDate in forbiddenDates) {
            // The truncated list is rebuilt on every call. Two times on the same day, such as
            // 09:00 and 14:30, become equal Date values.
            val middleDate = DateUtils.truncate(Date(forbiddenDate), Calendar.DAY_OF_MONTH)
            buffer.add(middleDate)
        }

        val checkDate = DateUtils.truncate(Date(date), Calendar.DAY_OF_MONTH)
        // If the list is empty, this always returns true.
        return !buffer.contains(checkDate)
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeList(forbiddenDates)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateControlValidatorForbiddenDates> {
        override fun createFromParcel(parcel: Parcel): DateControlValidatorForbiddenDates {
            return DateControlValidatorForbiddenDates(parcel)
        }

        override fun newArray(size: Int): Array<DateControlValidatorForbiddenDates?> {
            return arrayOfNulls(size)
        }
    }
}
