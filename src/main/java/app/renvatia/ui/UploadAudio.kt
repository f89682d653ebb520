package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.work.Uploads

// Enqueues the picked audio files as track uploads.
private suspend fun uploadAudio(context: Context, uris: List<Uri>) =
    Uploads.enqueue(context, uris, "play/music", "track")
