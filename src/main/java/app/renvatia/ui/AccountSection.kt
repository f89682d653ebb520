/*
 * Adds a small gap above AccountBody and passes both sign-in callbacks through unchanged; as a
 * ColumnScope extension it can only be called inside a column.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Account (Settings → Account): sign in / sign out via [AccountBody]. */
@Composable
fun ColumnScope.AccountSection(onSignedIn: () -> Unit, onSignedOut: () -> Unit) {
    Spacer(Modifier.height(S.sm))
    AccountBody(onSignedIn, onSignedOut)
}
