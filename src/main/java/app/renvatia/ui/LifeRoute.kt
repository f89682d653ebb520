/*
 * Lists the screens a navigator can show as a closed set of routes, each holding the values its
 * screen needs.
 */
package app.renvatia.ui

import app.renvatia.net.LifeApi

sealed class LifeRoute {
    object Years : LifeRoute()
    data class Year(val age: Int) : LifeRoute()
    data class Shelf(val postId: String, val age: Int?) : LifeRoute()
    data class Edit(val post: LifeApi.Post?, val category: String, val age: Int?) : LifeRoute()
}
