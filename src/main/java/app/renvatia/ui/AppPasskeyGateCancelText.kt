/*
 * Renders the shared common_cancel string in the small, muted style, as a RowScope extension so it
 * can only be composed inside a Row's content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Row-scoped cancel label for the app passkey gate.
 */
@Composable
fun RowScope.AppPasskeyGateCancelText() {
    Text(stringResource(R.string.common_cancel), style = Txt.sm, color = C.muted)
}
