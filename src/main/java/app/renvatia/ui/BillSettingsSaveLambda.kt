/*
 * Wraps a bill profile save as a no-argument callback that carries shared state holders. The
 * dispatch id is set only through the public constructors, which differ just in parameter order.
 * invoke passes identical arguments to billSettingsSave for id 0, or to GpsSheetsLiveShareSave
 * otherwise.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

import kotlinx.coroutines.CoroutineScope

// Each secondary constructor fixes the classId and its own argument order.
class BillSettingsSaveLambda private constructor(
  val classId: Int,
  val profile: MutableState<ThingsApi.BillProfile?>,
  val amount: MutableState<Float>,
  val context: Context,
  val scope: CoroutineScope,
  val busy: MutableState<Boolean>,
  val flag: MutableState<Boolean>,
  val error: MutableState<String?>,
) : Function0<Unit> {
  constructor(
    profile: MutableState<ThingsApi.BillProfile?>,
    amount: MutableState<Float>,
    context: Context,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    flag: MutableState<Boolean>,
    error: MutableState<String?>,
  ) : this(0, profile, amount, context, scope, busy, flag, error)

  /**
   * Overloads are told apart by the first parameter type (CoroutineScope here, MutableState
   * above). Reordering arguments at a call site therefore silently selects the other save.
   */
  constructor(
    scope: CoroutineScope,
    profile: MutableState<ThingsApi.BillProfile?>,
    amount: MutableState<Float>,
    busy: MutableState<Boolean>,
    flag: MutableState<Boolean>,
    context: Context,
    error: MutableState<String?>,
  ) : this(1, profile, amount, context, scope, busy, flag, error)

  /**
   * Only 0 and 1 can be stored, so the else branch means id 1.
   */
  override fun invoke(): Unit = when (classId) {
    0 -> billSettingsSave(context, profile, amount, scope, busy, flag, error)
    else -> GpsSheetsLiveShareSave(context, profile, amount, scope, busy, flag, error)
  }
}
