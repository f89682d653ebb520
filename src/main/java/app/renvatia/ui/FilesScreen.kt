/*
 * Shows the Drive file browser and the actions on its files and folders. FilesScreen keeps the
 * browsing state: the place, the folder id, the scope key and the search query. A LaunchedEffect
 * keyed on those values fetches the listing and caches its JSON per key. When the fetch fails, it
 * shows the cached copy for the same key. Each mutation, whether from the selection bar, a sheet
 * or a dialog, runs in a coroutine and then calls load(), which bumps the reload counter so the
 * effect fetches again. FileSheet and FolderSheet keep their dialog flags in MutableState objects
 * and pass them to helpers and the shared FolderPicker, NameDialog, ShareLinkDialog and
 * ConfirmDialog. The upload entry points hand files to DriveApi.enqueueUploads or Uploads.enqueue,
 * or walk a picked document tree.
 */
package app.renvatia.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import kotlin.text.take
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import com.composables.icons.lucide.ChevronRight
import com.composables.icons.lucide.Folder
import com.composables.icons.lucide.Lucide
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.Switch
import app.renvatia.ui.kit.Segmented
import android.app.DownloadManager
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import app.renvatia.ui.kit.fieldColors
import app.renvatia.work.Uploads

// Files. In "My files" it manages your Drive; Bin, Recent, Starred and the
// media/documents shortcuts reuse the same listing with a different scope.
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun FilesScreen() {
    // The composition-bound scope is cancelled when the screen leaves composition, so any upload,
    // move or delete launched from it stops with the screen.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    /** Which panel is active. */
    var pane by remember { mutableStateOf(FilesPane.Drive) }

    // Scope of each listing call.
    var place by remember { mutableStateOf(FilesPlace.Folder) }
    /** When the shown listing came from the offline cache. */
    var offlineAt by remember { mutableStateOf<Long?>(null) }
    // The id of the browsed folder, read only while place is Folder. Null means the root, because
    // the listing call then gets no folder id.
    var folderId by remember { mutableStateOf<String?>(null) }
    // Key into scopeLabels ("recent", "starred", "images" and so on), read only while place is
    // Scope. A null key makes the chip fall back to My files.
    var scopeKey by remember { mutableStateOf<String?>(null) }
    // The search text. It is part of the effect key, so each keystroke cancels the running fetch
    // and starts a new one. A blank query is sent as null.
    var query by remember { mutableStateOf("") }

    // The last listing shown, either fresh or from the cache. It is null only before the first
    // result, or when a cached copy could not be parsed.
    var listing by remember { mutableStateOf<DriveApi.Listing?>(null) }
    // The last failure message. The listing effect clears it at the start of each run, and the
    // mutation callbacks below set it.
    var error by remember { mutableStateOf<String?>(null) }
    // Starts true and is only ever set to false, so the spinner further down shows only until the
    // first fetch finishes and only while there is no listing.
    var loading by remember { mutableStateOf(true) }
    /** Pull-to-refresh. */
    var refreshing by remember { mutableStateOf(false) }
    /** Bump to force a reload after a mutation. */
    var reload by remember { mutableStateOf(0) }

    /** Bumps [reload] so the listing effect runs again. */
    fun load() {
        // Changing the counter changes a key of the LaunchedEffect below, which restarts it even
        // when place, folder and query are unchanged.
        reload++
    }

    /** Tile ↔ list view mode, persisted with the sort. */
    var grid by remember {
        // Read once per composition from the "files" preferences, with grid as the default. The
        // toggle button writes it back.
        mutableStateOf(
            context.getSharedPreferences("files", Context.MODE_PRIVATE)
                .getBoolean("grid", true),
        )
    }
    /** Sort order ("date", "name", "size"), persisted per device. */
    var sort by remember {
        // Read from the same "files" preferences under "sort". Both the default and the null
        // fallback give "date". The files list treats any value other than "name" or "size" as
        // date order.
        mutableStateOf(
            context.getSharedPreferences("files", Context.MODE_PRIVATE)
                .getString("sort", "date") ?: "date",
        )
    }
    // Ids of the selected files. Only file rows toggle entries, so the selection never holds
    // folder ids. The selection is cleared whenever a new listing arrives.
    var selected by remember { mutableStateOf(emptySet<String>()) }

    /** Per-row sheets. */
    var openFile by remember { mutableStateOf<DriveApi.File?>(null) }
    // Kept as a MutableState object rather than only a delegated var, so the same state can be
    // handed to OpenFolderAction for the long press on a folder row.
    val openFolderState = remember { mutableStateOf<DriveApi.Folder?>(null) }
    var openFolder by openFolderState

    // The flags below each control one sheet or dialog rendered after the Screen. Setting a flag
    // to true shows its sheet, and the sheet's dismiss callback sets it back to false.
    var addOpen by remember { mutableStateOf(false) }
    var transfersOpen by remember { mutableStateOf(false) }
    /** The upload sheet's in-app gallery picker. */
    var galleryOpen by remember { mutableStateOf(false) }
    var newFolderOpen by remember { mutableStateOf(false) }
    var moveOpen by remember { mutableStateOf(false) }
    // The Flow is built once, inside remember, for the signed-in user id, or an empty id when
    // there is none. Its count feeds the badge on the transfers button and starts at 0.
    val activeCount by remember {
        UploadDatabase.get(context).jobs().activeCount(app.renvatia.net.RenvaTiaAuth.userId(context).orEmpty())
    }.collectAsState(0)

    // Chip labels are compared by their text when tapped. A label that matched another chip's text
    // would resolve to the first match.
    val myFiles = stringResource(R.string.mobile_filesMy)
    val scopeLabels = linkedMapOf(
        "recent" to stringResource(R.string.mobile_filesRecent),
        "starred" to stringResource(R.string.mobile_filesStarred),
        "images" to stringResource(R.string.mobile_filesImages),
        "videos" to stringResource(R.string.mobile_filesVideos),
        "audio" to stringResource(R.string.mobile_filesAudio),
        "documents" to stringResource(R.string.mobile_filesDocs),
    )
    // The Bin chip sits last, after My files and the scope labels in their insertion order.
    val binLabel = stringResource(R.string.mobile_filesBin)
    // The chip row therefore reads: My files, the six scope labels in map order, then Bin.
    val chips = listOf(myFiles) + scopeLabels.values + binLabel
    // The panes beside the Drive (whose chips are the places).
    val panes = linkedMapOf(
        FilesPane.Photos to stringResource(R.string.mobile_filesPhotos),
        FilesPane.Albums to stringResource(R.string.mobile_filesAlbums),
        FilesPane.Footage to stringResource(R.string.mobile_filesFootage),
    )
    // Finds which chip is highlighted. If a scope key has no label, for example null, the My files
    // chip lights up instead.
    val chip = when (place) {
        FilesPlace.Folder -> myFiles
        FilesPlace.Scope -> scopeLabels[scopeKey] ?: myFiles
        FilesPlace.Bin -> binLabel
    }

    // A change to any key cancels the running fetch and restarts it. Because the
    // CancellationException is rethrown, a cancelled run never writes the listing, the cache or
    // the error.
    LaunchedEffect(place, folderId, scopeKey, query, reload) {
        // Clearing first hides the message from the previous run while the new fetch is in flight.
        error = null
        // The cache lives in the same database as the upload jobs, through its cache() DAO.
        val dao = UploadDatabase.get(context).cache()
        // The key holds every input that shapes the listing. For example, the Folder place with
        // folder "abc", no scope and an empty query gives "drive:" plus the place's string form,
        // then ":abc::". Each search text therefore gets its own cache entry.
        val key = "drive:$place:${folderId ?: ""}:${scopeKey ?: ""}:$query"
        // Only the argument that fits the current place is sent. The folder id is sent for Folder,
        // the scope key for Scope, and the bin flag for Bin.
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
            // Rethrown so that coroutine cancellation is not turned into a failed Result and shown
            // as an error.
            throw e
        } catch (e: Throwable) {
            // Any other failure is kept as a Result, so the cache fallback below can inspect it.
            Result.failure(e)
        }
        // A fresh listing replaces the shown one, drops the selection because its ids may no
        // longer exist, and clears the offline marker.
        fetched.onSuccess { json ->
            listing = DriveApi.parseListing(json)
            selected = emptySet()
            offlineAt = null
            // Caching is best effort; a failed write keeps the fresh listing.
            try {
                // Stores the raw JSON rather than the parsed listing, so the fallback below can
                // rebuild it with parseListing.
                dao.put(DriveCache(key, json.toString()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
            }
        }
        // This runs after onSuccess. On success the failure is null and the fallback is skipped.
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
            // On a cache hit the error stays cleared, and the shown listing is marked with the
            // time of the cached entry.
            if (cached != null) {
                // A cached entry that fails to parse leaves the listing null. The timestamp is
                // still recorded.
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
                // The error message is shown only when there is neither fresh data nor a cached
                // entry for this exact key.
                error = failure.message
            }
        }
        // Both flags are reset on every path, so pull-to-refresh always ends once the effect
        // completes.
        loading = false
        refreshing = false
    }

    // Passes load() to UploadsDoneEffect as its callback.
    UploadsDoneEffect { load() }

    // Back clears the selection, leaves a scope, or climbs one folder.
    BackHandler(
        enabled = selected.isNotEmpty() ||
            (place == FilesPlace.Folder && folderId != null && folderId != listing?.rootFolderId) ||
            place != FilesPlace.Folder,
    ) {
        // The order sets the priority: a selection is cleared first, then a scope or the bin is
        // left, and only then does Back climb a folder.
        if (selected.isNotEmpty()) {
            selected = emptySet()
        } else if (place != FilesPlace.Folder) {
            place = FilesPlace.Folder
            scopeKey = null
        } else {
            // Moves to the parent of the folder being shown. At the root the handler is already
            // disabled, because folderId is null or equals rootFolderId.
            folderId = listing?.current?.parentId
        }
    }

    val pickDocs = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (uris.isNotEmpty()) {
            scope.launch {
                // Uploads go to the browsed folder, or to the root when no folder is set.
                // runCatching drops any enqueue failure without a message.
                runCatching { DriveApi.enqueueUploads(context, uris, folderId ?: listing?.rootFolderId) }
            }
        }
    }
    // Hands the picked document tree to uploadTreeWalk.
    val pickTree = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            scope.launch {
                // uploadTreeWalk creates a folder named after the picked one inside the current
                // folder, then mirrors its contents. A null tree or a missing target throws inside
                // runCatching, so nothing is uploaded.
                runCatching { uploadTreeWalk(context, checkNotNull(DocumentFile.fromTreeUri(context, uri)), checkNotNull(folderId ?: listing?.rootFolderId)) }
                // Reloads whether or not the walk succeeded, so the new folder shows up in the
                // listing.
                load()
            }
        }
    }

    // Copied to a local val so the smart casts below work on a stable value rather than on the
    // delegated state.
    val l = listing
    // Re-sorted only when the listing or the sort changes, not on every recomposition.
    val files = remember(l, sort) {
        val all = l?.files ?: emptyList()
        // Names are lowercased with Locale.ROOT so the order does not depend on the device
        // language. Size sorts largest first. Date sorts newest first, using takenAt when there is
        // one and createdAt otherwise.
        when (sort) {
            "name" -> all.sortedBy { it.name.lowercase(Locale.ROOT) }
            "size" -> all.sortedByDescending { it.size }
            else -> all.sortedByDescending { it.takenAt ?: it.createdAt }
        }
    }

    // The formatted count string is given an empty argument and trimmed, leaving only its label
    // text. That label follows the object count, for example used / quota · 42 followed by the
    // label.
    val subtitle = l?.let {
        humanBytes(it.usage.used) + " / " + humanBytes(it.usage.quota) + " \u00b7 " +
            it.usage.objects + " " + stringResource(R.string.mobile_filesCountFiles, "").trim()
    }

    Screen(
        stringResource(R.string.nav_files),
        subtitle,
        actions = {
            FilesSortMenu(sort) { sort = it }
            IconButton(onClick = {
                grid = !grid
                context.getSharedPreferences("files", Context.MODE_PRIVATE)
                    .edit().putBoolean("grid", grid).apply()
            }) {
                // The icon shows the mode the tap switches to: a list icon while tiles are shown,
                // a menu icon while rows are shown.
                Icon(if (grid) Icons.Default.List else Icons.Default.Menu, contentDescription = null)
            }
            IconButton(onClick = { transfersOpen = true }) {
                // The badge appears only while the active upload count is above zero.
                BadgedBox(badge = { if (activeCount > 0) Badge { Text("$activeCount") } }) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            }
        },
    ) {
        // A Box lets the FAB and the selection bar float over the list.
        Box(Modifier.fillMaxSize()) {
            // Setting refreshing before load() shows the indicator at once. The listing effect
            // clears it when it finishes.
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    refreshing = true
                    load()
                },
                modifier = Modifier.fillMaxSize(),
            ) {
                // The chip row, the active pane's content, the search field, any error, the
                // spinner and the Drive list are stacked in this order.
                Column(Modifier.fillMaxSize()) {
                    // The pane chips come first, then the Drive place chips. A place chip is
                    // highlighted only while the Drive pane is active.
                    LazyRow(Modifier.padding(horizontal = S.lg)) {
                        // Tapping a pane chip switches panes but leaves the Drive place, folder
                        // and query as they were, ready for when the Drive pane comes back.
                        items(panes.keys.toList()) { p ->
                            FilterChip(selected = pane == p, onClick = { pane = p }, label = { Text(panes.getValue(p)) })
                        }
                        // Tapping any place chip also switches back to the Drive pane.
                        items(chips) { label ->
                            FilterChip(
                                selected = pane == FilesPane.Drive && label == chip,
                                onClick = {
                                    pane = FilesPane.Drive
                                    when (label) {
                                        // My files drops any scope but keeps folderId, so the last
                                        // browsed folder comes back.
                                        myFiles -> {
                                            place = FilesPlace.Folder
                                            scopeKey = null
                                        }
                                        // Switching to the bin leaves scopeKey as it is. The Bin
                                        // place ignores it when building the request.
                                        binLabel -> place = FilesPlace.Bin
                                        else -> {
                                            // Finds the scope key back from the tapped label by
                                            // matching the text. The key is set before the place,
                                            // and both changes land in the same recomposition.
                                            scopeKey = scopeLabels.entries.firstOrNull { it.value == label }?.key
                                            place = FilesPlace.Scope
                                        }
                                    }
                                },
                                label = { Text(label) },
                            )
                        }
                    }
                    // Only one pane shows its content here. The Drive pane renders through the
                    // search field and the list below.
                    when (pane) {
                        // The other panes get an empty scope id. The Photos pane can switch this
                        // screen to Albums through its callback.
                        FilesPane.Photos -> PhotosPane(scopeId = "", onOpenAlbums = { pane = FilesPane.Albums })
                        FilesPane.Albums -> AlbumsRoot("")
                        FilesPane.Footage -> FootagePane()
                        else -> {}
                    }
                    // The search field shows only in the Drive pane. Its text survives pane
                    // switches because query is held at screen level.
                    if (pane == FilesPane.Drive) OutlinedTextField(
                        value = query, onValueChange = { query = it },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = S.lg),
                        label = { Text(stringResource(R.string.mobile_filesSearch)) }, singleLine = true,
                        colors = fieldColors(),
                    )
                    // Shown above the list, so a failed mutation and a listing with no cached copy
                    // both appear here.
                    error?.let {
                        Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(S.lg))
                    }
                    // Shown only before the first result. Later reloads rely on the pull indicator
                    // instead.
                    if (loading && l == null) {
                        CircularProgressIndicator(Modifier.padding(S.lg))
                    }
                    // Folders are listed before files. In grid mode the files are still laid out
                    // one per list item.
                    if (pane == FilesPane.Drive) LazyColumn(Modifier.fillMaxSize()) {
                        // Folders come from the listing in their own order. The sort setting only
                        // reorders files.
                        items(l?.folders.orEmpty()) { folder ->
                            // A long press opens the folder's sheet (rename, move, share, trash).
                            ListRow(folder.name, Modifier.combinedClickable(onLongClick = OpenFolderAction(folder, openFolderState), onClick = {
                                if (place == FilesPlace.Bin) openFolder = folder else folderId = folder.id
                            }))
                        }
                        // Files come in the sorted order from the remembered list above.
                        items(files) { file ->
                            // A long press starts a selection; while one is open a tap toggles.
                            val toggle = { selected = if (file.id in selected) selected - file.id else selected + file.id }
                            // With no selection, a tap opens the file's sheet. While a selection
                            // exists, a tap adds or removes the file instead.
                            val tap = Modifier.combinedClickable(
                                onClick = { if (selected.isNotEmpty()) toggle() else openFile = file },
                                onLongClick = toggle,
                            )
                            // Both layouts get the same selected flag and click modifier. Only the
                            // look differs.
                            if (grid) FileTile(file, file.id in selected, tap) else FileRow(file, file.id in selected, tap)
                        }
                    }
                }
            }
            // The add button is hidden while a selection is open and in the bin, where nothing can
            // be uploaded or created.
            if (pane == FilesPane.Drive && selected.isEmpty() && place != FilesPlace.Bin) {
                // Opens the add sheet with the upload and new-folder choices.
                FloatingActionButton(
                    onClick = { addOpen = true },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(S.lg),
                    containerColor = C.blue,
                    contentColor = C.onBlue,
                ) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }
            // The bar takes the selection's size, a bin flag that switches its actions, and then
            // the move, star, delete, restore and close callbacks, in that order.
            if (selected.isNotEmpty()) {
                SelectionBar(
                    selected.size,
                    place == FilesPlace.Bin,
                    { moveOpen = true },
                    {
                        // Starring clears the selection and reloads whatever the outcome, because
                        // runCatching drops any failure.
                        scope.launch {
                            // Every selected id is sent in one call.
                            runCatching { DriveApi.star(context, selected.toList()) }
                            selected = emptySet()
                            load()
                        }
                    },
                    {
                        // A failed delete keeps the selection so the user can try again, and shows
                        // the message above the list.
                        scope.launch {
                            // In the bin a delete is permanent; elsewhere it trashes.
                            runCatching {
                                if (place == FilesPlace.Bin) {
                                    DriveApi.deleteForever(context, selected.toList())
                                } else {
                                    DriveApi.trash(context, selected.toList())
                                }
                            }
                                .onSuccess {
                                    selected = emptySet()
                                    load()
                                }
                                .onFailure { error = it.message }
                        }
                    },
                    {
                        // Restore, like star, clears the selection and reloads even if the call
                        // failed.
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

    // Each choice closes the add sheet before starting its own flow, so only one sheet or picker
    // is open at a time.
    if (addOpen) {
        ModalBottomSheet(
            onDismissRequest = { addOpen = false },
            containerColor = C.bg,
            contentColor = C.ink,
        ) {
            // The photo option opens the in-app gallery picker. The other options use the system
            // pickers or the name dialog.
            Column(Modifier.padding(bottom = S.xl)) {
                ListRow(
                    stringResource(R.string.mobile_filesUploadPhotos),
                    subtitle = stringResource(R.string.mobile_filesWithLocation),
                    onClick = {
                        addOpen = false
                        galleryOpen = true
                    },
                )
                // Starts the multi-document picker registered above.
                ListRow(stringResource(R.string.mobile_filesUploadFiles), onClick = {
                    addOpen = false
                    pickDocs.launch(arrayOf("*/*"))
                })
                // The tree picker is launched with no starting location.
                ListRow(stringResource(R.string.mobile_filesUploadFolder), onClick = {
                    addOpen = false
                    pickTree.launch(null)
                })
                // Swaps the add sheet for the name dialog.
                ListRow(stringResource(R.string.mobile_filesNewFolder), onClick = {
                    addOpen = false
                    newFolderOpen = true
                })
            }
        }
    }

    // The gallery closes as soon as items are picked, and they are queued for the current folder
    // or the root.
    if (galleryOpen) {
        GalleryPicker(
            onPicked = { picked ->
                galleryOpen = false
                scope.launch {
                    // Enqueue failures are dropped here. The listing updates later, when
                    // UploadsDoneEffect fires.
                    runCatching { DriveApi.enqueueUploads(context, picked, folderId ?: l?.rootFolderId) }
                }
            },
            onDismiss = { galleryOpen = false },
        )
    }

    // The transfers sheet closes itself through its callback.
    if (transfersOpen) {
        TransfersSheet { transfersOpen = false }
    }

    // An empty initial name means the user starts from a blank field. NameDialog only calls back
    // with a non-blank, trimmed name.
    if (newFolderOpen) {
        NameDialog(stringResource(R.string.mobile_filesNewFolder), "", { newFolderOpen = false }) { name ->
            newFolderOpen = false
            // A failed create shows its message above the list, and no reload happens.
            scope.launch {
                runCatching { DriveApi.createFolder(context, name, folderId ?: l?.rootFolderId) }
                    .onSuccess { load() }
                    .onFailure { error = it.message }
            }
        }
    }

    // The picker needs the root id from a loaded listing, so without a listing the move does
    // nothing.
    if (moveOpen && l != null) {
        // Nothing is excluded, because only files are moved and no folder can be moved into
        // itself.
        FolderPicker(l.rootFolderId, emptySet(), { moveOpen = false }) { target ->
            moveOpen = false
            scope.launch {
                // Sends the selected file ids and an empty folder list. The target is whichever
                // folder the picker was standing in.
                runCatching { DriveApi.move(context, target, selected.toList(), emptyList()) }
                    .onSuccess {
                        selected = emptySet()
                        load()
                    }
                    .onFailure { error = it.message }
            }
        }
    }

    // The second argument is the bin flag, which the sheet uses to offer restore and purge instead
    // of the normal actions. The third is the root id, used as the root of its move picker.
    openFile?.let { file ->
        FileSheet(
            file,
            place == FilesPlace.Bin,
            l?.rootFolderId,
            { openFile = null },
            {
                // Closes the sheet before reloading, so the sheet does not stay on a file that may
                // now be gone or moved.
                openFile = null
                load()
            },
        )
    }

    // The folder sheet takes the same bin flag, which hides all of its actions.
    openFolder?.let { folder ->
        FolderSheet(
            folder,
            place == FilesPlace.Bin,
            l?.rootFolderId,
            { openFolder = null },
            {
                // Closes the sheet and reloads, the same order as for files.
                openFolder = null
                load()
            },
        )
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

/**
 * Shows a file as a square tile. The selected state is shown by a thicker blue border and a check
 * badge. The caller's click modifier is applied last, after the clip, background and border.
 */
@Composable
fun FileTile(file: DriveApi.File, selected: Boolean, modifier: Modifier) {
	// The border is 2.dp blue when selected and 1.dp in the border colour otherwise. Clipping
	// first keeps the background and any ripple inside the rounded shape.
	Column(Modifier.clip(Radii.lg).background(C.surface).border(if (selected) 2.dp else 1.dp, if (selected) C.blue else C.border, Radii.lg).then(modifier)) {
		// Thumbnail area: the remote thumb if there is one, else a kind glyph
		Box(Modifier.fillMaxWidth().aspectRatio(1f).background(C.hover), contentAlignment = Alignment.TopStart) {
			// A remote thumbnail fills the square. Without one, the kind glyph is centred instead.
			if (file.thumbUrl != null) RemoteThumb(file.thumbUrl, Modifier.fillMaxSize())
			else Text(kindIcon(file.kind), style = Txt.display, color = C.muted, modifier = Modifier.align(Alignment.Center))
			// The star sits at the top start, the same corner the Box aligns to by default.
			if (file.starred) Icon(Icons.Default.Star, null, tint = C.yellow, modifier = Modifier.align(Alignment.TopStart).padding(S.xs).size(16.dp))
			// The check badge takes the opposite top corner so it never covers the star.
			if (selected) Box(Modifier.align(Alignment.TopEnd).padding(S.xs).size(22.dp).background(C.blue, CircleShape), contentAlignment = Alignment.Center) {
				Icon(Icons.Default.Check, null, tint = C.onBlue, modifier = Modifier.size(14.dp))
			}
			// Public indicator for files that are not private
			if (file.visibility != "private") Text("🌐", style = Txt.xs, modifier = Modifier.align(Alignment.BottomEnd).padding(S.xs))
		}
		// Name and size are one line each. A long name is cut with an ellipsis.
		Column(Modifier.padding(horizontal = S.sm, vertical = S.xs)) {
			// Tiles in a grid line up because both text lines are capped at one line.
			Text(file.name, style = Txt.xs, color = C.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
			// humanBytes formats the size.
			Text(humanBytes(file.size), style = Txt.xs, color = C.muted, maxLines = 1)
		}
	}
}

// ── File rows ───────────────────────────────────────────────────────────────

@Composable
fun FileRow(file: DriveApi.File, selected: Boolean, modifier: Modifier) {
    // Shows a file as a row in the list layout, marking selection the same way as FileTile. The
    // subtitle is the size, plus the first ten characters of takenAt when there is one.
    ListRow(
        title = file.name,
        modifier = Modifier
            .clip(Radii.lg)
            .background(C.surface)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) C.blue else C.border,
                shape = Radii.lg,
            )
            .then(modifier),
        leading = {
            Box(
                Modifier
                    .size(40.dp)
                    .clip(Radii.sm)
                    .background(C.hover),
                contentAlignment = Alignment.Center,
            ) {
                // The 40.dp leading box shows the remote thumbnail, or the kind glyph in a larger
                // style when there is none.
                if (file.thumbUrl != null) {
                    RemoteThumb(file.thumbUrl, Modifier.fillMaxSize())
                } else {
                    Text(kindIcon(file.kind), style = Txt.lg)
                }
            }
        },
        subtitle = humanBytes(file.size) + (file.takenAt?.let { " · ${it.take(10)}" } ?: ""),
        trailing = {
            if (file.starred) Icon(Icons.Default.Star, null, modifier = Modifier.size(16.dp), tint = C.yellow)
            if (selected) Icon(Icons.Default.Check, null, modifier = Modifier.size(18.dp), tint = C.blue)
        },
    )
}

/**
 * Shows the floating bar for a multi-selection. The bin flag switches its actions: in the bin it
 * offers Restore and Purge, elsewhere Move, Star and Trash. Every action is a clickable text that
 * only calls the matching callback, so the caller does the work.
 */
@Composable
private fun SelectionBar(
    count: Int,
    inTrash: Boolean,
    onMove: () -> Unit,
    onStar: () -> Unit,
    onDelete: () -> Unit,
    onRestore: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    // The outer padding is applied before the clip, so the bar is inset from the screen edges. The
    // inner padding spaces the content inside the rounded background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(S.md)
            .clip(Radii.xl)
            .background(C.navy)
            .padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The count sits on the left. The weighted spacer pushes the actions to the right.
        Text(count.toString(), color = C.onBlue, style = Txt.h3)
        Spacer(Modifier.weight(1f))
        // The same delete slot calls onDelete in both modes. Only its label changes, to Purge in
        // the bin and Trash elsewhere.
        if (inTrash) {
            Text(stringResource(R.string.mobile_filesRestore), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onRestore).padding(S.xs))
        } else {
            Text(stringResource(R.string.mobile_filesMove), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onMove).padding(S.xs))
            Text(stringResource(R.string.mobile_filesStar), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onStar).padding(S.xs))
        }
        // The destructive label is drawn in yellow to set it apart from the other actions.
        Text(stringResource(if (inTrash) R.string.mobile_filesPurge else R.string.mobile_filesTrash), color = C.yellow, style = Txt.sm, modifier = Modifier.clickable(onClick = onDelete).padding(S.xs))
        // The close mark calls onClose, which the screen uses to clear the selection.
        Text("✕", color = C.onBlue, style = Txt.lg, modifier = Modifier.clickable(onClick = onClose).padding(S.xs))
    }
}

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
    // State for the sheet's dialogs lives here, because those dialogs are drawn outside the
    // ModalBottomSheet, after it.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val rename = remember { mutableStateOf(false) }
    val move = remember { mutableStateOf(false) }
    val share = remember { mutableStateOf(false) }
    // The confirm dialog shows while this value is non-null. Its text picks between the purge and
    // trash prompts.
    val pendingDestructive = remember { mutableStateOf<String?>(null) } // "trash" | "purge"

    // Runs an action in the background; success reports the change, failure shows its message.
    // Cancellation is passed on instead of being shown as an error.
    fun act(block: suspend () -> Unit) {
        // Launched in the sheet's own scope, so an action still running when the sheet leaves
        // composition is cancelled.
        scope.launch {
            val result = try {
                block()
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // On success, onChanged lets the screen close the sheet and reload. On failure, the
            // message shows inside the sheet through the shared error state.
            result.onSuccess { onChanged() }.onFailure { error.value = it.message }
        }
    }

    // The flag passed in as writable is forwarded as the bin flag of the body.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        // The body gets the same error, scope and dialog states, so its rows can open the dialogs
        // drawn below.
        FileSheetContent(f, writable, error, scope, onChanged, ctx, pendingDestructive, rename, move, share)
    }

    // The rename dialog starts from the current file name. OK closes the dialog first, then runs
    // the rename in the background.
    if (rename.value) NameDialog(stringResource(R.string.mobile_filesRename), f.name, { rename.value = false }) { name ->
        rename.value = false
        act { DriveApi.renameFile(ctx, f.id, name) }
    }
    // The move picker opens only when a root id was passed in, and uses it as its root.
    if (move.value && writableFolderTrail != null) FolderPicker(writableFolderTrail, emptySet(), { move.value = false }) { target ->
        move.value = false
        // Moves just this one file, with no folders.
        act { DriveApi.move(ctx, target, listOf(f.id), emptyList()) }
    }
    // Shares a link of type "file" for this file's id.
    if (share.value) ShareLinkDialog("file", f.id) { share.value = false }
    // The dialog's text follows op. Confirming clears the pending value before the call runs, and
    // dismissing clears it without running anything.
    pendingDestructive.value?.let { op ->
        val msg = stringResource(if (op == "purge") R.string.mobile_filesPurgeAsk else R.string.mobile_filesTrashAsk)
        ConfirmDialog(msg, { pendingDestructive.value = null }) {
            pendingDestructive.value = null
            act {
                // An op other than "trash" or "purge" makes no call, but the act wrapper still
                // reports success.
                when (op) {
                    "trash" -> DriveApi.trashFile(ctx, f.id)
                    "purge" -> DriveApi.purgeFile(ctx, f.id)
                }
            }
        }
    }
}

/** The file sheet's body: in the bin restore and purge, elsewhere open, download, fields and actions. */
@Composable
private fun ColumnScope.FileSheetContent(
    f: DriveApi.File,
    inBin: Boolean,
    error: MutableState<String?>,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    confirm: MutableState<String?>,
    rename: MutableState<Boolean>,
    move: MutableState<Boolean>,
    share: MutableState<Boolean>,
) {
    // Builds the sheet's body. The name, size and any error always show. In the bin only Restore
    // and Purge follow, and the early return hides every other row. Elsewhere come Open with,
    // Download, the original download button, and then the fields and actions sections.
    Text(f.name, style = Txt.h3, color = C.ink, modifier = Modifier.padding(horizontal = S.lg))
    Text(humanBytes(f.size), style = Txt.sm, color = C.muted, modifier = Modifier.padding(horizontal = S.lg).padding(bottom = S.md))
    // Shows the message written by the sheet's actions. It stays until another action replaces it.
    error.value?.let { Text(it, style = Txt.sm, color = C.red, modifier = Modifier.padding(horizontal = S.lg)) }
    if (inBin) {
        // Restore runs straight away. Purge only sets the confirm state, so FileSheet asks first.
        ListRow(stringResource(R.string.mobile_filesRestore), onClick = { scope.fileSheetAct(onChanged, error) { DriveApi.restoreFile(ctx, f.id) } })
        ListRow(stringResource(R.string.mobile_filesPurge), onClick = { confirm.value = "purge" })
        return
    }
    // Open and Download pass a no-op instead of onChanged, because neither changes the listing.
    ListRow(stringResource(R.string.mobile_filesOpenWith), onClick = { scope.fileSheetAct({}, error) { openWith(ctx, f) } })
    ListRow(stringResource(R.string.mobile_filesDownload), onClick = { scope.fileSheetAct({}, error) { download(ctx, f) } })
    // The remaining sections get the same error and dialog states, so their actions report errors
    // and open dialogs in the same way.
    OriginalDownloadButton(f.id)
    FileSheetFieldsSection(f, scope, onChanged, ctx, error)
    FileSheetActionsSection(f, scope, onChanged, ctx, rename, move, error, share, confirm)
}

/**
 * Shows the bottom sheet of actions for one folder. When isReadOnly is set, none of the action
 * rows are shown. Each dialog is opened through a MutableState flag and finished by one of the
 * callbacks below, which closes its dialog and hands the call to launchAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FolderSheet(folder: DriveApi.Folder, isReadOnly: Boolean, currentPath: String?, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val renameShown = remember { mutableStateOf(false) }
    val pickerShown = remember { mutableStateOf(false) }
    val shareShown = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<String?>(null) }
    // The sheet shows the folder name, the action rows and any error message, with a 16.dp spacer
    // at the bottom.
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
            // Only two of the rows are destructive, trash and purge. They do not call the server
            // directly: they set a pending action that the confirm dialog below acts on.
            if (isReadOnly.not()) {
                SheetRow(icon = RenvaTiaIcons.Pencil, text = stringResource(R.string.mobile_filesRename), color = C.ink, onClick = { setRenameShown(renameShown, true) })
                SheetRow(icon = RenvaTiaIcons.DriveFileMove, text = stringResource(R.string.mobile_filesMove), color = C.ink, onClick = { setPickerShown(pickerShown, true) })
                SheetRow(icon = RenvaTiaIcons.Link, text = stringResource(R.string.mobile_filesShare), color = C.ink, onClick = { setShareShown(shareShown, true) })
                SheetRow(icon = RenvaTiaIcons.Trash, text = stringResource(R.string.mobile_filesDelete), color = C.err, onClick = { setPendingAction(pendingAction, "trash") })
                SheetRow(icon = RenvaTiaIcons.Delete, text = stringResource(R.string.mobile_filesDeleteForever), color = C.err, onClick = { setPendingAction(pendingAction, "purge") })
            }
            // The message from the last failed action stays visible while the sheet is open.
            readErrorMessage(errorMessage)?.let {
                Text(text = it, color = C.err, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
    // The dialog lambdas are wrapped in remember, so the same instances are reused across
    // recompositions. The keyed ones are rebuilt when the scope, callback, context or folder
    // changes.
    if (isRenameShown(renameShown)) {
        NameDialog(title = stringResource(R.string.mobile_filesRename), initial = folder.name, onDismiss = remember { { setRenameShown(renameShown, false) } }, onDone = remember(coroutineScope, onChanged, context, folder) { { name -> onRenameDone(renameShown, context, folder, coroutineScope, onChanged, errorMessage, name) } })
    }
    // The folder's own id is excluded, so it is never offered as a destination in any listing the
    // picker shows.
    if (isPickerShown(pickerShown) && currentPath != null) {
        val excluded = setOf(folder.id)
        FolderPicker(currentPath, excluded, remember { { setPickerShown(pickerShown, false) } }, remember(coroutineScope, onChanged, context, folder) { { target -> onMoveDone(pickerShown, context, folder, coroutineScope, onChanged, errorMessage, target) } })
    }
    // Shares a link of type "folder" for this folder's id.
    if (isShareShown(shareShown)) {
        ShareLinkDialog("folder", folder.id, remember { { setShareShown(shareShown, false) } })
    }
    // "purge" picks the permanent-delete prompt. Any other pending value gets the trash prompt.
    val pending = readPendingAction(pendingAction)
    if (pending != null) {
        // The confirm lambda is also keyed on pending, so it always carries the action the user
        // chose.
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

private fun setPendingAction(state: MutableState<String?>, value: String?) { state.value = value }

// Runs a folder action in the given scope: calls onChanged on success, stores the
// failure's message otherwise; cancellation is passed on.
private fun launchAction(scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, block: suspend () -> Unit) {
    // Does the same work as the act helper in FileSheet. The result of block() is wrapped only to
    // separate success from failure, and cancellation is rethrown before any error could be
    // written.
    scope.launch {
        val result = try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { onChanged() }.onFailure { error.value = it.message }
    }
}

// Dialog callbacks: each closes its dialog and runs the folder action.
private fun onRenameDone(renameShown: MutableState<Boolean>, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, name: String) {
    // The dialog closes before the network call, so it does not stay open while the rename is in
    // flight.
    setRenameShown(renameShown, false)
    launchAction(scope, onChanged, error) { DriveApi.renameFolder(context, folder.id, name) }
}

private fun onMoveDone(pickerShown: MutableState<Boolean>, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>, target: String) {
    // Moves the folder alone, with an empty file list, into the target the picker returned.
    setPickerShown(pickerShown, false)
    launchAction(scope, onChanged, error) { DriveApi.move(context, target, emptyList(), listOf(folder.id)) }
}

private fun onDeleteConfirm(pendingAction: MutableState<String?>, pending: String, context: Context, folder: DriveApi.Folder, scope: CoroutineScope, onChanged: () -> Unit, error: MutableState<String?>) {
    // The pending value is cleared first, which closes the dialog. "purge" deletes permanently,
    // and anything else moves the folder to the trash.
    setPendingAction(pendingAction, null)
    launchAction(scope, onChanged, error) { if (pending == "purge") DriveApi.purgeFolder(context, folder.id) else DriveApi.trashFolder(context, folder.id) }
}

/**
 * Shows a bottom sheet for picking a destination folder, starting at the root and browsing folder
 * by folder. state holds the browsed folder id, where null means the root. Each change refetches
 * through DriveApi.list. The button returns the browsed folder's id, or rootId when the listing
 * has no current folder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FolderPicker(
    rootId: String,
    exclude: Set<String>,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
) {
    val context = LocalContext.current
    // The browsed folder id. Null asks DriveApi.list for the root.
    val state = remember { mutableStateOf<String?>(null) }
    // The listing is not cleared when the folder changes, so the previous one stays on screen
    // until the new fetch completes.
    val listingState = remember { mutableStateOf<DriveApi.Listing?>(null) }
    // Refetched whenever the browsed folder changes; a failed fetch leaves no listing.
    LaunchedEffect(state.value) {
        // getOrNull turns a failure into a null listing, which shows the spinner and disables the
        // button.
        listingState.value =
            (
                try {
                    Result.success(DriveApi.list(context, state.value))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            ).getOrNull()
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = C.bg,
        contentColor = C.ink,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            // Read once per recomposition, so the breadcrumbs, the folder list and the button all
            // work from the same listing.
            val listing = listingState.value
            // Breadcrumb trail; each crumb navigates back to that folder.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row scrolls sideways, so a deep path stays on one line.
                listing?.breadcrumbs?.forEachIndexed { index, crumb ->
                    // The first crumb is the root, shown as My files.
                    val name = if (index == 0) stringResource(R.string.mobile_filesMy) else crumb.name
                    // Tapping the root crumb sets the state back to null rather than the root's
                    // id, matching how the picker starts.
                    Text(
                        text = name,
                        color = C.blueText,
                        style = Txt.sm,
                        modifier = Modifier
                            .clickable { state.value = if (index == 0) null else crumb.id }
                            .padding(vertical = S.xs),
                    )
                    // A separator follows every crumb except the last.
                    if (index != listing.breadcrumbs.lastIndex) {
                        Text(" › ", color = C.muted, style = Txt.sm)
                    }
                }
            }
            // The card shows a spinner while loading, an empty message when no folders are left
            // after exclusion, or the folder rows.
            SectionCard {
                Column {
                    // Only folders are offered as destinations, minus the excluded ones.
                    val folders = listing?.folders?.filter { it.id !in exclude }.orEmpty()
                    // A listing that has files but no folders still counts as empty here.
                    if (listing == null) {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = S.xl),
                            contentAlignment = Alignment.Center,
                        ) { CircularProgressIndicator(color = C.muted) }
                    } else if (folders.isEmpty()) {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = S.xl),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                stringResource(R.string.mobile_filesNoFoldersHere),
                                color = C.muted,
                                style = Txt.caption,
                            )
                        }
                    } else {
                        // Hairline dividers sit between rows but not after the last.
                        folders.forEachIndexed { index, child ->
                            Row(
                                Modifier
                                    // Tapping a folder opens it; the button below picks the current one.
                                    .clickable { state.value = child.id }
                                    .padding(vertical = S.sm),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Lucide.Folder,
                                    contentDescription = null,
                                    tint = C.blue,
                                    modifier = Modifier.size(18.dp),
                                )
                                Spacer(Modifier.width(S.sm))
                                Text(
                                    child.name,
                                    color = C.ink,
                                    style = Txt.sm,
                                    modifier = Modifier.weight(1f),
                                )
                                Icon(
                                    Lucide.ChevronRight,
                                    contentDescription = null,
                                    tint = C.muted,
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                            // Drawn only between two rows, so one folder gets no divider.
                            if (index != folders.lastIndex) HairlineDivider()
                        }
                    }
                }
            }
            // Disabled until a listing has loaded, so the picker never returns a target before it
            // knows where it stands.
            PrimaryButton(
                // The folder you are standing in is the destination; at the root that is rootId.
                text = stringResource(R.string.mobile_filesMoveHere),
                onClick = { onPick(listing?.current?.id ?: rootId) },
                enabled = listing != null,
            )
        }
    }
}

/**
 * Shows a dialog that creates a share link for a file or folder, then copies and shares it. Users
 * choose a lifetime of 1, 7, 30 or 90 days and whether downloads are allowed. The first confirm
 * tap asks DriveApi.shareLink for a URL, and later taps copy it and open the system share sheet.
 */
@Composable
private fun ShareLinkDialog(targetType: String, targetId: String, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Defaults to 7, which is one of the option keys, so the label lookup below always finds an
    // entry.
    val days =
        remember { mutableStateOf(7) }
    // Sent as the link's download flag. Defaults to on.
    val download =
        remember { mutableStateOf(true) }
    // Null until a link exists. Once set, it changes both the button's label and what the button
    // does.
    val url =
        remember { mutableStateOf<String?>(null) }
    val err =
        remember { mutableStateOf<String?>(null) }
    // Tracks the request in flight, so repeated taps can be ignored while it runs.
    val pending =
        remember { mutableStateOf<Job?>(null) }
    // Maps each day count to its label. Segmented works with the labels, so the choice is mapped
    // back by matching the label text.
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
                // Changing the days or the switch after a link exists does not make a new link.
                // The existing URL keeps being shared.
                Text(stringResource(R.string.mobile_filesLinkDays), style = Txt.label)
                // The !! holds because days is only ever set to one of the map's keys.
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
                // The created link is shown in monospace, so the user can check it before sharing.
                url.value?.let { link ->
                    Text(
                        link,
                        style = Txt.mono,
                        color = C.blueText,
                    )
                }
                // The failure text comes from resolveError.
                err.value?.let { e -> Text(e, style = Txt.sm, color = C.red) }
            }
        },
        confirmButton = {
            // First tap creates the link; once it exists, taps copy and share it.
            TextButton(onClick = {
                val link = url.value
                if (link == null) {
                    // A tap while a request is in flight starts no second link.
                    if (pending.value?.isActive == true) return@TextButton
                    // The job is stored so the guard above can tell a tap that arrives while the
                    // request runs.
                    pending.value = scope.launch {
                        runCatching {
                            // On success the URL is written here, which changes the button's label
                            // and action.
                            url.value = DriveApi.shareLink(ctx, targetType, targetId, days.value, download.value)
                        }.onFailure { err.value = resolveError(it) }
                    }
                } else {
                    // Copies the link, shows a toast, then opens the chooser with the link as
                    // plain text.
                    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // "1ife" is the label given to the clip data.
                    cm.setPrimaryClip(ClipData.newPlainText("1ife", link))
                    Toast.makeText(ctx, ctx.getString(R.string.mobile_filesLinkCopied), Toast.LENGTH_SHORT).show()
                    // The chooser's title comes from the mobile_shareTo string.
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

/**
 * Shows a dialog that asks for a name, starting from initial. OK stays disabled while the text is
 * blank and hands onDone the trimmed text. For example, "  Notes " arrives as "Notes". Because the
 * text is kept with remember, a later change to initial does not reset what the user typed.
 */
@Composable
private fun NameDialog(title: String, initial: String, onDismiss: () -> Unit, onDone: (String) -> Unit) {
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

/**
 * Shows a yes/no dialog with the given text. The confirm button is labelled Delete in every use,
 * for trash and for permanent purge alike. Cancel and dismissing outside the dialog both call
 * onDismiss.
 */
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
internal suspend fun openWith(context: Context, file: DriveApi.File) {
    val url = DriveApi.viewUrl(context, file.id)
    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
    // Activity. If no app can handle the intent, the exception from startActivity reaches the
    // caller.
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(Uri.parse(url), file.mime ?: "*/*")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Turns a Drive file name into a single path segment for local storage. */
private fun localFileName(name: String): String {
    // Replaces both kinds of slash with underscores, so the name stays one segment. For example
    // "a/b\\c" becomes "a_b_c". A bare "." or ".." would point to the current or parent directory,
    // so it becomes "_".
    val segment = name.replace('/', '_').replace('\\', '_')
    return if (segment == "." || segment == "..") "_" else segment
}

/** Saves a file to the device Downloads folder via the system DownloadManager. */
internal suspend fun download(context: Context, file: DriveApi.File) {
    // Uses the same view URL as openWith. The download itself is run by the system
    // DownloadManager.
    val url = DriveApi.viewUrl(context, file.id)
    // The notification stays after the download completes. The file is placed under the "1ife"
    // subdirectory of the public Downloads directory, with its name cleaned by localFileName.
    val req = DownloadManager.Request(Uri.parse(url))
        .setTitle(file.name)
        .setMimeType(file.mime)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "1ife/${localFileName(file.name)}")
    // The enqueue id is not kept, so this code never follows the download's progress or result.
    context.getSystemService(DownloadManager::class.java)!!.enqueue(req)
    // The toast appears right after the request is queued, before the file has arrived.
    Toast.makeText(context, context.getString(R.string.mobile_filesDownloaded), Toast.LENGTH_SHORT).show()
}

/**
 * Uploads a whole folder (picked as a document tree) into [parentId], recreating
 * its subfolders, then calls [onDone].
 */
internal suspend fun uploadTree(context: Context, rootTreeUri: Uri, parentId: String, onDone: () -> Unit) {
    // Recursively mirrors a folder's children into the Drive folder with the given id.
    suspend fun walk(dir: DocumentFile, folderId: String) {
        // Entries without a name are skipped. Each subdirectory gets a Drive folder of the same
        // name, and the walk recurses into it using the new folder's id.
        for (c in dir.listFiles()) {
            val name = c.name ?: continue
            if (c.isDirectory) {
                walk(c, DriveApi.createFolder(context, name, folderId).id)
            } else {
                // Files whose stream cannot be opened are skipped. A missing type is sent as an
                // empty string.
                val stream = context.contentResolver.openInputStream(c.uri) ?: continue
                DriveApi.upload(context, folderId, name, c.type.orEmpty(), stream)
            }
        }
    }

    // Unlike uploadTreeWalk, this makes no folder for the picked root itself: its children go
    // straight into parentId. If the tree URI gives no DocumentFile, it returns without calling
    // onDone.
    val root = DocumentFile.fromTreeUri(context, rootTreeUri) ?: return
    walk(root, parentId)
    // Reached only if the whole walk finished. An exception from any create or upload skips onDone
    // and reaches the caller.
    onDone()
}

// Mirrors a local document tree on Drive: creates the folder, queues its files for upload,
// then recurses into its subdirectories. Stops silently if the folder cannot be created.
private suspend fun uploadTreeWalk(
  ctx: Context,
  dir: DocumentFile,
  parentId: String,
) {
  // Creates a Drive folder named after the local directory, or "folder" when it has no name. Any
  // failure other than cancellation stops this branch, and nothing below it is uploaded.
  val created =
    try {
      DriveApi.createFolder(ctx, dir.name ?: "folder", parentId)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      null
    } ?: return
  // The children are listed once and used for both the file and directory passes.
  val children = dir.listFiles()
  // All files at this level are queued in one call to Uploads.enqueue under "drive", aimed at the
  // newly created folder, not at parentId.
  Uploads.enqueue(ctx, children.filter { it.isFile }.map { it.uri }, "drive", folderId = created.id)
  // Each subdirectory repeats this inside the new folder. A failure in one branch returns only
  // from that call, so its sibling branches still run.
  children.filter { it.isDirectory }.forEach { uploadTreeWalk(ctx, it, created.id) }
}
