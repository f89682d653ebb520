/*
 * Shows the years screen with callbacks that change a route stack held in a MutableState, by
 * handing new lists to setLifeScreenStack and entries to lifeScreenPush.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.LifeApi

/** Years list: picking a year opens it; a post opens its shelf, none starts a new chronicle entry. */
internal class LifeScreensKtLifeScreen5(
    private val nav: FeatureNav,
    private val stack: MutableState<List<LifeRoute>>,
) {
  @Composable
  operator fun invoke() {
    // Both callbacks are remembered, so recomposition reuses the same instances that are bound to
    // stack.
    YearsScreen(
        remember { LifeScreensKtLifeScreen5ExternalSyntheticLambda0(0, stack) },
        nav,
        remember { GymSheetsKtGymSheet1ExternalSyntheticLambda3(3, stack) }
    )
  }

  companion object {
    fun showYear(i: Int, state: MutableState<List<LifeRoute>>) {
      // The whole stack is replaced rather than added to: picking year 3 always yields exactly
      // [Years, Year(3)].
      setLifeScreenStack(state, listOf(LifeRoute.Years, LifeRoute.Year(i)))
    }

    /**
     * The Int i is carried into either route. A missing post leads to an Edit route with a null
     * first argument and the kind "chronicle".
     */
    fun openPost(state: MutableState<List<LifeRoute>>, post: LifeApi.Post?, i: Int) {
      if (post != null) {
        lifeScreenPush(state, LifeRoute.Shelf(post.id, i))
      } else {
        lifeScreenPush(state, LifeRoute.Edit(null, "chronicle", i))
      }
    }
  }
}
