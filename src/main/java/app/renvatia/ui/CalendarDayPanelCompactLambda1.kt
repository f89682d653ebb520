/*
 * Zero-argument callback for the compact day panel that captures the panel's expanded flag, its
 * top offset state, its rest offset and the coach settings. invoke runs the tap action when
 * classId is 0 and the toggle action otherwise. The two public constructors take the same values
 * in different orders, and that order alone sets classId.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

public class CalendarDayPanelCompactLambda1 private constructor(
    public val classId: Int,
    coach: Boolean, context: Context, scope: CoroutineScope, expanded: MutableState<Boolean>,
    rest: Float, top: MutableFloatState,
) : Function0<Unit> {
    public val expanded: MutableState<Boolean>

    public val coach: Boolean

    public val context: Context

    public val scope: CoroutineScope

    public val rest: Float

    public val top: MutableFloatState
    /**
     * Copies the constructor arguments into the fields. Both public constructors reach this block
     * through the private one.
     */
    init {
        this.expanded = expanded
        this.coach = coach
        this.context = context
        this.scope = scope
        this.rest = rest
        this.top = top
    }

    /**
     * Putting expanded first yields classId 1, so the result runs the toggle action when invoked.
     */
    public constructor(
        expanded: MutableState<Boolean>, coach: Boolean, context: Context, scope: CoroutineScope,
        rest: Float, top: MutableFloatState,
    ) : this(1, coach, context, scope, expanded, rest, top)

    /**
     * Putting coach first yields classId 0, so the result runs the tap action when invoked.
     */
    public constructor(
        coach: Boolean, context: Context, scope: CoroutineScope, expanded: MutableState<Boolean>,
        rest: Float, top: MutableFloatState,
    ) : this(0, coach, context, scope, expanded, rest, top)

    public override operator fun invoke() {
        when (classId) {
            0 -> dayPanelCompactTapAction(top, rest, coach, context, scope, expanded)
            else -> dayPanelCompactToggleAction(top, rest, coach, context, scope, expanded)
        }
    }
}
