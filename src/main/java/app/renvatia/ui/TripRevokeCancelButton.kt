/*
 * Dismisses the member revoke dialog without revoking by clearing the shared member state, which
 * the confirm button also clears.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun tripRevokeCancelButton(revoke: MutableState<TripApi.Member?>) {
    SecondaryButton(stringResource(R.string.common_cancel)) { revoke.value = null }
}
