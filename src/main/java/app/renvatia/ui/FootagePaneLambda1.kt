/*
 * Shows the empty-footage message as small muted text inside a lazy list item.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Lambda-1 composable singleton for [FootagePane]. */
object FootagePaneLambda1 {
    /**
     * The LazyItemScope receiver means only lazy list item content can invoke it.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = stringResource(R.string.footage_empty),
            color = C.muted,
            style = Txt.sm,
        )
    }
}

/*
 * Lets one no-argument callback class run either the footage action or the marketplace action,
 * passing the same seven captured values in the same order to whichever one the kind picks.
 */
// Two captured lambdas share this class; kind selects the body.
class FootagePaneAction private constructor(val kind: Int, val context: Context,
    val text: String, val scope: CoroutineScope, val state: MutableState<*>,
    val state1: MutableState<*>, val state2: MutableState<*>,
    val state3: MutableState<*>) : () -> Any? {

  /**
   * The two constructors differ only in parameter order: context first fixes kind 0, scope first
   * fixes kind 1, and any nonzero kind runs the marketplace action.
   */
  constructor(context: Context, text: String, scope: CoroutineScope, state: MutableState<*>,
      state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) :
      this(0, context, text, scope, state, state1, state2, state3)

  constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, text: String,
      state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) :
      this(1, context, text, scope, state, state1, state2, state3)

  override fun invoke(): Any? = when (kind) {
    0 -> onFootageAction(context, text, scope, state, state1, state2, state3)
    else -> onMarketplaceAction(context, text, scope, state, state1, state2, state3)
  }
}
