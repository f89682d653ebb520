/*
 * Shows the top notices: a danger banner while errorState holds a message, and, while
 * verifiedState is false, a warning banner with the account email and a resend action. That action
 * launches resendVerificationAndMark in the given scope, and its success sets resentState, which
 * switches the action label to the resent text.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone

/**
 * Errors plus the email-verification reminder banner.
 */
internal class NoticesContent(
    private val account: RenvaTiaAuth.Account?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val verifiedState: MutableState<Boolean>,
    private val resentState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") c: ColumnScope) {
        errorState.value?.let { Banner(it, BannerTone.Danger) }
        if (!verifiedState.value) {
            // A null account leaves only the title and separator in the banner text.
            Banner(stringResource(R.string.verify_title) + " · " + (account?.email ?: ""), BannerTone.Warn,
                Pair(stringResource(if (resentState.value) R.string.verify_resent else R.string.verify_resend),
                    { scope.launch { resendVerificationAndMark(context, resentState) } }))
        }
    }
}
