/*
 * Click handler that opens the life view at its chapter's age.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi

internal class ChapterAgeClick(
    private val onOpenLife: (String?) -> Unit,
    private val ch: HomeApi.Chapter,
) : () -> Unit {

    override fun invoke() {
        onOpenLife(ch.age?.toString())
    }
}
