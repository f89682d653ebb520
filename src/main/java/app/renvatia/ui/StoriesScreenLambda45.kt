/*
 * Zero-argument callback that runs one of three tap actions, chosen by the constructor that built
 * it, using the values captured then. Each constructor sets classId and fills the shared untyped
 * slots f0 to f5. invoke switches on classId and casts each slot back to what that constructor
 * stored. A slot's meaning differs per classId, so a constructor and its invoke branch must agree
 * slot by slot.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.StoriesApi
import app.renvatia.player.VideoController
import kotlinx.coroutines.CoroutineScope

internal class StoriesScreenLambda45 : Function0<Unit> {
    private var classId = 0

    /**
     * f0, f1, f2, f4 and f5 hold whatever each variant needs; f3 always holds that variant's
     * Boolean argument.
     */
    private var f0: Any? = null
    private var f1: Any? = null
    private var f2: Any? = null
    private var f3 = false
    private var f4: Any? = null
    private var f5: Any? = null

    override fun invoke() {
        return when (classId) {
            0 -> {
                // The generic casts are unchecked at runtime, so a mismatched state type would
                // only surface when storyScopeLaunch reads the value.
                storyScopeLaunch(
                    f0 as CoroutineScope,
                    f1 as Context,
                    f2 as StoriesApi.Story,
                    f3,
                    f4 as () -> Unit,
                    f5 as MutableState<Boolean?>
                )
            }

            1 -> {
                liveShareSheetTap(
                    f0 as CoroutineScope,
                    f5 as MutableState<StoriesApi.Story?>,
                    f1 as Context,
                    f3,
                    f2 as MutableState<Boolean?>,
                    f4 as MutableState<StoriesApi.Story?>
                )
            }

            else -> {
                // Reached for classId 2 and for any other value not matched above.
                renvaTiaVideoTap(
                    f0 as VideoController,
                    f3,
                    f1 as MutableLongState,
                    f2 as MutableLongState,
                    f5 as MutableState<Boolean?>,
                    f4 as MutableState<Boolean?>
                )
            }
        }
    }

    /**
     * Video-tap variant: both long states go in f1 and f2, and the two Boolean states go in f5 and
     * f4.
     */
    constructor(
        controller: VideoController,
        isPlaying: Boolean,
        longState: MutableLongState,
        longState2: MutableLongState,
        state: MutableState<*>,
        state2: MutableState<*>,
    ) : super() {
        classId = 2
        f0 = controller
        f3 = isPlaying
        f1 = longState
        f2 = longState2
        f5 = state
        f4 = state2
    }

    /**
     * Share-sheet variant, classId 1.
     */
    constructor(
        scope: CoroutineScope,
        story: MutableState<*>,
        context: Context,
        hasMedia: Boolean,
        state: MutableState<*>,
        state2: MutableState<*>,
    ) : super() {
        classId = 1
        f0 = scope
        f5 = story
        f1 = context
        f3 = hasMedia
        f2 = state
        f4 = state2
    }

    /**
     * Detail-open variant, classId 0, the only one that stores a plain callback, in f4.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        story: StoriesApi.Story,
        useSharedMedia: Boolean,
        onOpenDetail: () -> Unit,
        expanded: MutableState<*>,
    ) : super() {
        classId = 0
        f0 = scope
        f1 = context
        f2 = story
        f3 = useSharedMedia
        f4 = onOpenDetail
        f5 = expanded
    }
}
