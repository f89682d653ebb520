/*
 * Shows a clickable add label that sets the shared addService flag to true when tapped.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
private fun AddServiceText(addService: MutableState<Boolean>) {
  // The click handler is remembered with no keys, so it keeps the addService state object from the
  // first composition.
  Text(
      text = stringResource(R.string.common_add),
      color = C.blueText,
      style = Txt.sm,
      modifier = Modifier.clickable(
          onClick = remember {
            {
              addService.value = true
            }
          }
      )
  )
}
