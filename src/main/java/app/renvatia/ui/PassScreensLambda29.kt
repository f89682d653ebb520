/*
 * Wraps one set of captured values (a Modifier, a one-argument function and two Ints) as a
 * composable Function2 that forwards to one of five functions, passScreensLambda4 through
 * passScreensLambda8. Every branch does the same thing: it casts p0 to Composer and p1 to Int,
 * then passes the four captured values in field order, followed by those two. Only the target
 * changes: ids 0 to 3 pick the first four, and any other value picks passScreensLambda8.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda29(
    @JvmField public val `$provider`: Modifier,
    @JvmField public val `$text`: Function1<*, *>,
    @JvmField public val `$labels`: Int,
    @JvmField public val `$uid`: Int,
    @JvmField public val `$r8$classId`: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * All branches share one argument list, so any target added here must accept Modifier,
     * Function1, Int, Int, Composer, Int in that order.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda4(
                    `$provider`,
                    `$text`,
                    `$labels`,
                    `$uid`,
                    `$composer`,
                    `$changed`
                )
            }
            1 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda5(
                    `$provider`,
                    `$text`,
                    `$labels`,
                    `$uid`,
                    `$composer`,
                    `$changed`
                )
            }
            2 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                // Example: with id 2, invoke(composer, 0) calls passScreensLambda6(`$provider`,
                // `$text`, `$labels`, `$uid`, composer, 0).
                return passScreensLambda6(
                    `$provider`,
                    `$text`,
                    `$labels`,
                    `$uid`,
                    `$composer`,
                    `$changed`
                )
            }
            3 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda7(
                    `$provider`,
                    `$text`,
                    `$labels`,
                    `$uid`,
                    `$composer`,
                    `$changed`
                )
            }
            else -> {
                // Ids 4 and up, as well as negative ids, all end up here.
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda8(
                    `$provider`,
                    `$text`,
                    `$labels`,
                    `$uid`,
                    `$composer`,
                    `$changed`
                )
            }
        }
    }
}
