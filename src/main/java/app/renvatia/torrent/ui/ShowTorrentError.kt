/*
 * Stores the text that message gives for the exception in shared error state, replacing any
 * earlier error.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState

internal fun showError(ctx: Context, error: MutableState<String?>, e: Exception) {
    error.value = message(ctx, e)
}
