/*
 * Renders the save button of the bill-settings editor for one friend. On click it closes the
 * editor by clearing editing, then passes the save of the trimmed name and chosen colour to act.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun BillSettingsSave(
  name: MutableState<String>,
  colour: MutableState<String>,
  scope: CoroutineScope,
  ctx: Context,
  friend: ThingsApi.Friend,
  editing: MutableState<ThingsApi.Friend?>,
  busy: MutableState<Boolean>,
  error: MutableState<String?>,
  reload: MutableState<Int>,
) {
  // Because isNotBlank is checked, a name of only spaces keeps the button disabled, so the trimmed
  // name is never empty: "  Ann " saves as "Ann".
  val canSave = name.value.isNotBlank()
  // Both values are copied to locals before editing is set to null.
  TextButton(
    enabled = canSave,
    onClick = {
      val n = name.value.trim()
      val c = colour.value
      editing.value = null
      act(scope, busy, error, reload) { saveBillSettings(ctx, friend, n, c) }
    },
  ) { Text(stringResource(R.string.common_save)) }
}
