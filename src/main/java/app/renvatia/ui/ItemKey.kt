/*
 * Maps a list index to the key of the chapter at that index.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class ItemKey(
    private val key: (HomeApi.Chapter) -> String,
    private val items: List<HomeApi.Chapter>,
) : Function1<Int, Any> {

    override fun invoke(i: Int): Any = key(items[i])
}
