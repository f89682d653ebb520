/*
 * Lays out the movie edit form: a kind picker, then title and year text fields, all writing
 * straight into caller-owned MutableState holders. The picker appears only when sharedFrom is
 * null. Each chip shows as selected when catalog.value equals its kind, and tapping it stores that
 * kind. Every keystroke updates the caller's state, so the caller always holds the current edits.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.fieldColors

@Composable
internal fun MovieEditFields(
    movie: MusicApi.Movie,
    catalog: MutableState<String>,
    title: MutableState<String>,
    year: MutableState<String>,
    yearLabel: @Composable () -> Unit,
) {
    // Height is capped at 440dp, and a taller form scrolls instead of growing past that cap.
    Column(
        modifier = Modifier
            .heightIn(max = 440.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(S.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // A movie with a sharedFrom value gets no kind picker, so its catalog state stays as the
        // caller set it.
        if (movie.sharedFrom == null) {
            Text(stringResource(R.string.mobile_mediaCategory), color = C.muted, style = Txt.sm)
            Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
                // The plain movie option is hidden once the movie belongs to a series.
                listOf("movie", "series", "anime")
                    .filter { !(it == "movie" && movie.seriesId != null) }
                    .forEach { kind ->
                        val labelRes = when (kind) {
                            "anime" -> R.string.play_anime
                            "series" -> R.string.play_series
                            else -> R.string.play_movie
                        }
                        // Example: with seriesId set, only the series and anime chips show, and
                        // tapping anime sets catalog to "anime" and highlights that chip.
                        Chip(stringResource(labelRes), catalog.value == kind, { catalog.value = kind })
                    }
            }
        }
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = Txt.body,
            singleLine = true,
            colors = fieldColors(),
        )
        // Example: typing "19a87x5" stores "1987". Clearing the field leaves year empty.
        OutlinedTextField(
            value = year.value,
            // Keep only digits, at most four of them.
            onValueChange = { input -> year.value = input.filter { it.isDigit() }.take(4) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = Txt.body,
            label = yearLabel,
            singleLine = true,
            colors = fieldColors(),
        )
    }
}
