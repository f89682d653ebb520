/*
 * Wraps one of two effect functions as a no-argument callable: classId 0 calls
 * trackVectorMapEffectFirst, any other value calls trackVectorMapEffectSecond, both with the same
 * five state holders, and returns that call's result.
 */
package app.renvatia.map

import androidx.compose.runtime.MutableState

class TrackVectorMapLambda0(
    private val classId: Int,
    private val spotNowDelegate: MutableState<*>,
    private val lightPresetDelegate: MutableState<*>,
    private val seenDelegate: MutableState<*>,
    private val nowDelegate: MutableState<*>,
    private val liveAtDelegate: MutableState<*>
) : () -> Any? {
    override fun invoke(): Any? {
        // Any non-zero classId, negatives included, selects the second function.
        return when (this.classId) {
            0 -> trackVectorMapEffectFirst(
                this.spotNowDelegate,
                this.lightPresetDelegate,
                this.seenDelegate,
                this.nowDelegate,
                this.liveAtDelegate
            )

            else -> trackVectorMapEffectSecond(
                this.spotNowDelegate,
                this.lightPresetDelegate,
                this.seenDelegate,
                this.nowDelegate,
                this.liveAtDelegate
            )
        }
    }
}
