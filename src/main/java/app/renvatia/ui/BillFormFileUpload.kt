package app.renvatia.ui

import android.content.Context
import android.net.Uri

import app.renvatia.net.UploadApi

/**
 * Reads the details of a picked file from its raw URI.
 *
 * @param ctx Android context.
 * @param raw the picked file's URI as a string.
 */
internal suspend fun billFormFileUpload(
  ctx: Context,
  raw: String,
): UploadApi.Picked = UploadApi.describe(ctx, Uri.parse(raw))
