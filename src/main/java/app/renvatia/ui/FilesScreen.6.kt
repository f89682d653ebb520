package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FolderSheet(folder: DriveApi.Folder, isReadOnly: Boolean, currentPath: String?, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val context = LocalContext.current
    // This scope is cancelled when the sheet leaves composition, which also cancels any rename,
    // move or delete still running.
    val coroutineScope = rememberCoroutineScope()
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val renameShown = remember { mutableStateOf(false) }
    val pickerShown = remember { mutableStateOf(false) }
    val shareShown = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<String?>(null) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = folder.name,
                color = C.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
            )
            // In read-only mode the sheet shows only the name and any error, so no action can be
            // started.
            if (isReadOnly.not()) {
                SheetRow(icon = RenvaTiaIcons.Pencil, text = stringResource(R.string.mobile_filesRename), color = C.ink, onClick = { setRenameShown(renameShown, true) })
                SheetRow(icon = RenvaTiaIcons.DriveFileMove, text = stringResource(R.string.mobile_filesMove), color = C.ink, onClick = { setPickerShown(pickerShown, true) })
                SheetRow(icon = RenvaTiaIcons.Link, text = stringResource(R.string.mobile_filesShare), color = C.ink, onClick = { setShareShown(shareShown, true) })
                // The "trash" and "purge" strings are passed unchanged to DriveApi.deleteFolder as
                // the delete mode.
                SheetRow(icon = RenvaTiaIcons.Trash, text = stringResource(R.string.mobile_filesDelete), color = C.err, onClick = { setPendingAction(pendingAction, "trash") })
                SheetRow(icon = RenvaTiaIcons.Delete, text = stringResource(R.string.mobile_filesDeleteForever), color = C.err, onClick = { setPendingAction(pendingAction, "purge") })
            }
            readErrorMessage(errorMessage)?.let {
                Text(text = it, color = C.err, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
    if (isRenameShown(renameShown)) {
        NameDialog(title = stringResource(R.string.mobile_filesRename), name = folder.name, onDismiss = remember { { setRenameShown(renameShown, false) } }, onDone = remember(coroutineScope, onChanged, context, folder) { { name -> onRenameDone(renameShown, context, folder, coroutineScope, onChanged, errorMessage, name) } })
    }
    // If currentPath is null, the Move row still sets the flag, but no picker appears.
    if (isPickerShown(pickerShown) && currentPath != null) {
        // The folder's own id is passed as excluded, so the picker is not offered the folder
        // itself as a target.
        val excluded = setOf(folder.id)
        FolderPicker(currentPath, excluded, remember { { setPickerShown(pickerShown, false) } }, remember(coroutineScope, onChanged, context, folder) { { target -> onMoveDone(pickerShown, context, folder, coroutineScope, onChanged, errorMessage, target) } })
    }
    if (isShareShown(shareShown)) {
        ShareLinkDialog("folder", folder.id, remember { { setShareShown(shareShown, false) } })
    }
    val pending = readPendingAction(pendingAction)
    if (pending != null) {
        // Any pending value other than "purge" gets the trash prompt. Including pending as a key
        // makes the confirm callback use the current mode.
        ConfirmDialog(text = stringResource(if (pending == "purge") R.string.mobile_filesPurgeAsk else R.string.mobile_filesTrashAsk), onDismiss = remember { { setPendingAction(pendingAction, null) } }, onConfirm = remember(coroutineScope, onChanged, pending, context, folder) { { onDeleteConfirm(pendingAction, pending, context, folder, coroutineScope, onChanged, errorMessage) } })
    }
}

// State accessors for the sheet's dialogs.
private fun readErrorMessage(state: MutableState<String?>): String? = state.value

private fun isRenameShown(state: MutableState<Boolean>): Boolean = state.value

private fun setRenameShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isPickerShown(state: MutableState<Boolean>): Boolean = state.value

private fun setPickerShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun isShareShown(state: MutableState<Boolean>): Boolean = state.value

private fun setShareShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readPendingAction(state: MutableState<String?>): String? = state.value

// Runs a folder action in the given scope: calls onChanged on success, stores the
// failure's message otherwise; cancellation is passed on.
private fun launchAction(scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, block: suspend () -> Unit) {
    // Success and failure are reported only after the block finishes. An action whose scope is
    // cancelled reports neither.
    scope.launch {
        val result = try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the sheet is not shown as an error message.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failure whose message is null sets the error to null, so no error line is shown.
        result.onSuccess { onChanged() }.onFailure { error.value = it.message }
    }
}

// Dialog callbacks: each closes its dialog and runs the folder action.
private fun onRenameDone(renameShown: MutableState<Boolean>, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, name: String) {
    // The dialog closes before the request starts. Its result appears only as an onChanged call or
    // as the sheet's error line.
    setRenameShown(renameShown, false)
    launchAction(scope, onChanged, error) { DriveApi.renameFolder(context, folder.id, name) }
}

private fun onMoveDone(pickerShown: MutableState<Boolean>, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, target: String) {
    setPickerShown(pickerShown, false)
    launchAction(scope, onChanged, error) { DriveApi.moveFolder(context, folder.id, target) }
}

private fun onDeleteConfirm(pendingAction: MutableState<String?>, pending: String, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>) {
    // The mode is taken from the pending parameter, so clearing the state first does not lose it.
    setPendingAction(pendingAction, null)
    launchAction(scope, onChanged, error) { DriveApi.deleteFolder(context, folder.id, pending) }
}
