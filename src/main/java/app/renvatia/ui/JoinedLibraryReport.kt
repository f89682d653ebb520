/*
 * Files a report against a joined pass using the trimmed reason text. The outcome goes into note,
 * either as the error message or as a localized confirmation.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import java.util.concurrent.CancellationException

internal class JoinedLibraryReport(
    private val ctx: Context,
    private val joined: PassApi.Joined,
    private val reason: MutableState<String>,
    private val note: MutableState<String?>,
) {
    suspend fun report() {
        try {
            PassApi.report(ctx, joined.id, reason.value.trim())
        } catch (t: Throwable) {
            // Cancellation propagates unchanged. Any other failure leaves note holding the
            // exception message.
            if (t is CancellationException) throw t
            note.value = t.message
            return
        }
        note.value = ctx.getString(R.string.mobile_passReported)
    }
}
