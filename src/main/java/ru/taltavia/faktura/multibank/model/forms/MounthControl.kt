/*
 * Replaces the inherited date dialog with a month-and-year picker. Each opening resets date to
 * now, so the picker starts at the current month and year rather than at an earlier choice. The
 * choice is stored as the first day of that month, and then the default value, the change event
 * and the displayed text are refreshed in that order.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context

import com.whiteelephant.monthpicker.MonthPickerDialog

import java.util.Calendar
import java.util.GregorianCalendar

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.TimeUtils

class MounthControl(context: Context) : DateControl(context) {

    override fun showDialog() {
        date = GregorianCalendar()
        MonthPickerDialog.Builder(
            context, object : MonthPickerDialog.OnDateSetListener {
                override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
                    val calendar = Calendar.getInstance()
                    // The day is fixed at 1, and the time of day comes from the current clock.
                    calendar[selectedYear, selectedMonth] =
                        1
                    if (date == null) {
                        date = GregorianCalendar()
                    }
                    date!!.timeInMillis = calendar.timeInMillis
                    updateDefValue()
                    onChangeEvent()
                    setHackTextOnControl(TimeUtils.formatMonthAndYear(context, date))
                }
            }, date!![Calendar.YEAR],
            date!![Calendar.MONTH]
        ).setTitle(resources.getString(R.string.period_hint))
            .build().show()
    }
}
