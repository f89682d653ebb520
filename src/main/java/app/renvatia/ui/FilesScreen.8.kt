package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Segmented
import kotlinx.coroutines.launch

@Composable
private fun ShareLinkDialog(targetType: String, targetId: String, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val days =
        remember { mutableStateOf(7) }
    val download =
        remember { mutableStateOf(true) }
    val url =
        remember { mutableStateOf<String?>(null) }
    val err =
        remember { mutableStateOf<String?>(null) }
    // Segmented works with labels, so each day count maps to its label and back. The default of 7
    // must be one of these keys or the lookup below throws, and labels must be distinct for the
    // reverse lookup to return the right count.
    val options = listOf(1, 7, 30, 90).associateWith { d ->
        stringResource(R.string.mobile_filesDays, d.toString())
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = C.surface,
        titleContentColor = C.ink,
        textContentColor = C.muted,
        title = { Text(stringResource(R.string.mobile_filesShareFile)) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(S.sm),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(stringResource(R.string.mobile_filesLinkDays), style = Txt.label)
                Segmented(
                    options = options.values.toList(),
                    selected = options[days.value]!!,
                    onSelect = { label -> days.value = options.entries.first { it.value == label }.key },
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.mobile_filesDownload),
                        style = Txt.body,
                        color = C.ink,
                        modifier = Modifier.weight(1f),
                    )
                    Switch(checked = download.value, onCheckedChange = { download.value = it })
                }
                // The link is shown only once the server has returned one.
                url.value?.let { link ->
                    Text(
                        link,
                        style = Txt.mono,
                        color = C.blueText,
                    )
                }
                err.value?.let { e -> Text(e, style = Txt.sm, color = C.red) }
            }
        },
        confirmButton = {
            // First tap creates the link; once it exists, taps copy and share it.
            TextButton(onClick = {
                val link = url.value
                if (link == null) {
                    // This scope belongs to the dialog's composition, so dismissing the dialog
                    // cancels a request still in flight.
                    scope.launch {
                        // Any failure, network or parsing, is turned into a message shown under
                        // the controls. url stays null, so the next tap tries again.
                        runCatching {
                            // Days and download are read at the moment of the tap. Changing them
                            // after the link exists has no effect, because later taps only copy
                            // and share it.
                            val resp = ds.createShareLink(
                                org.json.JSONObject()
                                    .put("target_type", targetType)
                                    .put("target_id", targetId)
                                    .put("expires_in_days", days.value)
                                    .put("allow_download", download.value),
                            )
                            val token = resp.optString("token")
                            url.value = ds.shareUrl(token)
                        }.onFailure { err.value = resolveError(it) }
                    }
                } else {
                    // The link is copied before the chooser opens, so it stays on the clipboard
                    // even if the share is cancelled.
                    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("1ife", link))
                    Toast.makeText(ctx, ctx.getString(R.string.mobile_filesLinkCopied), Toast.LENGTH_SHORT).show()
                    ctx.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link),
                            ctx.getString(R.string.mobile_shareTo),
                        ),
                    )
                }
            }) { Text(if (url.value == null) stringResource(R.string.mobile_filesCreateLink) else stringResource(R.string.mobile_filesShareLink)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.mobile_cancel)) } },
    )
}
