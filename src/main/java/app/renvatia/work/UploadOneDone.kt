/*
 * Runs one upload through UploadApi.upload while a child coroutine writes the live byte count and
 * session id to the job row every 500 ms. The upload callbacks fill the shared atomics, the ticker
 * reads them, and the ticker is cancelled once the upload returns or throws.
 */
package app.renvatia.work

import android.content.Context
import android.net.Uri

import app.renvatia.data.UploadJob
import app.renvatia.data.UploadJobDao
import app.renvatia.net.AdultApi
import app.renvatia.net.UploadApi

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.uploadOneDone(
    ctx: Context,
    picked: UploadApi.Picked,
    job: UploadJob,
    owner: String,
    dao: UploadJobDao,
    sent: AtomicLong,
    session: AtomicReference<String?>,
): UploadApi.Done {
    // Flushes progress every 500 ms while the upload runs
    val ticker = launch {
        delay(500L)
        UploadEngine.ensureRunning(ctx, job, owner)
        // Non-adult jobs stay in this loop until the ticker is cancelled; adult jobs leave it once
        // AdultApi.uploadAllowed returns false.
        while (!job.adult || AdultApi.uploadAllowed(ctx)) {
            dao.progress(job.id, owner, sent.get(), session.get())
            delay(500L)
            UploadEngine.ensureRunning(ctx, job, owner)
        }
        // upload no longer allowed: store the last live values and mark the job waiting
        UploadEngine.changeRunning(ctx, job.id) { current ->
            current.copy(
                sessionId = session.get() ?: current.sessionId,
                state = "waiting",
                sent = sent.get(),
            )
        }
        // Thrown inside a launched child, this fails the child and, unless the scope is
        // supervised, cancels the scope and the running upload with it.
        throw UploadEngine.Stopped(false)
    }
    try {
        return UploadApi.upload(
            ctx, picked, job.category, job.sessionId,
            { session.set(it) },
            { uploaded, _ -> sent.set(uploaded) },
            owner,
            Uri.parse(job.uri).let { it.scheme == "file" && "/torrent/" in it.path.orEmpty() },
        )
    } finally {
        ticker.cancel()
    }
}
