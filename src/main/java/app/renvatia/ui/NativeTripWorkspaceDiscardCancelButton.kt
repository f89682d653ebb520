/*
 * Renders a secondary cancel button whose click only sets the discard flag back to false, changing
 * no trip state.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun DiscardCancelButton(discard: MutableState<Boolean>) {
    SecondaryButton(stringResource(R.string.common_cancel), { discard.value = false })
}
