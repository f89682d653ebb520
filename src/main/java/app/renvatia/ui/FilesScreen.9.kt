package app.renvatia.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.documentfile.provider.DocumentFile
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.fieldColors

@Composable
private fun NameDialog(title: String, initial: String, onDismiss: () -> Unit, onDone: (String) -> Unit) {
    // Without a key, a changed initial value doesn't replace what the user has typed.
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onDone(text.trim()) }, enabled = text.isNotBlank()) { Text(stringResource(R.string.mobile_filesOk)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.mobile_filesCancel)) } },
        title = { Text(title, style = Txt.h3) },
        text = {
            OutlinedTextField(
                value = text, onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(), textStyle = Txt.body,
                label = { Text(stringResource(R.string.mobile_filesName)) }, singleLine = true,
                colors = fieldColors(),
            )
        },
        containerColor = C.surface, titleContentColor = C.ink, textContentColor = C.muted,
    )
}

@Composable
private fun ConfirmDialog(text: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.mobile_filesDelete)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.mobile_filesCancel)) } },
        text = { Text(text, style = Txt.body) },
        containerColor = C.surface, titleContentColor = C.ink, textContentColor = C.muted,
    )
}

/** Hands a file to whatever app can show it, via its view URL. */
private suspend fun openWith(context: Context, file: DriveApi.File) {
    val url = DriveApi.viewUrl(context, file.id)
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(Uri.parse(url), file.mime ?: "*/*")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Turns a Drive file name into a single path segment for local storage. */
private fun localFileName(name: String): String {
    // Slashes would split the name into extra path segments under "1ife/", so each becomes "_",
    // e.g. "a/b.txt" becomes "a_b.txt".
    val segment = name.replace('/', '_').replace('\\', '_')
    // "." and ".." would resolve to the folder itself or its parent, so they are replaced by a
    // plain "_".
    return if (segment == "." || segment == "..") "_" else segment
}

/** Saves a file to the device Downloads folder via the system DownloadManager. */
private suspend fun download(context: Context, file: DriveApi.File) {
    val url = DriveApi.viewUrl(context, file.id)
    val req = DownloadManager.Request(Uri.parse(url))
        .setTitle(file.name)
        .setMimeType(file.mime)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "1ife/${localFileName(file.name)}")
    context.getSystemService(DownloadManager::class.java).enqueue(req)
    Toast.makeText(context, context.getString(R.string.mobile_filesDownloaded), Toast.LENGTH_SHORT).show()
}

/**
 * Uploads a whole folder (picked as a document tree) into [parentId], recreating
 * its subfolders, then calls [onDone].
 */
private suspend fun uploadTree(context: Context, rootTreeUri: Uri, parentId: String, onDone: () -> Unit) {
    // Recursively mirrors a folder's children into the Drive folder with the given id.
    suspend fun walk(dir: DocumentFile, folderId: String) {
        for (c in dir.listFiles()) {
            // Entries without a name can't be uploaded or created, so they are skipped.
            val name = c.name ?: continue
            if (c.isDirectory) {
                // The new folder's id becomes the parent for its children, so the local hierarchy
                // is recreated.
                walk(c, DriveApi.createFolder(context, folderId, name))
            } else {
                // A file whose stream can't be opened is skipped and the walk goes on.
                val stream = context.contentResolver.openInputStream(c.uri) ?: continue
                DriveApi.upload(context, folderId, name, c.type.orEmpty(), stream)
            }
        }
    }

    // If the tree can't be opened, this returns without calling onDone.
    val root = DocumentFile.fromTreeUri(context, rootTreeUri) ?: return
    walk(root, parentId)
    // Reached only after every child is walked; an exception from any Drive call skips it.
    onDone()
}
