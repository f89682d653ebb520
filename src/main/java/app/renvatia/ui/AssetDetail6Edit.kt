/*
 * Shows a clickable Edit label whose only effect is raising the caller's pickLoan flag.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun AssetDetail6Edit(pickLoan: MutableState<Boolean>) {
  Text(stringResource(R.string.common_edit), color = C.blueText, style = Txt.sm, modifier = Modifier.clickable {
    // Setting the flag is the whole action. The caller observes pickLoan and decides what opens.
    pickLoan.value = true
  })
}
