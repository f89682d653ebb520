/*
 * Shows an 18 dp navy spinner inside the sign-in button while busy is true, or else the semibold
 * label.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.SignInButtonContent(busy: MutableState<Boolean>) {
    // Reading busy.value here means any change to the flag redraws the button.
    if (busy.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = C.navy,
            strokeWidth = 2.dp,
        )
    } else {
        Text("Sign in", fontWeight = FontWeight.SemiBold)
    }
}
