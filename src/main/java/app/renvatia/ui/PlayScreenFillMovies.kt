/*
 * Runs the movie-details auto-match over and over, adding up matched and unsure counts across
 * calls and writing a status line into shared state after each round, until the loop ends or a
 * call throws.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.MovieDetailsApi
import java.util.concurrent.CancellationException

/**
 * Auto-fills movie metadata through MovieDetailsApi in batches, showing progress
 * in [filling], until nothing is left or a batch makes no progress. A failure
 * shows its message and stops; a finished run bumps [reload].
 */
private suspend fun fillMovies(
    ctx: Context,
    filling: MutableState<String?>,
    reload: MutableState<Int>,
) {
    // These are running totals for the whole run, and each batch adds only its own numbers.
    var matched = 0
    var unsure = 0
    // An ellipsis is added only when the formatted text does not already end with one, so this
    // first message never shows two.
    filling.value =
        ctx.getString(R.string.mobile_mdFilling, matched.toString()).let { if (it.endsWith("…")) it else "$it…" }
    while (true) {
        val r = runCatching { MovieDetailsApi.auto(ctx) }.getOrElse { failure ->
            // Cancellation must propagate instead of being shown as an error
            if (failure is CancellationException) throw failure
            // A failure with no message sets the status to null.
            filling.value = failure.message
            return
        }
        matched += r.matched
        unsure += r.unsure
        // For example, left=5 with matched=0 and unsure=0 means the batch made no progress, so the
        // loop stops instead of repeating forever.
        if (r.left == 0 || (r.matched + r.unsure) == 0) break
        filling.value =
            ctx.getString(R.string.mobile_mdFilling, matched.toString()).let { if (it.endsWith("…")) it else "$it…" }
    }
    filling.value = ctx.getString(R.string.mobile_mdFilled, matched.toString(), unsure.toString())
    reload.value = reload.value + 1 // refresh once, after the whole run
}
