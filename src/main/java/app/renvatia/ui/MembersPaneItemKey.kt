/*
 * Turns a per-member key function into an index lookup by reading items at that index; an
 * out-of-range index throws.
 */
package app.renvatia.ui

import app.renvatia.net.PassApi

/**
 * Maps a member list index to the key of the member at that index.
 */
class MembersPaneItemKey(
    private val key: (PassApi.Member) -> Any,
    private val items: List<PassApi.Member>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
