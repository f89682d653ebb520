/*
 * Renders a send button that passes the caller-held handle and message states to onSend.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable

public class ShareOfferDialogContent(private val onSend: (String, String?) -> Unit, private val handle: MutableState<String>, private val message: MutableState<String>) {
    @Composable
    public fun Content() {
        // The handle is trimmed and then loses one leading @, so " @anna " is sent as "anna", and
        // a blank message is sent as null.
        TextButton(onClick = {
            onSend(handle.component1().trim().removePrefix("@"), message.component1().ifBlank { null })
        }, enabled = handle.component1().isNotBlank(), content = { Text("Send") })
    }

}
