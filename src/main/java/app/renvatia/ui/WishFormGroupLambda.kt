/*
 * Renders the grouped wish rows for category, planned date, image and privacy, with a divider
 * between each. Every edit copies the current wish with one field replaced and passes the copy to
 * change. The caller therefore owns the state and must recompose with the new wish for later edits
 * to build on it.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

internal class WishFormGroupLambda(
    private val wish: SharedCalendarApi.Wish,
    private val enabled: Boolean,
    private val change: (SharedCalendarApi.Wish) -> Unit,
    private val picker: ManagedActivityResultLauncher<*, *>,
    private val me: String?,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Each fixed category key is paired with its label from wishCategory, and the selection is
    // written into category as given.
    FormMenuRow(
      Ph.gift,
      stringResource(R.string.mobile_spCategory),
      listOf(
        "trip",
        "food",
        "product",
        "activity",
        "custom",
      ).map { option -> option to wishCategory(option) },
      wish.category,
      enabled,
      { selected -> change(wish.copy(category = selected)) },
    )
    FormDivider()
    PlannerDateRow(
      stringResource(R.string.mobile_ptPlanned),
      wish.plannedOn,
      enabled,
      { plannedOn -> change(wish.copy(plannedOn = plannedOn)) },
    )
    FormDivider()
    FormRow(
      Ph.image,
      stringResource(R.string.mobile_swImage),
    ) {
      // The image and privacy rows receive the same change callback, so their edits also arrive as
      // whole wish copies.
      WishImageRow(picker, enabled, wish, me, change)()
    }
    FormDivider()
    FormRow(
      Ph.lock,
      stringResource(R.string.mobile_spPrivate),
    ) {
      WishPrivateRow(wish, change, enabled, me)()
    }
  }
}
