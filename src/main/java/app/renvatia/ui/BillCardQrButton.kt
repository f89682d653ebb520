/*
 * Draws a close-labelled button whose click writes null into the caller-owned card state.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi

/** Button that dismisses the payment QR by clearing [qrFor]. */
@Composable
internal fun BillCardQrButton(qrFor: MutableState<BillChatApi.Card?>) {
    // remember keeps one click lambda across recompositions rather than creating a new one each
    // time.
    TextButton(onClick = remember { { qrFor.value = null } }) {
        Text(stringResource(R.string.mobile_close))
    }
}
