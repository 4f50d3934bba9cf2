package ru.taltavia.faktura.multibank.util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the server writes them ("dd.MM.yyyy") and as screens show them.
 */
object TimeUtils {

    private const val SERVER_DATE = "dd.MM.yyyy"
    private const val CALLS_TIME = "dd.MM.yyyy HH:mm:ss"

    @JvmStatic
    fun formatServerDate(date: Date?): String? =
        date?.let { SimpleDateFormat(SERVER_DATE, Locale.US).format(it) }

    /**
     * Null for a missing or unreadable date.
     */
    @JvmStatic
    fun parseDateFromServer(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(SERVER_DATE, Locale.US).apply { isLenient = false }.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Moment of a user action as reported to the server, to the second.
     */
    @JvmStatic
    fun formatCallsTime(date: Date): String = SimpleDateFormat(CALLS_TIME, Locale.US).format(date)

    /**
     * Offset of the device time zone from UTC now, in minutes (180 for Moscow).
     */
    @JvmStatic
    fun getDifferenceTimeZoneWithUtc(): Int =
        TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000

    /**
     * Whole seconds from start to end, as text; "0" without a start.
     */
    @JvmStatic
    fun differenceSec(start: Long?, end: Long): String =
        if (start == null) "0" else ((end - start) / 1000).toString()

    /**
     * Whether fromDate comes less than pInterval milliseconds after toDate (dates that are already
     * past count too); false when either date cannot be read.
     */
    @JvmStatic
    fun isIntervalLessThen(fromDate: String?, toDate: String?, pInterval: Long): Boolean {
        val from = parseDateFromServer(fromDate) ?: return false
        val to = parseDateFromServer(toDate) ?: return false
        return from.time - to.time < pInterval
    }

    /**
     * A server date as screens show it, "5 марта 2024" in the interface language; text that is not
     * a server date is returned as it is.
     */
    @JvmStatic
    fun formatHistoryDate(date: String?, context: Context): String? {
        val parsed = parseDateFromServer(date) ?: return date
        return SimpleDateFormat("d MMMM yyyy", locale(context)).format(parsed)
    }

    /**
     * Month and year, "март 2024" in the interface language.
     */
    @JvmStatic
    fun formatMonthAndYear(context: Context, date: Calendar?): String =
        date?.let { SimpleDateFormat("LLLL yyyy", locale(context)).format(it.time) } ?: ""

    private fun locale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
