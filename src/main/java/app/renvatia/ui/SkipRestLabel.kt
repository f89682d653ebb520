/*
 * Renders the localized skip-rest string colored with C.warning as a Row-scoped label, and
 * resolves it again when the locale changes.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun RowScope.SkipRestLabel() {
    Text(
        stringResource(R.string.mobile_gymSkipRest),
        color = C.warning,
    )
}
