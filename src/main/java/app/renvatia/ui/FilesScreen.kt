package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.data.DriveCache
import app.renvatia.data.UploadDatabase
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.Screen
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

// Files. In "My files" it manages your Drive; Bin, Recent, Starred and the
// media/documents shortcuts reuse the same listing with a different scope.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilesScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    /** Which panel is active. */
    var pane by remember { mutableStateOf(FilesPane.Drive) }

    // Scope of each listing call.
    var place by remember { mutableStateOf(FilesPlace.Folder) }
    /** When the shown listing came from the offline cache. */
    var offlineAt by remember { mutableStateOf<Long?>(null) }
    var folderId by remember { mutableStateOf<String?>(null) }
    var scopeKey by remember { mutableStateOf<String?>(null) }
    var query by remember { mutableStateOf("") }

    var listing by remember { mutableStateOf<DriveApi.Listing?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // This starts true so the spinner shows before the first result. Later reloads keep the old
    // list on screen instead.
    var loading by remember { mutableStateOf(true) }
    /** Pull-to-refresh. */
    var refreshing by remember { mutableStateOf(false) }
    /** Bump to force a reload after a mutation. */
    var reload by remember { mutableStateOf(0) }

    /** Bumps [reload] so the listing effect runs again. */
    fun load() {
        reload++
    }

    /** Tile ↔ list view mode, persisted with the sort. */
    var grid by remember {
        // Grid is the default until the user toggles it. The same "files" preferences also hold
        // the sort.
        mutableStateOf(
            context.getSharedPreferences("files", Context.MODE_PRIVATE)
                .getBoolean("grid", true),
        )
    }
    /** Sort order ("date", "name", "size"), persisted per device. */
    var sort by remember {
        mutableStateOf(
            context.getSharedPreferences("files", Context.MODE_PRIVATE)
                .getString("sort", "date") ?: "date",
        )
    }
    var selected by remember { mutableStateOf(emptySet<String>()) }

    /** Per-row sheets. */
    var openFile by remember { mutableStateOf<DriveApi.File?>(null) }
    var openFolder by remember { mutableStateOf<DriveApi.Folder?>(null) }

    var addOpen by remember { mutableStateOf(false) }
    var transfersOpen by remember { mutableStateOf(false) }
    /** The upload sheet's in-app gallery picker. */
    var galleryOpen by remember { mutableStateOf(false) }
    var newFolderOpen by remember { mutableStateOf(false) }
    var moveOpen by remember { mutableStateOf(false) }
    // remember keeps one flow across recompositions. Without it, each recomposition would start a
    // new collection.
    val activeCount by remember {
        UploadDatabase.get(context).jobs().activeCount(app.renvatia.net.RenvaTiaAuth.userId(context).orEmpty())
    }.collectAsState(0)

    val myFiles = stringResource(R.string.mobile_filesMy)
    // Insertion order sets the chip order: My files, then these scopes, then Bin last.
    val scopeLabels = linkedMapOf(
        "recent" to stringResource(R.string.mobile_filesRecent),
        "starred" to stringResource(R.string.mobile_filesStarred),
        "images" to stringResource(R.string.mobile_filesImages),
        "videos" to stringResource(R.string.mobile_filesVideos),
        "audio" to stringResource(R.string.mobile_filesAudio),
        "documents" to stringResource(R.string.mobile_filesDocs),
    )
    val binLabel = stringResource(R.string.mobile_filesBin)
    val chips = listOf(myFiles) + scopeLabels.values + binLabel
    val chip = when (place) {
        FilesPlace.Folder -> myFiles
        // A scope key with no label falls back to highlighting My files.
        FilesPlace.Scope -> scopeLabels[scopeKey] ?: myFiles
        FilesPlace.Bin -> binLabel
    }

    // Any change to these keys cancels the running load and starts a new one, so only the latest
    // request writes the listing state.
    LaunchedEffect(place, folderId, scopeKey, query, reload) {
        error = null
        val dao = UploadDatabase.get(context).cache()
        // The cache key holds every input that shapes the listing, with null ids written as empty
        // segments. For example, the "recent" scope with no query gives "drive:Scope::recent:", so
        // an offline fallback only shows a listing fetched for the same place, folder, scope and
        // search.
        val key = "drive:$place:${folderId ?: ""}:${scopeKey ?: ""}:$query"
        val fetched = try {
            Result.success(
                DriveApi.listJson(
                    context,
                    if (place == FilesPlace.Folder) folderId else null,
                    if (place == FilesPlace.Scope) scopeKey else null,
                    place == FilesPlace.Bin,
                    query.ifBlank { null },
                ),
            )
        } catch (e: CancellationException) {
            // Rethrow cancellation so a superseded load stops here instead of counting as a
            // failure and falling back to the cache.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        fetched.onSuccess { json ->
            listing = DriveApi.parseListing(json)
            // The selected ids may not exist in the new listing, so the selection is reset
            // whenever the listing is replaced.
            selected = emptySet()
            offlineAt = null
            // Caching is best effort; a failed write keeps the fresh listing.
            try {
                dao.put(DriveCache(key, json.toString()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
            }
        }
        val failure = fetched.exceptionOrNull()
        if (failure != null) {
            // Offline: fall back to the last cached listing for the same key.
            val cached = try {
                dao.get(key)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            if (cached != null) {
                // If the cached JSON cannot be parsed, the listing becomes null rather than
                // keeping the previous one.
                listing = try {
                    DriveApi.parseListing(JSONObject(cached.json))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
                offlineAt = cached.at
                selected = emptySet()
            } else {
                // The error text appears only when nothing is cached. With a cached copy, error
                // stays null and offlineAt marks the listing as stale.
                error = failure.message
            }
        }
        // Both flags are cleared on success and on failure. A cancelled run skips this, and the
        // restarted effect clears them instead.
        loading = false
        refreshing = false
    }

    UploadsDoneEffect { load() }

    // Back clears the selection, leaves a scope, or climbs one folder.
    BackHandler(
        enabled = selected.isNotEmpty() ||
            (place == FilesPlace.Folder && folderId != null && folderId != listing?.rootFolderId) ||
            place != FilesPlace.Folder,
    ) {
        // Order matters: the selection goes first, then the scope or bin, and only then the folder
        // climb. At the root, the handler is disabled and back goes to the system.
        if (selected.isNotEmpty()) {
            selected = emptySet()
        } else if (place != FilesPlace.Folder) {
            place = FilesPlace.Folder
            scopeKey = null
        } else {
            // A null parentId sets folderId to null, and a null folder is listed as the root.
            folderId = listing?.current?.parentId
        }
    }

    val pickDocs = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) {
            scope.launch {
                runCatching { DriveApi.enqueueUploads(context, uris, folderId ?: listing?.rootFolderId) }
            }
        }
    }
    val pickTree = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            scope.launch {
                runCatching { DriveApi.enqueueTreeUpload(context, uri, folderId ?: listing?.rootFolderId) }
                // Unlike file picks, a folder upload reloads the listing as soon as the enqueue
                // returns, whether or not it succeeded.
                load()
            }
        }
    }

    val l = listing
    // Unknown sort values fall back to date order. Date uses takenAt when present, else createdAt,
    // newest first. Size is largest first.
    val files = remember(l, sort) {
        val all = l?.files ?: emptyList()
        // Locale.ROOT lowercasing keeps name order independent of the device language's case
        // rules.
        when (sort) {
            "name" -> all.sortedBy { it.name.lowercase(Locale.ROOT) }
            "size" -> all.sortedByDescending { it.size }
            else -> all.sortedByDescending { it.takenAt ?: it.createdAt }
        }
    }

    val subtitle = l?.let {
        // The count string is formatted with an empty argument and trimmed, which leaves only its
        // label after the object count.
        humanBytes(it.usage.used) + " / " + humanBytes(it.usage.quota) + " \u00b7 " +
            it.usage.objects + " " + stringResource(R.string.mobile_filesCountFiles, "").trim()
    }

    Screen(
        stringResource(R.string.nav_files),
        subtitle,
        actions = {
            IconButton(onClick = {
                grid = !grid
                context.getSharedPreferences("files", Context.MODE_PRIVATE)
                    .edit().putBoolean("grid", grid).apply()
            }) {
                // The icon shows the mode a tap switches to.
                Icon(if (grid) Icons.Default.List else Icons.Default.Menu, contentDescription = null)
            }
            IconButton(onClick = { transfersOpen = true }) {
                BadgedBox(badge = { if (activeCount > 0) Badge { Text("$activeCount") } }) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            }
        },
    ) {
        Box(Modifier.fillMaxSize()) {
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    refreshing = true
                    load()
                },
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(Modifier.fillMaxSize()) {
                    LazyRow(Modifier.padding(horizontal = S.lg)) {
                        items(chips) { label ->
                            FilterChip(
                                selected = label == chip,
                                onClick = {
                                    when (label) {
                                        myFiles -> {
                                            place = FilesPlace.Folder
                                            scopeKey = null
                                        }
                                        // folderId and scopeKey are kept. The listing call ignores
                                        // them in the bin, but they still become part of the cache
                                        // key.
                                        binLabel -> place = FilesPlace.Bin
                                        else -> {
                                            // The key is found by its label text, so two scopes
                                            // with the same label would both map to the first one.
                                            scopeKey = scopeLabels.entries.firstOrNull { it.value == label }?.key
                                            place = FilesPlace.Scope
                                        }
                                    }
                                },
                                label = { Text(label) },
                            )
                        }
                    }
                    error?.let {
                        Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(S.lg))
                    }
                    // The spinner shows only when there is no listing yet, not on every reload.
                    if (loading && l == null) {
                        CircularProgressIndicator(Modifier.padding(S.lg))
                    }
                    LazyColumn(Modifier.fillMaxSize()) {
                        items(l?.folders.orEmpty()) { folder ->
                            ListRow(folder.name, onClick = {
                                if (place == FilesPlace.Bin) openFolder = folder else folderId = folder.id
                            })
                        }
                        items(files) { file ->
                            ListRow(file.name, subtitle = humanBytes(file.size), onClick = { openFile = file })
                        }
                    }
                }
            }
            // Adding is hidden while items are selected and in the bin.
            if (pane == FilesPane.Drive && selected.isEmpty() && place != FilesPlace.Bin) {
                FloatingActionButton(
                    onClick = { addOpen = true },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(S.lg),
                    containerColor = C.blue,
                    contentColor = C.onBlue,
                ) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }
            if (selected.isNotEmpty()) {
                SelectionBar(
                    selected.size,
                    place == FilesPlace.Bin,
                    { moveOpen = true },
                    {
                        scope.launch {
                            // Failures are ignored, and the selection is cleared and the listing
                            // reloaded either way.
                            runCatching { DriveApi.star(context, selected.toList()) }
                            selected = emptySet()
                            load()
                        }
                    },
                    {
                        scope.launch {
                            // In the bin a delete is permanent; elsewhere it trashes.
                            runCatching {
                                // place is read when the coroutine runs, not when the button is
                                // tapped.
                                if (place == FilesPlace.Bin) {
                                    DriveApi.deleteForever(context, selected.toList())
                                } else {
                                    DriveApi.trash(context, selected.toList())
                                }
                            }
                            // The selection is read inside the call above before it is cleared
                            // here. Clearing it first would send an empty list.
                            selected = emptySet()
                            load()
                        }
                    },
                    {
                        scope.launch {
                            runCatching { DriveApi.restore(context, selected.toList()) }
                            selected = emptySet()
                            load()
                        }
                    },
                    { selected = emptySet() },
                    Modifier.align(Alignment.BottomCenter),
                )
            }
        }
    }

    if (addOpen) {
        ModalBottomSheet(
            onDismissRequest = { addOpen = false },
            containerColor = C.bg,
            contentColor = C.ink,
        ) {
            Column(Modifier.padding(bottom = S.xl)) {
                ListRow(
                    stringResource(R.string.mobile_filesUploadPhotos),
                    subtitle = stringResource(R.string.mobile_filesWithLocation),
                    onClick = {
                        addOpen = false
                        galleryOpen = true
                    },
                )
                ListRow(stringResource(R.string.mobile_filesUploadFiles), onClick = {
                    addOpen = false
                    pickDocs.launch(arrayOf("*/*"))
                })
                ListRow(stringResource(R.string.mobile_filesUploadFolder), onClick = {
                    addOpen = false
                    pickTree.launch(null)
                })
                ListRow(stringResource(R.string.mobile_filesNewFolder), onClick = {
                    addOpen = false
                    newFolderOpen = true
                })
            }
        }
    }

    if (galleryOpen) {
        GalleryPicker(
            onPick = { picked ->
                galleryOpen = false
                scope.launch {
                    runCatching { DriveApi.enqueueUploads(context, picked, folderId ?: l?.rootFolderId) }
                }
            },
            onDismiss = { galleryOpen = false },
        )
    }

    if (transfersOpen) {
        TransfersSheet { transfersOpen = false }
    }

    if (newFolderOpen) {
        NameDialog(stringResource(R.string.mobile_filesNewFolder), "", { newFolderOpen = false }) { name ->
            newFolderOpen = false
            scope.launch {
                // With no folder open, the new folder goes into the root id from the current
                // listing. A failure is shown in the error line.
                runCatching { DriveApi.createFolder(context, folderId ?: l?.rootFolderId, name) }
                    .onSuccess { load() }
                    .onFailure { error = it.message }
            }
        }
    }

    // The picker needs the listing's root id, so it only opens once a listing exists.
    if (moveOpen && l != null) {
        FolderPicker(l.rootFolderId, emptySet(), { moveOpen = false }) { target ->
            moveOpen = false
            scope.launch {
                // The selection is cleared only on success, so a failed move leaves the items
                // selected for another try.
                runCatching { DriveApi.move(context, selected.toList(), target) }
                    .onSuccess {
                        selected = emptySet()
                        load()
                    }
                    .onFailure { error = it.message }
            }
        }
    }

    openFile?.let { file ->
        FileSheet(
            file,
            place == FilesPlace.Bin,
            l?.rootFolderId,
            { openFile = null },
            {
                openFile = null
                load()
            },
        )
    }

    openFolder?.let { folder ->
        FolderSheet(
            folder,
            place == FilesPlace.Bin,
            l?.rootFolderId,
            { openFolder = null },
            {
                openFolder = null
                load()
            },
        )
    }
}
