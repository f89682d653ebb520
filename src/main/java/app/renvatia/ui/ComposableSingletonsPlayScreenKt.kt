/*
 * The Play screen's playlist share dialog labels that its pieces (PlayScreen38Lambda2, 3 and 5)
 * take as shared slot lambdas: the send and cancel labels, the handle's "@" prefix and the
 * message field's label.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

object ComposableSingletonsPlayScreenKt {
    internal val lambda8: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.mobile_playShareSend)) }
    internal val lambda9: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
    internal val lambda10: @Composable () -> Unit = { Text("@") }
    internal val lambda11: @Composable () -> Unit = { Text(stringResource(R.string.mobile_playMessage)) }
}
