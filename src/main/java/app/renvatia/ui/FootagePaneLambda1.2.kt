/*
 * Lets one no-argument callback class run either the footage action or the marketplace action,
 * passing the same seven captured values in the same order to whichever one the kind picks.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

// Two captured lambdas share this class; kind selects the body.
class FootagePaneLambda1 private constructor(val kind: Int, val context: Context,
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
