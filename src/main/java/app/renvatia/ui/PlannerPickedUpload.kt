/*
 * Wraps UploadApi.describe for one picked Uri so it can be invoked as a suspend call.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import app.renvatia.net.UploadApi

/** Describes a picked file for upload. */
private class PlannerPickedUpload(private val ctx: Context, private val uri: Uri) {
    suspend operator fun invoke() = UploadApi.describe(ctx, uri)
}
