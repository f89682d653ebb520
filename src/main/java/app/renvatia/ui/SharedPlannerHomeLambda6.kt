/*
 * Adapts a captured set of caption, name, message, signed-in flag and flags into a composable
 * callback that forwards them, with the composer and int, to one content function.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

// classId selects which of the three restart bodies runs
class SharedPlannerHomeLambda6(
    private val flags: Int,
    private val classId: Int,
    private val caption: String,
    private val name: String,
    private val message: String,
    private val signedIn: Boolean,
) : Function2<Composer, Int, Any> {
    /**
     * A classId other than 0 or 1 goes to plannerHomeContentC.
     */
    override fun invoke(p1: Composer, p2: Int): Any = when (classId) {
        0 -> plannerHomeContentA(caption, name, message, signedIn, flags, p1, p2)
        1 -> plannerHomeContentB(caption, name, message, signedIn, flags, p1, p2)
        else -> plannerHomeContentC(caption, name, message, signedIn, flags, p1, p2)
    }
}
