/*
 * Turns a composable call (a Composer plus changed flags) into a call to one of two pass-screen
 * functions, picked by the stored id. Id 0 runs passScreensLambda2, and any other value runs
 * passScreensLambda3. Both get the same five captured values in the same order, then the composer
 * and flags.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.PassApi

// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda15(
    @JvmField public val `$p`: PassApi.Pass,
    @JvmField public val `$onCatalogue`: Function0<*>,
    @JvmField public val `$onMine`: Function0<*>,
    @JvmField public val `$onRatings`: Modifier,
    @JvmField public val `$onCancelled`: Int,
    @JvmField public val `$r8$classId`: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * p0 must be a Composer and p1 a boxed Int. Otherwise a cast throws before the target runs.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda2(
                    `$p`,
                    `$onCatalogue`,
                    `$onMine`,
                    `$onRatings`,
                    `$onCancelled`,
                    `$composer`,
                    `$changed`
                )
            }
            else -> {
                val `$composer`: Composer = p0 as Composer
                val `$changed`: Int = p1 as Int
                return passScreensLambda3(
                    `$p`,
                    `$onCatalogue`,
                    `$onMine`,
                    `$onRatings`,
                    `$onCancelled`,
                    `$composer`,
                    `$changed`
                )
            }
        }
    }
}
