/*
 * Cancel button that only resets limitFor to null, the same reset the confirm button does first.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Member limit dialog: cancel button.
 */
@Composable
fun MembersPaneCancelButton(limitFor: MutableState<String?>) {
    TextButton(onClick = { setMembersLimitFor(limitFor, null) }) { Text(stringResource(R.string.common_cancel)) }
}
