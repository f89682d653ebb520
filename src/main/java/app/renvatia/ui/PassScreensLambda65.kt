/*
 * Forwards a composable call to passScreensLambda10 for id 0, or to passScreensLambda11 for any
 * other id. It passes the captured String, PassCat, function and Int in that order, then the
 * composer and changed flags. p0 must be a Composer and p1 an Int, or a cast throws.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda65(
    @JvmField public val `$text`: String,
    @JvmField public val `$provider`: PassCat,
    @JvmField public val `$uid`: Function0<*>,
    @JvmField public val `$labels`: Int,
    @JvmField public val `$r8$classId`: Int
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                // Both branches pass identical arguments, so the id is the only difference between
                // the two calls.
                return passScreensLambda10(
                    `$text`,
                    `$provider`,
                    `$uid`,
                    `$labels`,
                    `$composer`,
                    `$changed`
                )
            }
            else -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda11(
                    `$text`,
                    `$provider`,
                    `$uid`,
                    `$labels`,
                    `$composer`,
                    `$changed`
                )
            }
        }
    }
}
