package app.renvatia.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.renvatia.AppViewModel
import app.renvatia.net.DriveApi
import kotlinx.coroutines.launch

/**
 * Files — managed-drive browser: rename / new-folder / upload / move.
 */
@Composable
fun FilesScreen(vm: AppViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    var pane by remember { mutableStateOf(FilesPane.MANAGE) }
    var place by remember { mutableStateOf(FilesPlace.DRIVE) }
    var folderId by remember { mutableStateOf<Long?>(null) }
    var path by remember { mutableStateOf("/") }
    var title by remember { mutableStateOf("") }
    var query by remember { mutableStateOf("") }
    var listing by remember { mutableStateOf<DriveApi.Listing?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    var loadedOnce by remember { mutableStateOf(false) }
    // Bumped to re-fetch the current listing.
    var reloadKey by remember { mutableStateOf(0) }
    var selecting by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf<String?>(null) }
    var selected by remember { mutableStateOf(emptySet<String>()) }
    var menuFile by remember { mutableStateOf<DriveApi.File?>(null) }
    var menuFolder by remember { mutableStateOf<DriveApi.Folder?>(null) }
    var menuOpen by remember { mutableStateOf(false) }
    var showNewFolder by remember { mutableStateOf(false) }
    // "How do you want to add files?" chooser.
    var showHow by remember { mutableStateOf(false) }
    var showMove by remember { mutableStateOf(false) }
    var showTree by remember { mutableStateOf(false) }

    fun load() {
        reloadKey++
    }

    // Keyed on both reloadKey and path, so opening a folder or calling load() cancels any fetch
    // still running and starts a new one. The old listing stays on screen until the new one
    // arrives, and a failed fetch keeps it while setting error.
    LaunchedEffect(reloadKey, path) {
        loading = true
        try {
            listing = DriveApi.list(context, path)
            error = null
        } catch (e: Exception) {
            error = e.message
        }
        loading = false
        loadedOnce = true
    }

    val pickDocs = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) {
            scope.launch {
                // Reloads only after the upload call returns, so new files show up in the
                // refreshed listing.
                DriveApi.upload(context, path, uris)
                load()
            }
        }
    }

    val pickTree = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            scope.launch {
                try {
                    DriveApi.uploadTree(context, path, uri)
                } catch (e: Exception) {
                    error = e.message
                }
                load()
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // An empty title falls back to the current path.
        Text(title.ifEmpty { path })
        // loadedOnce limits this placeholder to the first fetch; later reloads show the previous
        // listing instead.
        if (!loadedOnce && loading) Text("Loading…")
        busy?.let { Text(it) }
        error?.let { Text(it) }
        OutlinedTextField(value = query, onValueChange = { query = it }, label = { Text("Search") })
        Row {
            TextButton(onClick = { showHow = true }) { Text("Upload") }
            TextButton(onClick = { showNewFolder = true }) { Text("New folder") }
            if (selected.isNotEmpty()) {
                TextButton(onClick = { showMove = true }) { Text("Move") }
            }
        }

        val current = listing
        if (current != null) {
            current.folders.forEach { folder ->
                Row(modifier = Modifier.clickable {
                    menuFolder = folder
                    // Changing path is enough to navigate, because the LaunchedEffect above
                    // restarts on it.
                    path = folder.path
                }) {
                    Text("\uD83D\uDCC1")
                    Text(folder.name)
                }
            }
            // An empty query shows every file, and matching ignores case. Folders are never
            // filtered.
            current.files
                .filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
                .forEach { file ->
                    Row(modifier = Modifier.clickable {
                        menuFile = file
                        // Selection is keyed by file path and toggles on each tap. selecting stays
                        // true while at least one file is selected.
                        selected = if (file.path in selected) selected - file.path else selected + file.path
                        selecting = selected.isNotEmpty()
                    }) {
                        Text(kindIcon(file.kind))
                        Text(file.name)
                    }
                }

            // Rebuilt whenever the listing changes, so uploads go to the folder actually shown
            // (current.path). The path state can already point at a newly clicked folder whose
            // listing is still loading.
            val onUploadPicked = remember(current) {
                { uris: List<Uri> ->
                    showHow = false
                    scope.launch {
                        DriveApi.upload(context, current.path, uris)
                        load()
                    }
                    // Returning Unit explicitly stops the lambda from returning the Job from
                    // launch, so it matches the launcher's (List<Uri>) -> Unit callback.
                    Unit
                }
            }
            val pickUpload = rememberLauncherForActivityResult(
                ActivityResultContracts.OpenMultipleDocuments(),
                onUploadPicked,
            )

            if (showHow) {
                AlertDialog(
                    onDismissRequest = { showHow = false },
                    title = { Text("How do you want to add files?") },
                    confirmButton = {
                        TextButton(onClick = { pickUpload.launch(arrayOf("*/*")) }) { Text("Files") }
                    },
                    dismissButton = {
                        TextButton(onClick = {
                            showHow = false
                            showTree = true
                            pickTree.launch(null)
                        }) { Text("Folder") }
                    },
                )
            }

            val onCreateFolder = remember(current) {
                { name: String ->
                    scope.launch {
                        busy = "Creating $name…"
                        try {
                            DriveApi.createFolder(context, current.path, name)
                            // The dialog is closed only on success. On failure it stays open with
                            // the typed name so the user can retry. busy is cleared and the
                            // listing reloaded either way.
                            showNewFolder = false
                        } catch (e: Exception) {
                            error = e.message
                        }
                        busy = null
                        load()
                    }
                    Unit
                }
            }
            if (showNewFolder) {
                // Declared inside the if block, so the name is dropped when the dialog closes and
                // starts empty the next time it opens.
                var name by remember { mutableStateOf("") }
                AlertDialog(
                    onDismissRequest = { showNewFolder = false },
                    title = { Text("New folder") },
                    text = { OutlinedTextField(value = name, onValueChange = { name = it }) },
                    confirmButton = {
                        TextButton(onClick = { if (name.isNotBlank()) onCreateFolder(name) }) { Text("Create") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showNewFolder = false }) { Text("Cancel") }
                    },
                )
            }

            val onMoveTo = remember {
                { target: String ->
                    scope.launch {
                        try {
                            // On failure the selection and the dialog are kept. The listing
                            // reloads in both cases.
                            DriveApi.move(context, selected, target)
                            selected = emptySet()
                            showMove = false
                        } catch (e: Exception) {
                            error = e.message
                        }
                        load()
                    }
                    Unit
                }
            }
            if (showMove) {
                AlertDialog(
                    onDismissRequest = { showMove = false },
                    title = { Text("Move to…") },
                    text = {
                        Column {
                            // Only subfolders of the listed folder are offered as move targets.
                            current.folders.forEach { folder ->
                                TextButton(onClick = { onMoveTo(folder.path) }) { Text(folder.name) }
                            }
                        }
                    },
                    confirmButton = {
                        TextButton(onClick = { showMove = false }) { Text("Cancel") }
                    },
                )
            }
        }

        if (menuOpen) {
            menuFile?.let { Text(it.name) }
        }
        if (pane == FilesPane.MANAGE && place == FilesPlace.DRIVE && folderId != null && showTree) {
            Text(path)
        }
    }
}

/** Icon glyph for a drive file kind. */
@Composable
private fun kindIcon(kind: String): String = when (kind) {
    "archive" -> "🗜"
    "audio" -> "🎵"
    "image" -> "🖼"
    "video" -> "🎬"
    "document" -> "📄"
    else -> "📎"
}
