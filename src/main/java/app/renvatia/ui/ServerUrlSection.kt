/*
 * Renders the server address part of advanced settings. It first asks RenvaTiaAuth whether the
 * origin may be overridden. If not, it only shows the current API base. If so, it shows two
 * fields: one keeps its own text and writes to RenvaTiaAuth, and the other is driven entirely by
 * the caller's serverUrl and callback.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.fieldColors

/** Server URL settings (Settings → Advanced). When the origin can't be overridden
 *  the current API base is only displayed; otherwise it is editable and persisted
 *  via setApiBase, next to the server URL field. */
@Composable
fun ServerUrlSection(context: Context, serverUrl: String, onServerUrlChange: (String) -> Unit) {
    Column(Modifier.padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        if (!RenvaTiaAuth.canOverrideOrigin(context)) {
            // Origin can't be overridden — display, don't edit.
            Text(RenvaTiaAuth.apiBase(context), style = Txt.mono, color = C.muted)
        } else {
            // remember keeps typed text across recompositions, and apiBase is read only when this
            // branch first composes, so later changes to the stored base do not reset the field.
            var base by remember { mutableStateOf(RenvaTiaAuth.apiBase(context)) }
            // Every keystroke goes straight to setApiBase, so partial text and an empty field are
            // stored exactly as typed.
            OutlinedTextField(base, { base = it; RenvaTiaAuth.setApiBase(context, it) }, modifier = Modifier.fillMaxWidth(), singleLine = true, textStyle = Txt.mono, label = { Text(stringResource(R.string.set_server_url)) }, colors = fieldColors())
            // The field holds no state of its own, so the caller must pass the value from
            // onServerUrlChange back in as serverUrl, or the text will not change.
            OutlinedTextField(serverUrl, onServerUrlChange, modifier = Modifier.fillMaxWidth(), singleLine = true, textStyle = Txt.mono, label = { Text(stringResource(R.string.set_server_url_hint)) }, colors = fieldColors())
        }
    }
}
