/*
 * Closes the void prompt without sending anything.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

/**
 * Clearing voidId is the whole action; like the void button, it is disabled while busy.
 */
@Composable
private fun CancelButton(voidId: MutableState<String?>, busy: MutableState<Boolean>) = SecondaryButton(
    text = stringResource(R.string.common_cancel),
    onClick = { voidId.value = null },
    enabled = !busy.value,
)
