/*
 * Holds one year, date and locale plus change bits, and re-runs the year chart (kind 0), calendar
 * (kind 1) or summary (any other kind) with them when Compose recomposes.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.LifeApi
import java.time.LocalDate
import java.util.Locale

class LifeChartsYearRecompose(
    val year: LifeApi.Year,
    val date: LocalDate,
    val locale: Locale,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, force: Int): Any? {
        return when (kind) {
            // All three branches get the same captured values, so only kind decides which body
            // redraws.
            0 -> recomposeYearChart(year, date, locale, changed, composer, force)
            1 -> recomposeYearCalendar(year, date, locale, changed, composer, force)
            else -> recomposeYearSummary(year, date, locale, changed, composer, force)
        }
    }
}
