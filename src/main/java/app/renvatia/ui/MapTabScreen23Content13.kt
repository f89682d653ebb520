/*
 * Composable content lambda that either skips when Compose allows it or renders details with true.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

internal class MapTabScreen23Content13 : Function2<Composer, Int, Unit> {
    private val details: Function3<Boolean, Composer, Int, Unit>

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and recomposition may be skipped.
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        details.invoke(true, composer, 54)
    }

    constructor(details: Function3<Boolean, Composer, Int, Unit>) {
        this.details = details
    }
}
