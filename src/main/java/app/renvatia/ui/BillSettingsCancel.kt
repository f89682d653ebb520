/*
 * Renders a cancel button that closes the bill-settings editor. It writes only editing, so name
 * and colour keep their edited values.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi

@Composable
internal fun BillSettingsCancel(editing: MutableState<ThingsApi.Friend?>) {
  TextButton(
    enabled = true,
    onClick = { editing.value = null },
  ) { Text(stringResource(R.string.common_cancel)) }
}
