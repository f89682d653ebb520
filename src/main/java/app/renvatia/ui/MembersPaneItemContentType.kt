/*
 * Turns a per-member content-type function into an index lookup, taking the member from items by
 * position.
 */
package app.renvatia.ui

import app.renvatia.net.PassApi

class MembersPaneItemContentType(
    private val contentType: (PassApi.Member) -> Any?,
    private val items: List<PassApi.Member>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
