/*
 * Adapts loan-plan list callbacks to one function type whose captured scope, curId state, context
 * and asset go to the handler that classId picks, along with each delivered list.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.ThingsApi
import kotlinx.coroutines.CoroutineScope

private class ThingsSheetsLambda9(
  private val scope: CoroutineScope,
  private val curId: MutableState<Int?>,
  private val ctx: Context,
  private val asset: ThingsApi.Asset,
  private val classId: Int,
) : (List<ThingsApi.LoanPlan>) -> Any {

  // classId selects which of the merged lambda bodies runs
  override fun invoke(list: List<ThingsApi.LoanPlan>): Any = when (classId) {
      // classId 0 handles the first load, and every other id goes to onPlansRefreshed.
      0 -> onPlansLoaded(scope, curId, ctx, asset, list)
      else -> onPlansRefreshed(scope, curId, ctx, asset, list)
  }
}
