/*
 * Click handler that stores this member in limitFor, marking it as the limit target.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi

internal class SetLimitForClick(private val member: PassApi.Member, private val limitFor: MutableState<PassApi.Member?>) : () -> Unit { override fun invoke() { limitFor.value = member } }
