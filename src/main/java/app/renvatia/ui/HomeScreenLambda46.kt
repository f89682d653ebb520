/*
 * Captures two values and a Float and, when invoked with a scope, forwards them to one of three
 * functions chosen by $r8$classId. The function for 0 takes a LazyGridScope, the one for 1 takes a
 * LazyListScope, and any other value goes to one taking a SemanticsPropertyReceiver.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class HomeScreenLambda46 : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Float
    /**
     * f$0 and f$2 change meaning with classId: they hold a List and a Function1 for 0 and 1, and a
     * String and a MutableState otherwise. The casts in invoke rely on this pairing.
     */
    @JvmField val `f$2`: Any?

    constructor(value: Float, classId: Int, first: Any?, second: Any?) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = value
        this.`f$2` = second
    }

    override fun invoke(p1: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val scope = p1 as LazyGridScope?
                return HomeScreenKt.`$r8$lambda$gYl3hsnzc8mkYPKN_NnJj3TNicE`(this.`f$0` as List<*>?, this.`f$1`, this.`f$2` as Function1<*, *>?, scope)
            }
            1 -> {
                val scope = p1 as LazyListScope?
                return HomeScreenKt.`$r8$lambda$IXbM2qBL7_7tl5Q3odzIGl2HXhE`(this.`f$0` as List<*>?, this.`f$1`, this.`f$2` as Function1<*, *>?, scope)
            }
            else -> {
                val state = this.`f$2` as MutableState<*>?
                val receiver = p1 as SemanticsPropertyReceiver?
                return EqualizerPanelKt.`$r8$lambda$ddR_1LK1aPMITAh42EMNdPeqOFw`(this.`f$0` as String?, this.`f$1`, state, receiver)
            }
        }
    }
}
