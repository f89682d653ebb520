/*
 * Named click callable that opens stories at firstYear when invoked.
 */
package app.renvatia.ui

internal class YearDashboardOpenStories(
    private val onOpenStories: (Int?) -> Unit,
    private val firstYear: Int?,
) : (() -> Unit) {
    override fun invoke() = onOpenStories(firstYear)
}
