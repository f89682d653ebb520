package app.renvatia.work

import android.content.Context

import app.renvatia.data.UploadJob

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** Writes the live progress and session back to the job row and marks it queued. */
internal suspend fun uploadOneQueued(ctx: Context, job: UploadJob, sent: AtomicLong, session: AtomicReference<String?>) =
    UploadEngine.changeRunning(ctx, job.id) { current ->
        current.copy(
            sessionId = session.get() ?: current.sessionId,
            state = "queued",
            sent = sent.get(),
        )
    }
