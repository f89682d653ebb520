package app.renvatia.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Bottom sheet of actions for one file, with its rename, move, share and confirm dialogs.
 * Declining a confirm does NOT run the action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FileSheet(
    f: DriveApi.File,
    writable: Boolean,
    writableFolderTrail: String?,
    onDismiss: () -> Unit,
    onChanged: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val rename = remember { mutableStateOf(false) }
    val move = remember { mutableStateOf(false) }
    val share = remember { mutableStateOf(false) }
    // Holds the operation awaiting confirmation; null means no confirm dialog is shown.
    val pendingDestructive = remember { mutableStateOf<String?>(null) } // "trash" | "purge"

    // Runs an action in the background; success reports the change, failure shows its message.
    // Cancellation is passed on instead of being shown as an error.
    fun act(block: suspend () -> Unit) {
        scope.launch {
            val result = try {
                block()
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope, for example when the sheet leaves
                // composition, is never shown as an error.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // onChanged runs only after the block returns normally. A failure whose message is
            // null leaves error null.
            result.onSuccess { onChanged() }.onFailure { error.value = it.message }
        }
    }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        FileSheetContent(f, writable, error, scope, onChanged, ctx, pendingDestructive, rename, move, share)
    }

    if (rename.value) NameDialog(stringResource(R.string.mobile_filesRename), f.name, { rename.value = false }) { name ->
        rename.value = false
        act { DriveApi.fileRename(ctx, f, name) }
    }
    // Even when move is set, the picker appears only if a writable folder trail was given.
    if (move.value && writableFolderTrail != null) FolderPicker(writableFolderTrail, emptySet(), { move.value = false }) { target ->
        move.value = false
        act { DriveApi.fileMove(ctx, target, f) }
    }
    if (share.value) ShareLinkDialog("file", f.id) { share.value = false }
    pendingDestructive.value?.let { op ->
        val msg = stringResource(if (op == "purge") R.string.mobile_filesPurgeAsk else R.string.mobile_filesTrashAsk)
        ConfirmDialog(msg, { pendingDestructive.value = null }) {
            // Cleared before the request starts, so the dialog closes at once and the action
            // cannot be confirmed twice.
            pendingDestructive.value = null
            act {
                when (op) {
                    "trash" -> DriveApi.fileTrash(ctx, f)
                    "purge" -> DriveApi.filePurge(ctx, f)
                }
            }
        }
    }
}
