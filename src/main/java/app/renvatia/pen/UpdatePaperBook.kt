/*
 * Sends the chosen paper's key to PenApi.update and keeps the returned notebook.
 */
package app.renvatia.pen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PenApi

/** Set the notebook's [paper] and hold the refreshed notebook in state. */
internal suspend fun updatePaperBook(
    context: Context,
    bookId: String,
    paper: Paper,
    book: MutableState<PenApi.Notebook?>
) {
    // On failure the exception is dropped and book keeps its previous value.
    runCatching { PenApi.update(context, bookId, key = paper.key) }.onSuccess { notebook ->
        book.value = notebook
    }
}
