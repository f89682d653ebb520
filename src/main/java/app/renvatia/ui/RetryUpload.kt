/*
 * Suspending wrapper that asks Uploads to retry the upload with the job's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

internal suspend fun retryUpload(context: Context, job: UploadJob) {
    Uploads.retry(context = context, id = job.id)
}
