/*
 * Calendar-based Date helpers and string parsing or formatting for calendar views. Each helper
 * copies the date into a new default-zone Calendar, changes one field and returns a new Date, so
 * the receiver is never altered. Month and week helpers are built from setField and addToDate.
 * Parse and format helpers use the default locale and return "" or null on failure instead of
 * throwing.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import br.com.zenvolin.meuatacadao.design.components.calendar.utils.CalendarDateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.getCalendar(): Calendar {
    var calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}


fun Date.getDateField(field: Int): Int {
    return getCalendar().get(field)
}

fun Date.setField(field: Int, value: Int): Date {
    val calendar = getCalendar()
    calendar[field] = value
    return calendar.time
}

fun Date.addToDate(field: Int, amount: Int): Date {
    val calendar = getCalendar()
    calendar.add(field, amount)
    return calendar.time
}

fun Date.getFirstDayOfMonth(): Date {
    return setField(Calendar.DATE, 1)
}

fun Date.getFirstWeekOfYear(): Int {
    return getFirstDayOfMonth()
        .getDateField(Calendar.WEEK_OF_YEAR)
}

/**
 * From day 1, adding one month and subtracting one day gives the month's last day, e.g. a February
 * date in a non-leap year gives 1 Feb, then 1 Mar, then 28 Feb.
 */
fun Date.getLastDayOfMonth(): Date {
    return getFirstDayOfMonth()
        .addToDate(Calendar.MONTH, 1)
        .addToDate(Calendar.DATE, -1)
}

fun Date.getLastWeekOfYear(): Int {
    // If the month starts in week 5 of the year and its last day is in week 5 of the month, this
    // gives 5 + 5 - 1 = 9.
    return (getFirstWeekOfYear() + getLastDayOfMonth().getDateField(Calendar.WEEK_OF_MONTH)) - 1
}

fun Date.setWeekAndDay(week: Int, day: Int): Date {
    return setField(Calendar.WEEK_OF_YEAR, week).setField(Calendar.DAY_OF_WEEK, day)
}

fun Date.normalizeDate(): Date {
    // The round trip through "dd/MM/yyyy" drops the time of day, leaving midnight in the default
    // zone.
    return CalendarDateUtils.formatDate(this, "dd/MM/yyyy")
        .parseDate("dd/MM/yyyy")!!
}

fun Date.isRecent(): Boolean {
    // True within 300000 ms (five minutes) before now; dates in the future also count, since the
    // difference is negative.
    return System.currentTimeMillis() - (time) < 5*60*1000
}

fun String.reformatDate(old: String, new: String): String {

    return try {
        SimpleDateFormat(old, Locale.getDefault())
            .parse(this)
            ?.let { SimpleDateFormat(new, Locale.getDefault()).format(it) } ?: ""
    } catch (ex: Exception) {
        ""
    }
}

fun String.parseDate(format: String): Date? {
    return try {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.parse(this)
    } catch (error: ParseException) {
        null
    }
}

fun Date.formatDate(format: String, toFormat: String): String {

    return try {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        SimpleDateFormat(toFormat, Locale.getDefault()).format(this)
    } catch (ex: Exception) {
        ""
    }
}

fun Date.getHourMinute(): Int {
    var calendar = Calendar.getInstance()
    calendar.time = this
    // Packs hour and minute into one number, e.g. 14:05 gives 14 * 100 + 5 = 1405, so times
    // compare as plain integers.
    return calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
}
