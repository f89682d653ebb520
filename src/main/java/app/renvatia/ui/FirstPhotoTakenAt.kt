package app.renvatia.ui

import android.content.Context
import android.net.Uri

/** When the first of a batch of picked photos was taken. */
internal suspend fun firstPhotoTakenAt(context: Context, uris: List<Uri>): String? =
    photoTakenAt(context, uris.first())
