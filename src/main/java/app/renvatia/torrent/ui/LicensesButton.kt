/*
 * Composable button whose click calls setLicensesVisible with false on the shared licensesState,
 * so every composable reading that state recomposes with the licenses flag off.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.renvatia.ui.TextButton

@Suppress("ktlint:standard:function-naming")
internal class LicensesButton(
    private val licensesState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = {
            setLicensesVisible(licensesState, false)
        }, content = ComposableSingletonsTorrentScreen.lambda1)
    }
}
