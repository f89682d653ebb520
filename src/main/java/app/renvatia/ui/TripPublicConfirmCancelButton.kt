/*
 * Closes the public-link revoke confirmation without revoking by setting the shared confirm flag
 * to false.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SecondaryButton

@Composable
private fun tripPublicConfirmCancelButton(confirm: MutableState<Boolean>) {
    SecondaryButton(stringResource(R.string.common_cancel), { confirm.value = false })
}
