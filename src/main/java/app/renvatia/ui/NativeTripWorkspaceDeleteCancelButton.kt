/*
 * Renders a secondary cancel button whose click only resets the delete flag to false, leaving the
 * plan untouched.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun DeleteCancelButton(delete: MutableState<Boolean>) {
    SecondaryButton(stringResource(R.string.common_cancel), { delete.value = false })
}
