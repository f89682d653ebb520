/*
 * Click handler that runs UpdateMemberAction through membersAct, passing along the scope, the
 * shared members list and the error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.PassApi
import kotlinx.coroutines.CoroutineScope

internal class UpdateMemberClick(private val context: Context, private val pass: PassApi.Pass, private val member: PassApi.Member,
    private val scope: CoroutineScope, private val members: MutableState<List<PassApi.Member>>, private val error: MutableState<String?>) : () -> Unit {
/**
 * The action is built inside the lambda, so each click creates a new one.
 */
override fun invoke() { membersAct(scope, members, error) { UpdateMemberAction(context, pass, member).execute() } }
}
