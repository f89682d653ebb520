/*
 * Extends photo capture so that the camera app can read and write the output URI.
 */
package app.renvatia.work

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

/**
 * `TakePicture()` that grants the camera app read and write access to the output URI.
 */
internal class ChatCameraContract : ActivityResultContracts.TakePicture() {
    override fun createIntent(context: Context, input: Uri): Intent =
        super.createIntent(context, input).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Attaching the URI as clip data makes the grant flags apply to it when the camera
            // activity starts.
            clipData = ClipData.newRawUri("photo", input)
        }
}
