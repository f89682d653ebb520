/*
 * Runs one of six functions whenever it is called with a composer and a flag Int, always passing
 * the same pair of captured callbacks and two flag words. Every variant gets identical arguments
 * in identical order. Adding a variant only needs a new classId branch and a matching function
 * with this signature.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// classId picks which of the six restart lambdas this instance stands for
class PlayScreenLambda28(
    private val onResult: Function1<Any?, Unit>,
    private val onDismiss: Function0<Unit>,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Branches 0 through 4 return at once. Every other classId, including 5, negative and
     * out-of-range values, falls through to restartPlayEditor, so an unexpected id never throws
     * but runs the editor path.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {

        when(this.classId) {
            0 -> {
                return restartPlayPanel(
                    this.onResult,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    changedFlags as Int
                )
            }

            1 -> {
                return restartPlaySheet(
                    this.onResult,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    changedFlags as Int
                )
            }

            2 -> {
                return restartPlayDialog(
                    this.onResult,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    changedFlags as Int
                )
            }

            3 -> {
                return restartPlayMenu(
                    this.onResult,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    changedFlags as Int
                )
            }

            4 -> {
                return restartPlayPicker(
                    this.onResult,
                    this.onDismiss,
                    this.changed,
                    this.defaults,
                    composer as Composer,
                    changedFlags as Int
                )
            }
        }

        // The casts here throw if composer is not a Composer or if changedFlags is null or not an
        // Int.
        return restartPlayEditor(
            this.onResult,
            this.onDismiss,
            this.changed,
            this.defaults,
            composer as Composer,
            changedFlags as Int
        )
    }
}
