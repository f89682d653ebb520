/*
 * Turns a location callback into a latitude/longitude pair, or null, for the suspended caller.
 */
package app.renvatia.ui

import android.location.Location
import java.util.function.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the continuation in [currentFix] with the just-read fix (or null). */
internal class LocationContinuationResumer(private val cont: CancellableContinuation<Pair<Double, Double>?>) :
    Consumer<Location?> {
    override fun accept(loc: Location?) {
        // The isActive check skips callbacks that arrive after cancellation or after an earlier
        // resume.
        if (cont.isActive) cont.resume(loc?.let { it.latitude to it.longitude })
    }
}
