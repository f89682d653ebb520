/*
 * Packs twelve captured values and a selector into one single-argument function, so three
 * unrelated callbacks share one class: a track chart semantics builder, a video disposable effect
 * and a shared calendar day click handler. Each public constructor fixes the selector and stores
 * its arguments in untyped slots. invoke casts those slots back and calls the target with the
 * runtime argument. A slot's type therefore depends on which constructor built the object.
 */
package app.renvatia.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Lifecycle
import app.renvatia.net.SharedCalendarApi
import app.renvatia.player.VideoController
import app.renvatia.player.VideoSource
import java.text.SimpleDateFormat
import java.time.LocalDate

/**
 * Shared dispatcher for three twelve-capture lambdas. The capture slots are reused,
 * so their meaning depends on [classId].
 */
class TrackChartLambda12 private constructor(
    private val classId: Int,
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val captured5: Any?,
    private val captured6: Any?,
    private val captured7: Any?,
    private val captured8: Any?,
    private val captured9: Any?,
    private val captured10: Any?,
    private val captured11: Any?
) : Function1<Any?, Any?> {

    /**
     * Selector 2 takes its parameters in a permuted slot order, starting with slot 3 and then slot
     * 0, and invoke reads them in that same order, so the calendar handler receives them exactly
     * as passed here.
     */
    constructor(
        captured3: SharedCalendarApi.Space, captured0: String, captured4: MutableState<*>,
        captured5: MutableState<*>, captured6: MutableState<*>, captured8: MutableState<*>, captured9: Context,
        captured11: MutableState<*>, captured1: MutableState<*>, captured2: MutableState<*>,
        captured7: MutableState<*>, captured10: MutableState<*>
    ) : this(
        2, captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7, captured8,
        captured9, captured10, captured11
    )

    /**
     * Selector 0 fills slots in plain order 0 through 11 for the chart semantics builder.
     */
    constructor(
        captured0: String, captured1: TrackSample, captured2: SimpleDateFormat, captured3: String,
        captured4: String, captured5: String, captured6: String, captured7: List<*>, captured8: String,
        captured9: String, captured10: TrackAxis, captured11: String
    ) : this(
        0, captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7, captured8,
        captured9, captured10, captured11
    )

    /**
     * Selector 1 also permutes its slots, and invoke mirrors the permutation so the video effect
     * gets its arguments in this parameter order.
     */
    constructor(
        captured0: Function2<*, *, *>, captured3: VideoSource, captured4: VideoController, captured5: Lifecycle,
        captured6: MutableState<*>, captured8: MutableFloatState, captured9: MutableFloatState,
        captured11: MutableLongState, captured1: MutableLongState, captured2: MutableState<*>,
        captured7: MutableState<*>, captured10: Activity
    ) : this(
        1, captured0, captured1, captured2, captured3, captured4, captured5, captured6, captured7, captured8,
        captured9, captured10, captured11
    )

    override fun invoke(p1: Any?): Any? {
        // Every cast here matches the constructor that set the selector, and an object built with
        // a mismatched id would throw ClassCastException.
        return when (classId) {
            0 -> trackChartSemantics(
                captured0 as String, captured1 as TrackSample, captured2 as SimpleDateFormat, captured3 as String,
                captured4 as String, captured5 as String, captured6 as String, captured7 as List<*>,
                captured8 as String, captured9 as String, captured10 as TrackAxis, captured11 as String,
                p1 as SemanticsPropertyReceiver
            )
            // Only this branch expects a DisposableEffectScope argument; the chart branch expects
            // a SemanticsPropertyReceiver and the calendar branch a LocalDate.
            1 -> renvaTiaVideoEffect(
                captured0 as Function2<*, *, *>, captured3 as VideoSource, captured4 as VideoController,
                captured5 as Lifecycle, captured6 as MutableState<*>, captured8 as MutableFloatState,
                captured9 as MutableFloatState, captured11 as MutableLongState, captured1 as MutableLongState,
                captured2 as MutableState<*>, captured7 as MutableState<*>, captured10 as Activity,
                p1 as DisposableEffectScope
            )
            else -> sharedCalendarDayClick(
                captured3 as SharedCalendarApi.Space, captured0 as String, captured4 as MutableState<*>,
                captured5 as MutableState<*>, captured6 as MutableState<*>, captured8 as MutableState<*>,
                captured9 as Context, captured11 as MutableState<*>, captured1 as MutableState<*>,
                captured2 as MutableState<*>, captured7 as MutableState<*>, captured10 as MutableState<*>,
                p1 as LocalDate
            )
        }
    }
}
