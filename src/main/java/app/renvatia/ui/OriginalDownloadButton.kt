/*
 * Renders a button that exports one file through OriginalExports.pick and shows the shared export
 * status as a spinner, a progress bar or result text. The status flow is shared by all exports, so
 * it is narrowed to the signed-in owner and this file before anything is shown. Protected files
 * first pass a confirmation dialog, and save() checks AdultIdle before launching. Local flags
 * track the running pick and whether it threw.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.net.AdultIdle
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.work.OriginalExports
import kotlinx.coroutines.launch

@Composable
fun OriginalDownloadButton(fileId: String?, protected: Boolean = false, iconOnly: Boolean = false) {
    // With no file id nothing is composed, so the caller's slot stays empty.
    if (fileId == null) return
    val context: Context = LocalContext.current
    val scope = rememberCoroutineScope()
    val status by OriginalExports.status.collectAsState()
    // Only show the export status for this user's export of this file; private ones only while unlocked.
    val current = status
        ?.takeIf { it.owner == RenvaTiaAuth.userId(context) }
        ?.takeIf { it.fileId == fileId }
        ?.takeIf { !it.private || AdultApi.unlocked }
    // These flags are keyed on fileId, so switching to another file resets them instead of
    // carrying a spinner or error over.
    val choosing = remember(fileId) { mutableStateOf(false) }
    val guarded = remember(fileId) { mutableStateOf(false) }
    val failed = remember(fileId) { mutableStateOf(false) }
    // active joins the local pick coroutine with the shared phases; it disables both buttons, so a
    // second tap cannot start another export while one runs.
    val active = choosing.value || current?.phase in listOf("connecting", "saving")
    fun save() {
        if (protected) {
            // After the idle time has expired, AdultApi.lock is called and no export starts;
            // otherwise touch refreshes the idle clock first.
            if (AdultIdle.INSTANCE.expired) { AdultApi.lock(context, true); return }
            AdultIdle.INSTANCE.touch()
        }
        // choosing is set before the launch so the button disables at once, and the finally block
        // clears it whether pick returns or throws.
        choosing.value = true
        failed.value = false
        scope.launch {
            try {
                OriginalExports.pick(context, fileId, protected)
            } catch (e: Exception) {
                // Any exception from pick sets this local flag, which is shown the same way as a
                // "failed" phase from the status.
                failed.value = true
            } finally {
                choosing.value = false
            }
        }
    }
    val label = stringResource(R.string.mobile_originalDownload)
    Column(modifier = if (iconOnly) Modifier.width(48.dp) else Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // In icon mode the content description picks saved, then failed, then the download label,
        // and only failure changes the tint.
        if (iconOnly) IconButton(onClick = { if (protected) guarded.value = true else save() }, modifier = Modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp), enabled = !active) { if (active) CircularProgressIndicator(Modifier.size(20.dp), color = C.onBlue) else { val saved = current?.phase == "saved"; val error = failed.value || current?.phase == "failed"; Icon(Ink.download, stringResource(if (saved) R.string.mobile_originalSaved else if (error) R.string.mobile_originalFailed else R.string.mobile_originalDownload), tint = if (error) C.redText else C.onBlue) } }
        else TextButton(onClick = { if (protected) guarded.value = true else save() }, enabled = !active) { Icon(Ink.download, null, tint = C.iconTone); Spacer(Modifier.width(S.sm)); Text(label, style = Txt.sm) }
        // Progress is written divided by total, clamped to 0..1, so written 300 of total 1200
        // gives 0.25; with no status or a total of 0 the bar shows 0. Cancel appears only in the
        // connecting or saving phases, not while the local pick alone is running.
        if (!iconOnly && active) { LinearProgressIndicator(progress = { current?.takeIf { it.total > 0 }?.let { (it.written.toFloat() / it.total).coerceIn(0f, 1f) } ?: 0f }, modifier = Modifier.fillMaxWidth()); Text(stringResource(R.string.mobile_originalSaving), color = C.muted, style = Txt.xs); if (current?.phase in listOf("connecting", "saving")) TextButton(onClick = { OriginalExports.cancel(context) }) {} }
        else if (!iconOnly && (failed.value || current?.phase == "failed")) Text(stringResource(R.string.mobile_originalFailed), color = C.redText, style = Txt.xs)
        else if (!iconOnly && current?.phase == "saved") Text(stringResource(R.string.mobile_originalSaved), color = C.muted, style = Txt.xs)
    }
    // The dialog uses SecureOn so its window is flagged secure; confirming closes it and calls
    // save(), which still runs the idle check.
    if (guarded.value) AlertDialog(onDismissRequest = { guarded.value = false }, confirmButton = { TextButton({ guarded.value = false; save() }) { Text(label) } }, dismissButton = { TextButton({ guarded.value = false }) {} }, title = { Text(label) }, text = {}, properties = DialogProperties(securePolicy = SecureFlagPolicy.SecureOn))
}
