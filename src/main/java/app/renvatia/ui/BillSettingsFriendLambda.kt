/*
 * Turns a friend and a Boolean state holder into a no-argument callback. Id 0 calls
 * billSettingsFriendCallback; any other id calls billSettingsFriendRowCallback, with the same
 * arguments.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.ThingsApi

// classId picks which of the two friend callbacks runs.
class BillSettingsFriendLambda(
  val friend: ThingsApi.Friend,
  val state: MutableState<Boolean>,
  val classId: Int,
) : Function0<Unit> {
  override fun invoke(): Unit = when (classId) {
    0 -> billSettingsFriendCallback(friend, state)
    else -> billSettingsFriendRowCallback(friend, state)
  }
}
