/*
 * Saves the pass editor's fields. When existing is null it creates a pass with an empty image
 * list; otherwise it updates that pass by its id. Both calls go through PassApi with the title,
 * description, price in cents and the gigabyte total. Any failure other than cancellation is
 * captured as a Result, and its message is written to error. On success the returned id goes to
 * onSaved. busy is cleared last on either of these paths.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

/**
 * Creates a new pass or updates the existing one, then reports the saved id
 * or the error message and clears the busy flag.
 */
internal suspend fun passEditorSave(
    existing: PassApi.Pass?,
    ctx: Context,
    gb: Int?,
    title: MutableState<String>,
    description: MutableState<String>,
    price: MutableState<Int>,
    onSaved: (String) -> Unit,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    val result = try {
        // Only the title is trimmed; the description is sent exactly as typed.
        val name = passEditorTitle(title).trim()
        val info = passEditorDescription(description)
        val cents = passEditorPrice(price)
        // A null gb throws here, and the catch below reports it through error instead of crashing.
        val total = gb!!
        Result.success(
            if (existing == null) {
                PassApi.create(
                    ctx = ctx,
                    name = name,
                    description = info,
                    priceCents = cents,
                    totalGb = total,
                    image = emptyList(),
                )
            } else {
                PassApi.update(
                    ctx = ctx,
                    passId = existing.id,
                    name = name,
                    description = info,
                    priceCents = cents,
                    totalGb = total,
                )
            }
        )
    } catch (e: CancellationException) {
        // Rethrowing cancellation skips the busy reset at the end.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { onSaved(it.id) }.onFailure {
        setPassEditorError(error, it.message)
    }
    setPassEditorBusy(busy, false)
}
