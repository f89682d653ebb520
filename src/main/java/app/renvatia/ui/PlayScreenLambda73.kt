/*
 * Routes a two-argument call to one of six handlers. Each handler also gets two captured Boolean
 * states and a third captured value whose type depends on classId. Branch 0 reads the pair of
 * arguments as two Strings and needs a third state; the other branches read them as a
 * HomeApi.Entry plus a list and need a Context. The two public constructors set up these two
 * layouts.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.HomeApi

// extra is a third state for classId 0 and a Context otherwise
class PlayScreenLambda73 private constructor(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val extra: Any?,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Stores a Context in extra and takes classId from the caller, who must pass 1 or more,
     * because branch 0 casts extra to a state.
     */
    constructor(
        classId: Int,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) : this(
        firstState = firstState,
        secondState = secondState,
        extra = context,
        classId = classId
    )

    /**
     * Always builds classId 0 with the third state in extra, the layout that the
     * submitTitleAndText branch reads.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) : this(
        firstState = firstState,
        secondState = secondState,
        extra = thirdState,
        classId = 0
    )

    override fun invoke(first: Any?, second: Any?): Any? {
        when(classId) {
            0 -> {
                return submitTitleAndText(
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    this.extra as MutableState<String>,
                    first as String,
                    second as String
                )

            }
            // Branches 1 to 5 share one argument layout: the context from extra first, then both
            // states, then the entry and the list from the caller.
            1 -> {
                return openHomeEntry(
                    this.extra as Context,
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    first as HomeApi.Entry,
                    second as List<*>
                )

            }
            2 -> {
                return editHomeEntry(
                    this.extra as Context,
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    first as HomeApi.Entry,
                    second as List<*>
                )

            }
            3 -> {
                return shareHomeEntry(
                    this.extra as Context,
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    first as HomeApi.Entry,
                    second as List<*>
                )

            }
            4 -> {
                return openTodayEntry(
                    this.extra as Context,
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    first as HomeApi.Entry,
                    second as List<*>
                )

            }
            else -> {
                // Reached for 5 and for any other unmatched id, so classId 8 acts like 5.
                return openWeekEntry(
                    this.extra as Context,
                    this.firstState as MutableState<Boolean>,
                    this.secondState as MutableState<Boolean>,
                    first as HomeApi.Entry,
                    second as List<*>
                )

            }
        }
    }

}
