/*
 * Suspending wrapper that asks Uploads to pause the upload with the job's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

internal suspend fun pauseUpload(context: Context, job: UploadJob) {
    Uploads.pause(context = context, id = job.id)
}
