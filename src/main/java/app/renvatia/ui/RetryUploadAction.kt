package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

/** Retries the upload of the given job. */
internal suspend fun retryUploadAction(context: Context, job: UploadJob) =
    Uploads.retry(context, job.id)
