/*
 * Renders a full-width, single-line outlined text field that is bound both ways to a shared String
 * state, so each edit is written straight back to the holder that other code reads.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.renvatia.ui.kit.fieldColors

private class PlayScreen36Lambda4(
    private val toDelegate: MutableState<String>,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        i: Int,
    ) {
        // Because the local delegates to the MutableState, assigning to it in onValueChange
        // updates the shared holder rather than a copy.
        var to by toDelegate
        OutlinedTextField(
            value = to,
            onValueChange = { to = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors(),
            textStyle = Txt.body,
        )
    }
}
