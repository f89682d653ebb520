/*
 * Binds a route and the route stack into a single-argument callback. classId 0 and 1 send a String
 * to the first and second details text handlers, and any other value sends a possibly null post to
 * detailsRoutePostPicked.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.LifeApi

class LifeScreensKtLifeScreenDetails1ExternalSyntheticLambda2(
    private val route: LifeRoute,
    private val state: MutableState<List<LifeRoute>>,
    private val classId: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val s = p1 as String
                detailsRouteFirstTextChanged(route, state, s)
            }
            1 -> {
                val s = p1 as String
                detailsRouteSecondTextChanged(route, state, s)
            }
            else -> {
                val post = p1 as LifeApi.Post?
                detailsRoutePostPicked(route, state, post)
            }

        }
    }
}
