/*
 * Everything goes through parseServerTime, which first treats an all-digit text as an epoch value
 * and then tries each entry of PATTERNS in order, keeping the first that consumes the whole text.
 * The resulting ServerTime tells the helpers whether a day and a time of day were present.
 * reformat, dayAt and formatTime use those flags to decide between formatting, giving the text
 * back unchanged, or returning null. A new strict formatter is made for every parse and format, so
 * no formatter state is shared between threads.
 */
package com.solmera.oa

import android.graphics.Color
import com.bigkoo.pickerview.TimePickerView
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/*
 * Time and number text helpers of the screens. The server sends times as text
 * ("2018-05-04 09:30:00", "2018-05-04 09:30", "2018-05-04", "09:30:00") or as epoch seconds
 * ("1525397400"); every helper reads all of these. A text that is none of them comes back as it
 * is, a null one as "". Most helpers are called both as an extension and as a plain function, so
 * both forms exist; the plain forms carry their own JVM names.
 */

/**
 * A parsed server time and whether the text had a date and a time of day.
 */
private class ServerTime(val date: Date, val hasDay: Boolean, val hasTime: Boolean)

/**
 * The second column marks a date part with "d" and a time of day with "t", read through contains;
 * "2018-05" matches yyyy-MM and counts as a day, the first of the month, with no time.
 */
private val PATTERNS = arrayOf(
        arrayOf("yyyy-MM-dd HH:mm:ss", "dt"),
        arrayOf("yyyy-MM-dd HH:mm", "dt"),
        arrayOf("yyyy-MM-dd", "d"),
        arrayOf("yyyy-MM", "d"),
        arrayOf("HH:mm:ss", "t"),
        arrayOf("HH:mm", "t"))

private fun formatter(pattern: String): SimpleDateFormat {
    /**
     * A fixed locale keeps parsing and output the same on every device, whatever the user's
     * language settings.
     */
    val format = SimpleDateFormat(pattern, Locale.CHINA)
    /**
     * Strict parsing rejects out-of-range fields such as month 13 or "2018-02-30" instead of
     * rolling them into the next month.
     */
    format.isLenient = false
    return format
}

private fun parseServerTime(time: String?): ServerTime? {
    val text = time?.trim() ?: return null
    if (text.isEmpty()) {
        return null
    }
    // An all-digit text always counts as both a day and a time; "1525397400" has 10 digits, so it
    // becomes 1525397400000 ms, and a text too long for a Long gives null through toLongOrNull.
    if (text.all { it.isDigit() }) {
        // 10 digits are epoch seconds, 13 epoch milliseconds.
        val number = text.toLongOrNull() ?: return null
        return ServerTime(Date(if (text.length > 10) number else number * 1000), true, true)
    }
    for (pattern in PATTERNS) {
        // A fresh ParsePosition for each pattern: parse with a position returns null instead of
        // throwing, and index tells how far it read.
        val position = ParsePosition(0)
        val date = formatter(pattern[0]).parse(text, position)
        // The whole text must be consumed, so "2018-05-04 09:30" read with yyyy-MM-dd stops at
        // index 10 of 16 and the next pattern is tried; time-only texts get the formatter's
        // default day, 1970-01-01.
        if (date != null && position.index == text.length) {
            return ServerTime(date, pattern[1].contains("d"), pattern[1].contains("t"))
        }
    }
    return null
}

private fun Date.format(pattern: String): String = formatter(pattern).format(this)

/**
 * Re-writes a server time in pattern; needsTime leaves texts without a time of day as they are.
 */
private fun String?.reformat(pattern: String, needsTime: Boolean = false): String {
    if (this == null) {
        return ""
    }
    val time = parseServerTime(this) ?: return this
    // For example "2018-05-04".format_hh_mm() gives "2018-05-04" back, because no time of day was
    // parsed.
    if (needsTime && !time.hasTime) {
        return this
    }
    return time.date.format(pattern)
}

/**
 * The day of a server time at hour:minute, or null when the text is no date.
 */
private fun String?.dayAt(hour: Int, minute: Int): Date? {
    val time = parseServerTime(this) ?: return null
    // Time-only texts such as "09:30" have no day and give null.
    if (!time.hasDay) {
        return null
    }
    val calendar = Calendar.getInstance()
    calendar.time = time.date
    // Only hour, minute, second and millisecond are replaced, so the day is kept: "2018-05-04
    // 17:45:12" with dayAt(9, 30) gives 2018-05-04 09:30:00.000.
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

// ---- list times -------------------------------------------------------------------------------

/**
 * A list time the way the message lists show it: "今天 09:30", "昨天 18:02", else
 * "2018-05-04 09:30" (a time without a time of day drops the "HH:mm").
 */
fun String?.formatTime(): String {
    if (this == null) {
        return ""
    }
    val time = parseServerTime(this) ?: return this
    // A time-only text has no day to compare with today, so it comes back unchanged.
    if (!time.hasDay) {
        return this
    }
    val day = time.date.format("yyyy-MM-dd")
    val clock = if (time.hasTime) " " + time.date.format("HH:mm") else ""
    val calendar = Calendar.getInstance()
    // Comparing day texts rather than instants makes any time on the same calendar day count;
    // subtracting one DAY_OF_MONTH crosses month and year borders, so on 2018-03-01 yesterday is
    // "2018-02-28".
    val today = calendar.time.format("yyyy-MM-dd")
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    val yesterday = calendar.time.format("yyyy-MM-dd")
    return when (day) {
        today -> "今天$clock"
        yesterday -> "昨天$clock"
        else -> day + clock
    }
}

/**
 * The extension and the plain function would both compile to a static formatTime(String) in the
 * same class, so the plain one gets its own JVM name.
 */
@JvmName("formatTimeOf")
fun formatTime(time: String?): String = time.formatTime()

/**
 * "2018-05-04 09:30:00" gives "09:30".
 */
fun String?.format_hh_mm(): String = reformat("HH:mm", true)

@JvmName("format_hh_mmOf")
fun format_hh_mm(time: String?): String = time.format_hh_mm()

/**
 * "2018-05-04 09:30:00" gives "2018-05-04".
 */
fun String?.format_yyyy_MM_dd(): String = reformat("yyyy-MM-dd")

@JvmName("format_yyyy_MM_ddOf")
fun format_yyyy_MM_dd(time: String?): String = time.format_yyyy_MM_dd()

/**
 * "2018-05-04" gives "2018-05".
 */
fun String?.format_yyyy_MM(): String = reformat("yyyy-MM")

/**
 * "2018-05-04 09:30:00" gives "2018-05-04 09:30".
 */
fun String?.format_yyyy_MM_dd_hh_mm(): String = reformat("yyyy-MM-dd HH:mm", true)

@JvmName("format_yyyy_MM_dd_hh_mmOf")
fun format_yyyy_MM_dd_hh_mm(time: String?): String = time.format_yyyy_MM_dd_hh_mm()

/**
 * A form's start or end: "2018-05-04 09:30:00" gives "2018-05-04 09:30"; a day without a time
 * ("2018-05-04", as day-long forms send it) stays a day.
 */
fun String?.format_yyyy_MM_dd_hh_mm_ii(): String {
    if (this == null) {
        return ""
    }
    val time = parseServerTime(this) ?: return this
    if (!time.hasDay) {
        return this
    }
    // An epoch text always has a time: in a UTC+8 default zone "1525397400" gives "2018-05-04
    // 09:30".
    return time.date.format(if (time.hasTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd")
}

@JvmName("format_yyyy_MM_dd_hh_mm_iiOf")
fun format_yyyy_MM_dd_hh_mm_ii(time: String?): String = time.format_yyyy_MM_dd_hh_mm_ii()

/**
 * A KPI period "year-quarter" ("2018-2") as "2018-Q2".
 */
fun String?.format_yyyy_Qq(): String {
    if (this == null) {
        return ""
    }
    // Only the first '-' splits the text; a text with no '-', or one that starts or ends with it,
    // comes back unchanged.
    val index = indexOf('-')
    if (index <= 0 || index == length - 1) {
        return this
    }
    return substring(0, index) + "-Q" + substring(index + 1)
}

@JvmName("format_yyyy_QqOf")
fun format_yyyy_Qq(date: String?): String = date.format_yyyy_Qq()

/**
 * A weight or rate typed as a number ("30") shown as "30%"; "" stays "" so the input hint shows.
 */
fun String.formatPercent(): String {
    // The endsWith check keeps a repeated call from producing "30%%".
    if (isEmpty() || endsWith("%")) {
        return this
    }
    return "$this%"
}

// ---- text to time ----------------------------------------------------------------------------

/**
 * The start (00:00) of the day of "2018-05-04"; null when the text is no date.
 */
fun String?.format_yyyy_MM_dd_To_Date(): Date? = dayAt(0, 0)

@JvmName("format_yyyy_MM_dd_To_DateOf")
fun format_yyyy_MM_dd_To_Date(time: String?): Date? = time.format_yyyy_MM_dd_To_Date()

/**
 * 09:30 of the day of "2018-05-04", the usual start of a working day.
 */
fun String?.format_yyyy_MM_dd_09_30_To_Date(): Date? = dayAt(9, 30)

@JvmName("format_yyyy_MM_dd_09_30_To_DateOf")
fun format_yyyy_MM_dd_09_30_To_Date(time: String?): Date? = time.format_yyyy_MM_dd_09_30_To_Date()

/**
 * 18:30 of the day of "2018-05-04", the usual end of a working day.
 */
fun String?.format_yyyy_MM_dd_18_30_To_Date(): Date? = dayAt(18, 30)

@JvmName("format_yyyy_MM_dd_18_30_To_DateOf")
fun format_yyyy_MM_dd_18_30_To_Date(time: String?): Date? = time.format_yyyy_MM_dd_18_30_To_Date()

/**
 * "2018-05-04 09:30:00" as a Date; null when the text is no time.
 */
fun format_yyyy_MM_dd_HH_mm_ss_To_Date(time: String?): Date? = parseServerTime(time)?.date

/**
 * A server time in epoch milliseconds, 0 when the text is no time.
 */
fun String?.parseStringToLongTime(): Long = parseServerTime(this)?.date?.time ?: 0L

// ---- Date to text ----------------------------------------------------------------------------

fun Date.formatTime_HH_mm(): String = format("HH:mm")

@JvmName("formatTime_HH_mmOf")
fun formatTime_HH_mm(date: Date): String = date.formatTime_HH_mm()

/**
 * There is no extension twin, so no signature clashes and no JVM name is needed.
 */
fun formatTime_HH_mm_ss(date: Date): String = date.format("HH:mm:ss")

fun Date.formatTime_yyyy_MM_dd(): String = format("yyyy-MM-dd")

// ---- pickers ---------------------------------------------------------------------------------

/**
 * A picker of year, month, day, hour and minute, opening at the current time.
 */
fun TimePickerView.Builder.build_yyyy_MM_dd_hh_mm(): TimePickerView =
        setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(18)
                .setDate(Calendar.getInstance())
                .setCancelText("取消")
                .setSubmitText("确定")
                .build()

@JvmName("build_yyyy_MM_dd_hh_mmOf")
fun build_yyyy_MM_dd_hh_mm(builder: TimePickerView.Builder): TimePickerView = builder.build_yyyy_MM_dd_hh_mm()
