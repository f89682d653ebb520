/*
 * Renders a tappable text label that sets a shared flag to true, leaving whoever holds that flag
 * to show the whole-year view.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Header label that opens the whole-year view. */
@Composable
fun WholeYearLabel(yearOpen: MutableState<Boolean>) {
    val label = stringResource(R.string.mobile_calWholeYear)
    // The lambda is remembered once so recomposition reuses it, and it only ever sets the flag to
    // true.
    val open = remember { { yearOpen.value = true } }
    Text(
        label,
        color = C.blueText,
        style = Txt.xs,
        modifier = Modifier.clickable(onClick = open).padding(S.xs),
    )
}
