/*
 * Stacks a sessions CardTitle over SessionsCard in the caller's column.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun ColumnScope.SessionsSection() {
    CardTitle(icon = R.drawable.settings_ic_sessions, title = stringResource(R.string.mobile_stSessions))
    SessionsCard()
    // Adds an S.xs gap so whatever follows doesn't sit flush against the card.
    Spacer(Modifier.height(S.xs))
}
