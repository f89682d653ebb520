/*
 * Feeds the inspected movie, which may be null, into MediaInspector. It builds a one-line metadata
 * string and wires callbacks that write into the detail and menu states.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.MusicApi

private class PlayScreen7(
    private val inspected: MusicApi.Movie?,
    private val detailOf: MutableState<String?>,
    private val movieMenu: MutableState<MusicApi.Movie?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Metadata example: year 2020 with tags drama and war gives "2020 · mmss(durationMs) ·
        // drama · war". Empty tags join to a blank string and are dropped. A movie with no parts
        // gives an empty string.
        MediaInspector(
            fileId = inspected?.fileId,
            title = inspected?.title,
            // `Movie?.let { ... }` runs the lambda only when MusicApi.Movie is non-null and
            // returns that lambda result as the String?.
            meta = inspected?.let { m ->
                // `listOfNotNull(...).joinToString(...)` keeps present metadata parts and
                // formats them as the String.
                listOfNotNull(
                    m.year?.toString(),
                    m.durationMs?.let { ms -> mmss(ms) },
                    m.tags.joinToString(" · ").takeIf { it.isNotBlank() },
                ).joinToString(" · ")
            },
            thumbUrl = inspected?.posterUrl,
            onDetails = remember(inspected, detailOf) {
                {
                    // With no inspected movie, pressing details leaves detailOf unchanged.
                    if (inspected != null) detailOf.value = inspected.id
                    // The trailing Unit makes the lambda's result Unit rather than the value of
                    // the if statement.
                    Unit
                }
            },
            onMenu = remember(inspected) { { movieMenu.value = inspected; Unit } },
        )
    }
}
