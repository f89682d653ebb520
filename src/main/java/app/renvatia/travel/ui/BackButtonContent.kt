/*
 * Composable content that draws an icon button whose click runs the onBack callback supplied at
 * construction.
 */
package app.renvatia.travel.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BackButtonContent(
    private val onBack: () -> Unit
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onBack,
            content = `ComposableSingletons$TracksScreenKt`.`lambda$2`,
        )
    }
}
