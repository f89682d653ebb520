/*
 * Shows a bottom sheet that routes shared URIs or text to one destination: stories and shorts,
 * music, vlog videos, movies, a Drive folder, today's day note, or a caller-supplied messenger
 * action. The sheet reads each URI's MIME type once, and the rows it offers depend on whether
 * every item is media, audio or video. Upload rows hand work to Uploads.enqueue inside a
 * coroutine. The note row reads today's note, merges in the text and writes it back. Any failure
 * is shown as a banner, and success calls onDone with a count. A folder-picker mode loads Drive
 * listings as the user moves through folders and ends with a Drive upload.
 */
package app.renvatia.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.work.Uploads
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Share-in sheet: lets the user choose where the shared media or text goes.
 * Uploads go through the upload queue, plus a folder pick for Drive.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareInSheet(
    uris: List<Uri>,
    text: String?,
    onDone: (count: Int) -> Unit,
    onDismiss: () -> Unit,
    // Messenger target, handled by the caller; the row is hidden when null.
    onMessenger: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the message of the last failed load, upload or note save; the banner shows it while
    // non-null.
    var error by remember { mutableStateOf<String?>(null) }
    // Switches the sheet between the destination list and the Drive folder picker, and gates the
    // listing effect below.
    var pickingFolder by remember { mutableStateOf(false) }
    var folderId by remember { mutableStateOf<String?>(null) } // null = root
    // Folder ids opened before folderId, nearest last; back pops from here.
    var trail by remember { mutableStateOf(listOf<String?>()) }
    // Holds the most recent Drive listing for folderId; it stays null until the first load
    // finishes.
    var folders by remember { mutableStateOf<DriveApi.Listing?>(null) }

    // Recomputed only when the URI list changes; a type the resolver cannot report becomes a
    // string that matches none of the prefixes checked below.
    val mimes = remember(uris) { uris.map { context.contentResolver.getType(it).orEmpty() } }
    // The isNotEmpty guard matters because all() is true on an empty list. For example, one image
    // plus one video makes allMedia true while allVideo and allAudio stay false.
    val allMedia = uris.isNotEmpty() && mimes.all { it.startsWith("image/") || it.startsWith("video/") }
    val allAudio = uris.isNotEmpty() && mimes.all { it.startsWith("audio/") }
    val allVideo = uris.isNotEmpty() && mimes.all { it.startsWith("video/") }

    // Keyed on both values, so moving to another folder cancels any load still running and starts
    // a new one. Cancellation is rethrown so it is never reported as an error.
    LaunchedEffect(pickingFolder, folderId) {
        if (!pickingFolder) return@LaunchedEffect
        try {
            folders = DriveApi.list(context, folderId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error = e.message
        }
    }

    // Queues every shared URI under one category. The optional then and folder values pass
    // straight to Uploads.enqueue. The sheet finishes with the full URI count only if the enqueue
    // call returns without throwing.
    fun enqueue(category: String, then: String? = null, folder: String? = null) =
        scope.launch {
            val result = try {
                Result.success(Uploads.enqueue(context, uris, category, then, folder))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { onDone(uris.size) }
                .onFailure { error = it.message }
        }

    // Pairs each URI with its MIME type by position, so mimes must stay aligned with uris.
    fun uploadStories() = scope.launch {
        // Images go to stories, videos to shorts; a mixed share is split into two uploads.
        val result = try {
            val videos = uris.zip(mimes).filter { it.second.startsWith("video/") }
            val photos = uris.zip(mimes).filterNot { it.second.startsWith("video/") }
            // The photo batch is queued before the video batch. If the video enqueue throws, the
            // photos are already queued, onDone is not called and the error banner shows.
            if (photos.isNotEmpty())
                Uploads.enqueue(context, photos.map { it.first }, "stories", "story")
            if (videos.isNotEmpty())
                Uploads.enqueue(context, videos.map { it.first }, "shorts", "short")
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { onDone(uris.size) }.onFailure { error = it.message }
    }

    fun saveNote() = scope.launch {
        // Append the shared text to today's day note: read it, then write the merged content back.
        val result = try {
            // The date string is taken in the account's time zone from RenvaTiaAuth, not the device
            // default, so the note key matches that zone's calendar day.
            val day = java.time.LocalDate.now(
                java.time.ZoneId.of(app.renvatia.net.RenvaTiaAuth.timeZoneId(context)),
            ).toString()
            // A missing note object gives the empty fallback, so the first save of the day writes
            // only the shared text.
            val existing = app.renvatia.net.ApiClient.get(context, "/api/day-notes/$day")
                .optJSONObject("note")?.optString("content") ?: ""
            // Example: an existing "a\n" and a shared " b " give "a\n\nb". A blank existing note
            // gives just "b".
            val merged = (if (existing.isBlank()) "" else existing.trimEnd() + "\n\n") + (text ?: "").trim()
            Result.success(
                app.renvatia.net.ApiClient.put(context, "/api/day-notes/$day", org.json.JSONObject().put("content", merged)),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A note save always counts as one item, whatever was shared.
        result.onSuccess { onDone(1) }.onFailure { error = it.message }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = C.bg, contentColor = C.ink,
    ) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            app.renvatia.ui.kit.ScenePlate(
                drawable = app.renvatia.core.design.R.drawable.game_scene_share,
                modifier = Modifier.fillMaxWidth().aspectRatio(64f / 28f).clip(Radii.lg),
            )
            Text(stringResource(R.string.mobile_shareInTitle), color = C.ink, style = Txt.h3)
            // With URIs, this shows their count. With text only, it shows the first 120
            // characters.
            Text(
                if (uris.isNotEmpty()) "${uris.size} · ${stringResource(R.string.mobile_shareInWhere)}"
                else text?.take(120).orEmpty(),
                color = C.muted, style = Txt.sm,
            )
            error?.let { app.renvatia.ui.kit.Banner(it, app.renvatia.ui.kit.BannerTone.Danger) }

            if (!pickingFolder) {
                app.renvatia.ui.kit.SectionCard {
                    // Messenger comes first.
                    onMessenger?.let {
                        // The messenger row only calls the caller's callback and does nothing else
                        // in this sheet.
                        app.renvatia.ui.kit.ListRow(stringResource(R.string.chat_title), subtitle = stringResource(R.string.chat_sendTo), onClick = it)
                    }
                    if (allMedia) app.renvatia.ui.kit.ListRow(stringResource(R.string.nav_stories), subtitle = stringResource(R.string.mobile_filesWithLocation), onClick = { uploadStories() })
                    // Any non-empty share can go to Drive. Setting pickingFolder starts the
                    // listing effect for the current folderId.
                    if (uris.isNotEmpty()) app.renvatia.ui.kit.ListRow(
                        stringResource(R.string.mobile_shareInFolder), onClick = { pickingFolder = true },
                    )
                    if (allAudio) app.renvatia.ui.kit.ListRow(stringResource(R.string.nav_music), onClick = { enqueue("play/music", then = "track") })
                    if (allVideo) app.renvatia.ui.kit.ListRow(
                        stringResource(R.string.nav_stories) + " › " + stringResource(R.string.mobile_stVideos),
                        onClick = { enqueue("videos", then = "vlog") },
                    )
                    if (allVideo) app.renvatia.ui.kit.ListRow(stringResource(R.string.play_movies), onClick = { enqueue("play/movie", then = "movie") })
                    // After the null-or-blank check, text is smart-cast to non-null for take(60).
                    if (!text.isNullOrBlank()) app.renvatia.ui.kit.ListRow(stringResource(R.string.mobile_shareInNote), subtitle = text.take(60), onClick = { saveNote() })
                }
            } else {
                // Folder picker for Drive.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // At the root, back leaves the picker. Otherwise it moves to the folder opened
                    // before this one, which reloads the listing through the effect. An empty
                    // trail leads back to the root.
                    Text("‹", Modifier.clickable {
                        if (folderId == null) pickingFolder = false
                        else {
                            folderId = trail.lastOrNull()
                            trail = trail.dropLast(1)
                        }
                    }.padding(horizontal = S.xs), color = C.blueText, style = Txt.h2)
                    Text(folders?.current?.name ?: stringResource(R.string.mobile_filesMy), Modifier.weight(1f), color = C.ink, style = Txt.h3)
                    Text(
                        stringResource(R.string.common_save),
                        Modifier.clickable { enqueue("drive", folder = folderId ?: folders?.rootFolderId) }
                            .padding(horizontal = S.md, vertical = S.xs),
                        color = C.onBlue, style = Txt.sm,
                    )
                }
                app.renvatia.ui.kit.SectionCard {
                    // Tapping a folder changes folderId, which restarts the effect and replaces
                    // this list when the new listing arrives.
                    folders?.folders?.forEach { f ->
                        app.renvatia.ui.kit.ListRow(
                            "📁 " + f.name, subtitle = "${f.files} · ${f.folders}",
                            onClick = {
                                trail = trail + folderId
                                folderId = f.id
                            },
                        )
                    }
                    // Checking for a loaded listing first keeps the empty-state text hidden while
                    // the first load is still pending.
                    if (folders != null && folders!!.folders.isEmpty())
                        Text(
                            stringResource(R.string.common_nothingYet),
                            Modifier.padding(S.md),
                            color = C.muted, style = Txt.sm,
                        )
                }
            }
        }
    }
}
