/*
 * Lays out the share dialog's body: a muted hint above two outlined fields, one for the handle and
 * one for a message, stacked with fixed spacing. Both fields write each edit straight into the
 * MutableState they were given. The confirm button and the share call read those same states.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.fieldColors

internal class PlayScreen38Lambda5(
    private val handle: MutableState<String>,
    private val message: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        i: Int,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
            Text(
                stringResource(R.string.mobile_playSharePlaylistHint),
                style = Txt.sm,
                color = C.muted,
            )
            OutlinedTextField(
                value = handle.value,
                onValueChange = { handle.value = it },
                prefix = ComposableSingletonsPlayScreenKt.lambda10,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors(),
                textStyle = Txt.body,
            )
            OutlinedTextField(
                value = message.value,
                onValueChange = { message.value = it },
                label = ComposableSingletonsPlayScreenKt.lambda11,
                maxLines = 3,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors(),
                textStyle = Txt.body,
            )
        }
    }
}
