/*
 * Shows a video file fullscreen on a navy background by hosting OriginalMediaView with no chrome
 * and no sharing. The caller owns the videoOpen flag, and this view only ever sets it to false.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag

import app.renvatia.net.DriveApi

@Composable
private fun FileSheetVideoContent(file: DriveApi.File, videoOpen: MutableState<Boolean>) {
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(C.navy, RectangleShape)
                .testTag("files-video-fullscreen"),
        contentAlignment = Alignment.TopStart,
    ) {
        // No original id is passed, so the media is identified by file.id alone. Closing writes
        // false to videoOpen, which is how the owner of that state hides this view.
        OriginalMediaView(
            fileId = file.id,
            originalId = null,
            isVideo = true,
            title = file.name,
            modifier = Modifier.fillMaxSize(),
            withChrome = false,
            shareable = false,
            onClose = { videoOpen.value = false },
        )
    }
}
