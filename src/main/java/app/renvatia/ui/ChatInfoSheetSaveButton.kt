/*
 * Renders the Save button: a click leaves rename mode and sends the trimmed name as the title
 * through patch, sharing the changing and failed states.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.ChatApi
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun ChatInfoSheetSaveButton(
    scope: CoroutineScope,
    ctx: Context,
    c: ChatApi.Conversation,
    onChanged: (ChatApi.Conversation) -> Unit,
    renaming: MutableState<Boolean>,
    name: MutableState<String>,
    changing: MutableState<Boolean>,
    failed: MutableState<String?>,
) {
    // The state holders are read only when clicked, so the latest typed name is sent without being
    // a remember key.
    val save = remember(scope, ctx, c, onChanged) {
        {
            renaming.value = false
            patch(
                scope, changing, ctx, c, onChanged, failed,
                JSONObject().put("title", name.value.trim()),
            )
            // Makes the lambda's type () -> Unit, whatever patch returns, as onClick requires.
            Unit
        }
    }
    TextButton(onClick = save) { Text("Save") }
}
