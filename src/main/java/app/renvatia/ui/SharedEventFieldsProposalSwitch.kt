/*
 * Renders a Switch bound to note.proposal and reports edits as a copied note instead of changing
 * this one.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import app.renvatia.net.SharedCalendarApi

/* Switch for the note's proposal flag; changes only apply while enabled. */
internal class SharedEventFieldsProposalSwitch(
    private val note: SharedCalendarApi.Note,
    private val enabled: Boolean,
    private val change: (SharedCalendarApi.Note) -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        // The shown state stays at note.proposal until the caller supplies an updated note.
        Switch(checked = note.proposal, onCheckedChange = { checked -> if (enabled) change(note.copy(proposal = checked)) }, enabled = enabled)
    }
}
