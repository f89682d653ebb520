/*
 * Wraps a FeatureNav as a no-argument function that opens settings when invoked.
 */
package app.renvatia.ui

/** Bound reference to [FeatureNav.openSettings] used by YearsScreen. */
internal class YearsScreenOpenSettings(private val nav: FeatureNav) : Function0<Unit> {
    override fun invoke() {
        nav.openSettings()
    }
}
