/*
 * Renders a muted cancel button that backs out of marking a person's claim by clearing
 * markingState, without sending any command.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.renvatia.net.BillChatApi

@Composable
internal fun CancelClaimButton(markingState: androidx.compose.runtime.MutableState<BillChatApi.Person?>) {
    // This is the same null reset that ClaimButton does before it sends its claim.
    TextButton(onClick = { markingState.value = null }) { Text(stringResource(app.renvatia.core.design.R.string.mobile_billCancel), style = RenvaTiaTheme.type.caption, color = RenvaTiaTheme.colors.ink2, fontWeight = FontWeight.Medium) }
}
