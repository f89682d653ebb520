/*
 * Draws the pass-description label in the Txt.sm style, with its text looked up from string
 * resources on every composition so it follows the locale.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.renvatia.core.design.R
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.net.PassApi

internal object PassScreensLambda15 {
  @Composable
  public operator fun invoke() {
    val text: String = stringResource(R.string.mobile_passDescription)
    val style: TextStyle = Txt.sm
    Text(text, style = style)
  }
}

/*
 * Turns a composable call (a Composer plus changed flags) into a call to one of two pass-screen
 * functions, picked by the stored id. Id 0 runs passScreensLambda2, and any other value runs
 * passScreensLambda3. Both get the same five captured values in the same order, then the composer
 * and flags.
 */
// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda15Dispatch(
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
