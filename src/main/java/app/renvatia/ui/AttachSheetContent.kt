/*
 * Builds the attach sheet's grid of options, one AttachOption per action. Photos, stickers and
 * location only set caller-owned MutableState flags to true, so the caller decides what to show
 * when they change. The camera and file options start activity-result requests, and their results
 * arrive in the caller's launcher callbacks. The money option appears only when a callback is
 * supplied.
 */
package app.renvatia.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.renvatia.core.design.R

/** The attach sheet's option grid. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.AttachSheetContent(
    ctx: Context,
    convId: String,
    onDismiss: () -> Unit,
    cameraPermission: ManagedActivityResultLauncher<String, Boolean>,
    files: ManagedActivityResultLauncher<Array<String>, Uri?>,
    onRequestMoney: (() -> Unit)?,
    gallery: MutableState<Boolean>,
    stickers: MutableState<Boolean>,
    location: MutableState<Boolean>,
) {
    AttachOption(Ink.photoLibrary, stringResource(R.string.chat_image), "photos") {
        gallery.value = true
    }
    AttachOption(Ink.camera, stringResource(R.string.mobile_stCamera), "camera") {
        // Opens the camera right away only when permission is already granted; otherwise the
        // permission launcher's result handler must follow up.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera(ctx, convId, onDismiss)
        } else {
            // Not granted yet — ask for it.
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }
    AttachOption(Ink.description, stringResource(R.string.chat_attachment), "file") {
        files.launch(arrayOf("*/*"))
    }
    AttachOption(Ink.emoji, stringResource(R.string.chat_stickers), "sticker") {
        stickers.value = true
    }
    AttachOption(Ink.place, stringResource(R.string.chat_location), "location") {
        location.value = true
    }
    if (onRequestMoney != null) {
        AttachOption(Ink.payments,
            stringResource(R.string.mobile_bcRequestMoney), "bill") {
            // Closes the sheet before handing off to the money request.
            onDismiss()
            onRequestMoney()
        }
    }
}
