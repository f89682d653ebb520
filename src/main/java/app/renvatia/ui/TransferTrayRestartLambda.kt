/*
 * Composable restart callback that picks one of three restart functions by classId and passes
 * flag, first, second, the composer and changed straight through.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class TransferTrayRestartLambda(
    private val first: Int,
    private val second: Int,
    private val classId: Int,
    private val flag: Boolean
) : Function2<Composer, Int, kotlin.Any?> {
    override fun invoke(composer: Composer, changed: Int): Any {
        // Any classId other than 0 or 1 goes to the entry restart.
        return when (classId) {
            0 -> transferTrayRestart(flag, first, second, composer, changed)
            1 -> sharedSavingsRestart(flag, first, second, composer, changed)
            else -> transferTrayEntryRestart(flag, first, second, composer, changed)
        }
    }
}
