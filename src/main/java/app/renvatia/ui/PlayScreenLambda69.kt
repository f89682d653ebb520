/*
 * Forwards four captured states, always in the same order, to one of seven handlers chosen by
 * classId. The states are star-projected here, so this class never reads or writes them. Their
 * value types are set by the handlers and by whoever builds the instance.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

class PlayScreenLambda69(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val classId: Int
) : Function0<Any?> {

    /**
     * Takes no arguments and returns whatever the chosen handler returns, unchanged.
     */
    override fun invoke(): Any? {
        // Ids 0 through 5 each match one branch. 6, negative values and larger values all reach
        // closeStoryViewer, so classId 9, for example, acts exactly like 6.
        when(classId) {
            0 -> {
                return closeDialogs(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            1 -> {
                return openSearch(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            2 -> {
                return openLibrary(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            3 -> {
                return openQueue(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            4 -> {
                return openHistory(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            5 -> {
                return openSettingsPanel(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
            else -> {
                return closeStoryViewer(
                    this.firstState,
                    this.secondState,
                    this.thirdState,
                    this.fourthState
                )

            }
        }
    }

}
