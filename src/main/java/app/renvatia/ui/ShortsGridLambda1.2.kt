/*
 * Holds one card's click arguments so the handler can be passed around as a plain no-argument
 * function and run later.
 */
package app.renvatia.ui

import app.renvatia.net.StoriesApi

/**
 * Deferred call to [shortsGridItemClick] with the captured arguments.
 */
internal class ShortsGridLambda1(
    private val selected: Set<String>,
    private val onSelect: (String) -> Unit,
    private val card: StoriesApi.Short,
    private val onOpen: (List<StoriesApi.Short>, Int) -> Unit,
    private val shown: List<StoriesApi.Short>,
    private val index: Int,
) : () -> Unit {
    /**
     * Forwards the six captured values unchanged; nothing is computed until the function is
     * called.
     */
    override fun invoke() = shortsGridItemClick(selected, onSelect, card, onOpen, shown, index)
}
