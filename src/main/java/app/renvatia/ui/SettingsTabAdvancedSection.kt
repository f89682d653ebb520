/*
 * Renders a collapsible advanced block in settings. A row flips a Boolean held in state the caller
 * owns. When expanded, the block shows the API base either as read-only text or, when RenvaTiaAuth
 * allows overriding the origin, as editable fields. Edits to the API base are written straight to
 * RenvaTiaAuth. The server URL is not stored here: its value arrives through the constructor and
 * edits leave through onServerUrlChange, so the field changes only after the caller recomposes
 * this section with the new value.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.fieldColors

// ==============================================================
// ADVANCED
// ==============================================================
internal class SettingsTabAdvancedSection(private val advancedDelegate: MutableState<Boolean>, private val ctx: Context, private val serverUrl: String, private val onServerUrlChange: (String) -> Unit) {
	@Composable
	fun ColumnScope.Content() {
        // Reading the shared state's value during composition makes this section recompose
        // whenever either the caller or the row flips it.
        val advanced = advancedDelegate.value
        ListRow(
            title = stringResource(R.string.mobile_setAdvanced),
            trailing = { Text(if (advanced) "▾" else "▸") },
            onClick = { advancedDelegate.value = !advancedDelegate.value },
        )
        // When collapsed nothing below is composed, so the remembered API field state is dropped
        // and is read again from RenvaTiaAuth on the next expand.
        if (advanced) Column(
            Modifier.padding(horizontal = S.md).padding(bottom = S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // The origin check runs on every recomposition, so a change in RenvaTiaAuth's answer
            // switches between the plain text and the editable fields.
            if (!RenvaTiaAuth.canOverrideOrigin(ctx)) {
                Text(
                    text = RenvaTiaAuth.apiBase(ctx),
                    style = Txt.mono,
                    color = C.muted,
                )
            } else {
                // Custom API base, stored through RenvaTiaAuth on every edit.
                var apiField by remember { mutableStateOf(RenvaTiaAuth.apiBase(ctx)) }
                OutlinedTextField(
                    value = apiField,
                    onValueChange = {
                            value ->
                        apiField = value
                        RenvaTiaAuth.setApiBase(ctx, value)
                    },
                    label = { Text(stringResource(R.string.mobile_setServerLabel)) },
                    singleLine = true,
                    textStyle = Txt.mono,
                    colors = fieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Server URL, handed back to the caller through onServerUrlChange.
                OutlinedTextField(
                    value = serverUrl,
                    onValueChange = onServerUrlChange,
                    label = { Text(stringResource(R.string.mobile_setNextStart)) },
                    singleLine = true,
                    textStyle = Txt.mono,
                    colors = fieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
	}
}
