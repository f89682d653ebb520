/*
 * Binds FeatureNav.openSettings to one receiver as a no-argument function object.
 */
package app.renvatia.ui

internal class MoreScreenOpenSettings(private val receiver: FeatureNav) : () -> Unit {
    override fun invoke() = receiver.openSettings()
}
