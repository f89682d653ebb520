/*
 * Sends a show's edited title, year and category to MusicApi, reading each value from its form
 * state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.MusicApi

/** Save a metadata edit. */
internal suspend fun saveSeriesEdits(
    ctx: Context,
    show: MusicApi.Series,
    title: MutableState<String>,
    year: MutableState<String>,
    category: MutableState<String>,
) {
    // The title is trimmed. A year that is blank or not a whole number, such as "19x9", becomes
    // null. The category is sent as typed.
    MusicApi.updateSeries(
        ctx,
        show.id,
        title = title.value.trim(),
        year = year.value.toIntOrNull(),
        category = category.value,
    )
}
