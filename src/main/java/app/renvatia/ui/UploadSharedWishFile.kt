/*
 * Uploads a picked file for a shared wish and attaches the returned file id to the draft being
 * edited. The file is described on the IO dispatcher, then uploaded to "drive" for owner. Failures
 * set the error flag and cancellation is rethrown.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.UploadApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun uploadSharedWishFile(
    ctx: Context,
    owner: String,
    w: SharedCalendarApi.Wish,
    uri: Uri,
    draft: MutableState<SharedCalendarApi.Wish?>,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        val d = withContext(Dispatchers.IO) { UploadApi.describe(ctx, uri) }
        val r = UploadApi.upload(ctx, d, "drive", owner = owner)
        // Attach the file only if the owner is still signed in and the same wish is still being edited.
        if (RenvaTiaAuth.userId(ctx) == owner && draft.value?.id == w.id) {
            // copy keeps the draft's other edits and only replaces fileId.
            draft.value = draft.value?.copy(fileId = r.fileId)
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        error.value = true
    } finally {
        // busy is cleared on success, failure and cancellation alike.
        busy.value = false
    }
}
