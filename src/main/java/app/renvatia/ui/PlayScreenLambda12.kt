/*
 * Supplies a lazy-list item that shows the mobile_playSharedWaiting string with vertical padding,
 * matching PlayScreenLambda1 except for its Txt.label style.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Reading the text through stringResource picks it up from the current configuration's resources
 * on each composition.
 */
internal val PlayScreenLambda12: @Composable (LazyItemScope.() -> Unit) = { Text(stringResource(R.string.mobile_playSharedWaiting), Modifier.padding(vertical = S.xs), color = C.muted, style = Txt.label) }
