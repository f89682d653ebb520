package app.renvatia.ui

import android.content.Context

import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

/** Pauses the upload of the given job. */
internal suspend fun pauseUploadAction(context: Context, job: UploadJob) =
    Uploads.pause(context, job.id)
