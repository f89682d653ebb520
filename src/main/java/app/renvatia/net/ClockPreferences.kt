/*
 * Decides whether times show on a 24-hour clock and renders stored "HH:mm" wall times either
 * unchanged or as 12-hour AM/PM text.
 */
package app.renvatia.net

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

data class ClockPreferences(
    /** Stored Time format: auto | 24h | 12h. */
    val timeFormat: String = "auto",
    val residenceCountry: String? = null,
    val timezone: String? = null,
) {
    fun is24Hour(locale: Locale): Boolean { return when (timeFormat) {
        "24h" -> true
        "12h" -> false
        else -> {
            // Under auto, a Thai residence forces 24-hour, as does a Bangkok timezone when no
            // residence is set.
            if (residenceCountry.equals("TH", ignoreCase = true) ||
                (residenceCountry.isNullOrBlank() && timezone == "Asia/Bangkok")
            ) return true
            // The country comes from the residence, then the locale, then a per-language default,
            // so a bare "en" locale is judged as GB.
            val country = residenceCountry?.takeIf { it.isNotBlank() }
                ?: locale.country.takeIf { it.isNotBlank() }
                ?: fallbackCountry[locale.language].orEmpty()
            val activeLocale = if (country.isBlank()) locale else Locale(locale.language, country)
            val pattern = (DateFormat.getTimeInstance(DateFormat.SHORT, activeLocale) as? SimpleDateFormat)
                ?.toPattern().orEmpty()
            // H and k are 24-hour hour letters; an empty pattern counts as 12-hour.
            pattern.any { it == 'H' || it == 'k' }
        }
    } }

    fun wallTime(value: String?, locale: Locale): String {
        // Text that is not HH:mm, such as "9:30" or "24:00", is returned unchanged, and null
        // becomes empty.
        if (value.isNullOrEmpty() || !WALL_TIME.matches(value)) return value.orEmpty()
        if (is24Hour(locale)) return value
        val hour = value.take(2).toInt()
        // "00:15" becomes 12:15 AM; "13:05" becomes 1:05 PM.
        val hour12 = (hour % 12).let { if (it == 0) 12 else it }
        return "$hour12:${value.takeLast(2)} ${if (hour < 12) "AM" else "PM"}"
    }

    companion object {
        private val WALL_TIME = Regex("^([01]\\d|2[0-3]):[0-5]\\d$")
        private val fallbackCountry = mapOf(
            "en" to "GB",
            "th" to "TH",
            "zh" to "CN",
            "ja" to "JP",
            "ru" to "RU",
            "de" to "DE",
        )
        /**
         * Unknown or null stored values fall back to auto.
         */
        fun normalize(value: String?): String = value?.takeIf { it in listOf("auto", "24h", "12h") } ?: "auto"
    }
}
