/*
 * Edits a file's visibility and tags. A segmented control shows localized labels for three
 * visibility keys, and a choice runs updateVisibility. Tags are kept as comma-joined text,
 * reparsed whenever the trailing icon recomposes. A Save button appears only when that parsed list
 * differs from file.tags. Both edits run through scope.fileSheetAct with onChanged and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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

/**
 * The visibility + tags field block of [FileSheet]. Owns the tags input state.
 */
@Composable
internal fun ColumnScope.FileSheetFieldsSection(
    file: DriveApi.File,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    error: MutableState<String?>,
) {
    // linkedMapOf keeps insertion order, so segments read private, unlisted, public, and
    // values.first() is the private label.
    val labelByVisibility = linkedMapOf(
        "private" to stringResource(R.string.mobile_phPrivate),
        "unlisted" to stringResource(R.string.mobile_phUnlisted),
        "public" to stringResource(R.string.mobile_phPublic),
    )
    // A visibility outside the three keys falls back to the private label, so one segment is
    // always selected; selection follows file.visibility, not the last tap.
    Segmented(
        labelByVisibility.values.toList(),
        labelByVisibility[file.visibility] ?: labelByVisibility.values.first(),
        { local ->
            scope.fileSheetAct(onChanged, error) {
                // The callback receives the localized label, not the key, so the map is passed
                // along with it.
                updateVisibility(ctx, file, labelByVisibility, local)
            }
        },
        Modifier.padding(horizontal = S.md).padding(bottom = S.sm),
    )
    // Keyed on file.id: the text resets when another file is shown, but not when the same file's
    // tags change.
    var tags by remember(file.id) { mutableStateOf(file.tags.joinToString(", ")) }
    // Parsing example: "#a, b, a, " gives [a, b]; if file.tags is [a, b] no button shows, but [b,
    // a] would differ, since list order counts.
    OutlinedTextField(
        value = tags,
        onValueChange = { tags = it },
        modifier = Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.md),
        singleLine = true,
        textStyle = Txt.body,
        label = { FieldLabel(stringResource(R.string.mobile_filesTags)) },
        placeholder = { Text("tag1, tag2") },
        trailingIcon = {
            // Only offer saving when the parsed tag list differs from the stored one
            val parsed = tags.split(",").map { it.trim().removePrefix("#") }.filter { it.isNotBlank() }.distinct()
            if (parsed != file.tags) {
                // Save sends the parsed, deduplicated list, not the raw text.
                TextButton(onClick = {
                    scope.fileSheetAct(onChanged, error) { updateTags(ctx, file, parsed) }
                }) { Text(stringResource(R.string.mobile_save)) }
            }
        },
        colors = fieldColors(),
    )
}
