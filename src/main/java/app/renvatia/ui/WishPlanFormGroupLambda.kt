/*
 * Renders the plan kind menu and the planned date, writing each choice straight into the shared
 * make and on states that WishPlanSaveButtonLambda reads when saving.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

internal class WishPlanFormGroupLambda(
    private val enabled: Boolean,
    private val make: MutableState<String>,
    private val on: MutableState<String>,
    private val wish: SharedCalendarApi.Wish,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Kinds already in planLinks are left out of the menu. If make still holds such a kind, the
    // save button stays disabled.
    FormMenuRow(
      Ph.calendarBlank,
      stringResource(R.string.mobile_swPlan),
      listOf(
        "event",
        "goal",
        "task",
        "list",
      ).filter { kind ->
        !wish.planLinks.containsKey(kind)
      }.map { kind -> kind to wishMake(kind) },
      make.value,
      enabled,
      { value -> make.value = value },
    )
    FormDivider()
    PlannerDateRow(
      stringResource(R.string.mobile_ptPlanned),
      on.value,
      enabled,
      { value -> on.value = value },
    )
  }
}
