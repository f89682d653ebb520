/*
 * Suspending wrapper that asks Uploads to cancel the upload with the job's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

internal suspend fun cancelUpload(context: Context, job: UploadJob) {
    Uploads.cancel(context = context, id = job.id)
}
