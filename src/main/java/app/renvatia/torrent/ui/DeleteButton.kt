/*
 * Composable button whose click passes null to setDelete for the shared deleteState, clearing its
 * pending value for every composable that reads it.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.ui.TextButton

@Suppress("ktlint:standard:function-naming")
internal class DeleteButton(
    private val deleteState: MutableState<Pair<String, Set<Int>>?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = {
            setDelete(deleteState, null)
        }, content = ComposableSingletonsTorrentScreen.lambda21)
    }
}
