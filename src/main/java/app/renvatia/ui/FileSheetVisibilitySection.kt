/*
 * Renders a file sheet's visibility and tags controls. A segmented control picks one of three
 * visibility keys, and a text field edits comma-separated tags. Each change goes through
 * fileSheetAct, which gets the shared coroutine scope, the onChanged callback, the error state and
 * a suspend DriveApi call. The visibility label is mapped back to its key only when a segment is
 * tapped.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.FileSheetVisibilitySection(
    file: DriveApi.File,
    scope: kotlinx.coroutines.CoroutineScope,
    onChanged: () -> Unit,
    ctx: android.content.Context,
    errorState: androidx.compose.runtime.MutableState<String?>,
) {
    val tPrivate = stringResource(R.string.mobile_phPrivate)
    val tUnlisted = stringResource(R.string.mobile_phUnlisted)
    val tPublic = stringResource(R.string.mobile_phPublic)
    // Visibility key -> display label, in the order shown by the segmented control
    val options = linkedMapOf("private" to tPrivate, "unlisted" to tUnlisted, "public" to tPublic)
    // A visibility that is not one of the three keys, including null, shows the first option, the
    // private label, as selected.
    Segmented(
        options = options.values.toList(),
        selected = options[file.visibility] ?: options.values.first(),
        onSelect = { label -> setVisibility(ctx, file, options, scope, onChanged, errorState, label) },
        modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.sm),
    )
    // Keyed on file.id, so the draft text resets when the sheet shows another file but not when
    // the same file's tags change. For tags [a, b] it starts as "a, b".
    var tagsText by remember(file.id) { mutableStateOf(file.tags.joinToString(", ")) }
    OutlinedTextField(
        value = tagsText, onValueChange = { tagsText = it },
        modifier = Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.md),
        label = { Text("Tags") },
        placeholder = { Text("tag1, tag2") },
        trailingIcon = {
            IconButton(onClick = {
                fileSheetAct(scope, onChanged, errorState) {
                    // Splits on commas, trims, and drops empty pieces, so " x, ,y " becomes [x,
                    // y]. An empty field sends an empty list.
                    DriveApi.setTags(
                        ctx, file.id,
                        tagsText.split(",").map { it.trim() }.filter { it.isNotEmpty() },
                    )
                }
            }) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
        },
        singleLine = true,
        textStyle = Txt.body,
        colors = fieldColors(),
    )
}

/**
 * The label l is looked up by value, and the first entry whose label equals it supplies the key.
 * Labels come from the same map that fed Segmented.
 */
private fun setVisibility(ctx: Context, file: DriveApi.File, map: LinkedHashMap<String, String>, scope: CoroutineScope, onChanged: () -> Unit, state: MutableState<String?>, l: String) {
    fileSheetAct(
        scope, onChanged, state
    ) {
        // Map the chosen label back to its visibility key
        DriveApi.setVisibility(ctx, file.id, map.entries.first { it.value == l }.key)
    }
}
