/*
 * Chooses the login button's inner content from the busy flag: a small progress spinner while
 * sign-in runs, otherwise the bold label.
 */
package app.renvatia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.ui.C
import app.renvatia.ui.Txt

@Composable
private fun RowScope.LoginButtonContent(busy: MutableState<Boolean>) {
    // Reading busy.value here makes the content swap as soon as the submit logic flips the flag.
    if (busy.value) {
        // A fixed 20dp size with a 2dp stroke keeps the indicator small enough to sit in the
        // label's place.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = C.navy,
            strokeWidth = 2.dp
        )
    } else {
        Text("เข้าสู่ระบบ", fontWeight = FontWeight.Bold, style = Txt.md)
    }
}
