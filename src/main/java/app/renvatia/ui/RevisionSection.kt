/*
 * Shows one revision's body in a column. Unless the revision is marked deleted, it also offers a
 * button that passes change a copy of the note with this revision's version, then resets latest
 * and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.SecondaryButton

private class RevisionSection(
    private val current: SharedCalendarApi.Note,
    private val awaitingNote: MutableState<SharedCalendarApi.Note?>,
    private val draft: MutableState<SharedCalendarApi.Note?>,
    private val ctx: Context,
    private val n: SharedCalendarApi.Note,
    private val latest: MutableState<SharedCalendarApi.Note?>,
    private val error: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            current.body,
            style = Txt.body,
            color = C.ink,
        )
        // A deleted revision still shows its body, but it cannot be picked.
        if (!current.deleted) {
            // Only version comes from current; body and id stay from n. For example, if n is at
            // version 7 and current at 4, change gets n's body with version 4.
            SecondaryButton(
                stringResource(R.string.mobile_csUseRevision),
                {
                    // Takes the note with this revision's version, then clears
                    // the latest revision and the error.
                    change(
                        ctx, awaitingNote, draft,
                        n.copy(version = current.version),
                    )
                    // Both resets run in the same click, after change returns.
                    latest.value = null
                    error.value = null
                },
            )
        }
    }
}
