/*
 * The trip/day card (GPS sheet): the image /api/gps/card draws for the day, in light or dark, and
 * saving it to the pictures collection (tripCardSaveJob).
 */
package app.renvatia.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton as M3TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** "trip-2026-12-14.png", or with the workout session "trip-2026-12-14-<session>.png". */
internal fun cardFileName(day: String, session: String): String =
    "trip-" + listOf(day, session).filter { it.isNotEmpty() }.joinToString("-").replace(Regex("[^A-Za-z0-9_-]"), "_") + ".png"

/** Writes the PNG [bytes] into the shared Pictures collection as [name]. */
internal fun saveCard(context: Context, bytes: ByteArray, name: String) {
    // Inserted under the shared Pictures directory with a PNG MIME type.
    val cv = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    // insert returns null when no row can be created; error() then throws IllegalStateException.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv) ?: error("No picture store")
    // A null output stream throws NullPointerException here; use closes the stream even if the
    // write fails.
    context.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
}

/**
 * Shows the day's card fetched for the day and device, with a light/dark toggle and a save button.
 * cardFileName("a/b", "") drops the empty session and replaces "/" with "_", giving
 * "trip-a_b.png".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TripCardSheet(day: String, deviceId: String?, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val dark = remember { mutableStateOf(false) }
    val bytes = remember { mutableStateOf<ByteArray?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on day and style, so flipping the style refetches. The old image stays shown until the
    // new bytes arrive.
    LaunchedEffect(day, dark.value) {
        runCatching { GpsWebApi.card(ctx, day = day, deviceId = deviceId, dark = dark.value) }
            .onSuccess { bytes.value = it; error.value = null }
            .onFailure { if (it is CancellationException) throw it; bytes.value = null; error.value = ctx.getString(R.string.gps_tripCardEmpty) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text("${stringResource(R.string.gps_tripCardTitle)} $day", style = Txt.h3, color = C.ink, modifier = Modifier.padding(horizontal = S.md))
        Row(Modifier.padding(horizontal = S.md)) {
            Text(stringResource(R.string.gps_tripCardStyle), style = Txt.sm, color = C.muted)
            // The button shows the current style: ☾ for dark, ☀ for light.
            M3TextButton(onClick = { dark.value = !dark.value }) { Text(if (dark.value) "☾" else "☀") }
        }
        error.value?.let { Text(it, style = Txt.sm, color = C.muted, modifier = Modifier.padding(S.md)) }
        bytes.value?.let { b ->
            val bmp = remember(b) { BitmapFactory.decodeByteArray(b, 0, b.size) }
            if (bmp != null) Image(bmp.asImageBitmap(), stringResource(R.string.gps_tripCard), Modifier.fillMaxWidth().padding(S.md))
            // The empty session yields "trip-<day>.png", and the error state is passed to the save
            // job.
            M3TextButton(onClick = { scope.launch { tripCardSaveJob(ctx, b, day, "", error) } }) {
                Text(stringResource(R.string.gps_tripCardSave))
            }
        }
    }
}
