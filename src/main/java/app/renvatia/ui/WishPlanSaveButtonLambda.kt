/*
 * Draws the primary save button for turning a wish into a plan. On click it passes the chosen kind
 * from make and the date text from on. For a goal it also passes the amount parsed by savingMinor;
 * every other kind sends null.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.SmallButton

internal class WishPlanSaveButtonLambda(
    private val enabled: Boolean,
    private val wish: SharedCalendarApi.Wish,
    private val save: (String, String, Long?) -> Unit,
    private val make: MutableState<String>,
    private val on: MutableState<String>,
    private val amount: MutableState<String>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    SmallButton(
      stringResource(R.string.common_save),
      {
        // The states are read inside the click lambda, so the values current at the moment of the
        // click are sent.
        save(
          make.value,
          on.value,
          (if (make.value == "goal") savingMinor(amount.value) else null),
        )
      },
      primary = true,
      // A plan kind can be linked only once; a goal also needs a positive amount.
      enabled = enabled &&
          !wish.planLinks.containsKey(make.value) &&
          (make.value != "goal" || (savingMinor(amount.value) ?: 0L) > 0L),
    )
  }
}
