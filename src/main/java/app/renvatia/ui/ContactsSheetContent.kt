/*
 * Renders the contact rows inside a column from a fixed list, each showing the name with an
 * optional nickname, a summary line, an avatar and a trailing action. Tapping a row stores that
 * contact in the shared editing state. When the list is empty, a muted placeholder shows instead
 * of any rows.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

/** The contacts list rows. */
private class ContactsSheetContent(
    private val shown: List<ThingsApi.Contact>,
    private val ctx: Context,
    private val editing: MutableState<ThingsApi.Contact?>,
) {
    @Composable
    fun ColumnScope.Contacts() {
        // Sorting makes a new copy on each recomposition and leaves the input order alone. Names
        // compare case-sensitively, so "bob" comes after "Zed". Each row's click lambda is
        // remembered per contact.
        shown.sortedBy { it.name }.forEach { c ->
            ListRow(
                title = c.name + (c.nickname?.let { " · $it" } ?: ""),
                leading = { ContactAvatar(c) },
                // Blank summary lines are dropped so the row shows only its title.
                subtitle = listOfNotNull(
                    c.company,
                    c.phones.firstOrNull(),
                    c.birthday?.let { "🎂 $it" },
                ).joinToString(" · ").takeIf { it.isNotBlank() },
                trailing = { ContactRowAction(c, ctx) },
                onClick = remember(c) { { editing.value = c } },
            )
        }
        // Rows and the placeholder never appear together, because an empty list produces no rows.
        if (shown.isEmpty()) {
            Text(stringResource(R.string.common_nothingYet), modifier = Modifier.padding(S.md),
                color = C.muted, style = Txt.sm)
        }
    }
}
