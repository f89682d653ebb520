/*
 * Shows one chat attachment full screen, either playing it as a video in a platform VideoView or
 * showing it as an image that can be pinch-zoomed and panned. Zoom and pan live in remembered
 * state that the gesture handler writes and a graphics layer applies. A close button sits above
 * either kind of media.
 */
package app.renvatia.ui

import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import app.renvatia.net.ChatApi

@Composable
private fun MediaViewer(message: ChatApi.Message, ref: ChatApi.FileRef, onClose: () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .background(C.stage),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the exact kind "video" plays; every other kind, including differently cased ones,
        // is shown as an image.
        if (message.kind == "video") {
            // onRelease stops playback when the view leaves composition, so the video does not
            // keep playing after the viewer closes.
            AndroidView(
                factory = { viewContext ->
                    VideoView(viewContext).apply {
                        setVideoURI(Uri.parse(ref.url))
                        // The controller is anchored to the video view itself, so its play and
                        // seek controls appear over the video.
                        MediaController(viewContext).also { controls ->
                            controls.setAnchorView(this)
                            setMediaController(controls)
                        }
                        // Playback starts by itself once the source is prepared, with no tap
                        // needed.
                        setOnPreparedListener { start() }
                    }
                },
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                onRelease = { it.stopPlayback() }
            )
        } else {
            // Scale and offset start at 1x with no shift each time this viewer enters composition.
            val scale = remember { mutableFloatStateOf(1f) }
            val offset = remember { mutableStateOf(Offset.Zero) }
            OriginalMediaView(
                ref.id,
                ref.url,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Pinch zooms between 1x and 5x; panning only applies while zoomed in.
                        detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
                            scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f)
                            // Offset is zeroed whenever the scale is back at 1x. Pinching from 2x
                            // down clamps the scale to 1 and recentres the image, so it never
                            // stays shifted while unzoomed.
                            offset.value = if (scale.floatValue <= 1f) Offset.Zero else offset.value + pan
                        }
                    }
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = offset.value.x,
                        translationY = offset.value.y
                    )
            )
        }
        // Declared after the media, so it draws on top of it in the Box, below the status bar.
        IconButton(onClick = onClose, modifier = Modifier.statusBarsPadding().padding(S.sm)) {
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
        }
    }
}
