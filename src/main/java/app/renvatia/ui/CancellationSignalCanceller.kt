/*
 * When the awaiting coroutine is cancelled, this cancels the pending location request too.
 */
package app.renvatia.ui

import android.os.CancellationSignal

/**
 * The `invokeOnCancellation { … }` body of [currentFix]: cancels the pending location request's
 * [CancellationSignal].
 */
internal class CancellationSignalCanceller(private val cancel: CancellationSignal) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) { cancel.cancel() }
}
