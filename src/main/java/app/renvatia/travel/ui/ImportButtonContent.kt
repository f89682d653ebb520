/*
 * Composable content that draws a floating action button; each click launches the supplied
 * activity-result launcher with a GPX MIME type as its input.
 */
package app.renvatia.travel.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable

internal class ImportButtonContent(
    private val importLauncher: ManagedActivityResultLauncher<String, *>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        FloatingActionButton(
            onClick = {
                importLauncher.launch("application/gpx+xml")
            },
            content = `ComposableSingletons$TracksScreenKt`.`lambda$3`,
        )
    }
}
