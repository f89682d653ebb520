/*
 * Makes the same Uploads retry call as retryUpload, keyed only by the job's id.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads

internal suspend fun retryUploadItem(context: Context, job: UploadJob) {
    Uploads.retry(context = context, id = job.id)
}
