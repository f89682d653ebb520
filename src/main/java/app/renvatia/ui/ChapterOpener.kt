package app.renvatia.ui

import app.renvatia.net.HomeApi

/**
 * Click handler that opens life filtered to this chapter's age.
 */
private class ChapterOpener(
    private val onOpenLife: (Int?) -> Unit,
    private val ch: HomeApi.Chapter,
) : () -> Unit {
    override fun invoke() { onOpenLife(ch.age) }
}
