/*
 * This click action passes its stored number to the callback each time it runs.
 */
package app.renvatia.ui

internal class OpenYearAction(
    private val onOpenYear: (Int) -> Unit,
    private val year: Int,
) : () -> Unit {
    override fun invoke() {
        onOpenYear(year)
    }
}
