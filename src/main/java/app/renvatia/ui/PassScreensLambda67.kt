/*
 * Dispatches a one-argument call on the stored id, passing the captured list and two MutableStates
 * first and the argument last. Ids 0 and 1 expect a LazyListScope and build list content through
 * passScreensLambda12 or NewChatSheetLambda3. Any other id expects a String and calls
 * storiesScreenLambda0.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

// Shared lambda holder; the class id picks which lambda body runs.
public class PassScreensLambda67(
    @JvmField public val `$categories`: ArrayList<*>,
    @JvmField public val `$images`: MutableState<*>,
    @JvmField public val `$cur`: MutableState<*>,
    @JvmField public val `$r8$classId`: Int
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val `$this$LazyColumn`: LazyListScope = p0 as LazyListScope
                return passScreensLambda12(`$categories`, `$images`, `$cur`, `$this$LazyColumn`)
            }
            1 -> {
                val `$this$LazyColumn`: LazyListScope = p0 as LazyListScope
                return NewChatSheetLambda3.`invoke$lambda$0`(`$categories`, `$images`, `$cur`, `$this$LazyColumn`)
            }
            else -> {
                // Here p0 is a String, not a scope, so using this id with a LazyColumn caller
                // would throw ClassCastException.
                val cat: String = p0 as String
                return storiesScreenLambda0(`$categories`, `$images`, `$cur`, cat)
            }
        }
    }
}
