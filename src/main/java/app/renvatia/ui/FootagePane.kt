/*
 * The Files screen's Footage pane: the account's footage spaces, each a Drive folder. A name opens
 * (or makes) a space; the open space lists its header, an upload button, its files (a delete is
 * asked first) and the switch of its upload link.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.FootageApi
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All pane state lives here and is passed into the helpers below. spaces stays null until the
 * first load finishes. expanded and target each hold at most one space, so only one space is open
 * at a time.
 */
@Composable
fun FootagePane() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val spaces = remember { mutableStateOf<List<FootageApi.Space>?>(null) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val target = remember { mutableStateOf<FootageApi.Space?>(null) }
    val confirm = remember { mutableStateOf<FootageApi.File?>(null) }
    val expanded = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val reload = remember { mutableIntStateOf(0) }
    // Keyed on reload, so it runs on first composition and again after each bump of reload; the
    // empty action makes footageRun just fetch the spaces.
    LaunchedEffect(reload.intValue) { footageRun(busy, error, spaces, ctx) {} }
    // The picker returns a list of URIs, which is empty when it is cancelled; onFootagePicked
    // handles both cases.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        onFootagePicked(scope, target, ctx, error, reload, uris)
    }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(name.value, { name.value = it }, Modifier.weight(1f), singleLine = true,
                    placeholder = { Text(stringResource(R.string.footage_name)) })
                SmallButton(stringResource(R.string.footage_open), {
                    scope.launch {
                        // The opened space's id becomes the expanded one, so it shows open after
                        // the reload. Any exception, including a failed cast, skips clearing the
                        // name and ends up in error.
                        footageRun(busy, error, spaces, ctx) { expanded.value = (FootagePaneOpen(ctx, name.value.trim())() as FootageApi.Space).id; name.value = "" }
                    }
                }, enabled = name.value.isNotBlank() && !busy.value)
            }
        }
        error.value?.let { item { Text(it, color = C.danger, style = Txt.sm) } }
        // This is checked only once spaces is non-null, so no empty message shows while the first
        // load runs or after it failed.
        spaces.value?.let { if (it.isEmpty()) item { FootageEmpty() } }
        spaces.value?.forEach { space ->
            FootagePaneItems(space, launcher, space.link, scope, ctx, busy, error, target, confirm, spaces, expanded)(this)
        }
    }
    // confirm is cleared before the delete starts, so the dialog closes at once; the delete and
    // the reload that follows both go through footageRun.
    confirm.value?.let { f ->
        AlertDialog(onDismissRequest = { confirm.value = null }, title = { Text(f.name) },
            confirmButton = { TextButton({ confirm.value = null; scope.launch { footageRun(busy, error, spaces, ctx) { FootageApi.delete(ctx, f) } } }) { with(FootagePaneLambda3) { invoke() } } },
            dismissButton = { TextButton({ confirm.value = null }) { with(FootagePaneLambda2) { invoke() } } })
    }
}

/** One space's rows: header (tap to show or hide its files), upload, link switch, files. */
@Suppress("UNCHECKED_CAST")
fun footagePaneItems(
    space: FootageApi.Space, launcher: ManagedActivityResultLauncher<*, *>, link: FootageApi.Link, scope: CoroutineScope,
    context: Context, busy: MutableState<Boolean>, error: MutableState<String?>, target: MutableState<FootageApi.Space?>,
    confirm: MutableState<FootageApi.File?>, spaces: MutableState<List<FootageApi.Space>?>, expanded: MutableState<String?>,
    listScope: LazyListScope,
) = with(listScope) {
    item(key = space.id) {
        // Tapping the open space closes it and tapping another one switches to it, because
        // expanded keeps a single id.
        Row(Modifier.fillMaxWidth().clickable { expanded.value = if (expanded.value == space.id) null else space.id }) {
            FootagePaneSpaceItem(space)(this@item)
        }
    }
    // A closed space contributes only its header row.
    if (expanded.value != space.id) return@with
    // SideEffect records this space as the upload target after the row is composed, so a later
    // pick knows which space it belongs to; the unchecked cast is what the UNCHECKED_CAST
    // suppression covers.
    item { SideEffect { target.value = space }; FootagePaneUploadItem(launcher as ManagedActivityResultLauncher<Array<String>, *>)(this) }
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A link without a url shows the generic link label.
            Text(link.url ?: stringResource(R.string.footage_link), Modifier.weight(1f), color = C.muted, style = Txt.xs)
            // Toggling only sends the new state to the server. The switch position comes from
            // link.enabled, so it changes only when the reloaded spaces bring a new value.
            Switch(link.enabled, { on ->
                scope.launch { footageRun(busy, error, spaces, context) { FootageApi.setLink(context, link.spaceId, on) } }
            }, enabled = !busy.value)
        }
    }
    if (space.files.isEmpty()) item { FootageEmpty() }
    space.files.forEach { f ->
        item(key = f.id) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(f.name, Modifier.weight(1f), color = C.ink, style = Txt.sm)
                Text(f.bytes.sizeWords(), color = C.muted, style = Txt.xs)
                // Tapping delete only sets confirm; the dialog in FootagePane performs the actual
                // delete.
                TextButton({ confirm.value = f }, enabled = !busy.value) { with(FootagePaneLambda3) { invoke() } }
            }
        }
    }
}

/** Picked files go into the space the upload button belongs to; the pane reloads once they are queued. */
fun onFootagePicked(
    scope: CoroutineScope, target: MutableState<FootageApi.Space?>, ctx: Context, error: MutableState<String?>,
    reload: MutableIntState, uris: List<Uri>,
) {
    // Nothing is uploaded if no space has had its upload row composed yet.
    val space = target.value ?: return
    if (uris.isEmpty()) return
    scope.launch {
        try {
            FootageApi.upload(ctx, space, uris)
            // The upload runs outside footageRun, so busy stays off. Bumping reload reruns the
            // LaunchedEffect, which fetches the spaces and clears any earlier error.
            reload.intValue++
        } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message }
    }
}

/** Runs one footage change, then reloads the spaces; busy while it runs, its failure goes to [error]. */
private suspend fun footageRun(
    busy: MutableState<Boolean>, error: MutableState<String?>, spaces: MutableState<List<FootageApi.Space>?>, ctx: Context,
    action: suspend () -> Unit,
) {
    // busy disables the buttons while the change runs, and each new attempt clears the previous
    // error.
    busy.value = true
    error.value = null
    // CancellationException is rethrown so a cancelled scope is not shown as an error; finally
    // clears busy in every case, cancellation included.
    try {
        // If action throws, the fetch below is skipped and the old list stays shown beside the
        // error.
        action()
        spaces.value = FootageApi.spaces(ctx)
    } catch (e: CancellationException) { throw e } catch (e: Exception) { error.value = e.message } finally { busy.value = false }
}

@Composable private fun FootageEmpty() = Text(stringResource(R.string.footage_empty), color = C.muted, style = Txt.sm)

/** A byte count in words: "512 KB", "3.4 MB", "1.2 GB". */
fun Long.sizeWords(): String = when {
    // The thresholds are binary: 1L shl 30 is 1,073,741,824 and 1L shl 20 is 1,048,576, matching
    // the divisors. For example, 3,565,158 bytes is at least 1,048,576 and gives 3.4 MB. format
    // uses the default locale, so the decimal mark can be a comma.
    this >= 1L shl 30 -> "%.1f GB".format(this / 1_073_741_824.0)
    // Below 1,048,576 bytes the KB branch rounds up: 1 byte and 1024 bytes give 1 KB, 1025 bytes
    // gives 2 KB, and 0 gives 0 KB.
    this >= 1L shl 20 -> "%.1f MB".format(this / 1_048_576.0)
    else -> "%d KB".format((this + 1023) / 1024)
}
