package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

/** Cancels the upload of the given job. */
internal suspend fun cancelUploadAction(context: Context, job: UploadJob) =
    Uploads.cancel(context, job.id)
