/*
 * Photo sets (Stories header → sets): the sets this account sent, each with its friends, size and
 * end date, Extend (seven more days) and a tap to see its photos. With stories picked on the
 * Stories screen, + sends them as a new set to the given handles for the chosen days.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.renvatia.core.design.R
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.StoriesApi
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.Screen
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Switches between the list of sets and the photos of one set on a single viewing value. The
 * create dialog sits outside the full-screen dialog and asks for a reload only when a set was
 * made.
 */
@Composable
internal fun PhotoSetsScreen(picked: List<StoriesApi.Story>, onClose: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Bumped after a set is created; each increment refetches the list.
    val reload = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    var sets by remember { mutableStateOf<List<PhotoSharesApi.Summary>>(emptyList()) }
    var creating by remember { mutableStateOf(false) }
    // Non-null while one set's photos are open, which replaces the list and the title.
    var viewing by remember { mutableStateOf<PhotoSharesApi.View?>(null) }
    // Cancellation is rethrown. Any other failure keeps the previous list and shows the message.
    LaunchedEffect(reload.intValue) {
        try { sets = PhotoSharesApi.sets(ctx) } catch (e: CancellationException) { throw e } catch (e: Throwable) { error.value = e.message }
    }
    // Back and outside dismiss first leave the opened set, and only then close the screen. The
    // platform default width is turned off so the dialog can span the screen.
    Dialog(onDismissRequest = { if (viewing != null) viewing = null else onClose() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Screen(
            title = viewing?.title ?: stringResource(R.string.photoShare_sets),
            onBack = { if (viewing != null) viewing = null else onClose() },
            actions = { if (picked.isNotEmpty() && viewing == null) HeaderIconBtn(Ink.add, { creating = true }, BtnVariant.Primary) },
        ) {
            // The error line shows above both the list and an opened set.
            error.value?.let { Text(it, color = C.redText, style = Txt.sm, modifier = Modifier.padding(horizontal = S.lg)) }
            val v = viewing
            if (v != null) {
                val none = remember { mutableStateOf<Set<String>>(emptySet()) }
                // Index of the photo shown in the full viewer, or null when none is open.
                val open = remember { mutableStateOf<Int?>(null) }
                LazyVerticalGrid(GridCells.Fixed(3), contentPadding = androidx.compose.foundation.layout.PaddingValues(S.lg)) {
                    photoSetViewerItems(v, none, open, none)
                }
                // The viewer is read-only and uses each photo's full URL, falling back to its
                // thumbnail.
                open.value?.let { i ->
                    StoryViewer(v.photos.map { ViewerItem(it.fileId, false, false, it.url ?: it.thumbUrl, null, false, "") }, i,
                        onClose = { open.value = null }, onChanged = {}, readOnly = true)
                }
            } else LazyColumn(contentPadding = androidx.compose.foundation.layout.PaddingValues(S.lg), verticalArrangement = Arrangement.spacedBy(S.sm)) {
                // Rows are keyed by set id. A tap fetches that set and opens it; a failed fetch
                // only shows the error.
                items(sets, key = { it.id }) { s ->
                    Row(Modifier.fillMaxWidth().clickable { scope.launch { runCatching { PhotoSharesApi.view(ctx, s.id) }.onSuccess { viewing = it }.onFailure { error.value = it.message } } },
                        verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(s.title, color = C.ink, style = Txt.body)
                            // Shows the photo count, the handles each with an @, and the first ten
                            // characters of the end time.
                            Text("${s.count} · ${s.handles.joinToString { "@$it" }} · ${s.expiresAt.take(10)}", color = C.muted, style = Txt.xs)
                        }
                        // The extend call is given the error and reload holders.
                        TextButton({ scope.extendPhotoSet(ctx, s, error, reload) }) { Text("Extend") }
                    }
                }
            }
        }
    }
    // Closing reloads the list only when a set was created.
    if (creating) PhotoSetDialog(picked) { made -> creating = false; if (made) reload.intValue++ }
}

/** Names the set, its friends (handles) and its days, then sends [picked]; closes with true once made. */
@Composable
private fun PhotoSetDialog(picked: List<StoriesApi.Story>, onClose: (Boolean) -> Unit) {
    // The dialog has two stages. Before a set exists it offers Create and Cancel; once made, it
    // shows the end date and a single Done, and closing reports whether a set was made.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Set once create succeeds. It switches the buttons and makes any close report true.
    val made = remember { mutableStateOf<PhotoSharesApi.Made?>(null) }
    val busy = remember { mutableStateOf(false) }
    var title by remember { mutableStateOf("") }
    var handles by remember { mutableStateOf("") }
    // Seven days by default, one of the chip choices.
    var days by remember { mutableIntStateOf(7) }
    var error by remember { mutableStateOf<String?>(null) }
    // Commas and spaces both split the field and a leading @ is removed, so "@x, y" gives [x, y];
    // the empty pieces from repeated separators are dropped.
    val chosen = handles.split(',', ' ').map { it.trim().removePrefix("@") }.filter { it.isNotEmpty() }
    // Dismissal is ignored while a create is in flight.
    AlertDialog(
        onDismissRequest = { if (!busy.value) onClose(made.value != null) },
        title = { Text(stringResource(R.string.photoShare_sets)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
                OutlinedTextField(title, { title = it }, label = { Text(stringResource(R.string.common_name)) }, singleLine = true)
                OutlinedTextField(handles, { handles = it }, label = { Text(stringResource(R.string.shares_handlePlaceholder)) }, singleLine = true)
                // Choices are compared as strings against the current day count; each one parses
                // to its number.
                ChipBar(listOf("1", "3", "7", "30"), days.toString(), onSelect = { days = it.toInt() })
                error?.let { Text(it, color = C.redText, style = Txt.sm) }
                // Shown once the set is made, with the date part of its end time.
                made.value?.let { Text("✓ ${it.expiresAt.take(10)}", color = C.ink, style = Txt.sm) }
            }
        },
        confirmButton = {
            if (made.value != null) TextButton({ onClose(true) }) { Text(stringResource(R.string.common_done)) }
            else TextButton(
                {
                    // The last error is cleared before each attempt. Create is enabled only with a
                    // name, at least one handle and no more than 500 picked stories.
                    busy.value = true; error = null
                    scope.launch {
                        // Sends the ids of the picked stories with the parsed handles and the
                        // chosen days. The title is sent untrimmed.
                        try { made.value = PhotoSharesApi.create(ctx, picked.map { it.id }, title, chosen, days, false) }
                        catch (e: CancellationException) { throw e } catch (e: Throwable) { error = e.message }
                        // Cleared either way. After success the confirm slot shows Done instead of
                        // Create.
                        busy.value = false
                    }
                },
                enabled = !busy.value && title.isNotBlank() && chosen.isNotEmpty() && picked.size <= 500,
            ) { Text(stringResource(R.string.common_create)) }
        },
        dismissButton = { if (made.value == null) TextButton({ onClose(false) }, enabled = !busy.value) { Text(stringResource(R.string.common_cancel)) } },
    )
}
