/*
 * Collects a YouTube link and an optional category, then hands them to callbacks; the dialog
 * itself never downloads or checks anything. The link is normalized on every recomposition. A
 * check result only applies when its url equals the current normalized link. While the dialog is
 * locked, a download is running or a check is in progress, inputs and actions are disabled. The
 * confirm slot calls onStart when no applicable check is present and onConfirm when one is. The
 * folder state serves both as the selected category and as the new category's name.
 */
package app.renvatia.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.net.YouTubeLink
import app.renvatia.ui.kit.GameLoading
import app.renvatia.ui.kit.fieldColors

/**
 * Dialog for importing a song from a YouTube link into a category. Shows the
 * duplicate check for the current link and the progress of a running download.
 */
@Composable
fun MusicImportDialog(
    initialFolder: String?,
    status: MusicApi.DownloadStatus?,
    locked: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onStart: (url: String, folder: String?) -> Unit,
    onConnect: () -> Unit = {},
    initialUrl: String = "",
    onDraft: (url: String, folder: String?) -> Unit = { _, _ -> },
    categories: List<String> = emptyList(),
    check: MusicApi.DownloadCheck? = null,
    checking: Boolean = false,
    onConfirm: () -> Unit = {},
) {
    // Both states are remembered without keys, so a later change to initialUrl or initialFolder
    // does not reset what the user has typed.
    var url by remember { mutableStateOf(initialUrl) }
    var folder by remember { mutableStateOf(initialFolder.orEmpty()) }
    // A non-blank folder that is not one of the known categories opens the new-category editor.
    var creating by remember {
        // Computed once, at first composition. With the default empty categories, any non-blank
        // initial folder starts in creating mode. For example, folder "Live" with categories
        // ["Rock"] opens the editor prefilled with "Live".
        mutableStateOf(folder.isNotBlank() && folder !in categories)
    }
    // A null result means the text is not a recognised link. The URL preview, the invalid message,
    // the check matching and the start button's enabled state all key off this value.
    val normalized = YouTubeLink.normalize(url)
    // Any status other than "done" or "error" counts as running, including unknown strings that
    // are shown as queued below. A null status is never running.
    val running = status != null && status.status !in listOf("done", "error")
    val active = locked || running || checking
    // If the link is edited after a check, the stale check is ignored. The confirm slot then goes
    // back to the start action.
    val validCheck = check?.takeIf { it.url == normalized }
    // A check with an empty match list counts as "no duplicate", not as a duplicate.
    val duplicate = validCheck?.takeIf { it.matches.isNotEmpty() }
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = C.surface,
        titleContentColor = C.ink,
        textContentColor = C.muted,
        title = {
            Text(
                text = stringResource(R.string.mobile_playFromYouTube),
                color = C.green,
            )
        },
        text = {
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(S.sm),
            ) {
                // The current link and the trimmed folder (null when blank) are passed to onDraft
                // before onConnect runs, so the caller receives the input before the connect
                // action.
                TextButton(
                    onClick = { onDraft(url, folder.trim().takeIf(String::isNotBlank)); onConnect() },
                    enabled = !active,
                ) {
                    Text(
                        text = stringResource(R.string.mobile_playYouTubeConnectOpen),
                        color = C.greenText,
                    )
                }
                // Input is capped at 8000 characters. When the field loses focus, a valid link is
                // replaced by its normalized form, so the field shows the same text that is sent
                // to onStart.
                OutlinedTextField(
                    value = url,
                    onValueChange = { url = it.take(8000) },
                    maxLines = 4,
                    enabled = !active,
                    textStyle = Txt.body,
                    label = { Text(stringResource(R.string.mobile_playYouTubeUrl)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { if (!it.isFocused && normalized != null) url = normalized },
                    colors = fieldColors(),
                )
                // Shows the normalized link when it is valid. Blank input shows neither the link
                // nor the invalid message.
                if (normalized != null) {
                    Text(normalized, style = Txt.xs, color = C.muted)
                } else if (url.isNotBlank()) {
                    Text(stringResource(R.string.mobile_playYouTubeInvalid), style = Txt.xs, color = C.red)
                }
                Text(stringResource(R.string.mobile_playCategory), style = Txt.label, color = C.muted)
                Row(
                    Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(S.xs),
                    verticalAlignment = Alignment.Top,
                ) {
                    val noCategory = stringResource(R.string.mobile_playNoCategory)
                    // Chip clicks are ignored while active instead of rendering the chip disabled.
                    // Selection is shown only when not creating, so the new-category chip and a
                    // category chip are never both selected.
                    Chip(
                        label = noCategory,
                        selected = !creating && folder.isBlank(),
                        onClick = { if (!active) { folder = ""; creating = false } },
                    )
                    for (category in categories) {
                        Chip(
                            label = category,
                            selected = !creating && folder == category,
                            onClick = { if (!active) { folder = category; creating = false } },
                        )
                    }
                    Chip(
                        label = "+ " + stringResource(R.string.mobile_playNewCategory),
                        selected = creating,
                        onClick = {
                            if (!active) {
                                creating = true
                                // An existing category name is cleared so the editor starts empty,
                                // while a custom name already typed is kept.
                                if (folder in categories) folder = ""
                            }
                        },
                    )
                }
                if (creating) {
                    // Edits go straight into folder, capped at 120 characters. Whitespace is
                    // trimmed only when the folder is passed to a callback, where a blank name
                    // becomes null.
                    OutlinedTextField(
                        value = folder,
                        onValueChange = { folder = it.take(120) },
                        singleLine = true,
                        enabled = !active,
                        textStyle = Txt.body,
                        label = { Text(stringResource(R.string.mobile_playNewCategoryName)) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = fieldColors(),
                    )
                }
                if (status != null) {
                    // A sign-in-required error code gets its own message. Any other error uses the
                    // generic one, and any unrecognised status string falls back to the queued
                    // text.
                    val textRes = when (status.status) {
                        "downloading" -> R.string.mobile_playYouTubeDownloading
                        "done" -> R.string.mobile_playYouTubeDone
                        "error" ->
                            if (status.errorCode == "youtube_sign_in_required") R.string.mobile_playYouTubeSignIn
                            else R.string.mobile_playYouTubeError
                        "uploading" -> R.string.mobile_playYouTubeUploading
                        "converting" -> R.string.mobile_playYouTubeConverting
                        else -> R.string.mobile_playYouTubeQueued
                    }
                    // The percentage is appended only while running. For example, "downloading" at
                    // progress 42 shows the downloading text plus " · 42%" and a bar at 0.42.
                    val text = stringResource(textRes) + if (running) " · ${status.progress}%" else ""
                    Text(text, style = Txt.sm, color = C.muted)
                    if (running) {
                        GameLoading(modifier = Modifier.fillMaxWidth(), progress = status.progress / 100f)
                    }
                }
                if (checking) Text(
                    stringResource(R.string.mobile_playYouTubeChecking),
                    style = Txt.sm,
                    color = C.muted,
                )
                // The title appears whenever the applicable check has one, whether or not
                // duplicates were found.
                validCheck?.title?.let { Text(stringResource(R.string.mobile_playYouTubeLinkTitle, it), style = Txt.sm, color = C.ink) }
                // A check without duplicates and without a title reports the check-failed text in
                // the warning colour. A titled one reports no duplicate in green.
                if (validCheck != null && duplicate == null) Text(
                    "✓ " + stringResource(if (validCheck.title == null) R.string.mobile_playYouTubeCheckFailed else R.string.mobile_playYouTubeNoDuplicate),
                    style = Txt.sm,
                    color = C.meaning(if (validCheck.title == null) C.warning else C.green),
                    fontWeight = FontWeight.SemiBold,
                )
                duplicate?.let { found ->
                    Text(stringResource(R.string.mobile_playYouTubeSimilar, found.matches.size.toString()), style = Txt.sm, color = C.meaning(C.red), fontWeight = FontWeight.SemiBold)
                    // One bordered row is drawn per match.
                    for (match in found.matches) Row(
                        Modifier
                            .fillMaxWidth()
                            .border(1.dp, C.meaning(C.red).copy(alpha = 0.5f), Radii.sm)
                            .padding(horizontal = S.sm, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(match.title, style = Txt.sm, color = C.meaning(C.red), fontWeight = FontWeight.SemiBold, maxLines = 2)
                            // A null artist is dropped, and a null folder shows the no-category
                            // label. For example, artist "A" in folder "Rock" shows "A · Rock".
                            Text(listOfNotNull(match.artist, match.folder ?: stringResource(R.string.mobile_playNoCategory)).joinToString(" · "), style = Txt.xs, color = C.muted, maxLines = 1)
                        }
                        // The score is scaled to a percentage and truncated, so 0.876 shows as
                        // "87%".
                        Text("${(match.score * 100).toInt()}%", style = Txt.xs, color = C.muted, fontWeight = FontWeight.SemiBold)
                    }
                }
                if (error != null) {
                    Text(error, style = Txt.xs, color = C.red)
                }
            }
        },
        confirmButton = {
            if (validCheck != null) {
                // The label becomes "download anyway" when duplicates were found. Either way,
                // onConfirm receives no arguments, so the caller must already hold the link and
                // folder.
                TextButton(onClick = onConfirm, enabled = !active) {
                    Text(
                        stringResource(if (duplicate != null) R.string.mobile_playYouTubeDownloadAnyway else R.string.mobile_playYouTubeConfirm),
                        color = C.blueText,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            } else {
                // The non-null assertion relies on the enabled condition requiring a normalized
                // link, because a disabled button does not invoke onClick.
                TextButton(
                    onClick = {
                        onStart(normalized!!, folder.trim().takeIf(String::isNotBlank))
                    },
                    enabled = normalized != null && !active,
                ) {
                    Text(
                        stringResource(R.string.mobile_playYouTubeConnectDownload),
                        color = C.greenText,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The dismiss button stays enabled even while active. It reads Cancel while a
                // check awaits confirmation and Close otherwise.
                Text(stringResource(if (validCheck != null) R.string.common_cancel else R.string.common_close), color = C.muted)
            }
        },
    )
}
