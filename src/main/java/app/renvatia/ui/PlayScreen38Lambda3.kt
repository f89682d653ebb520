/*
 * Draws the share dialog's dismiss button. Clicking it only clears sharePlaylistOpen, so nothing
 * is sent and the typed handle and message states keep their values.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class PlayScreen38Lambda3(
    private val sharePlaylistOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        i: Int,
    ) {
        TextButton(
            onClick = {
                sharePlaylistOpen.value = false
            },
            content = ComposableSingletonsPlayScreenKt.lambda9,
        )
    }
}
