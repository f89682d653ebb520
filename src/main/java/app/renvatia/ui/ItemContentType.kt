/*
 * Maps a list index to the content type computed for the chapter at that index.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

class ItemContentType(
    private val contentType: (HomeApi.Chapter) -> String,
    private val items: List<HomeApi.Chapter>,
) : Function1<Int, Any?> {

    override fun invoke(i: Int): Any? = contentType(items[i])
}
