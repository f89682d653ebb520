/*
 * Provides a cancel button that only closes the delete confirmation by setting the shared flag to
 * false, leaving the draft untouched.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

/** Cancel button of the delete confirmation. */
internal class NativeTripStopEditor6(private val confirm: MutableState<Boolean>) {
    /**
     * The lambda is remembered with no keys, so it keeps the confirm state it captured first.
     */
    @Composable
    operator fun invoke() = SecondaryButton(stringResource(R.string.common_cancel), remember { { confirm.value = false } })
}
