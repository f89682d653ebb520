/*
 * Supplies a lazy list item block that shows a single empty-state line, its text read from the
 * joined-pass empty message resource.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import android.net.Uri

internal object PassScreensLambda1 {
  @Composable
  public operator fun LazyItemScope.invoke() {
    EmptyLine(stringResource(R.string.mobile_passEmptyJoined))
  }
}

/*
 * Routes a one-argument call to one of nine functions, picked by the stored id. Each branch casts
 * the argument to the type its target expects, then passes it along with the stored `$tmp0_rcvr`
 * function. Ids 0 to 7 each have their own branch. Every other value, including negatives, falls
 * to the last branch.
 */
// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda1Dispatch(
    @JvmField public val `$tmp0_rcvr`: Function1<*, *>,
    @JvmField public val `$r8$classId`: Int
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // If the argument's type does not match the chosen id, the cast throws
                // ClassCastException before any target function runs.
                val cat: PassCat = p0 as PassCat
                return passScreensLambda0(`$tmp0_rcvr`, cat)
            }
            1 -> {
                val text: String = p0 as String
                // The argument order differs by target: here the text comes first and `$tmp0_rcvr`
                // second, the reverse of branch 0.
                return moneySheetsLambda0(text, `$tmp0_rcvr`)
            }
            2 -> {
                val text: String = p0 as String
                return moneySheetsLambda1(text, `$tmp0_rcvr`)
            }
            3 -> {
                val enabled: Boolean = p0 as Boolean
                return moneySheetsLambda2(`$tmp0_rcvr`, enabled)
            }
            4 -> {
                val value: Float = p0 as Float
                return nativeTripFormsLambda0(`$tmp0_rcvr`, value)
            }
            5 -> {
                val text: String = p0 as String
                return sharedBillFormLambda0(text, `$tmp0_rcvr`)
            }
            6 -> {
                val text: String = p0 as String
                return sharedFinancePanelLambda0(text, `$tmp0_rcvr`)
            }
            7 -> {
                val text: String = p0 as String
                return sharedListsLambda0(text, `$tmp0_rcvr`)
            }
            else -> {
                // The cast is to a nullable Uri, so a null argument is passed on to
                // sharedWishesLambda0 rather than failing.
                val it: Uri? = p0 as Uri?
                return sharedWishesLambda0(`$tmp0_rcvr`, it)
            }
        }
    }
}
