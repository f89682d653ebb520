/*
 * Shows a full-screen photo viewer: a close button above the image, which loads the full-size
 * photo when one exists and the preview otherwise.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.kit.SmallButton

import coil.compose.AsyncImage

@Composable
private fun SharedPhotoViewer(original: String?, preview: String, photo: MutableState<String?>) {
    // weight(1f) gives the image all the height left after the button and spacing, and Fit keeps
    // the whole photo visible.
    Column(Modifier.fillMaxSize().background(C.bg).padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
        // Close only writes null into photo; the viewer never hides itself, so its caller must
        // stop showing it on that null.
        SmallButton(stringResource(R.string.common_close), { photo.value = null }, icon = Ph.x)
        // Prefer the full-size photo, fall back to the preview
        AsyncImage(
            model = original ?: preview,
            contentDescription = stringResource(R.string.mobile_bfPhotoView),
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Fit,
        )
    }
}
