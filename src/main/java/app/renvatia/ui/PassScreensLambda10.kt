/*
 * Supplies a lazy list item block that shows a single empty-state line with the common nothing-yet
 * message from string resources.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.renvatia.net.StoriesApi

internal object PassScreensLambda10 {
  @Composable
  public operator fun LazyItemScope.invoke() {
    EmptyLine(stringResource(R.string.common_nothingYet))
  }
}

/*
 * Stores the captured values of two different lambdas in one Function1, and each public
 * constructor sets which body runs. The first constructor sets id 0, a LazyColumn content builder.
 * The second sets id 1, a DisposableEffect body, and reuses the same untyped slots for a player, a
 * current item and state objects. invoke casts each slot back to the type its constructor stored
 * there, so a constructor must stay paired with its id.
 */
// Shared lambda holder; each constructor fixes the class id that picks the lambda body.
public class PassScreensLambda10Dispatch private constructor(
    @JvmField public val `$labels`: Any?,
    @JvmField public val `$thumbs`: Any?,
    @JvmField public val `$cat`: Any?,
    @JvmField public val `$friends`: MutableState<*>,
    @JvmField public val `$showChooser`: MutableState<*>,
    @JvmField public val `$picker`: Any?,
    @JvmField public val `$r8$classId`: Int,
    @JvmField public val `$inFlight`: Boolean
) : Function1<Any?, Any?> {
    /**
     * For id 0, every field holds the parameter of the same name.
     */
    public constructor(
        `$labels`: Function0<*>,
        `$thumbs`: List<*>,
        `$cat`: PassCat,
        `$friends`: MutableState<*>,
        `$showChooser`: MutableState<*>,
        `$picker`: Function1<*, *>,
        `$inFlight`: Boolean
    ) : this(
        `$labels`,
        `$thumbs`,
        `$cat`,
        `$friends`,
        `$showChooser`,
        `$picker`,
        0,
        `$inFlight`
    )

    /**
     * For id 1, parameters go into slots with other names: `$player` into `$labels`, `$current`
     * into `$thumbs`, `$unmetered` into `$cat`, `$src` into `$friends`, `$idx` into `$showChooser`
     * and `$src_1` into `$picker`.
     */
    public constructor(
        `$inFlight`: Boolean,
        `$player`: ExoPlayer,
        `$current`: StoriesApi.Short,
        `$src`: MutableState<*>,
        `$idx`: MutableState<*>,
        `$unmetered`: MutableState<*>,
        `$src_1`: MutableState<*>
    ) : this(
        `$player`,
        `$current`,
        `$unmetered`,
        `$src`,
        `$idx`,
        `$src_1`,
        1,
        `$inFlight`
    )

    /**
     * The constructor taking an explicit id is private, so the public constructors yield only ids
     * 0 and 1. Any nonzero id takes the else branch.
     */
    public override fun invoke(p0: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val `$this$LazyColumn`: LazyListScope = p0 as LazyListScope
                return passScreensLambda1(
                    `$labels` as Function0<*>,
                    `$thumbs` as List<*>,
                    `$cat` as PassCat,
                    `$friends`,
                    `$showChooser`,
                    `$picker` as Function1<*, *>,
                    `$inFlight`,
                    `$this$LazyColumn`
                )
            }
            else -> {
                // The slots are read back in the second constructor's mapping, so
                // shortsPlayerLambda0 receives `$src`, `$idx`, `$unmetered` and `$src_1`, in that
                // order, after the player and current item.
                val `$this$DisposableEffect`: DisposableEffectScope = p0 as DisposableEffectScope
                return shortsPlayerLambda0(
                    `$inFlight`,
                    `$labels` as ExoPlayer,
                    `$thumbs` as StoriesApi.Short,
                    `$friends`,
                    `$showChooser`,
                    `$cat` as MutableState<*>,
                    `$picker` as MutableState<*>,
                    `$this$DisposableEffect`
                )
            }
        }
    }
}
