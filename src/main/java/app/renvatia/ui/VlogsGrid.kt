/*
 * Shows a list of vlogs as an adaptive grid of 16:9 thumbnail cards and handles the two actions a
 * card offers. A tap stores the vlog in playing, which opens a full-screen player layer. A long
 * press stores it in editing, which opens a dialog to rename or delete it through StoriesApi.
 * Those calls run on a scope tied to this composition, after the dialog has closed. Success calls
 * onChanged and failure writes the message into error, which is shown as a line above the grid;
 * the vlog list itself is never changed here.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.LocalDay
import app.renvatia.net.StoriesApi
import app.renvatia.ui.kit.FullScreenLayer
import app.renvatia.ui.kit.fieldColors
import coil.compose.AsyncImage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
internal fun VlogsGrid(vlogs: List<StoriesApi.Vlog>, onChanged: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // playing and editing each hold at most one vlog, where null means the layer or dialog is not
    // shown, and each is reset to null by its own dismiss paths.
    var playing by remember { mutableStateOf<StoriesApi.Vlog?>(null) }
    var editing by remember { mutableStateOf<StoriesApi.Vlog?>(null) }
    // Holds the message of the most recent failed rename or delete; a failure whose message is
    // null leaves no error line shown.
    var error by remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize()) {
        error?.let {
            Text(it, color = C.redText, style = Txt.sm,
                modifier = Modifier.padding(horizontal = S.lg, vertical = S.xs))
        }
        // Adaptive cells fit as many columns as the width allows while keeping each column at
        // least 168dp wide.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(168.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(S.md),
            verticalArrangement = Arrangement.spacedBy(S.md),
            horizontalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            // Keying by id keeps each card attached to its vlog when the list changes; ids must be
            // unique within vlogs, because lazy grid keys may not repeat.
            items(vlogs, key = { it.id }) { v ->
                Column(
                    Modifier.combinedClickable(onLongClick = { editing = v }, onClick = { playing = v }),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Box(
                        Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(Radii.md).background(C.stage),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Without a thumbUrl the box shows only its background behind the play
                        // icon.
                        v.thumbUrl?.let { url ->
                            AsyncImage(
                                model = url,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                        Icon(Ink.play, null, Modifier.size(28.dp), tint = C.onBlue)
                        // The duration badge sits in the bottom-right corner; for example, 3725000
                        // ms gives s = 3725, h = 1, m = 2, sec = 5 and reads 1:02:05.
                        v.durationMs?.let { ms ->
                            Text(vlogClock(ms), color = C.onBlue, style = Txt.xs,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp)
                                    .clip(Radii.sm).background(C.navy.copy(alpha = 0.6f))
                                    .padding(horizontal = 6.dp, vertical = 2.dp))
                        }
                    }
                    // An untitled vlog falls back to its day here, so the day then appears on both
                    // lines.
                    Text(v.title ?: LocalDay.of(ctx, v.takenAt), style = Txt.sm,
                        fontWeight = FontWeight.SemiBold, color = C.ink,
                        maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Text(LocalDay.of(ctx, v.takenAt), style = Txt.xs, color = C.muted,
                        maxLines = 1)
                }
            }
        }
    }

    playing?.let { v ->
        FullScreenLayer(onDismiss = { playing = null }) {
            Box(Modifier.fillMaxSize().background(C.navy)) {
                // The player gets the vlog's fileId with isVideo set and the title as caption;
                // both its close and the layer's dismiss clear playing.
                OriginalMediaView(
                    fileId = v.fileId, isVideo = true, caption = v.title,
                    modifier = Modifier.fillMaxSize(), onClose = { playing = null },
                )
            }
        }
    }

    // remember keyed on v.id restarts the draft from the vlog's current title, or empty, whenever
    // a different vlog is edited; typed input is cut to 300 characters.
    editing?.let { v ->
        var title by remember(v.id) { mutableStateOf(v.title ?: "") }
        AlertDialog(
            onDismissRequest = { editing = null },
            containerColor = C.surface,
            titleContentColor = C.ink,
            textContentColor = C.muted,
            title = { Text(stringResource(R.string.mobile_stEditVideo)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(S.sm)) {
                    OutlinedTextField(
                        title, { title = it.take(300) },
                        modifier = Modifier.fillMaxWidth(1f), textStyle = Txt.body, singleLine = true,
                        colors = fieldColors(),
                    )
                    // editing is cleared before the launch, so the dialog closes at once while the
                    // delete runs; v stays captured by the lambda.
                    TextButton(onClick = {
                        editing = null
                        scope.launch {
                            // Cancellation propagates; any other failure is shown as the error line.
                            val result = try {
                                StoriesApi.deleteVlog(ctx, v.id)
                                Result.success(Unit)
                            } catch (e: CancellationException) {
                                // Rethrowing lets the scope end the coroutine when VlogsGrid
                                // leaves composition, instead of reporting that as an error line.
                                throw e
                            } catch (e: Throwable) {
                                Result.failure<Unit>(e)
                            }
                            // onChanged is the only signal back to the caller after a change; the
                            // grid shows the result only when the caller passes in a new list.
                            result
                                .onSuccess { onChanged() }
                                .onFailure { error = it.message }
                        }
                    }) { Text(stringResource(R.string.mobile_stDeleteVideo), color = C.redText) }
                    Text(stringResource(R.string.mobile_stVideoKeepsFile), style = Txt.xs, color = C.muted)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    editing = null
                    scope.launch {
                        // title is read when Done is clicked, so the rename sends the draft
                        // exactly as typed, including an empty string if the field was cleared.
                        val result = try {
                            StoriesApi.renameVlog(ctx, v.id, title)
                            Result.success(Unit)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            Result.failure<Unit>(e)
                        }
                        result
                            .onSuccess { onChanged() }
                            .onFailure { error = it.message }
                    }
                }) { Text(stringResource(R.string.done)) }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/**
 * Integer division drops partial seconds, so 65999 ms gives s = 65, h = 0, m = 1, sec = 5 and
 * prints 1:05; the hour field appears only from 3600 s up, and minutes are then padded to two
 * digits.
 */
private fun vlogClock(ms: Long): String {
    val s = ms / 1000
    val h = s / 3600; val m = (s % 3600) / 60; val sec = s % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, sec) else "%d:%02d".format(m, sec)
}
