/*
 * Confirm button of the member-limit dialog. It parses the typed limit, enables itself only for 1
 * to 10000, and on click closes the dialog by clearing limitFor before starting the add-member
 * action through runMembersAction.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import kotlinx.coroutines.CoroutineScope

/**
 * Member limit dialog: confirm button.
 */
@Composable
fun MembersPaneAddButton(
    text: MutableState<String>,
    scope: CoroutineScope,
    ctx: Context,
    pass: PassApi.Pass,
    member: PassApi.Member,
    limitFor: MutableState<String?>,
    members: MutableState<List<PassApi.Member>>,
    error: MutableState<String?>,
) {
    // Empty or non-numeric text becomes 0, which disables the button; for example "250" gives 250.
    val cap = membersText(text).toIntOrNull() ?: 0
    val valid = cap in 1..10000
    TextButton(
        onClick = {
            val n = membersText(text).toInt()
            setMembersLimitFor(limitFor, null)
            runMembersAction(
                scope,
                members,
                error,
                MembersPaneAddMember(ctx, pass, member, n),
            )
        },
        enabled = valid,
    ) { Text(stringResource(R.string.common_add)) }
}
