/*
 * Gives a monthly bar its accessibility state: selected follows active, and the description joins
 * label and spent with a comma and a space.
 */
package app.renvatia.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

internal class LifeMonthlyChartBarSemantics(
    internal val active: Boolean,
    internal val label: String,
    internal val spent: String,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = active
        semantics.contentDescription = "$label, $spent"
    }
}
