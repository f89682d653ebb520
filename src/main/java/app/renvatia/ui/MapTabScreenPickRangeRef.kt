/*
 * Adapts mapTabScreenPickRange to a one-argument String function by holding the context and the
 * two range states, so callers supply only the string.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

// Function reference to MapTabScreen's pickRange, bound to the context and the range states.
internal class MapTabScreenPickRangeRef : FunctionReferenceImpl, Function1<String, Any?> {
    private val ctx: Context
    private val rangeFrom: MutableState<String>
    private val rangeTo: MutableState<String>

    /**
     * Forwards the string as the last argument, together with the three stored values.
     */
    override fun invoke(p0: String) {
        mapTabScreenPickRange(ctx, rangeFrom, rangeTo, p0)
    }

    /**
     * Arity 1 matches the single String taken by invoke; the name and descriptor identify the
     * referenced function.
     */
    constructor(context: Context, rangeFrom: MutableState<String>, rangeTo: MutableState<String>) : super(
        1,
        Intrinsics.Kotlin::class.java,
        "pickRange",
        "MapTabScreen\$pickRange(Landroid/content/Context;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Ljava/lang/String;)V",
        0
    ) {
        this.ctx = context
        this.rangeFrom = rangeFrom
        this.rangeTo = rangeTo
    }
}
