/*
 * Form body for adding torrents: a text field bound to the link state, plus two buttons. The first
 * button closes the add view and runs onImport through ClickLambda. The second button closes the
 * add view and opens licenses. The caller holds all state as MutableState, so this class only
 * reads and writes it.
 */
package app.renvatia.torrent.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.renvatia.ui.TextButton

@Suppress("ktlint:standard:function-naming")
internal class ImportForm(
    private val onImport: () -> Unit,
    private val link: MutableState<String>,
    private val add: MutableState<Boolean>,
    private val licenses: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OutlinedTextField(
                value = getLink(link),
                onValueChange = { setLink(link, it) },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsTorrentScreen.lambda5,
                maxLines = 3,
            )
            // remember keyed on onImport reuses the same ClickLambda until a different callback
            // arrives, giving TextButton a stable onClick.
            TextButton(onClick = remember(onImport) {
                ClickLambda(onImport = onImport, add = add)
            }, content = ComposableSingletonsTorrentScreen.lambda6)
            // Clearing add before setting licenses leaves only the licenses flag true after the
            // click.
            TextButton(onClick = {
                setAddVisible(add, false)
                setLicensesVisible(licenses, true)
            }, content = ComposableSingletonsTorrentScreen.lambda7)
        }
    }
}
